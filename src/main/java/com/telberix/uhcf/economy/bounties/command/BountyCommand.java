/*
 * Lets a player place or raise a bounty on another online player by paying from their balance. The
 * checks run in this order: argument count, cooldown, target lookup, self-target, amount parsing,
 * balance, a minimum of 1000, and int overflow of the combined bounty. The first check that fails
 * sends a message and stops. Only after all of them pass is the cooldown started, the money
 * removed and the work handed to BountyController.
 */
package com.telberix.uhcf.economy.bounties.command;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.EconomyManager;
import com.telberix.uhcf.economy.bounties.BountyController;
import com.telberix.uhcf.economy.bounties.object.Bounty;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.CooldownTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BountyCommand extends BaseCommand {

    private final CooldownTimer cooldownTimer;

    public BountyCommand() {
        super("bounty", true);
        cooldownTimer = TimerManager.getInstance().getCooldownTimer();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Exactly two arguments are expected: the target name, then the amount.
        if (args.length != 2) {
            String commandUsage = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_USAGE;
            sender.sendMessage(commandUsage);
            return;
        }
        Player player = (Player) sender;

        if (cooldownTimer.isActive(player, "BOUNTY_COMMAND")) {
            String commandCooldown = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_COOLDOWN_ACTIVE
                    .replace("<time>", cooldownTimer.getTimeLeft(player, "BOUNTY_COMMAND") + "");
            player.sendMessage(commandCooldown);
            return;
        }

        String targetName = args[0];
        Player target = Bukkit.getPlayer(targetName);
        // Returns when checkPlayer rejects the target looked up by name.
        if (!checkPlayer(sender, target, args[0])) return;

        if (player.getUniqueId().equals(target.getUniqueId())) {
            String bountyNotOnYourself = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_CANT_SET_BOUNTY_ON_YOURSELF;
            player.sendMessage(bountyNotOnYourself);
            return;
        }

        int bountyAmount;
        try {
            // Non-numeric input shows the usage message. A negative value parses and is then
            // stopped by the minimum check.
            bountyAmount = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            sender.sendMessage(Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_USAGE);
            return;
        }
        int minimumBountyAmount = 1000;
        EconomyManager economyManager = UHCF.getInstance().getEconomyManager();

        // The balance check runs before the minimum check. So a player with 300 who offers 500
        // gets the not-enough-money message, which also shows the 1000 minimum.
        if (economyManager.getBalance(player) < bountyAmount) {
            String bountyNotEnoughMoney = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_DONT_HAVE_ENOUGH_MONEY
                    .replace("<minimumAmount>", "" + minimumBountyAmount);
            player.sendMessage(bountyNotEnoughMoney);
            return;
        }

        if (bountyAmount < minimumBountyAmount) {
            String bountyAmountTooLow = Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_MINIMUM_AMOUNT_MONEY
                    .replace("<minimumAmount>", "" + minimumBountyAmount);
            player.sendMessage(bountyAmountTooLow);
            return;
        }

        if (BountyController.getInstance().playerHasBounty(target)) {
            Bounty currentBounty = BountyController.getInstance().getCurrentBounty(target);
            // Rejects a raise whose sum would pass Integer.MAX_VALUE. For example, with a current
            // bounty of 2,147,000,000 and an amount of 1,000,000, the current value is above
            // 2,146,483,647 (MAX_VALUE minus the amount), so the usage message is sent.
            if (currentBounty != null && currentBounty.getBountyAmount() > Integer.MAX_VALUE - bountyAmount) {
                sender.sendMessage(Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_USAGE);
                return;
            }
        }

        // The cooldown is started only once every check has passed, so a rejected attempt does not
        // start it. The given message is attached to the cooldown.
        cooldownTimer.activate(player, "BOUNTY_COMMAND", 60,
                Language.BOUNTY_COMMAND_PREFIX + Language.BOUNTIES_COMMAND_YOU_CAN_PLACE_A_BOUNTY_AGAIN);

        // Money is removed in both branches before the controller raises or creates the bounty.
        if (BountyController.getInstance().playerHasBounty(target)) {
            economyManager.removeBalance(player, bountyAmount);
            BountyController.getInstance().changeCurrentBounty(target, player, bountyAmount);
        } else {
            economyManager.removeBalance(player, bountyAmount);
            BountyController.getInstance().createBounty(target, player, bountyAmount);
        }
    }
}
