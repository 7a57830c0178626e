// Stand-in for Minecraft's Entity: the caller sets position and velocity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
	public Level level;
	public UUID uuid = UUID.randomUUID();
	public double x, y, z;
	public Vec3 velocity = new Vec3(0, 0, 0);
	public Entity vehicle;
	public boolean invulnerable;
	public Vec3 m_20184_() { return velocity; }
	public UUID m_20148_() { return uuid; }
	/**
	 * Every entity gets the same 0.6 by 1.8 box here; the game sizes the box by entity type.
	 */
	public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
	public BlockPos m_20097_() { return BlockPos.of(x, y - 0.2, z); }
	public Entity m_20202_() { return vehicle; }
	public Level m_9236_() { return level; }
	public boolean m_20147_() { return invulnerable; }
	public DamageSource m_269291_() { return new DamageSource("sources", null); }
}
