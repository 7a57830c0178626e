// Stand-in for Forge's BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEvent {
	/**
	 * No player, state or cancelling, unlike Forge's BreakEvent.
	 */
	public record BreakEvent(Level getLevel, BlockPos getPos) {}
}
