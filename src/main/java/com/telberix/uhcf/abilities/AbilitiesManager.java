/*
 * Creates the five ability objects from the abilities config, keeps only the enabled ones, and
 * indexes each one by its type and by a hash of its item's display name and lore. Hit and
 * right-click events find their ability by hashing the held item's meta the same way. They then
 * pass to that ability's handleItemHit or handleItemClick, which apply the cooldowns. Abilities
 * that are also listeners are registered as they are built, and the static instance is set first
 * so other code can reach both maps.
 */
package com.telberix.uhcf.abilities;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.abilities.customentity.FreezeBallManager;
import com.telberix.uhcf.abilities.type.AntiBuildStickAbility;
import com.telberix.uhcf.abilities.type.FreezeBallAbility;
import com.telberix.uhcf.abilities.type.GappleCounterAbility;
import com.telberix.uhcf.abilities.type.ParalyzedHoeAbility;
import com.telberix.uhcf.abilities.type.PearlCatcherAbility;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the abilities enabled in abilities.yml, indexes their items by a hash of name and lore,
 * and hands hits and right-clicks with those items to the ability.
 */
public class AbilitiesManager implements ManagerEnabler, Listener {

    /**
     * Set in the constructor; it stays null until an AbilitiesManager has been built.
     */
    @Getter private static AbilitiesManager instance;

    @Getter private final Map<AbilityType, AbilityItem> enabledAbilities = new HashMap<>();
    /**
     * Keyed by calculateItemHash of the ability item's meta, so lookups match on name and lore
     * only, never on material or amount. An ability whose name and lore give the same hash as an
     * earlier one replaces that entry.
     */
    @Getter private final Map<Integer, AbilityItem> abilityItems = new HashMap<>();

    public AbilitiesManager() {
        instance = this;

        ConfigFile config = UHCF.getInstance().getAbilitiesFile();
        for (AbilityItem ability : Arrays.asList(new AntiBuildStickAbility(config), new FreezeBallAbility(config),
                new GappleCounterAbility(config), new ParalyzedHoeAbility(config), new PearlCatcherAbility(config))) {
            // A disabled ability gets no map entry and no listener, so both handlers ignore its
            // item.
            if (!ability.isEnabled()) continue;

            enabledAbilities.put(ability.getType(), ability);
            abilityItems.put(calculateItemHash(ability.getItem().getItemMeta()), ability);

            if (ability instanceof Listener)
                Bukkit.getPluginManager().registerEvents((Listener) ability, UHCF.getInstance());
        }

        new FreezeBallManager();

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public void disable() {
        // Only enabled abilities get disable, since the others were never put in the map.
        enabledAbilities.values().forEach(AbilityItem::disable);
    }

    public int calculateItemHash(ItemMeta itemMeta) {
        // Objects.hash over the two values: items with an equal display name and an equal lore
        // list give the same number, whatever their material.
        return Objects.hash(itemMeta.getDisplayName(), itemMeta.getLore());
    }

    /**
     * Null when the item is not an enabled ability's item.
     */
    public AbilityItem getAbilityItem(ItemStack itemStack) {
        // An item without meta can carry no name or lore, so it never matches.
        if (itemStack == null || !itemStack.hasItemMeta()) return null;

        return abilityItems.get(calculateItemHash(itemStack.getItemMeta()));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onItemHit(EntityDamageByEntityEvent event) {
        // Only player-on-player hits are handled, and the item checked is the one in the damager's
        // hand.
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;

        Player damager = (Player) event.getDamager();
        AbilityItem ability = getAbilityItem(damager.getItemInHand());
        if (ability == null) return;

        ability.handleItemHit(damager, (Player) event.getEntity(), event);
    }

    /**
     * Unlike onItemHit, this runs for cancelled events too, because ignoreCancelled is not set.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onItemClick(PlayerInteractEvent event) {
        // Left clicks and physical actions are skipped; a null event.getItem becomes a null
        // ability in getAbilityItem.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        AbilityItem ability = getAbilityItem(event.getItem());
        if (ability == null) return;

        ability.handleItemClick(event.getPlayer(), event);
    }
}
