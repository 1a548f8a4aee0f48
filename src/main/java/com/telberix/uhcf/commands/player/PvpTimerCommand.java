/*
 * Runs the PvP protection timer subcommands for players: activate, enable, time and the admin-only
 * reactivate. The claim at the player's location, their Userdata and the shared PvpProtTimer are
 * looked up once, before the subcommand is chosen. activate grants protection once per player and
 * only inside a safezone, recording the use in Userdata. enable cancels running protection and
 * time reports what is left. reactivate clears another player's used flag so that player can
 * activate again. Changes to protection refresh tab relations for every online player.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.PvpProtTimer;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PvpTimerCommand extends BaseCommand {

    public PvpTimerCommand() {
        super("pvp", Arrays.asList("pvptimer", "ptimer", "timer"), true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            Language.PVP_COMMAND_USAGE.forEach(sender::sendMessage);
            return;
        }

        Player player = (Player) sender;


        Faction factionAt = ClaimManager.getInstance().getFactionAt(player.getLocation());
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
        PvpProtTimer timer = TimerManager.getInstance().getPvpProtTimer();

        // Subcommands are matched case-insensitively, so ACTIVATE and activate behave the same,
        // and anything unknown falls to the usage text.
        switch (args[0].toLowerCase()) {
            case "reactivate":
                // Without the admin permission, the subcommand is hidden behind a does-not-exist
                // reply rather than a permission message.
                if (player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                    if (args.length == 1) {
                        player.sendMessage(Language.PVPTIMER_PREFIX + Language.REACTIVATED_COMMAND_USAGE);
                        return;
                    }
                    Player target = Bukkit.getPlayer(args[1]);
                    if (!checkPlayer(player, target, args[1])) {
                        return;
                    }
                    Userdata targetUserData = UHCF.getInstance().getUserdataManager().getUserdata(target);
                    // Clearing the used flag and zeroing the last-used time puts the target back
                    // into the state that lets activate pass its one-time check.
                    targetUserData.setPvptimerUsed(false);
                    targetUserData.setPvptimerLastUsed(0);

                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.REACTIVATED_TIMER_EXECUTOR_MESSAGE.replace("%player%", target.getName()));
                    target.sendMessage(Language.PVPTIMER_PREFIX + Language.REACTIVATED_TIMER_TARGET_MESSAGE.replace("%player%", player.getName()));
                    target.sendMessage(Language.PVPTIMER_PREFIX + Language.REACTIVATED_USAGE);
                } else player.sendMessage(Language.PREFIX + "This command doesn't exist!");
                break;
            case "activate":
                // Checks run in order: already used, already protected, then location. Each
                // refusal returns before any state changes.
                if (userdata.isPvptimerUsed()) {
                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_ONE_TIME_USE);
                    return;
                }
                if (timer.isActive(player)) {
                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_ENABLED_AGAIN);
                    return;
                }
                // Protection is granted only while the player stands in a safezone claim, and the
                // current location is handed to the timer at activation.
                if (factionAt.isSafezone()) {
                    timer.activate(player, 3600, player.getLocation()); // Enable pvp protection
                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_ENABLED_AGAIN);
                    // The flag and the timestamp in milliseconds are recorded only after the timer
                    // starts, which makes activate single use until an admin runs reactivate.
                    userdata.setPvptimerUsed(true);
                    userdata.setPvptimerLastUsed(System.currentTimeMillis());
                    // Every online player's tab relations are refreshed so they reflect this
                    // player's new protection state.
                    UHCF.getInstance().getScoreboardManager().updateAllTabRelations(Bukkit.getOnlinePlayers(), false);
                } else player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_ENABLED_AGAIN_NOT_IN_SAFEZONE);
                break;
            case "enable":
                if (!timer.isActive(player)) {
                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_NOT_ACTIVE);
                    return;
                }
                // Despite its name, enable turns PvP back on by cancelling the protection timer.
                // The used flag is left as it is.
                timer.cancel(player); // Disable pvp protection
                player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_PROTECTION_DISABLED);
                UHCF.getInstance().getScoreboardManager().updateAllTabRelations(Bukkit.getOnlinePlayers(), false);
                break;
            case "time":
                // Time left is reported only while protection is running, and getDynamicTimeLeft
                // supplies the formatted value for <time>.
                if (!timer.isActive(player)) {
                    player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_NOT_ACTIVE);
                    return;
                }
                // Display time left
                player.sendMessage(Language.PVPTIMER_PREFIX + Language.PVP_COMMAND_TIME_STATUS.replace("<time>", timer.getDynamicTimeLeft(player)));
                break;
            default:
                Language.PVP_COMMAND_USAGE.forEach(player::sendMessage);
                break;
        }
    }

}
