// Stand-in for Forge's tick events.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Carries only a phase; Forge's tick events also carry a type and a side.
 */
public class TickEvent {
	public enum Phase { START, END }
	public final Phase phase;
	TickEvent(Phase phase) { this.phase = phase; }
	public static class ClientTickEvent extends TickEvent { public ClientTickEvent(Phase phase) { super(phase); } }
	public static class LevelTickEvent extends TickEvent {
		public final Level level;
		public LevelTickEvent(Phase phase, Level level) { super(phase); this.level = level; }
	}
	public static class ServerTickEvent extends TickEvent {
		private final MinecraftServer server;
		public ServerTickEvent(Phase phase, MinecraftServer server) { super(phase); this.server = server; }
		public MinecraftServer getServer() { return server; }
	}
}
