// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

public class PacketDistributor {
	public static final PacketDistributor ALL = new PacketDistributor();
	/**
	 * Returns itself, not a PacketTarget as in Forge.
	 */
	public PacketDistributor noArg() { return this; }
}
