/*
 * Checks whether a string is exactly the name of an enum constant, without the exception valueOf
 * would throw.
 */
package com.telberix.uhcf.utils.format;

import com.telberix.uhcf.handlers.mob.MobDropRateTypes;

import java.util.Arrays;

import org.bukkit.entity.EntityType;

public final class EntityUtil {

    private EntityUtil() {
    }

    public static boolean isMobDropRateType(String name) {
        return Arrays.stream(MobDropRateTypes.values()).anyMatch(type -> type.name().equals(name));
    }

    public static boolean isEntityType(String name) {
        // Case matters: "zombie" does not match ZOMBIE.
        return Arrays.stream(EntityType.values()).anyMatch(type -> type.name().equals(name));
    }
}
