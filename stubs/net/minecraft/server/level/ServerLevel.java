// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
	public ServerLevel() { super(false); }
	public Iterable<net.minecraft.world.entity.Entity> m_8583_() { return entities; }
}
