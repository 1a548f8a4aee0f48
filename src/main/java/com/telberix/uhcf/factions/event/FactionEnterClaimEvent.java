/*
 * Signals that a player is entering a faction's claim and carries the player and the claim's
 * faction. Listeners may cancel it. The constructor dispatches the event once both fields are set,
 * so the caller checks isCancelled right after creating it.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.Faction;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

    public class FactionEnterClaimEvent extends FactionEvent implements Cancellable {
        private final Player player;
        private final Faction faction;
        private boolean cancelled;


        public FactionEnterClaimEvent(Player p, Faction faction) {
            this.player = p;
            this.faction = faction;

            Bukkit.getPluginManager().callEvent(this);
        }

        public Player getPlayer() {
            return this.player;
        }

        public Faction getFaction() {
            return this.faction;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancel) {
            this.cancelled = cancel;
        }
    }
