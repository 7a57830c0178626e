// Stand-in for Minecraft's BlockState, its Block and its collision shape.
package net.minecraft.world.level.block.state;

public record BlockState(float m_7325_, boolean m_83281_) {
	public static final BlockState AIR = new BlockState(0, true);
	public boolean m_60795_() { return this == AIR; }
	public BlockState m_60734_() { return this; }
	public BlockState m_60812_(Object level, Object pos) { return this; }
}
