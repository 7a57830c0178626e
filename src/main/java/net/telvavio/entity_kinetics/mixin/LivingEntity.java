/*
 * Hooks the start of LivingEntity's causeFallDamage to pass the landing to Utils.Collide and, when
 * EntityToEntityCollide is on, to hurt other living entities around the faller. A second hook
 * rewrites the first argument that causeFallDamage hands to calculateFallDamage. Both hooks act
 * only when f_46443_ of m_9236_() is false.
 */
package net.telvavio.entity_kinetics.mixin;

import java.util.ArrayList;
import java.util.List;

import net.telvavio.entity_kinetics.ServerConfigs;
import net.telvavio.entity_kinetics.Utils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.world.entity.LivingEntity.class)
public abstract class LivingEntity {

    /**
     * Shadow of the target's own m_5639_, so the mixin can call it with the same two floats that
     * causeFallDamage received.
     */
    @Shadow protected abstract int m_5639_(float p_21237_, float p_21238_);

    @Inject(method = "causeFallDamage", at = @At("HEAD"))
    public void mixincauseFallDamage(float p_147187_, float p_147188_, DamageSource p_147189_, CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.world.entity.LivingEntity self = (net.minecraft.world.entity.LivingEntity) (Object)this;
        if (!self.m_9236_().f_46443_) {
            List<BlockPos> collidedBlocks = new ArrayList<>();
            collidedBlocks.add(self.m_20097_());
            // The m_20097_ position is the only block passed, with a strength of the first float
            // times 5000 truncated to long, e.g. 3.0 gives 15000.
            Utils.Collide(collidedBlocks, (long) (p_147187_*5000), self);

            if (ServerConfigs.EntityToEntityCollide.get()) {
                double Damage = m_5639_(p_147187_, p_147188_);
                if (Damage > 0) {
                    Damage = Damage * Utils.getLivingEntityMass(self);
                    // Example: m_5639_ returning 4 and a faller mass of 2 give 8, so RadiusMul is
                    // 0.8; any value of 10 or more is capped at 1.
                    double RadiusMul = Damage / 10;
                    if (RadiusMul > 1) {
                        RadiusMul = 1;
                    }
                    // The faller's m_20191_ box is grown by RadiusMul on every side, and the
                    // predicate keeps the faller out of its own hit list.
                    List<net.minecraft.world.entity.LivingEntity> le = self.m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class, self.m_20191_().m_82400_(RadiusMul), p -> (p != self));
                    for (net.minecraft.world.entity.LivingEntity entity : le) {
                        // Damage is split inversely to each target's mass: 8 landing on a mass-4
                        // entity deals 2.0.
                        float FinalDamage = (float) (Damage / Utils.getLivingEntityMass(entity));

                        // The falling entity is the attacker of everything it lands on
                        DamageSource ds;
                        if (self instanceof ServerPlayer serverPlayer) {
                            ds = entity.m_269291_().m_269075_(serverPlayer);
                        } else {
                            ds = entity.m_269291_().m_269333_(self);
                        }

                        entity.m_6469_(ds, FinalDamage);
                    }
                }
            }
        }
    }

    // Scales the fall distance by the block below, never raising it above the original
    @ModifyArg(method = "causeFallDamage", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;calculateFallDamage(FF)I"), index = 0)
    public float mixincalculateFallDamage(float distance) {
        net.minecraft.world.entity.LivingEntity self = (net.minecraft.world.entity.LivingEntity) (Object)this;
        if (!self.m_9236_().f_46443_ && ServerConfigs.FallDamageReduction.get()) {
            float OriginalDistance = distance;
            // The factor is m_7325_ of the block at m_20097_ plus 0.5, e.g. 0.3 gives 0.8 and
            // turns 10 into 8.
            distance = (float) (distance * (self.m_9236_().m_8055_(self.m_20097_()).m_60734_().m_7325_() + 0.5D));
            if (distance > OriginalDistance) {
                distance = OriginalDistance;
            }
        }
        return distance;
    }
}
