// Stand-in for the game and Forge's loader: server and client in one JVM. Its main is the start.
package standin;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static net.minecraftforge.network.simple.SimpleChannel.*;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent.*;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.telvavio.entity_kinetics.EntityKinetics;

public class Game {
	private static FMLJavaModLoadingContext context;
	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level = new ServerLevel();
	public final LevelRenderer renderer = new LevelRenderer();
	public ServerPlayer player;

	// Loads the mod once per JVM; each world reads configs from dir/serverconfig.
	public Game(Path dir) throws Exception {
		if (context == null) {
			context = new FMLJavaModLoadingContext();
			new EntityKinetics(context);
			for (Class<?> nested : EntityKinetics.class.getClasses()) {
				EventBusSubscriber s = nested.getAnnotation(EventBusSubscriber.class);
				// Registers only public nested classes marked for the client; Forge scans every
				// annotated class and matches the side that is running.
				if (s != null && List.of(s.value()).contains(Dist.CLIENT)) (s.bus() == EventBusSubscriber.Bus.MOD ? context.getModEventBus() : EVENT_BUS).register(nested);
			}
			context.getModEventBus().post(new FMLCommonSetupEvent());
			context.getModEventBus().post(new FMLClientSetupEvent());
		}
		for (var config : context.serverConfigs.entrySet()) config.getKey().load(dir.resolve("serverconfig").resolve(config.getValue()));
		// Packets left over from an earlier Game are dropped, since the queues are static.
		TO_SERVER.clear();
		TO_CLIENT.clear();
	}

	// A ServerPlayer joins, and the client's own Player with its UUID.
	public ServerPlayer join() {
		server.players.add(player = level.add(new ServerPlayer()));
		(Minecraft.m_91087_().f_91074_ = new Player()).uuid = player.uuid;
		return player;
	}

	static void deliver(List<Consumer<ServerPlayer>> queue, ServerPlayer sender) {
		queue.forEach(message -> message.accept(sender));
		queue.clear();
	}

	public void tick() { tickServer(); tickClient(); }

	public void tickServer() {
		// Queued packets reach a side only when it ticks, and every client packet is credited to
		// the joined player.
		deliver(TO_SERVER, player);
		EVENT_BUS.post(new ServerTickEvent(Phase.START, server));
		EVENT_BUS.post(new LevelTickEvent(Phase.START, level));
		level.entities.forEach(e -> { if (e instanceof LivingEntity l && l.f_20916_ > 0) l.f_20916_--; });
		EVENT_BUS.post(new LevelTickEvent(Phase.END, level));
		EVENT_BUS.post(new ServerTickEvent(Phase.END, server));
	}

	public void tickClient() {
		deliver(TO_CLIENT, null);
		EVENT_BUS.post(new ClientTickEvent(Phase.START));
		EVENT_BUS.post(new ClientTickEvent(Phase.END));
		renderer.cracks.clear();
		EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, renderer));
	}

	// The start's and tests' level: a mob stops at a wall, one falls beside another, the client player stops.
	public Game play() {
		for (float[] b : new float[][] {{1, 1, 0.2F}, {2, 1, 0.6F}, {-4, 0, 0.2F}, {6, 1, 6}, {5, 0, 6}, {-4, -1, 6}}) level.blocks.put(new BlockPos((int) b[0], (int) b[1], 0), new BlockState(b[2], false));
		level.blocks.put(new BlockPos(0, 2, 0), new BlockState(0, true)); // walked through
		LivingEntity runner = level.add(new LivingEntity()), faller = level.add(new LivingEntity()), other = level.add(new LivingEntity());
		join().x = 5.75;
		runner.x = 0.5;
		faller.x = -3.5;
		other.x = -4.5;
		level.entities.forEach(e -> e.y = 1);
		faller.m_142535_(10, 1, null);
		runner.velocity = Minecraft.m_91087_().f_91074_.velocity = new Vec3(10, 0, 0);
		tick();
		runner.velocity = Minecraft.m_91087_().f_91074_.velocity = new Vec3(0, 0, 0);
		tick();
		tick();
		return this;
	}

	public static void main(String[] args) throws Exception {
		Game game = new Game(Path.of("run")).play();
		for (int t = 3; t < 700; t += 600) {
			System.out.printf("tick %d: blocks %s; cracks %s; health lost %s%n", t, game.level.blocks.keySet(),
					game.renderer.cracks.values(), game.level.entities.stream().map(e -> 20 - ((LivingEntity) e).health).toList());
			for (int i = 0; i < 600; i++) game.tick();
		}
	}
}
