// Stand-in for Minecraft's DamageSource, also standing in for DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;

public record DamageSource(String type, Entity attacker) {
	public DamageSource m_269515_() { return new DamageSource("generic", null); }
	public DamageSource m_269075_(LivingEntity player) { return new DamageSource("player", player); }
	public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); }
}
