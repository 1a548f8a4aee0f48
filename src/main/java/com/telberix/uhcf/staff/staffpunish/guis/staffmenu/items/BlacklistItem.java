/*
 * Builds a read-only status icon for a staff menu that shows whether the target player is
 * blacklisted. A lookup by UUID in the staff manager picks a red or a green block. When a record
 * exists, its reason and elapsed time are put in the lore; clicking the icon does nothing.
 */
package com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.staff.staffpunish.framework.BlacklistedUser;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlacklistItem extends Button {

    private final OfflinePlayer target;

    public BlacklistItem(int slot, OfflinePlayer target) {
        super(slot);
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {
        // The icon reflects the record at the moment initializeItemStack runs, and a null result
        // here means no entry for this UUID, which decides every branch below.
        BlacklistedUser blacklistedUser = UHCF.getInstance().getStaffManager().getBlacklistedUser(target.getUniqueId());
        boolean blacklisted = blacklistedUser != null;

        ItemStack itemStack = new ItemStack(blacklisted ? Material.REDSTONE_BLOCK : Material.EMERALD_BLOCK, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName(blacklisted ? "§c" + target.getName() + " is blacklisted" : "§a" + target.getName() + " is not blacklisted");

        // Lore is only set for blacklisted targets, so an unlisted target shows just the name
        // line.
        if (blacklisted) {
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add("§7Reason: §f" + blacklistedUser.getReason());
            lore.add("");
            lore.add("§cBlacklisted §4" + blacklistedUser.getFormattedTime() + "§c ago");
            itemMeta.setLore(lore);
        }

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Left empty so that clicking the status icon has no effect.
     */
    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
    }
}
