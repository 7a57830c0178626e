// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;

public class LivingEntity extends Entity {
	public float health = 20;
	public int f_20916_;
	public DamageSource lastSource;
	/**
	 * Takes off the whole amount, without the game's armour, cooldown or death handling.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_20147_()) return false;
		health -= amount;
		lastSource = source;
		f_20916_ = 10;
		return true;
	}
	protected int m_5639_(float distance, float multiplier) { return (int) Math.ceil((distance - 3) * multiplier); }
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		int i = m_5639_(distance, multiplier);
		return i > 0 && m_6469_(source, i);
	}
}
