/*
 * Keeps the client player's previous velocity by UUID for OnPTick's per-tick change.
 */
package net.telvavio.entity_kinetics;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class EntityKineticsClient {

    public static final HashMap<UUID, Vec3> LivingEntityPreviousVelocity = new HashMap<>();

}
