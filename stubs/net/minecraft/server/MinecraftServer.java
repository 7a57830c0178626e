// Stand-in for Minecraft's server and its PlayerList.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
	public final List<ServerPlayer> players = new ArrayList<>();
	/**
	 * Gives the server itself, where the game returns a separate PlayerList.
	 */
	public MinecraftServer m_6846_() { return this; }
	public ServerPlayer m_11259_(UUID id) { return players.stream().filter(p -> p.uuid.equals(id)).findFirst().orElse(null); }
}
