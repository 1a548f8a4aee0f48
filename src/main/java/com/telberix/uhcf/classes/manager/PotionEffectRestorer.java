/*
 * PvpClass.activate calls addPlayerEffect for each class effect, and deactivate calls
 * removePlayerEffect for each type. Each player's inner map therefore holds at most one saved
 * effect per type, kept until the class is removed.
 */
package com.telberix.uhcf.classes.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps the effects a class effect replaced, so they come back when the class effect is removed.
 */
public class PotionEffectRestorer {

    private final Map<UUID, Map<PotionEffectType, PotionEffect>> savedEffects = new ConcurrentHashMap<>();

    /**
     * Gives the effect, first saving an effect of the same type the player already has.
     */
    public void addPlayerEffect(Player player, PotionEffect effect) {
        for (PotionEffect current : player.getActivePotionEffects()) {
            if (current.getType().equals(effect.getType()))
                savedEffects.computeIfAbsent(player.getUniqueId(), uuid -> new ConcurrentHashMap<>()).putIfAbsent(current.getType(), current);
        }
        // The force flag replaces an existing effect of that type even when that effect is
        // stronger or longer.
        player.addPotionEffect(effect, true);
    }

    /**
     * Removes the effect and gives back the one it replaced, if any.
     */
    public void removePlayerEffect(Player player, PotionEffectType type) {
        player.removePotionEffect(type);

        Map<PotionEffectType, PotionEffect> saved = savedEffects.get(player.getUniqueId());
        if (saved == null) return;

        PotionEffect previous = saved.remove(type);
        // The saved effect comes back as it was saved, with the duration it had at save time.
        if (previous != null) player.addPotionEffect(previous, true);
        // Empty inner maps are dropped, so the outer map holds only players with something saved.
        if (saved.isEmpty()) savedEffects.remove(player.getUniqueId());
    }
}
