// Stand-in for Forge's RenderLevelStageEvent.
package net.minecraftforge.client.event;

public record RenderLevelStageEvent(Stage getStage, net.minecraft.client.renderer.LevelRenderer getLevelRenderer) {
	/**
	 * Only one stage here; Forge has many.
	 */
	public enum Stage { AFTER_SOLID_BLOCKS }
}
