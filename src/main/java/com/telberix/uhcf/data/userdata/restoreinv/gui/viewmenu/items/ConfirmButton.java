/*
 * Gives a saved death inventory back to its player and undoes some side effects of the death. On
 * click it checks the restored flag and permissions, then calls restoreItems. restoreItems refuses
 * if the target holds anything. Otherwise it writes the saved contents, minus certain lore and
 * ability items, and the armor to the target and closes the staff member's menu. It then cancels
 * the faction's base rollback and base save, refunds the DTR lost on death and ends an active koth
 * ban timer. Only after this succeeds is the entry marked restored, with the staff member's UUID,
 * and both players get a message.
 */
package com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.items;

import com.telberix.uhcf.abilities.AbilitiesManager;
import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.userdata.restoreinv.framework.RestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.RestoreMenu;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.KothBanTimer;
import com.telberix.uhcf.world.framework.rollback.BaseSavedChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.RollbackManager;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmButton extends Button {

    private final RestoreMenu restoreMenu;
    private final RestoreData restoreData;
    private final Player target;

    public ConfirmButton(int slot, RestoreMenu restoreMenu, RestoreData restoreData, Player target) {
        super(slot);
        this.restoreMenu = restoreMenu;
        this.restoreData = restoreData;
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack;

        // The icon's damage value and final lore line depend on whether the entry was already
        // restored.
        if (!restoreData.isRestored()) {
            itemStack = new ItemStack(Material.CHEST, 1, (short) 5);
            ItemMeta itemMeta = itemStack.getItemMeta();

            List<String> lore = new ArrayList<>();

            itemMeta.setDisplayName("§aDied §2" + restoreData.getFormattedDateAgo() + "§a ago");
            lore.add("");
            lore.add("§7Reason:§f " + restoreData.getDeathCause());
            lore.add("§7Time:§a " + restoreData.getFormattedDeathTime() + " §7§o(" + restoreData.getFormattedDeathDate() + ")");
            lore.add("");
            lore.add("§eClick to restore!");
            itemMeta.setLore(lore);

            itemStack.setItemMeta(itemMeta);
        } else {
            itemStack = new ItemStack(Material.CHEST, 1, (short) 14);
            ItemMeta itemMeta = itemStack.getItemMeta();

            List<String> lore = new ArrayList<>();

            itemMeta.setDisplayName("§cRestored §4" + restoreData.getFormattedRestoredDate() + "§c ago");
            lore.add("");
            lore.add("§7Reason:§f " + restoreData.getDeathCause());
            lore.add("§7Time:§a " + restoreData.getFormattedDeathTime() + " §7§o(" + restoreData.getFormattedDeathDate() + ")");
            lore.add("");
            lore.add("§cAdmins or higher only!");
            itemMeta.setLore(lore);

            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        Player staffPlayer = (Player) inventoryClickEvent.getWhoClicked();

        // Same gate as RestoreButton: a restored entry can be restored again only by a clicker who
        // holds staff.restore.multiple and is op.
        if (restoreData.isRestored() && (!staffPlayer.hasPermission("staff.restore.multiple") || !staffPlayer.isOp())) {
            return;
        }

        if (restoreItems(staffPlayer, target)) {
            // Marked only after the items were handed over; on failure the entry stays unrestored
            // and can be tried again.
            restoreMenu.getPlayerRestoreData().restore(restoreData.getRestoreUuid(), staffPlayer.getUniqueId());
            staffPlayer.sendMessage("§c§lRestore §7» §fYou restored the inventory from §6" + target.getName());
            target.sendMessage("§c§lRestore §7» §fYour inventory is restored!");
        } else {
            staffPlayer.sendMessage("§c§lRestore §7» §fThe targets inventory isn't empty!");
        }
    }

    /**
     * Returns false without changing anything when the target holds any item; returns true after
     * the restore and every follow-up step.
     */
    private boolean restoreItems(Player staffPlayer, Player target) {
        PlayerInventory playerInventory = target.getInventory();

        // Armor and main contents are both checked before any write, so a single occupied slot,
        // such as one item with amount 1, stops the whole restore.
        for (ItemStack itemStack : playerInventory.getArmorContents()) {
            if (itemStack != null && itemStack.getAmount() != 0) {
                return false;
            }
        }

        for (ItemStack itemStack : playerInventory.getContents()) {
            if (itemStack != null && itemStack.getAmount() != 0) {
                return false;
            }
        }

        // Because the array is cloned, writing AIR into items[i] leaves the array returned by
        // getContents untouched; the ItemStack objects themselves are shared.
        ItemStack[] items = restoreData.getContents().clone();
        for (int i = 0; i < items.length; i++) {
            ItemStack itemStack = items[i];
            if (itemStack == null) continue;

            boolean isCustomEnchant = false;
            // Only items that carry lore can count here; the material and enchantment tests run
            // just for them.
            if (itemStack.getItemMeta().getLore() != null) {
                isCustomEnchant = itemStack.getType() == Material.FIREBALL ||
                        itemStack.getType() == Material.SPIDER_EYE && !itemStack.getEnchantments().isEmpty() ||
                        itemStack.getType() == Material.FISHING_ROD && itemStack.getEnchantments().isEmpty() ||
                        itemStack.getType() == Material.DIAMOND_AXE && itemStack.getItemMeta().hasEnchant(Enchantment.DAMAGE_ALL) ||
                        itemStack.getType() == Material.BLAZE_POWDER && !itemStack.getEnchantments().isEmpty();
            }

            boolean isAbility = false;

            // Items that AbilitiesManager recognizes are dropped only for the ability types
            // listed; other abilities are kept.
            AbilityItem abilityItem = AbilitiesManager.getInstance().getAbilityItem(itemStack);
            if (abilityItem != null) {
                isAbility = abilityItem.getType() == AbilityType.ANTI_TRAP_STAR ||
                            abilityItem.getType() == AbilityType.ANTI_BUILD_STICK ||
                            abilityItem.getType() == AbilityType.FREEZE_BALL ||
                            abilityItem.getType() == AbilityType.PEARL_CATCHER ||
                            abilityItem.getType() == AbilityType.INVISIBILITY ||
                            abilityItem.getType() == AbilityType.POCKET_BARD ||
                            abilityItem.getType() == AbilityType.THELEP ||
                            abilityItem.getType() == AbilityType.WEB_GUN ||
                            abilityItem.getType() == AbilityType.PARALYZED_HOE;
            }

            // Filtered items become AIR in place, so every other item keeps its original slot.
            if (isCustomEnchant || isAbility) {
                items[i] = new ItemStack(Material.AIR);
            }
        }

        playerInventory.setContents(items);
        playerInventory.setArmorContents(restoreData.getArmorContents());
        staffPlayer.closeInventory();

        // The target's faction may be null, and then the rollback, save and DTR steps are all
        // skipped.
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(target.getUniqueId());

        if (playerFaction != null) {
            // The base rollback and base save are both looked up by faction id before being
            // cancelled.
            BaseSavedChunk baseRollback = RollbackManager.getInstance().getBaseRollbackByFactionId(playerFaction.getId());
            RollbackController.getInstance().cancelBaseRollback(baseRollback);
        }

        if (playerFaction != null) {
            BaseSavedChunk baseSave = RollbackManager.getInstance().getBaseSaveByFactionId(playerFaction.getId());
            RollbackController.getInstance().cancelBaseSave(baseSave);
        }


        if (playerFaction != null) {
            // Adds back the configured normal-world death loss; for example, a loss of 1.0 raises
            // a DTR of 0.5 to 1.5.
            playerFaction.setDtr(playerFaction.getDtr() + Config.FACTION_DTR_DEATH_LOSS.get(World.Environment.NORMAL).doubleValue());
        }

        KothBanTimer kothBanTimer = TimerManager.getInstance().getKothBanTimer();
        // The timer is cancelled only when it is active for the target.
        if (kothBanTimer.isActive(target)) {
            kothBanTimer.cancel(target);
        }

        return true;
    }

}
