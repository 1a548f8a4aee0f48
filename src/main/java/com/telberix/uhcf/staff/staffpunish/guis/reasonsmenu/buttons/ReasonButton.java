/*
 * Builds a book button that names one punishment reason. A click builds a new PunishMenu for the
 * same target and opens it for the clicking player. That menu uses the owning ReasonsMenu as its
 * back target and the reasons menu's category as its header.
 */
package com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu.buttons;

import com.telberix.uhcf.staff.staffpunish.framework.Punishment;
import com.telberix.uhcf.staff.staffpunish.guis.punishmenu.PunishMenu;
import com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu.ReasonsMenu;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReasonButton extends Button {

    private final ReasonsMenu reasonsMenu;
    private final Punishment punishment;
    private final OfflinePlayer target;

    public ReasonButton(int position, ReasonsMenu reasonsMenu, Punishment punishment, OfflinePlayer target) {
        super(position);

        this.reasonsMenu = reasonsMenu;
        this.punishment = punishment;
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {

        ItemStack itemStack = new ItemStack(Material.BOOK, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName("§a" + punishment.getReason());

        List<String> lore = new ArrayList<>();

        lore.add("");
        lore.add("§eClick to punish!");

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent event) {

        // getWhoClicked returns a HumanEntity, and it is cast to Player because open takes a
        // player.
        Player player = (Player) event.getWhoClicked();
        // A new menu is created on every click, so nothing from an earlier click is reused.
        PunishMenu punishmentMenu = new PunishMenu(reasonsMenu, target, this.punishment, reasonsMenu.getCatPunish().getCategory());

        // build runs before open so the content exists when the inventory is shown.
        punishmentMenu.build();
        punishmentMenu.open(player);
    }
}
