// Stand-in for Forge's FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import java.util.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
	private final IEventBus modBus = new IEventBus();
	public final Map<ForgeConfigSpec, String> serverConfigs = new HashMap<>();
	public IEventBus getModEventBus() { return modBus; }
	/**
	 * Ignores type and treats every config as a server config.
	 */
	public void registerConfig(Object type, ForgeConfigSpec spec, String fileName) { serverConfigs.put(spec, fileName); }
}
