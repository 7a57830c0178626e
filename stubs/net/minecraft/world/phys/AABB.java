// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

/**
 * Corners stay as given; the game's AABB orders each pair into min and max.
 */
public record AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
	public AABB m_82400_(double d) { return new AABB(x0 - d, y0 - d, z0 - d, x1 + d, y1 + d, z1 + d); }
	public AABB m_82386_(double x, double y, double z) { return new AABB(x0 + x, y0 + y, z0 + z, x1 + x, y1 + y, z1 + z); }
	public double m_82362_() { return x1 - x0; }
	public double m_82376_() { return y1 - y0; }
	public double m_82385_() { return z1 - z0; }
	public boolean meets(AABB o) { return x0 < o.x1 && o.x0 < x1 && y0 < o.y1 && o.y0 < y1 && z0 < o.z1 && o.z0 < z1; }
}
