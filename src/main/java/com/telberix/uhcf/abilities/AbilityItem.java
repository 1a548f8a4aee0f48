/*
 * Each subclass passes its type, its config key and the abilities config. The constructor reads
 * ENABLED, DISPLAY_NAME, COOLDOWN, DURATION, MATERIAL, DATA and LORE, builds a one-item stack and
 * then calls loadAdditionalData. AbilitiesManager calls the package-private handleItemHit and
 * handleItemClick. These refuse while the ability's own timer or the global abilities timer runs,
 * then call the subclass hook, and start both timers only when the hook returns true. Clicks also
 * take one item when the event ended cancelled, and send the activation message with the name,
 * cooldown and duration filled in.
 */
package com.telberix.uhcf.abilities;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.timer.abilities.GlobalAbilitiesTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Base of the partner-item abilities. Loads the ability's section of abilities.yml, builds its
 * item, and runs its hooks for hits and clicks that AbilitiesManager hands over, with the
 * ability's cooldown and the global abilities cooldown.
 */
public abstract class AbilityItem {

    @Getter private final AbilityType type;
    @Getter private final ItemStack item;
    @Getter private final boolean enabled;

    /**
     * Kept so overrideActivationMessage can read the section after construction.
     */
    private final ConfigurationSection abilitySection;

    /**
     * Starts as the top-level ACTIVATION_MESSAGE shared by all abilities, and is an empty list
     * when that key is missing.
     */
    protected List<String> activationMessage;
    @Getter protected String displayName;
    /**
     * Seconds; it goes to the abilities timer as is and is multiplied by 1000 for the message.
     */
    protected int cooldown;
    protected int duration;

    protected AbilityItem(AbilityType type, String configKey, ConfigFile config) {
        this.type = type;
        this.abilitySection = config.getConfigurationSection(configKey);
        this.activationMessage = translate(config.getStringList("ACTIVATION_MESSAGE"));

        this.enabled = abilitySection.getBoolean("ENABLED");
        this.displayName = Color.translate(abilitySection.getString("DISPLAY_NAME"));
        this.cooldown = abilitySection.getInt("COOLDOWN");
        this.duration = abilitySection.getInt("DURATION");
        // MATERIAL must be the exact name of a Material constant or valueOf throws; DATA is cut to
        // a byte for the item's data value.
        this.item = new ItemBuilder(Material.valueOf(abilitySection.getString("MATERIAL")), 1, (byte) abilitySection.getInt("DATA"))
                .setName(displayName)
                .setLore(translate(abilitySection.getStringList("LORE")))
                .build();

        // Runs last but still inside the superclass constructor, so a subclass's field
        // initialisers have not run yet when its override is called.
        loadAdditionalData(abilitySection);
    }

    /**
     * Replaces the shared activation message with the ability's own, when its section has one.
     */
    protected void overrideActivationMessage() {
        // The constructor never calls this; a subclass that wants its own message calls it itself.
        if (abilitySection.isList("ACTIVATION_MESSAGE"))
            this.activationMessage = translate(abilitySection.getStringList("ACTIVATION_MESSAGE"));
    }

    protected void loadAdditionalData(ConfigurationSection abilitySection) {
    }

    protected void disable() {
    }

    /**
     * Called when the holder hits a player with the item. Returning true counts as a use.
     */
    protected boolean onPlayerItemHit(Player damager, Player target, EntityDamageByEntityEvent event) {
        return false;
    }

    /**
     * Called when the holder right-clicks with the item. Returning true counts as a use.
     */
    protected boolean onItemClick(Player player, PlayerInteractEvent event) {
        return false;
    }

    void handleItemHit(Player damager, Player target, EntityDamageByEntityEvent event) {
        // A cooldown refusal has already messaged the player, and the hook is not called at all.
        if (isOnCooldown(damager)) return;
        if (!onPlayerItemHit(damager, target, event)) return;

        // Hit abilities may have started their own cooldown already.
        startCooldown(damager);
    }

    void handleItemClick(Player player, PlayerInteractEvent event) {
        // Cancelling stops the held item's normal use while the ability is cooling down.
        if (isOnCooldown(player)) {
            event.setCancelled(true);
            return;
        }
        if (!onItemClick(player, event)) return;

        // Both timers start before the item is taken and before the message is sent.
        startCooldown(player);

        // A cancelled click did not use up the item itself, so one is taken here.
        if (event.isCancelled()) {
            // Works on the stack in hand, so 3 items become 2 and the last one clears the hand.
            ItemStack hand = player.getItemInHand();
            if (hand.getAmount() > 1) hand.setAmount(hand.getAmount() - 1);
            else player.setItemInHand(null);
        }

        // Cooldown 90 becomes 90000 ms, which formatDurationWords with both zero-suppressing flags
        // prints as "1 minute 30 seconds".
        activationMessage.forEach(line -> player.sendMessage(line
                .replace("<abilityName>", displayName)
                .replace("<cooldown>", DurationFormatUtils.formatDurationWords(cooldown * 1000L, true, true))
                .replace("<duration>", DurationFormatUtils.formatDurationWords(duration * 1000L, true, true))));
    }

    private boolean isOnCooldown(Player player) {
        AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();
        GlobalAbilitiesTimer globalAbilitiesTimer = TimerManager.getInstance().getGlobalAbilitiesTimer();

        // The ability's own cooldown is checked before the global one, so a refusal sends only one
        // message.
        if (abilitiesTimer.isActive(player, type)) {
            player.sendMessage(Language.ABILITIES_PREFIX + Color.translate("&cYour <ability> &cis still on cooldown.").replace("<ability>", displayName));
            return true;
        }
        if (globalAbilitiesTimer.isActive(player)) {
            player.sendMessage(Language.ABILITIES_PREFIX + Color.translate("&cYou can use another ability in &e<time>s&c.").replace("<time>", globalAbilitiesTimer.getTimeLeft(player)));
            return true;
        }
        return false;
    }

    private void startCooldown(Player player) {
        AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();

        // The ability timer starts only when it is not already running, so a cooldown that a hit
        // hook started keeps its remaining time; the global timer is activated every time.
        if (!abilitiesTimer.isActive(player, type))
            abilitiesTimer.activate(player, type, cooldown, Language.ABILITIES_ABILITY_COOLDOWN_EXPIRED.replace("<ability>", displayName));
        TimerManager.getInstance().getGlobalAbilitiesTimer().activate(player);
    }

    private static List<String> translate(List<String> lines) {
        // A null list gives an empty, modifiable list, and each line gets its colour codes
        // translated.
        return lines == null ? new ArrayList<>() : lines.stream().map(Color::translate).collect(Collectors.toList());
    }
}
