/*
 * Plays a Bukkit effect as a cloud of particles spread over a box at a location.
 */
package com.telberix.uhcf.utils.particle;

import org.bukkit.Effect;
import org.bukkit.Location;

public final class ParticleEffectUtil {

    /**
     * Players within this many blocks see the particles.
     */
    private static final int RANGE = 64;

    private ParticleEffectUtil() {
    }

    /**
     * Shows the amount of particles of the effect spread over a box of the given size at the
     * location.
     */
    public static void runColoredParticlesCubeAtLocation(Location location, int amount, float sizeX, float sizeY, float sizeZ, Effect effect) {
        // The speed is fixed at 0, and the sizes become the Spigot offsets that spread the
        // particles along each axis.
        location.getWorld().spigot().playEffect(location, effect, 0, 0, sizeX, sizeY, sizeZ, 0.0F, amount, RANGE);
    }
}
