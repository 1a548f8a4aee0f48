/*
 * Builds a command button for one executor of a punishment. The command text is computed in the
 * constructor from the target's name and handed to CommandButton. The displayed item is a dye
 * stack named after the executor's command, with its reason and time in the lore.
 */
package com.telberix.uhcf.staff.staffpunish.guis.punishmenu.buttons;

import com.telberix.uhcf.staff.staffpunish.framework.Executor;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.CommandButton;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PunishButton extends CommandButton {

    private final int amount;
    private final Executor executor;

    public PunishButton(int position, int amount, OfflinePlayer target, Executor executor) {
        // The command is fixed when the button is created, so a later change to the target or
        // executor shows only after the menu is built again.
        super(position, executor.execute(target.getName(), true), true);

        this.amount = amount;
        this.executor = executor;
    }

    @Override
    public ItemStack initializeItemStack() {
        // Damage value 14 selects one dye variant of INK_SACK. The count is the 1-based position
        // given by PunishMenu.
        ItemStack itemStack = new ItemStack(Material.INK_SACK, amount, (short) 14);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName("§a" + executor.getCommand() + " punishment");

        List<String> lore = new ArrayList<>();

        lore.add("");
        lore.add("§7Reason: ");
        lore.add("§f" + executor.getReason());
        lore.add("");
        lore.add("§7Time: §e" + executor.getTime());
        lore.add("");
        lore.add("§eClick to punish!");

        itemMeta.setLore(lore);

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }
}
