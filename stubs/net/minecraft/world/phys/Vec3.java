// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

/**
 * No equals here, unlike the game's Vec3.
 */
public class Vec3 {
	public final double f_82479_, f_82480_, f_82481_;
	public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
	public Vec3 m_82549_(Vec3 v) { return new Vec3(f_82479_ + v.f_82479_, f_82480_ + v.f_82480_, f_82481_ + v.f_82481_); }
	public Vec3 m_82546_(Vec3 v) { return m_82549_(new Vec3(-v.f_82479_, -v.f_82480_, -v.f_82481_)); }
	public double m_82553_() { return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_); }
}
