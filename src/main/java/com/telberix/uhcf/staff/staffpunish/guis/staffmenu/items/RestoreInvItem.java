/*
 * A button that restores a target's inventory. On a click it closes the menu, then checks that the
 * target is online and that the clicker holds the high-staff permission. Only after both checks
 * pass are the two players handed to the restore manager, which opens the restore view.
 */
package com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RestoreInvItem extends Button {

    private final OfflinePlayer target;

    public RestoreInvItem(int slot, OfflinePlayer target) {
        super(slot);
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(Material.CHEST, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName("§aRestore Inventory");

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("§eClick to restore!");

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        Player player = (Player) inventoryClickEvent.getWhoClicked();
        // The menu closes before any check, so even a refused click leaves the clicker with no
        // menu open and only a chat message.
        player.closeInventory();

        // The target is looked up by UUID among the players on this server, and an offline target
        // yields null.
        Player targetPlayer = Bukkit.getPlayer(target.getUniqueId());

        // The restore manager takes a live Player, so offline targets stop here with a message.
        if (targetPlayer == null || !targetPlayer.isOnline()) {
            player.sendMessage("Player is not online!");
            return;
        }

        // The permission node is the configured prefix plus "highstaff". Because this check comes
        // after the online test, an offline target is reported as not online even to a clicker who
        // lacks the permission.
        if (!player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "highstaff")) {
            player.sendMessage("You don't have the permission to do an inventory restore.");
            return;
        }

        UHCF.getInstance().getRestoreManager().openRestoreInventory(player, targetPlayer);
    }
}
