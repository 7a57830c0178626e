/*
 * Turns a living entity's change in velocity over one tick into a stress value, mass times
 * acceleration, that damages nearby blocks through Utils.Collide and can hurt the entity. The
 * server measures every living entity each level tick. The client computes its own player's stress
 * into SyncStress, which the server tick end applies to each player it finds. Collide queues
 * neighbour work in entityKineticsMap, which is drained at the next server tick end. That same
 * pass heals DamagedBlocks using BlocksRegenerationDelay, and the client draws DamagedBlocks as
 * break progress.
 */
package net.telvavio.entity_kinetics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.telvavio.sync.Sync;
import net.telvavio.sync.SyncManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(EntityKinetics.MODID)
public class EntityKinetics {

    public static final String MODID = "entity_kinetics";
    /**
     * Per entity, the neighbours of blocks it broke and the stress left for them; a second Collide
     * for the same entity before the next drain replaces the first entry.
     */
    public static HashMap<LivingEntity, Map.Entry<List<BlockPos>, Long>> entityKineticsMap = new HashMap<>();
    @Sync
    public static ConcurrentHashMap<BlockPos, Integer> DamagedBlocks = new ConcurrentHashMap<>();
    /**
     * Ticks until a damaged position next loses a point; each new timer is a random 100 to 199.
     */
    public static ConcurrentHashMap<BlockPos, Integer> BlocksRegenerationDelay = new ConcurrentHashMap<>();
    /**
     * Last velocity per entity UUID, with the vertical part halved; on a UUID's first tick the
     * default is the current value, so its delta and stress are zero.
     */
    private final HashMap<UUID, Vec3> LivingEntityPreviousVelocity = new HashMap<>();
    @Sync
    public static ConcurrentHashMap<UUID, Long> SyncStress = new ConcurrentHashMap<>();

    /**
     * Registering this instance on the Forge bus delivers the tick and block-break events below;
     * the SERVER config registered here backs the BlockDestruction check in Collide.
     */
    public EntityKinetics(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::CommonSetup);
        modEventBus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.register(this);
        context.registerConfig(ModConfig.Type.SERVER, ServerConfigs.SPEC, "entity_kinetics-Server.toml");
        SyncManager.watch(this);
        SyncManager.watch(Utils.class);
    }

    private void clientSetup(final FMLClientSetupEvent event) {

    }

    private void CommonSetup(final FMLCommonSetupEvent event) {

    }

    @SubscribeEvent
    public void OnLTick(TickEvent.LevelTickEvent event) {
        // Only levels without f_46443_ reach the cast to ServerLevel below.
        if (event.level.f_46443_) {
            return;
        }
        ServerLevel serverLevel = (ServerLevel) event.level;
        for (Entity entity : serverLevel.m_8583_()) {
            if (entity instanceof LivingEntity livingEntity) {

                Vec3 currentVelocity = livingEntity.m_20184_();
                // Halve the vertical component
                currentVelocity = new Vec3(currentVelocity.f_82479_, currentVelocity.f_82480_/ 2, currentVelocity.f_82481_);

                Vec3 lastVelocity = this.LivingEntityPreviousVelocity.getOrDefault(livingEntity.m_20148_(), currentVelocity);
                this.LivingEntityPreviousVelocity.put(livingEntity.m_20148_(), currentVelocity);
                Vec3 deltaVTick = currentVelocity.m_82546_(lastVelocity);
                // One tick is 0.05 s: a delta of length 0.5 gives acceleration 10, and mass 70
                // then gives stress 700.
                double acceleration = deltaVTick.m_82553_() / 0.05D; // meters per second squared
                double Mass = Utils.getLivingEntityMass(livingEntity);
                long Stress = (long) (Mass * acceleration);
                // F = (delta V/ delta time) * M

                List<BlockPos> BlocksCollection = new ArrayList<>(BlockPos.m_121921_(livingEntity.m_20191_().m_82400_(1)).map(BlockPos::m_7949_).toList());
                // The box positions take ten times the stress, and the single m_20097_ position
                // takes the plain value.
                Utils.Collide(BlocksCollection, Stress * 10, livingEntity);

                // Reusing this list works because Collide stores only its own neighbour list,
                // never CollisionPoints.
                BlocksCollection.clear();
                BlocksCollection.add(livingEntity.m_20097_());
                Utils.Collide(BlocksCollection, Stress, livingEntity);

                // The self-damage threshold grows with the cube root of mass: mass 70 gives about
                // 200 × 4.12 = 824, so stress 700 does no harm. Mass 0 gives 0, but stress is then
                // 0 too and the strict test fails.
                long ForceCriteria = (long) (200 * Math.pow(Mass, (double)1 /3));

                if (Stress > ForceCriteria) {
                    float damage = Stress / 155F;
                    livingEntity.m_6469_(livingEntity.m_269291_().m_269515_(), damage);
                }


            }
        }
    }


    @SubscribeEvent
    public void ServerTickEvent(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            for (Map.Entry<UUID, Long> entry :  SyncStress.entrySet()) {

                // Entries whose UUID matches no server player are skipped but stay in the map.
                Player player = event.getServer().m_6846_().m_11259_(entry.getKey());

                if (player != null) {
                    // A player moves at most 10 blocks a tick: its stress is at most its mass x 10 / 0.05
                    long Stress = Math.max(0, Math.min(entry.getValue(), (long) (Utils.getLivingEntityMass(player) * 200)));
                    // Player passes use bigger multipliers than OnLTick: 25 times the stress on
                    // the adjusted box, and 10 times on the m_20097_ position.
                    AABB aabb = player.m_20191_().m_82400_(0.1).m_82386_(0, 0.2, 0);

                    List<BlockPos> BlocksCollection = new ArrayList<>(BlockPos.m_121921_(aabb).map(BlockPos::m_7949_).toList());
                    Utils.Collide(BlocksCollection, Stress * 25, player);

                    BlocksCollection.clear();
                    BlocksCollection.add(player.m_20097_());
                    Utils.Collide(BlocksCollection, Stress * 10, player);

                    // Players use a fixed threshold of 500 instead of the mass-based one, and only
                    // while f_20916_ is not positive; stress 620 deals 4.
                    if (Stress > 500 && player.f_20916_ <= 0) {
                        float damage = Stress / 155F;
                        player.m_6469_(player.m_269291_().m_269515_(), damage);
                    }

                }
            }
            // Swapping in a fresh map first lets Collide queue the next tick's entries without
            // touching the map being iterated, which a HashMap would reject with
            // ConcurrentModificationException. Each chain of neighbours therefore advances one
            // step per server tick.
            HashMap<LivingEntity, Map.Entry<List<BlockPos>, Long>> Pending = entityKineticsMap;
            entityKineticsMap = new HashMap<>();
            for (Map.Entry<LivingEntity, Map.Entry<List<BlockPos>, Long>> entry : Pending.entrySet()) {
                LivingEntity livingEntity = entry.getKey();
                Long Stress = entry.getValue().getValue();
                List<BlockPos> Blocks = entry.getValue().getKey();
                Utils.Collide(Blocks, Stress, livingEntity);
            }
            for (Map.Entry<BlockPos, Integer> entry : DamagedBlocks.entrySet()) {
                if (!BlocksRegenerationDelay.containsKey(entry.getKey())) {
                    BlocksRegenerationDelay.put(entry.getKey(), new Random().nextInt(100,200));
                }
            }
            // Each tick a timer drops by one; once it is below zero the position loses one point
            // and draws a new delay, so a point lasts roughly 101 to 200 ticks. At zero damage the
            // position leaves both maps, and the timer is removed through the iterator.
            Iterator<Map.Entry<BlockPos, Integer>> it = BlocksRegenerationDelay.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = it.next();
                BlockPos pos = entry.getKey();
                if (DamagedBlocks.containsKey(pos)) {
                    entry.setValue(entry.getValue() - 1);
                    int currentDamage = DamagedBlocks.get(pos);
                    if (entry.getValue() < 0) {
                        DamagedBlocks.replace(pos, currentDamage - 1);
                        entry.setValue(new Random().nextInt(100,200));
                    }
                    if (DamagedBlocks.get(pos) <= 0) {
                        DamagedBlocks.remove(pos);
                        it.remove();
                    }
                }
            }


        }
    }

    @SubscribeEvent
    public void BlockDestroyed(BlockEvent.BreakEvent event) {
        // Breaking a block where m_5776_ is false drops its damage, so a block placed there starts
        // at zero.
        if (!event.getLevel().m_5776_()) {
            DamagedBlocks.remove(event.getPos());
        }
    }


    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {

        }

        @SubscribeEvent
        public static void OnPTick(TickEvent.ClientTickEvent event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (event.phase == TickEvent.Phase.END && player != null){
                Vec3 currentVelocity = player.m_20184_();
                // A non-null m_20202_ adds its motion; the vertical part is then zeroed, unlike
                // the server's halving, so only horizontal change counts.
                if (player.m_20202_() != null) {
                    currentVelocity = currentVelocity.m_82549_(player.m_20202_().m_20184_());
                }
                currentVelocity = new Vec3(currentVelocity.f_82479_, 0, currentVelocity.f_82481_);

                Vec3 lastVelocity = EntityKineticsClient.LivingEntityPreviousVelocity.getOrDefault(player.m_20148_(), currentVelocity);
                Vec3 deltaVTick = currentVelocity.m_82546_(lastVelocity);
                double acceleration = deltaVTick.m_82553_() / 0.05D; // meters per second squared
                double Mass = Utils.getLivingEntityMass(player);
                long Stress = (long) (Mass * acceleration);
                // F = (delta V/ delta time) * M
                EntityKinetics.SyncStress.put(player.m_20148_(), Stress);
                EntityKineticsClient.LivingEntityPreviousVelocity.put(player.m_20148_(), currentVelocity);
            }


        }

        @SubscribeEvent
        public static void OnRLSEvent(RenderLevelStageEvent event) {
            // Each damaged position goes to m_109774_ with its hashCode as id and its damage
            // points as the value, so one overlay per position follows its stored points.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
                for (Map.Entry<BlockPos, Integer> entry : DamagedBlocks.entrySet()) {
                    event.getLevelRenderer().m_109774_(entry.getKey().hashCode(), entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
