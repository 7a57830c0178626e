/*
 * Converts stress into block damage and supplies the mass behind every stress value. Collide tests
 * each position against a threshold derived from its block's resistance and adds points to
 * DamagedBlocks. It breaks blocks past 7 points and queues their getNeighbors positions with the
 * leftover stress in entityKineticsMap for the next server tick.
 */
package net.telvavio.entity_kinetics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Utils {


    public static void Collide(List<BlockPos> CollisionPoints, long Stress, LivingEntity livingEntity) {
        if (!ServerConfigs.BlockDestruction.get()) {
            return;
        }
        ArrayList<BlockPos> BlocksCollection = new ArrayList<>();
        AtomicLong StressResistanceStack = new AtomicLong();
        CollisionPoints.forEach(blockPos -> {
            BlockState blockState = livingEntity.m_9236_().m_8055_(blockPos);
            // Positions that pass m_60795_, or whose m_60812_ shape reports m_83281_, are skipped
            // and absorb nothing.
            if (!blockState.m_60795_() && !blockState.m_60812_(livingEntity.m_9236_(), blockPos).m_83281_()) {
                double Resistance = blockState.m_60734_().m_7325_();
                long StressResistance;
                // Below 0.35 the threshold is (R+1)×1500, so 0 gives 1500; from 0.35 to under 1, R
                // becomes 2R+1 before ×5000, so 0.5 gives 10000; from 1 up it is R×5000.
                if (Resistance < 0.35D) {
                    StressResistance = (long) ((Resistance + 1) * 1500);
                } else {
                    if (Resistance < 1) {
                        Resistance = Resistance + (Resistance + 1);
                    }
                    StressResistance = (long) (Resistance * 5000);
                }

                if (Stress > StressResistance) {

                    // Each whole multiple of the threshold adds a point: 7000 against 1500 adds 4,
                    // and with 5 points already stored the total of 9 breaks the block.
                    int Progress = Math.toIntExact(Stress / StressResistance);
                    if (EntityKinetics.DamagedBlocks.containsKey(blockPos)) {
                        Progress = Progress + EntityKinetics.DamagedBlocks.get(blockPos);
                    }
                    // Every exceeded block, broken or not, keeps 1.25 times its threshold from the
                    // leftover: 7000 against one 1500 block leaves 5125, and several blocks can
                    // push it negative.
                    StressResistanceStack.set((long) (StressResistanceStack.get() + StressResistance * 1.25));
                    EntityKinetics.DamagedBlocks.put(blockPos, Progress);
                    if (Progress > 7) {
                        BlocksCollection.addAll(getNeighbors(blockPos));
                        livingEntity.m_9236_().m_46961_(blockPos, true);
                        livingEntity.m_9236_().m_142052_(blockPos, livingEntity.m_9236_().m_8055_(blockPos));
                        EntityKinetics.DamagedBlocks.remove(blockPos);
                    }
                }
            }
        });

        // Neighbours of broken blocks receive the remaining stress on the next tick
        if (!BlocksCollection.isEmpty()) {
            // A negative leftover exceeds no positive threshold, so that chain ends on the next
            // tick.
            EntityKinetics.entityKineticsMap.put(livingEntity, Map.entry(BlocksCollection, Stress - StressResistanceStack.get()));
        }

    }
    public static Collection<BlockPos> getNeighbors(BlockPos blockPos) {
        List<BlockPos> list = new ArrayList<>();
        list.add(blockPos.m_122029_());
        list.add(blockPos.m_122019_());
        list.add(blockPos.m_122024_());
        list.add(blockPos.m_122012_());
        list.add(blockPos.m_7494_());
        list.add(blockPos.m_7495_());
        return list;
    }

    /**
     * m_20147_ entities and players with m_150110_().f_35934_ or m_5833_ weigh 0, which zeroes
     * their stress. Otherwise mass is box volume × 108.024691358, so a 0.6 × 1.8 × 0.6 box gives
     * about 70.
     */
    public static double getLivingEntityMass(LivingEntity entity) {
        // calculate volume
        if (entity.m_20147_()) {
            return 0;
        } else if (entity instanceof Player player) {
            if (player.m_150110_().f_35934_ || player.m_5833_()) {
                return 0;
            } else {
                AABB aabb = entity.m_20191_();
                double width = aabb.m_82362_();
                double height = aabb.m_82376_();
                double length = aabb.m_82385_();
                // use density based on bounding box width/height
                double volume = width * height * length;
                double densityConstant = 108.024691358;
                return volume * densityConstant;
            }
        } else {
            // use density based on bounding box width/height
            AABB aabb = entity.m_20191_();
            double width = aabb.m_82362_();
            double height = aabb.m_82376_();
            double length = aabb.m_82385_();
            double volume = width * height * length;
            double densityConstant = 108.024691358;
            return volume * densityConstant;
        }
    }
}
