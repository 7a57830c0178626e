// Stand-in for Forge's ForgeConfigSpec: boolean values in a TOML file, through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.*;
import java.util.*;

public class ForgeConfigSpec {
	private final ConfigSpec spec = new ConfigSpec();
	private Config config = Config.inMemory();
	public void load(Path file) throws java.io.IOException {
		Files.createDirectories(file.getParent());
		try (FileConfig loaded = FileConfig.of(file, TomlFormat.instance())) {
			loaded.load();
			spec.correct(loaded);
			loaded.save();
			config = loaded;
		}
	}
	public interface BooleanValue { Boolean get(); }
	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final ForgeConfigSpec built = new ForgeConfigSpec();
		public void push(String name) { path.add(name); }
		public void pop() { path.remove(path.size() - 1); }
		public BooleanValue define(String key, boolean fallback) {
			List<String> at = new ArrayList<>(path);
			at.add(key);
			built.spec.define(at, fallback);
			// Before load this gives null from the empty config, where Forge throws an
			// IllegalStateException.
			return () -> built.config.get(at);
		}
		public ForgeConfigSpec build() { return built; }
	}
}
