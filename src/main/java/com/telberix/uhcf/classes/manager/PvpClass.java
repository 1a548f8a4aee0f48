/*
 * Each subclass passes its display name and armour prefix, and the constructor reads the section
 * named by the upper-cased name from classes.yml. PvpClassManager drives the life cycle: isWearing
 * picks the class, and activate or deactivate updates activePlayers. They also apply or restore
 * the effects through the shared PotionEffectRestorer, and refreshEffects runs on every check.
 * Subclasses that listen for clicks call onBuffItemClick, which finds the buff by the item's NBT
 * data. It starts that buff's cooldown through TimerManager and gives the effect to the player and
 * nearby faction members.
 */
package com.telberix.uhcf.classes.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.items.nbt.NBTUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An armour-set PvP class, set up from its section of classes.yml: the armour material, the
 * warm-up, the effects it keeps on its players and, for Archer and Bard, the buff items they can
 * right-click (found by their NBT key).
 */
public abstract class PvpClass {

    @Getter private final String name;
    /**
     * Matched against the start of each armour material's name, e.g. LEATHER_ matches
     * LEATHER_HELMET.
     */
    private final String armourPrefix;
    @Getter private final int warmup;
    /**
     * Class effects, each built with a duration of Integer.MAX_VALUE ticks.
     */
    private final List<PotionEffect> effects = new ArrayList<>();
    private final ConfigurationSection buffs;
    private final int buffRange;

    /**
     * Read off the main thread by the scoreboard.
     */
    private final Set<UUID> activePlayers = ConcurrentHashMap.newKeySet();

    protected PvpClass(String name, String armourPrefix) {
        this.name = name;
        this.armourPrefix = armourPrefix;

        ConfigurationSection section = UHCF.getInstance().getClassesFile().getConfigurationSection(name.toUpperCase());
        this.warmup = section.getInt("WARMUP");
        for (String effect : section.getStringList("EFFECTS")) {
            // Each entry is NAME:AMPLIFIER, and the amplifier is used as written, so SPEED:1 gives
            // Speed II.
            String[] parts = effect.split(":");
            effects.add(new PotionEffect(PotionEffectType.getByName(parts[0]), Integer.MAX_VALUE, Integer.parseInt(parts[1])));
        }
        // Null when the class has no BUFFS section, which turns onBuffItemClick off for that
        // class.
        this.buffs = section.getConfigurationSection("BUFFS");
        // Zero or less means a buff reaches only its user.
        this.buffRange = section.getInt("BUFF_RANGE");
    }

    public boolean isActive(Player player) {
        return activePlayers.contains(player.getUniqueId());
    }

    /**
     * True when all four armour pieces are of this class's material.
     */
    boolean isWearing(Player player) {
        for (ItemStack armour : player.getInventory().getArmorContents()) {
            // Every armour slot must hold an item of this material; one empty or different piece
            // fails the whole set.
            if (armour == null || !armour.getType().name().startsWith(armourPrefix)) return false;
        }
        return true;
    }

    void activate(Player player, PotionEffectRestorer restorer) {
        activePlayers.add(player.getUniqueId());
        // Effects go through the restorer, so an effect of the same type that the player already
        // had is saved first.
        effects.forEach(effect -> restorer.addPlayerEffect(player, effect));
        player.sendMessage(Language.PREFIX + Color.translate("&aClass &e<class> &ahas been enabled.").replace("<class>", name));
    }

    void deactivate(Player player, PotionEffectRestorer restorer) {
        activePlayers.remove(player.getUniqueId());
        // Removal is by type, so whatever effect of that type is on the player goes before the
        // saved one returns.
        effects.forEach(effect -> restorer.removePlayerEffect(player, effect.getType()));
        player.sendMessage(Language.PREFIX + Color.translate("&cClass &e<class> &chas been disabled.").replace("<class>", name));
    }

    /**
     * Gives back class effects that ran out or were replaced, e.g. by a buff that ended.
     */
    void refreshEffects(Player player) {
        for (PotionEffect effect : effects) {
            // An effect of the same type at the class amplifier or higher counts as present. A
            // stronger buff is therefore left alone until it ends: class Speed I (amplifier 0) is
            // not put back over Speed II.
            boolean has = player.getActivePotionEffects().stream()
                    .anyMatch(current -> current.getType().equals(effect.getType()) && current.getAmplifier() >= effect.getAmplifier());
            if (!has) player.addPotionEffect(effect, true);
        }
    }

    /**
     * A right-click with a buff item gives the buff to the player and, within the buff range, to
     * the online members of the player's faction, then starts that buff's cooldown and takes one
     * item.
     */
    protected void onBuffItemClick(Player player, PlayerInteractEvent event) {
        if (buffs == null || !isActive(player)) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack item = event.getItem();
        if (item == null) return;

        for (String key : buffs.getKeys(false)) {
            // Keys are tried in section order, and the first one with a positive NBT int on the
            // item is the buff used.
            if (NBTUtils.getItemDataInt(item, key) <= 0) continue;

            // Cancelled before the cooldown check, so the item's normal use does not happen even
            // when the buff is refused.
            event.setCancelled(true);
            ConfigurationSection buff = buffs.getConfigurationSection(key);
            // A key with no case in startCooldown returns false, so that buff is reported as on
            // cooldown.
            if (!startCooldown(player, key, buff.getInt("COOLDOWN"))) {
                player.sendMessage(Language.PREFIX + Color.translate("&cThis buff is still on cooldown."));
                return;
            }

            // DURATION is in seconds, so 5 becomes 100 ticks; AMPLIFIER is used as written.
            PotionEffect effect = new PotionEffect(PotionEffectType.getByName(buff.getString("EFFECT")), buff.getInt("DURATION") * 20, buff.getInt("AMPLIFIER"));
            for (Player member : getBuffTargets(player)) member.addPotionEffect(effect, true);

            if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
            else player.setItemInHand(null);
            return;
        }
    }

    private List<Player> getBuffTargets(Player player) {
        PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(player);
        // Without a faction, or with a range of zero or less, only the user is buffed.
        if (faction == null || buffRange <= 0) return Collections.singletonList(player);

        List<Player> targets = new ArrayList<>();
        for (Player member : faction.getOnlinePlayers()) {
            // The user counts when listed among the online members. Others must be in the same
            // world, because Location.distance throws across worlds, and within buffRange blocks.
            if (member == player || (member.getWorld() == player.getWorld() && member.getLocation().distance(player.getLocation()) <= buffRange))
                targets.add(member);
        }
        return targets;
    }

    /**
     * Starts the buff's cooldown under its scoreboard key (e.g. SPEEDBUFF); false while it runs.
     */
    private boolean startCooldown(Player player, String key, int seconds) {
        TimerManager timers = TimerManager.getInstance();
        // The timer key is the buff key plus BUFF, e.g. STRENGTH1 becomes STRENGTH1BUFF; the same
        // key is passed to activate.
        String buff = key + "BUFF";
        String message = Language.PREFIX + Color.translate("&aYour &e<buff> &abuff is ready again.").replace("<buff>", key);

        // Each known key has its own cooldown timer; any other key returns false and starts
        // nothing.
        switch (key) {
            case "SPEED": return start(timers.getSpeedCooldownTimer()::isActive, () -> timers.getSpeedCooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "JUMP": return start(timers.getJumpCooldownTimer()::isActive, () -> timers.getJumpCooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "REGEN": return start(timers.getRegenerationCooldownTimer()::isActive, () -> timers.getRegenerationCooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "ABSORP": return start(timers.getAbsorptionCooldownTimer()::isActive, () -> timers.getAbsorptionCooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "HEALTHBAG": return start(timers.getBardHealthBagCooldownTimer()::isActive, () -> timers.getBardHealthBagCooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "STRENGTH1": return start(timers.getStrengthICooldownTimer()::isActive, () -> timers.getStrengthICooldownTimer().activate(player, buff, seconds, message), player, buff);
            case "STRENGTH2": return start(timers.getStrengthIICooldownTimer()::isActive, () -> timers.getStrengthIICooldownTimer().activate(player, buff, seconds, message), player, buff);
            default: return false;
        }
    }

    /**
     * The check and the activation are passed in so that each case uses its own timer; false means
     * the timer was already running and nothing was started.
     */
    private boolean start(BiPredicate<Player, String> isActive, Runnable activate, Player player, String buff) {
        if (isActive.test(player, buff)) return false;

        activate.run();
        return true;
    }
}
