// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

public class FriendlyByteBuf {
	/**
	 * Fixed at 1 MiB, so writing more throws, where the game's Netty-backed buffer can grow.
	 */
	private final java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(1 << 20);
	private int read;
	public void writeByte(int b) { buf.put((byte) b); }
	public void writeLong(long l) { buf.putLong(l); }
	public byte readByte() { return buf.get(read++); }
	public long readLong() { return buf.getLong((read += 8) - 8); }
}
