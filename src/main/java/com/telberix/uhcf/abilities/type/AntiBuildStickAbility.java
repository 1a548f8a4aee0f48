/*
 * An ability item that, after a configured number of hits by the same holder on the same target,
 * puts the target under a named cooldown. While that cooldown is active, breaking blocks, placing
 * blocks and right-clicking certain blocks are cancelled for the target. Hits are counted per
 * damager and target pair. Activation starts the damager's ability cooldown through AbilitiesTimer
 * and the target's restriction through CooldownTimer under cooldownName. The three block listeners
 * only read that CooldownTimer entry. COOLDOWN, DURATION and HITS come from the ability's config
 * section.
 */
package com.telberix.uhcf.abilities.type;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.timer.cooldown.CooldownTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.nms.NmsUtils;

import java.util.UUID;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class AntiBuildStickAbility extends AbilityItem implements Listener
{
    private int duration;
    private int hits;
    private final String cooldownName;
    /**
     * Rows are damagers, columns are targets, and the value is how many more hits are needed
     * before activation.
     */
    private final Table<UUID, UUID, Integer> playerHits;

    public AntiBuildStickAbility(ConfigFile config)
    {
        super(AbilityType.ANTI_BUILD_STICK, "ANTI_BUILD_STICK", config);
        this.cooldownName = "AntiBuildStick";
        this.playerHits = HashBasedTable.create();
    }

    @Override
    protected void disable()
    {
        // Clearing the table drops every partial hit count, so counting starts over after the
        // ability is disabled.
        this.playerHits.clear();
    }

    @Override
    protected void loadAdditionalData(ConfigurationSection abilitySection)
    {
        // Both values are in seconds; they are multiplied by 1000 wherever they are formatted as
        // durations.
        this.cooldown = abilitySection.getInt("COOLDOWN");
        this.duration = abilitySection.getInt("DURATION");
        // One is subtracted because the first hit only stores the count. With HITS 3, hits is 2:
        // the first hit stores 2, the second stores 1, and the third reaches 0 and activates.
        this.hits = abilitySection.getInt("HITS") - 1;
    }

    private void sendActivationMessage(Player player, Player target)
    {
        // Every configured line is sent with its placeholders filled in. The seconds values are
        // turned into milliseconds for formatDurationWords, which drops leading and trailing zero
        // units.
        activationMessage.forEach(line -> player.sendMessage(line.replace("<abilityName>", displayName)
                .replace("<target>", target.getName())
                .replace("<duration>", DurationFormatUtils.formatDurationWords(duration * 1000L, true, true))
                .replace("<cooldown>", DurationFormatUtils.formatDurationWords(cooldown * 1000L, true, true))));
    }

    @Override
    protected boolean onPlayerItemHit(Player damager, Player target, EntityDamageByEntityEvent event)
    {
        UUID damagerUUID = damager.getUniqueId();
        UUID targetUUID = target.getUniqueId();
        // This returns true only on the hit that activates the ability; every other hit returns
        // false.
        if (playerHits.contains(damagerUUID, targetUUID))
        {
            int hitsNeeded = playerHits.get(damagerUUID, targetUUID);
            hitsNeeded = hitsNeeded - 1;
            // activate ability
            if (hitsNeeded == 0)
            {
                activateAbilityOnTarget(damager, target);
                // The pair's entry is removed after activation, so the next hit on the same target
                // starts a new count.
                playerHits.remove(damagerUUID, targetUUID);
                return true;
            }

            playerHits.put(damagerUUID, targetUUID, hitsNeeded);
            return false;
        }

        // This is the first hit on this target by this damager.
        playerHits.put(damagerUUID, targetUUID, hits);
        return false;
    }

    private void activateAbilityOnTarget(Player damager, Player target)
    {
        AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();

        // The damager's ability cooldown is started, with the expiry message naming this ability.
        abilitiesTimer.activate(damager, AbilityType.ANTI_BUILD_STICK, cooldown,
                Language.ABILITIES_ABILITY_COOLDOWN_EXPIRED.replace("<ability>", getDisplayName()));

        // activation message
        damager.sendMessage(Language.ABILITIES_PREFIX + Color.translate("&fYou have used your &eAnti Build stick &fon &b<name>&f."
                .replace("<name>", StringUtils.getPlayerOrInvisName(target))));

        // The target's restriction is a CooldownTimer entry under cooldownName lasting duration
        // seconds. Its presence is what the block listeners test.
        TimerManager.getInstance().getCooldownTimer().activate(target, cooldownName, duration,
                Language.ABILITIES_PREFIX + Language.ABILITIES_ANTI_BUILD_STICK_TARGET_EXPIRED);

        target.sendMessage(Language.ABILITIES_PREFIX + Language.ABILITIES_ANTI_BUILD_STICK_TARGET_ACTIVATED
                .replace("<player>", StringUtils.getPlayerOrInvisName(damager))
                .replace("<abilityName>", displayName)
                .replace("<duration>", DurationFormatUtils.formatDurationWords(duration * 1000L, true, true)));
        // The damager gets the configured activation lines in addition to the fixed message above.
        sendActivationMessage(damager, target);
    }

    /**
     * Already-cancelled breaks are ignored, so a restricted player is not messaged for a break
     * something else blocked.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event)
    {
        Player player = event.getPlayer();

        CooldownTimer cooldownTimer = TimerManager.getInstance().getCooldownTimer();
        if (!cooldownTimer.isActive(player, cooldownName))
            return;

        event.setCancelled(true);
        player.sendMessage(Language.ABILITIES_PREFIX + Language.ABILITIES_ANTI_BUILD_STICK_CANNOT_INTERACT.
                replace("<time>", cooldownTimer.getDynamicTimeLeft(player, cooldownName)));
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event)
    {
        Player player = event.getPlayer();

        CooldownTimer cooldownTimer = TimerManager.getInstance().getCooldownTimer();
        if (!cooldownTimer.isActive(player, cooldownName))
            return;

        event.setCancelled(true);
        player.sendMessage(Language.ABILITIES_PREFIX + Language.ABILITIES_ANTI_BUILD_STICK_CANNOT_INTERACT.
                replace("<time>", cooldownTimer.getDynamicTimeLeft(player, cooldownName)));
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        // The handler acts only on right-clicks on a block whose block use is not denied. It only
        // cancels when the block type is in NmsUtils' exotic-bone clickables list and the player
        // is under the restriction.
        if (event.useInteractedBlock() != Event.Result.DENY && event.hasBlock())
        {
            if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

            if (!NmsUtils.getInstance().getExoticBoneClickables().contains(event.getClickedBlock().getType()))
                return;

            Player player = event.getPlayer();

            CooldownTimer cooldownTimer = TimerManager.getInstance().getCooldownTimer();
            if (!cooldownTimer.isActive(player, cooldownName))
                return;

            event.setCancelled(true);
            player.sendMessage(Language.ABILITIES_PREFIX + Language.ABILITIES_ANTI_BUILD_STICK_CANNOT_INTERACT.
                    replace("<time>", cooldownTimer.getDynamicTimeLeft(player, cooldownName)));
        }
    }
}
