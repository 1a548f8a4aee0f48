/*
 * When a player joins, disables a special mine ability stored under their UUID if its duration has
 * already run out, such as one that lapsed while they were away.
 */
package com.telberix.uhcf.handlers.mine.listener;

import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mine.object.SpecialAbility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MineRelogWhileAbilityListener implements Listener {

    private final MinesHandler minesHandler;

    public MineRelogWhileAbilityListener() {
        this.minesHandler = MinesHandler.getInstance();
    }


    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (!minesHandler.getSpecialActivated().containsKey(player.getUniqueId())) {
            return;
        }

        SpecialAbility specialAbility = minesHandler.getSpecialActivated().get(player.getUniqueId());
        // Seconds become milliseconds. For a 60 second ability activated 90 seconds before
        // joining, 90000 exceeds 60000 and the ability is disabled, while an ability still running
        // is left in place.
        long abilityDuration = specialAbility.getMineAbilityType().getDurationInSeconds() * 1000L;
        long timeActivated = specialAbility.getTimeActivated();
        long differenceTime = System.currentTimeMillis() - timeActivated;

        // if true , then disable the ability
        if (differenceTime > abilityDuration) {
            minesHandler.disableSpecialAbility(player.getUniqueId(), specialAbility);
        }

    }
}
