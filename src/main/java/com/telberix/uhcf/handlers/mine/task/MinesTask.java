/*
 * Periodic task that restores broken ores from the MinesHandler ore cache once their mine's
 * respawn delay has passed, and ends special abilities whose duration has run out. Each run scans
 * the ores first, queuing finished ones in oresToRemove. It then expires abilities through
 * specialsToRemove, and only after both scans takes the queued ores out of the cache, so the cache
 * is never changed while the loop walks it. An ore that rolls a special spawn stays cached and
 * flagged special until the particle callback unflags and queues it.
 */
package com.telberix.uhcf.handlers.mine.task;

import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mine.object.CustomOre;
import com.telberix.uhcf.handlers.mine.object.SpecialAbility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;

public class MinesTask extends BukkitRunnable {

    private final MinesHandler controller;
    private final List<CustomOre> oresToRemove;
    private final Map<UUID, SpecialAbility> specialsToRemove;

    {
        controller = MinesHandler.getInstance();
        oresToRemove = new ArrayList<>();
        specialsToRemove = new HashMap<>();
    }

    @Override
    public void run() {
        restoringOresTask();
        specialAbilityTask();

        // Ores are only queued during the scans; the actual cache removal happens here, after
        // iteration is finished.
        if (oresToRemove.isEmpty()) return;

        oresToRemove.forEach(customOre -> controller.getOresCache().remove(customOre));
        oresToRemove.clear();
    }

    private void restoringOresTask() {
        if (controller.getOresCache().isEmpty()) return;

        for (CustomOre customOre : controller.getOresCache()) {
            // The config value is in seconds, so 30 becomes 30000 ms, compared against the time
            // since the ore was broken.
            long respawnTime = (customOre.getMineType().getOreRespawnTime() * 1000L);
            long timeActivated = customOre.getTimeOfBreak();
            long differenceTime = System.currentTimeMillis() - timeActivated;

            if (differenceTime > respawnTime) {
                // An ore already showing special particles is skipped, so it is neither reset nor
                // rerolled until its callback clears the flag.
                if (customOre.isSpecial()) continue;

                customOre.getLoc().getBlock().setType(customOre.getMat());

                double random = Math.random();
                double chanceSpecial = customOre.getMineType().getChanceToSpawnSpecial();

                // Math.random() is in [0, 1), so a chance of 0.1 makes roughly one restored ore in
                // ten special.
                if (random < chanceSpecial) {
                    customOre.setCooldown(false);
                    customOre.setSpecial(true);

                    controller.spawnSpecialOreParticles(customOre, () -> {
                        customOre.setSpecial(false);
                        oresToRemove.add(customOre);
                    });

                } else {
                    oresToRemove.add(customOre);
                }
            }
        }
    }

    private void specialAbilityTask() {
        if (controller.getSpecialActivated().isEmpty()) return;

        controller.getSpecialActivated().forEach((uuid, specialAbility) -> {
            long abilityDuration = (specialAbility.getMineAbilityType().getDurationInSeconds() * 1000L);
            long timeActivated = specialAbility.getTimeActivated();
            long differenceTime = System.currentTimeMillis() - timeActivated;

            // Expired entries are only gathered during this scan and handed to
            // disableSpecialAbility after it ends.
            if (differenceTime > abilityDuration) specialsToRemove.put(uuid, specialAbility);
        });

        specialsToRemove.forEach(controller::disableSpecialAbility);
        specialsToRemove.clear();
    }

}
