/*
 * Builds the SERVER config spec that EntityKinetics registers: three boolean options in a "Server"
 * section, with BlockDestruction read by Utils.Collide.
 */
package net.telvavio.entity_kinetics;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfigs {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue BlockDestruction;
    public static final ForgeConfigSpec.BooleanValue EntityToEntityCollide;
    public static final ForgeConfigSpec.BooleanValue FallDamageReduction;
    static {
        // Options defined between push and pop land in this section, and build comes last, so SPEC
        // includes all three.
        BUILDER.push("Server");
        BlockDestruction = BUILDER.define("Collisions causes blocks to take damage", true);
        EntityToEntityCollide = BUILDER.define("Entity to Entity collision damage", true);
        FallDamageReduction = BUILDER.define("Fall damage reduction based on block resistance", false);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
