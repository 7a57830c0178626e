// Stand-in for Minecraft's LevelRenderer: the cracks drawn in the last frame.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.core.BlockPos;

public class LevelRenderer {
	public final Map<Integer, Map.Entry<BlockPos, Integer>> cracks = new HashMap<>();
	public void m_109774_(int id, BlockPos pos, int progress) { cracks.put(id, Map.entry(pos, progress)); }
}
