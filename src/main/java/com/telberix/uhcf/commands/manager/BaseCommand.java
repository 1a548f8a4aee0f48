/*
 * Subclasses pass the name, aliases, permission and player-only flag through one of the
 * constructor overloads, and they implement the two-argument execute. Bukkit calls the
 * three-argument execute, which applies both checks. It then runs the subclass's execute directly,
 * or on an async scheduler task when executeAsync is set. The helper checks, all except
 * checkPermission, message the sender on failure and return a boolean the subclass uses to stop
 * early.
 */
package com.telberix.uhcf.commands.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A root command on the server's command map (registered by CommandManager). Before execute runs,
 * the dispatch turns away console senders of a player-only command and senders lacking the
 * permission, and moves the command off the main thread when it is flagged async.
 */
public abstract class BaseCommand extends Command {

    static final String PLAYER_ONLY_MESSAGE = Color.translate("&cOnly players can use this command.");
    /**
     * Colour codes are translated in checkOfflinePlayer, after <player> has been filled in.
     */
    static final String NEVER_PLAYED_MESSAGE = "&cPlayer &f<player> &chas never played on this server.";

    @Getter private final boolean playerOnly;
    /**
     * Set after construction; when true, the subclass's execute runs on an async scheduler task
     * and gets no label.
     */
    @Getter @Setter private boolean executeAsync;

    public BaseCommand(String name) {
        this(name, Collections.emptyList(), null, false);
    }

    public BaseCommand(String name, boolean playerOnly) {
        this(name, Collections.emptyList(), null, playerOnly);
    }

    public BaseCommand(String name, String permission) {
        this(name, Collections.emptyList(), permission, false);
    }

    public BaseCommand(String name, String permission, boolean playerOnly) {
        this(name, Collections.emptyList(), permission, playerOnly);
    }

    public BaseCommand(String name, List<String> aliases) {
        this(name, aliases, null, false);
    }

    public BaseCommand(String name, List<String> aliases, boolean playerOnly) {
        this(name, aliases, null, playerOnly);
    }

    public BaseCommand(String name, List<String> aliases, String permission) {
        this(name, aliases, permission, false);
    }

    public BaseCommand(String name, List<String> aliases, String permission, boolean playerOnly) {
        // The description is empty and the usage is "/name"; the aliases are copied into a new
        // list, and null aliases give an empty one.
        super(name, "", "/" + name, aliases == null ? new ArrayList<>() : new ArrayList<>(aliases));
        // With a null permission, Bukkit's testPermissionSilent lets every sender through.
        setPermission(permission);
        this.playerOnly = playerOnly;
    }

    public abstract void execute(CommandSender sender, String[] args);

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Player-only is checked first, so a console sender gets that message even when it also
        // lacks the permission.
        if (playerOnly && !(sender instanceof Player)) {
            sender.sendMessage(PLAYER_ONLY_MESSAGE);
            return true;
        }
        if (!testPermissionSilent(sender)) {
            sender.sendMessage(Language.COMMANDS_NO_PERMISSION);
            return true;
        }

        // Both checks run on the calling thread and only the subclass body moves to the async
        // task. Returning true every time means Bukkit never prints the usage line.
        if (executeAsync) Bukkit.getScheduler().runTaskAsynchronously(UHCF.getInstance(), () -> execute(sender, args));
        else execute(sender, args);
        return true;
    }

    /**
     * True for a player; a console sender is told the command is for players only.
     */
    public boolean checkConsoleSender(CommandSender sender) {
        if (sender instanceof Player) return true;
        sender.sendMessage(PLAYER_ONLY_MESSAGE);
        return false;
    }

    /**
     * Silent: false when the sender lacks the permission.
     */
    public boolean checkPermission(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    /**
     * Same check and message as checkDonorPermission.
     */
    public boolean checkStaffPermission(CommandSender sender, String permission) {
        return checkPermissionWithMessage(sender, permission);
    }

    public boolean checkDonorPermission(CommandSender sender, String permission) {
        return checkPermissionWithMessage(sender, permission);
    }

    private boolean checkPermissionWithMessage(CommandSender sender, String permission) {
        // A null permission passes here, while checkPermission passes the permission straight to
        // hasPermission.
        if (permission == null || sender.hasPermission(permission)) return true;
        sender.sendMessage(Language.COMMANDS_NO_PERMISSION);
        return false;
    }

    /**
     * False, with a message, when the named player is not online.
     */
    public boolean checkPlayer(CommandSender sender, Player target, String name) {
        if (target != null) return true;
        sender.sendMessage(Language.PREFIX + Language.COMMANDS_PLAYER_NOT_ONLINE.replace("<player>", name));
        return false;
    }

    /**
     * False, with a message, when the name belongs to no player who has ever joined.
     */
    public boolean checkOfflinePlayer(CommandSender sender, OfflinePlayer target, String name) {
        // Online players and players the server has seen before pass; a null target fails with the
        // never-played message.
        if (target != null && (target.isOnline() || target.hasPlayedBefore())) return true;
        sender.sendMessage(Language.PREFIX + Color.translate(NEVER_PLAYED_MESSAGE.replace("<player>", name)));
        return false;
    }
}
