/*
 * Lets a player with the admin permission remove the Discord record of a named player through /dh
 * reset <name>. With exactly one argument, it resolves the name to an OfflinePlayer and asks the
 * manager to drop the entry with that UUID. Any other number of arguments prints the usage line.
 */
package com.telberix.uhcf.integration.discord.command.admin;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordResetCommand extends SubCommand {

    private final DiscordManager discordManager;

    public DiscordResetCommand() {
        super("reset", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
        this.discordManager = DiscordManager.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender)) {
            return;
        }

        Player player = (Player) sender;
        if (args.length == 1) {
            String targetName = args[0];
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(targetName);

            if(offlinePlayer == null) {
                player.sendMessage(this.getPrefix() + Color.translate("&cThe player <name> doesn't exist!".replace("<name>", targetName)));
                return;
            }

            // Nothing happens when no entry matches this UUID, and the success message below is
            // sent in both cases.
            discordManager.removeDiscordUserByPlayerId(offlinePlayer);
            player.sendMessage(this.getPrefix() + Color.translate("&aYou have succesfull resetted <name>!".replace("<name>", offlinePlayer.getName())));

        } else {
            player.sendMessage(this.getPrefix() + Color.translate("&eUsage: &f/dh reset <name>"));
        }
    }

}
