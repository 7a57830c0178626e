// Stand-in for Minecraft's Player and its Abilities.
package net.minecraft.world.entity.player;

public class Player extends net.minecraft.world.entity.LivingEntity {
	public boolean f_35934_, spectator;
	public Player m_150110_() { return this; }
	public boolean m_5833_() { return spectator; }
}
