/*
 * Drives EntityKinetics through standin's Game, where server and client run in one JVM over the
 * same static maps. start writes a test's server config and first empties the mod's maps, since
 * the mod loads once per JVM and the maps would otherwise carry state from test to test. Each test
 * then ticks the game and checks damaged blocks, health, drawn cracks or synced entries.
 */
package net.telvavio.entity_kinetics;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static net.telvavio.entity_kinetics.EntityKinetics.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent.BreakEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class EntityKineticsTest {
	@TempDir Path dir;

	Game start(String config) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("serverconfig")).resolve("entity_kinetics-Server.toml"), "[Server]\n" + config);
		List.of(DamagedBlocks, BlocksRegenerationDelay, entityKineticsMap, SyncStress).forEach(Map::clear);
		return new Game(dir);
	}

	@Test
	void collisionsFallsAndTheClientPlayersStressDamageBlocksAndHurtUnlessSwitchedOff() throws Exception {
		for (boolean on : new boolean[] {true, false}) {
			Game game = start("\"Collisions causes blocks to take damage\" = " + on + "\n\"Entity to Entity collision damage\" = " + on).play();
			List<Entity> e = game.level.entities;
			// By the player 13999 x 10 / 30000; below the fall, once, 47750 / 30000
			assertEquals(on ? Map.of(new BlockPos(-4, -1, 0), 1, new BlockPos(5, 0, 0), 4) : Map.of(), DamagedBlocks);
			// play places seven blocks; with damage on, four of them are destroyed.
			assertEquals(on ? 3 : 7, game.level.blocks.size());
			// Each damaged block must be among the last frame's cracks with the same position and
			// progress.
			assertEquals(Set.copyOf(DamagedBlocks.entrySet()), Set.copyOf(game.renderer.cracks.values()));
			// Healths in list order: runner, faller, other, then the joined player.
			assertEquals(List.of(20 - 13999 / 155F, 13F, on ? 13F : 20, 20 - 13999 / 155F), e.stream().map(x -> ((LivingEntity) x).health).toList());
			// The other entity is hurt only with collision damage on, and then by the faller
			// acting as a mob.
			assertEquals(on ? new DamageSource("mob", e.get(1)) : null, ((LivingEntity) e.get(2)).lastSource);
		}
	}

	@Test
	void damageRegeneratesAndAServerBreakClearsIt() throws Exception {
		Game game = start("");
		BlockPos pos = new BlockPos(0, 0, 0);
		DamagedBlocks.put(pos, 1);
		// After 100 ticks the damage still stands; by 200 it has regenerated and its delay entry
		// is gone.
		for (int i = 0; i < 100; i++) game.tick();
		assertEquals(Map.of(pos, 1), DamagedBlocks);
		for (int i = 0; i < 100; i++) game.tick();
		assertEquals(Map.of(), DamagedBlocks);
		assertEquals(Map.of(), BlocksRegenerationDelay);
		DamagedBlocks.put(pos, 3);
		// A break in a client-side Level is ignored; only the break in the game's server level
		// clears the damage.
		EVENT_BUS.post(new BreakEvent(new Level(true), pos));
		assertEquals(Map.of(pos, 3), DamagedBlocks);
		EVENT_BUS.post(new BreakEvent(game.level, pos));
		assertEquals(Map.of(), DamagedBlocks);
	}

	@Test
	void syncedFieldsTravelThroughTheChannel() throws Exception {
		Game game = start("");
		UUID mine = game.join().uuid, other = UUID.randomUUID();
		DamagedBlocks.put(new BlockPos(5, -3, 7), 3);
		game.tickServer();
		// Both sides share this map, so it is rewritten to give the client other contents before
		// the server's packet arrives.
		DamagedBlocks.clear();
		DamagedBlocks.put(new BlockPos(1, 1, 1), 1);
		// The client tick delivers the server's packet first, which replaces the client's entries.
		game.tickClient();
		assertEquals(Map.of(new BlockPos(5, -3, 7), 3), DamagedBlocks);
		SyncStress.put(mine, 7L);
		game.tickClient();
		SyncStress.clear();
		SyncStress.put(other, 9L);
		// The server merges the client's entry into its own entries instead of replacing them.
		game.tickServer();
		assertEquals(Map.of(other, 9L, mine, 7L), SyncStress);
	}

	@Test
	void massIsZeroForTheInvulnerable() {
		Player player = new Player(), flying = new Player(), spectator = new Player();
		// Chained assignment sets one flag on each player: invulnerable, f_35934_ and spectator in
		// turn.
		player.invulnerable = flying.f_35934_ = spectator.spectator = true;
		for (LivingEntity e : List.of(player, flying, spectator)) assertEquals(0, Utils.getLivingEntityMass(e));
	}

	@Test
	void fallReductionScalesTheDistanceByTheBlockBelowWithoutRaisingIt() throws Exception {
		// Resistance 0.2 cuts the damage from 7 to 4; resistance 6, or switching the option off,
		// leaves it at 7.
		for (float[] c : new float[][] {{1, 0.2F, 16}, {1, 6, 13}, {0, 0.2F, 13}}) { // on, resistance, health
			Game game = start("\"Collisions causes blocks to take damage\" = false\n\"Fall damage reduction based on block resistance\" = " + (c[0] > 0));
			game.level.blocks.put(new BlockPos(0, 0, 0), new BlockState(c[1], false));
			LivingEntity mob = game.level.add(new LivingEntity());
			mob.y = 1;
			mob.m_142535_(10, 1, null);
			assertEquals(c[2], mob.health);
		}
	}
}
