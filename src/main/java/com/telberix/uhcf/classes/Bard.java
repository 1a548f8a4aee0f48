/*
 * A gold-armour class whose only behaviour is passing interactions to PvpClass.onBuffItemClick,
 * which does the action, class and item checks.
 */
package com.telberix.uhcf.classes;

import com.telberix.uhcf.classes.manager.PvpClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Gold armour; right-clicking a bard item buffs the faction members around the bard.
 */
public class Bard extends PvpClass implements Listener {

    public Bard() {
        super("Bard", "GOLD_");
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        onBuffItemClick(event.getPlayer(), event);
    }
}
