/*
 * When onPlayerItemHit runs for a player-on-player hit, the target is put under a PARALYZED_HOE
 * timer for the configured number of seconds, and the damager gets the ability's cooldown under
 * the same timer type. Both players receive chat messages. The length comes from the DURATION key,
 * which loadAdditionalData reads. The hit is refused while the target already holds a
 * PARALYZED_HOE timer.
 */
package com.telberix.uhcf.abilities.type;

import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import org.apache.commons.lang.time.DurationFormatUtils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ParalyzedHoeAbility extends AbilityItem {

    /**
     * Paralysis length in seconds. Every message multiplies it by 1000 to get milliseconds for
     * formatting.
     */
    private int duration;

    public ParalyzedHoeAbility(ConfigFile config) {
        super(AbilityType.PARALYZED_HOE, "PARALYZED_HOE", config);
        overrideActivationMessage();
    }

    @Override
    protected void loadAdditionalData(ConfigurationSection abilitySection) {
        this.duration = abilitySection.getInt("DURATION");
    }

    @Override
    protected boolean onPlayerItemHit(Player damager, Player target, EntityDamageByEntityEvent event) {

        AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();
        // Only the target is checked. activateAbilityOnTarget stores both a target's paralysis and
        // a damager's cooldown under PARALYZED_HOE, so either entry makes this return false
        // without touching any timer.
        if(abilitiesTimer.isActive(target,AbilityType.PARALYZED_HOE)) {
            return false;
        }

        activateAbilityOnTarget(damager,target);
        return true;
    }

    public void sendActivationMessage(Player player, int duration) {
        // The duration parameter hides the field, so the caller picks the value shown.
        // formatDurationWords drops zero leading and trailing units: 90 becomes 90000 ms and
        // prints as 1 minute 30 seconds.
        activationMessage.forEach(line -> player.sendMessage(line.replace("<abilityName>",this.displayName).replace("<duration>", DurationFormatUtils.formatDurationWords(duration * 1000L, true, true)).replace("<cooldown>",DurationFormatUtils.formatDurationWords(cooldown * 1000L, true, true))));
    }

    private void activateAbilityOnTarget(Player damager, Player target) {
        AbilitiesTimer abilitiesTimer = TimerManager.getInstance().getAbilitiesTimer();
        abilitiesTimer.activate(damager, AbilityType.PARALYZED_HOE,cooldown, Language.ABILITIES_ABILITY_COOLDOWN_EXPIRED.replace("<ability>",getDisplayName()));
        damager.sendMessage(Color.translate("&5&lParalyzed &8» &aYou have &5paralyzed &b<name>&a for &b<duration>!".replace("<name>", StringUtils.getPlayerOrInvisName(target)).replace("<abilityName>",this.displayName).replace("<duration>",DurationFormatUtils.formatDurationWords(this.duration * 1000L, true, true))));
        abilitiesTimer.activate(target,AbilityType.PARALYZED_HOE,duration, Color.translate("&5&lParalyzed &8» &aYou are not paralyzed anymore!"));
        target.sendMessage(Color.translate("&5&lParalyzed &8» &cYou are &5paralyzed &cby &b<name>&c!".replace("<name>", StringUtils.getPlayerOrInvisName(damager)).replace("<abilityName>",this.displayName).replace("<duration>",DurationFormatUtils.formatDurationWords(this.duration * 1000L, true, true))));
        // Prints the raw seconds, e.g. 5s, unlike the worded durations above.
        target.sendMessage(Color.translate("&5&lParalyzed &8» &cYou can't use partner items for &b<time>s&c!".replace("<time>", String.valueOf(duration))));
    }
}
