/*
 * A root command that picks a sub-command by its first argument and runs it with the rest. execute
 * checks, in order, the root permission, the match, the player-only flag and the sub-command's
 * permission, and it stops with one message at the first check that fails. The constructor
 * registers the command on the server's map at once, and disable removes it through
 * CommandManager.unregister. setPrefix and addSubCommand keep one translated prefix on every
 * sub-command, whichever of them is called first.
 */
package com.telberix.uhcf.commands.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A root command that hands args[0] to one of its sub-commands. It registers itself on the
 * server's command map when built; the root permission, if set, gates every sub-command.
 */
public abstract class SubCommandExecutor extends Command {

    /**
     * Searched in insertion order and the first match wins, so when two sub-commands share a name
     * or alias, the one added earlier is always chosen.
     */
    private final List<SubCommand> subCommands = new ArrayList<>();
    private final List<String> usage;
    private String prefix = "";

    public SubCommandExecutor(String name, List<String> aliases) {
        this(name, aliases, null);
    }

    public SubCommandExecutor(String name, List<String> aliases, List<String> usage) {
        super(name, "", "/" + name, aliases == null ? new ArrayList<>() : new ArrayList<>(aliases));
        this.usage = usage == null ? Collections.emptyList() : usage;
        // Registration happens inside this constructor, before any subclass constructor body or
        // field initialiser runs, so the map holds the object before the subclass has set its own
        // fields.
        CommandManager.getCommandMap().register(UHCF.getInstance().getName().toLowerCase(), this);
    }

    public void setPrefix(String prefix) {
        this.prefix = Color.translate(prefix);
        subCommands.forEach(subCommand -> subCommand.setPrefix(this.prefix));
    }

    public void addSubCommand(SubCommand subCommand) {
        subCommand.setPrefix(prefix);
        subCommands.add(subCommand);
    }

    /**
     * The lines sent when no or an unknown sub-command is given.
     */
    protected List<String> getUsageMessage(CommandSender sender) {
        // The sender is ignored by default. A null usage list was already turned into an empty
        // one, and in that case nothing is sent.
        return usage;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // testPermissionSilent passes when the root command has no permission set, and it sends
        // nothing itself, so the message here is the only one the sender gets.
        if (!testPermissionSilent(sender)) {
            sender.sendMessage(Language.COMMANDS_NO_PERMISSION);
            return true;
        }

        // With no arguments the result is null, so the usage lines are sent. For example, "/cmd
        // Info x" gives args ["Info", "x"], and "Info" matches a sub-command named "info".
        SubCommand subCommand = args.length == 0 ? null : subCommands.stream().filter(sub -> sub.matches(args[0])).findFirst().orElse(null);
        if (subCommand == null) {
            getUsageMessage(sender).forEach(line -> sender.sendMessage(Color.translate(line)));
            return true;
        }

        if (subCommand.isPlayerOnly() && !(sender instanceof Player)) {
            sender.sendMessage(BaseCommand.PLAYER_ONLY_MESSAGE);
            return true;
        }
        if (subCommand.getPermission() != null && !sender.hasPermission(subCommand.getPermission())) {
            sender.sendMessage(Language.COMMANDS_NO_PERMISSION);
            return true;
        }

        // Drops the sub-command's own label: ["info", "x"] becomes ["x"], and a single argument
        // becomes an empty array, never null.
        String[] subArgs = Arrays.copyOfRange(args, 1, args.length);
        if (subCommand.isExecuteAsync()) Bukkit.getScheduler().runTaskAsynchronously(UHCF.getInstance(), () -> subCommand.execute(sender, subArgs));
        else subCommand.execute(sender, subArgs);
        // Always returns true, so Bukkit never prints this command's usage string on top of the
        // messages sent here.
        return true;
    }

    /**
     * Takes the command off the server's command map.
     */
    public void disable() {
        CommandManager.unregister(this);
    }
}
