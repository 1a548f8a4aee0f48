/*
 * Handles one reclaim attempt in a fixed order: cooldown check, rank lookup in config, console
 * commands, claim counter, then cooldown start. Either check can end the attempt early, and then
 * no command runs, the counter is untouched and no cooldown starts.
 */
package com.telberix.uhcf.handlers.rank;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.custom.ReclaimTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * /reclaim: runs the console commands that config.yml lists under RECLAIM for the first rank the
 * player holds (permission prefix + "reclaim." + rank), then the reclaim cooldown starts.
 */
public class ReclaimHandler extends Handler {

    public void performCommand(Player player) {
        ReclaimTimer reclaimTimer = TimerManager.getInstance().getReclaimTimer();
        // While the reclaim timer is active for this player, they only get the time left and
        // nothing else happens.
        if (reclaimTimer.isActive(player)) {
            player.sendMessage(Language.PREFIX + Color.translate("&cYou can reclaim again in &e<time>&c.").replace("<time>", reclaimTimer.getTimeLeft(player)));
            return;
        }

        ConfigurationSection ranks = UHCF.getInstance().getConfigFile().getConfigurationSection("RECLAIM");
        // Keys are scanned in config order and the first one whose lowercased permission the
        // player holds wins. With keys VIP then MVP and both permissions held, only VIP is
        // claimed. A missing RECLAIM section means no rank at all.
        String rank = ranks == null ? null : ranks.getKeys(false).stream()
                .filter(key -> player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "reclaim." + key.toLowerCase()))
                .findFirst().orElse(null);
        if (rank == null) {
            player.sendMessage(Language.PREFIX + Color.translate("&cYour rank has nothing to reclaim."));
            return;
        }

        // Each listed command runs as the console, with <player> replaced by the player's name. An
        // empty list runs nothing but still counts as a claim and starts the cooldown.
        ranks.getStringList(rank).forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("<player>", player.getName())));

        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
        // The counter rises only once the commands have been dispatched.
        userdata.setReclaimsClaimed(userdata.getReclaimsClaimed() + 1);

        // The UUID form starts the cooldown wherever the player stands.
        reclaimTimer.activate(player.getUniqueId(), Config.PVP_PROTECTION_DURATION, null);
        player.sendMessage(Language.PREFIX + Color.translate("&aYou have reclaimed your &e<rank> &arewards.").replace("<rank>", rank));
    }
}
