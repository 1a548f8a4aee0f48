/*
 * Maps a mob type to the particle effects drawn around its spawner. There is a primary lookup and
 * a secondary lookup for five mob types. For any other type, including SLIME, the primary lookup
 * gives null while the secondary falls back to FLAME, so callers of the primary must handle null.
 */
package com.telberix.uhcf.handlers.mob.type;

import com.telberix.uhcf.utils.particle.ParticleEffect;

import org.bukkit.entity.EntityType;

public class SpawnerEffectType {

    public static ParticleEffect getPrimaryParticleType(EntityType entityType){
        switch (entityType){
            case PIG_ZOMBIE: return ParticleEffect.SPELL_WITCH;
            case MAGMA_CUBE: return ParticleEffect.LAVA;
            case SKELETON: return ParticleEffect.CLOUD;
            case BLAZE: return ParticleEffect.FLAME;
            case ENDERMAN: return ParticleEffect.PORTAL;
        }
        // Reached for every type not listed above, including SLIME.
        return null;
    }

    public static ParticleEffect getSecondaryParticleType(EntityType entityType){
        switch (entityType){
            case PIG_ZOMBIE: return ParticleEffect.REDSTONE;
            case MAGMA_CUBE: return ParticleEffect.SLIME;
            case SKELETON: return ParticleEffect.ENCHANTMENT_TABLE;
            case BLAZE: return ParticleEffect.DRIP_LAVA;
            case ENDERMAN: return ParticleEffect.SPELL_WITCH;
        }
        // Default for every type without its own case.
        return ParticleEffect.FLAME;
    }

}
