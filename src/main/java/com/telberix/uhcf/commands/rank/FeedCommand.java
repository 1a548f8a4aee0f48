/*
 * Sets food level to 20 for the sender, or, for admin-permission holders who give a name, for that
 * online player. A CooldownTimer under the key FEED_COMMAND limits use. An active cooldown blocks
 * the feed and reports the time left, while a successful feed starts a new cooldown of 120 as
 * passed to activate. Both branches check and set the cooldown on the fed player, not on the
 * sender.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.CooldownTimer;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand extends BaseCommand {

    public FeedCommand() {
        super("feed", Collections.singletonList("eat"), Language.COMMAND_PERMISSION_PREFIX + "donor.feed");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Both branches share one key, so self-feeding and being fed by an admin count against the
        // same cooldown.
        CooldownTimer cooldownTimer = TimerManager.getInstance().getCooldownTimer();
        if (args.length == 0) {
            if (!checkConsoleSender(sender)) return;

            checkDonorPermission(sender, getPermission());
            Player player = (Player) sender;
            // The cooldown is checked before feeding, so a blocked attempt neither changes hunger
            // nor restarts the timer.
            if (cooldownTimer.isActive(player, "FEED_COMMAND")){
                String onCooldown = "&e&lFeed &8» &fYou need to wait &c<time> &fbefore you can use &e/feed &fagain!";
                onCooldown = Color.translate(onCooldown.replace("<time>",
                        cooldownTimer.getTimeLeft(player,"FEED_COMMAND")));
                player.sendMessage(onCooldown);
                return;
            }
            // 20 is a full hunger bar.
            player.setFoodLevel(20);
            player.sendMessage(Language.PREFIX + Language.FEED_MESSAGE_SELF);
            // The cooldown starts only after a successful feed, and the empty last argument is
            // passed unchanged.
            cooldownTimer.activate(player, "FEED_COMMAND", 120, "");
        } else {
            // Any argument selects this branch, and nothing happens unless checkPermission returns
            // true for the admin node.
            if (checkPermission(sender, Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                Player target = Bukkit.getPlayer(args[0]);
                // Stops when checkPlayer rejects the lookup result, which Bukkit.getPlayer returns
                // as null when no online player matches args[0].
                if (!checkPlayer(sender, target, args[0])) return;
                if (cooldownTimer.isActive(target, "FEED_COMMAND")){
                    String onCooldown = "&e&lFeed &8» &fYou need to wait &c<time> &fbefore you can use &e/feed &fagain!";
                    onCooldown = Color.translate(onCooldown.replace("<time>",
                            cooldownTimer.getTimeLeft(target,"FEED_COMMAND")));
                    // The cooldown notice goes to the target, so the sender receives no message in
                    // this case.
                    target.sendMessage(onCooldown);
                    return;
                }
                target.setFoodLevel(20);
                target.sendMessage(Language.PREFIX + Language.FEED_MESSAGE_SELF);
                sender.sendMessage(Language.PREFIX + Language.FEED_MESSAGE_OTHERS.replace("<player>", target.getName()));
                // The target's own cooldown is set, so the target cannot use the self branch until
                // it ends.
                cooldownTimer.activate(target, "FEED_COMMAND", 120, "");
            }
        }
    }

}
