/*
 * Base class for one sub-command of a SubCommandExecutor. It holds the label, the aliases, an
 * optional permission and a player-only flag, and the executor reads all of these before it calls
 * execute with the remaining arguments. matches decides which sub-command an argument picks. The
 * two check helpers send the messages shared with BaseCommand and return false when the caller
 * should stop.
 */
package com.telberix.uhcf.commands.manager;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A sub-command reached through its SubCommandExecutor, which checks the permission and
 * player-only flag and passes the arguments after the sub-command's own label.
 */
@Getter
public abstract class SubCommand {

    private final String name;
    private final List<String> aliases;
    private final String permission;
    private final boolean playerOnly;
    /**
     * When this is set, the executor runs execute through the scheduler's async task, off the main
     * server thread.
     */
    @Setter private boolean executeAsync;

    /**
     * The executor's prefix, handed down by addSubCommand.
     */
    @Setter(AccessLevel.PACKAGE) private String prefix = "";

    public SubCommand(String name) {
        this(name, Collections.emptyList(), null, false);
    }

    public SubCommand(String name, boolean playerOnly) {
        this(name, Collections.emptyList(), null, playerOnly);
    }

    public SubCommand(String name, String permission) {
        this(name, Collections.emptyList(), permission, false);
    }

    public SubCommand(String name, String permission, boolean playerOnly) {
        this(name, Collections.emptyList(), permission, playerOnly);
    }

    public SubCommand(String name, List<String> aliases) {
        this(name, aliases, null, false);
    }

    public SubCommand(String name, List<String> aliases, boolean playerOnly) {
        this(name, aliases, null, playerOnly);
    }

    public SubCommand(String name, List<String> aliases, String permission) {
        this(name, aliases, permission, false);
    }

    /**
     * Every shorter constructor ends here. A null aliases list becomes an empty one, and a given
     * list is copied, so later changes to the caller's list do not change matching. A null
     * permission makes the executor skip the permission check.
     */
    public SubCommand(String name, List<String> aliases, String permission, boolean playerOnly) {
        this.name = name;
        this.aliases = aliases == null ? new ArrayList<>() : new ArrayList<>(aliases);
        this.permission = permission;
        this.playerOnly = playerOnly;
    }

    public abstract void execute(CommandSender sender, String[] args);

    /**
     * Compares against the name and then each alias, ignoring case; with name "info" and alias
     * "i", both "INFO" and "I" match.
     */
    boolean matches(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    /**
     * Only Player senders pass. The console, command blocks and every other sender get the
     * player-only message and false.
     */
    public boolean checkConsoleSender(CommandSender sender) {
        if (sender instanceof Player) return true;
        sender.sendMessage(BaseCommand.PLAYER_ONLY_MESSAGE);
        return false;
    }

    /**
     * Returns true when the target is online or has joined before. A null or never-joined target
     * gets the never-played message with <player> replaced by the name as typed, e.g. "Bob", and
     * false.
     */
    public boolean checkOfflinePlayer(CommandSender sender, OfflinePlayer target, String name) {
        if (target != null && (target.isOnline() || target.hasPlayedBefore())) return true;
        sender.sendMessage(Language.PREFIX + Color.translate(BaseCommand.NEVER_PLAYED_MESSAGE.replace("<player>", name)));
        return false;
    }
}
