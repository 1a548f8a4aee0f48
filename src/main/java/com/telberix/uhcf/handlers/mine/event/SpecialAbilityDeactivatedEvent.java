/*
 * Event carrying the player and the MineAbilityType of an ability deactivation. Both are fixed at
 * construction and exposed through getters for listeners.
 */
package com.telberix.uhcf.handlers.mine.event;

import com.telberix.uhcf.handlers.mine.type.MineAbilityType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class SpecialAbilityDeactivatedEvent extends MineEvent implements Cancellable {

    private final Player player;
    private final MineAbilityType mineAbilityType;

    /**
     * Neither argument is checked, so a null reaches listeners unchanged.
     */
    public SpecialAbilityDeactivatedEvent(Player player, MineAbilityType mineAbilityType) {
        this.player = player;
        this.mineAbilityType = mineAbilityType;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean b) {

    }

    public Player getPlayer() {
        return this.player;
    }

    public MineAbilityType getMineAbilityType() {
        return this.mineAbilityType;
    }
}
