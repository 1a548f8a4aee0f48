/*
 * Sets up the root faction command under the name f and three aliases, gives it the faction
 * message prefix and registers each player and admin subcommand with the SubCommandExecutor base,
 * which does the dispatch. The usage text is a fixed list of colour-coded lines built once, when
 * the class loads. It is translated afresh for every request and framed by the same divider line
 * at top and bottom. Senders holding the admin permission also get the save line, placed before
 * the closing divider.
 */
package com.telberix.uhcf.factions.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.commands.admin.SaveCommand;
import com.telberix.uhcf.factions.commands.player.BalanceLogsCommand;
import com.telberix.uhcf.factions.commands.player.DeathLogsCommand;
import com.telberix.uhcf.factions.commands.player.EventLogCommand;
import com.telberix.uhcf.factions.commands.player.HistoryCommand;
import com.telberix.uhcf.factions.commands.player.HostageCommand;
import com.telberix.uhcf.factions.commands.player.KickCommand;
import com.telberix.uhcf.factions.commands.player.KillLogsCommand;
import com.telberix.uhcf.factions.commands.player.LeaveCommand;
import com.telberix.uhcf.factions.commands.player.LogsCommand;
import com.telberix.uhcf.factions.commands.player.PermInviteCommand;
import com.telberix.uhcf.factions.commands.player.PermInvitesCommand;
import com.telberix.uhcf.factions.commands.player.PermRemoveInviteCommand;
import com.telberix.uhcf.factions.commands.player.RaidableLogCommand;
import com.telberix.uhcf.factions.commands.player.TopCommand;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Root "/f" command. It dispatches to the faction subcommands registered below.
 */
public class FactionsCommandExecutor extends SubCommandExecutor {

    /**
     * Raw lines with ampersand colour codes. The first line is the divider, which is reused as the
     * closing frame, so it must stay first. The hostage line reads Commands.HOSTAGE_COMMAND only
     * once, when the class loads.
     */
    private static final List<String> USAGE = Arrays.asList(
            "&7&m-----------------------------------",
            "&b&lFaction Commands",
            "&f/f leave &7- Leave your faction",
            "&f/f kick <player> &7- Kick a member",
            "&f/f pinvite <player> [role] &7- Add a perm-invite",
            "&f/f pinvites [page] &7- List the perm-invites",
            "&f/f premove <player> &7- Remove a perm-invite",
            "&f/f logs|balancelogs|deathlogs|killlogs [page] &7- Faction logs",
            "&f/f eventlogs|raidlogs [faction] &7- Event and raid logs",
            "&f/f history [player] [page] &7- Faction history of a player",
            "&f/f " + Commands.HOSTAGE_COMMAND + " &7- Start a hostage in an enemy claim",
            "&f/f top <kills|deaths|dtr|balance|points|events|koth|raidable> [page] &7- Faction top");

    public FactionsCommandExecutor() {
        super("f", Arrays.asList("faction", "factions", "fac"));
        setPrefix(Language.FACTION_PREFIX);

        addSubCommand(new SaveCommand());
        addSubCommand(new BalanceLogsCommand());
        addSubCommand(new DeathLogsCommand());
        addSubCommand(new EventLogCommand());
        addSubCommand(new HistoryCommand());
        addSubCommand(new HostageCommand());
        addSubCommand(new KickCommand());
        addSubCommand(new KillLogsCommand());
        addSubCommand(new LeaveCommand());
        addSubCommand(new LogsCommand());
        addSubCommand(new PermInviteCommand());
        addSubCommand(new PermInvitesCommand());
        addSubCommand(new PermRemoveInviteCommand());
        addSubCommand(new RaidableLogCommand());
        addSubCommand(new TopCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // A new list for every call, so translated lines are never written into the shared USAGE
        // list.
        List<String> usage = new ArrayList<>();
        USAGE.forEach(line -> usage.add(Color.translate(line)));

        // Only admins see the save line.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) usage.add(Color.translate("&f/f save &7- Save all data"));
        // Closing divider, the same line as the opening one.
        usage.add(Color.translate(USAGE.get(0)));
        return usage;
    }
}
