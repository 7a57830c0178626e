// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import java.util.stream.*;
import net.minecraft.world.phys.AABB;

public record BlockPos(int x, int y, int z) {
	public static BlockPos of(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public static Stream<BlockPos> m_121921_(AABB b) {
		BlockPos min = of(b.x0(), b.y0(), b.z0()), max = of(b.x1(), b.y1(), b.z1());
		// Each position is a new immutable BlockPos here, unlike Minecraft, whose stream reuses
		// one mutable position that callers must copy.
		return IntStream.rangeClosed(min.x, max.x).boxed().flatMap(x -> IntStream.rangeClosed(min.y, max.y).boxed()
				.flatMap(y -> IntStream.rangeClosed(min.z, max.z).mapToObj(z -> new BlockPos(x, y, z))));
	}
	public static BlockPos m_122022_(long l) { return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }
	public long m_121878_() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }
	public BlockPos m_7949_() { return this; }
	public BlockPos m_122029_() { return new BlockPos(x + 1, y, z); }
	public BlockPos m_122019_() { return new BlockPos(x, y, z + 1); }
	public BlockPos m_122024_() { return new BlockPos(x - 1, y, z); }
	public BlockPos m_122012_() { return new BlockPos(x, y, z - 1); }
	public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }
	public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }
}
