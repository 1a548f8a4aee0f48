/*
 * Maps a fixed set of particle names to Bukkit Effect constants and plays them through the world's
 * Spigot view.
 */
package com.telberix.uhcf.utils.particle;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particles by their client name, shown through the Spigot particle call.
 */
public enum ParticleEffect {
    SPELL_WITCH(Effect.WITCH_MAGIC),
    LAVA(Effect.LAVA_POP),
    CLOUD(Effect.CLOUD),
    FLAME(Effect.FLAME),
    PORTAL(Effect.PORTAL),
    REDSTONE(Effect.COLOURED_DUST),
    SLIME(Effect.SLIME),
    ENCHANTMENT_TABLE(Effect.FLYING_GLYPH),
    DRIP_LAVA(Effect.LAVADRIP);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * Shows the amount of particles around the center, spread by the offsets, to players within
     * range blocks.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        // The two zeros are the id and data arguments of the Spigot call. The range is cut to
        // whole blocks by the int cast, so 20.9 becomes 20.
        center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
    }
}
