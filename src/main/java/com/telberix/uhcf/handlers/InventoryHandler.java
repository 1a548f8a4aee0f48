/*
 * Gives staff a live view of another player's inventory; the handler holds no state and does
 * nothing else.
 */
package com.telberix.uhcf.handlers;

import com.telberix.uhcf.handlers.manager.Handler;

import org.bukkit.entity.Player;

public class InventoryHandler extends Handler {

    /**
     * Opens the target's own inventory, so the viewer sees and edits it live.
     */
    public void openInvseeInventory(Player viewer, Player target) {
        viewer.openInventory(target.getInventory());
    }
}
