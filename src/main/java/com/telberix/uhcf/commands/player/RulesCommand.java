/*
 * Shows the server rules link or lets an admin replace it. The link lives under the RULES_LINK key
 * of the utilities file and is read on every run, so a link changed with set shows on the next
 * call. Any argument count other than zero or exactly two gets no reply.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RulesCommand extends BaseCommand {

    public RulesCommand() {
        super("rules", Arrays.asList("regels", "regel", "rule"), true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        String currentRulesLink = UHCF.getInstance().getUtilitiesFile().getString("RULES_LINK");

        if (args.length == 0) {
            player.sendMessage(Color.translate("&bRules &8» &fYou can find the rules here: &b<rulesLink>".replace("<rulesLink>", currentRulesLink)));
            return;
        }

        // With two arguments, the old link read above is kept so both the removed and the new
        // value can be echoed back.
        if (args.length == 2) {

            // "/rules set <link>" stores the new link in RULES_LINK; only admins may change it.
            if (args[0].equals("set") && player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {

                String rulesLink = args[1];
                UHCF.getInstance().getUtilitiesFile().set("RULES_LINK", rulesLink);
                UHCF.getInstance().getUtilitiesFile().save();

                player.sendMessage(Color.translate("&bRules &8» &fRemoved old rules link: &b<rulesLink>".replace("<rulesLink>", currentRulesLink)));
                player.sendMessage(Color.translate("&bRules &8» &fAdded new rules link: &b<rulesLink>".replace("<rulesLink>", rulesLink)));
            }
        }
    }
}
