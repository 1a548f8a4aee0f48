// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.SimpleCommandMap (commands by name, alias and prefix:name).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    /**
     * Starts empty here; Bukkit's constructor also registers its built-in commands such as
     * version, reload and plugins.
     */
    public SimpleCommandMap(Server server) { this.server = server; }

    public void registerAll(String fallbackPrefix, List<Command> commands) {
        if (commands != null) for (Command c : commands) register(fallbackPrefix, c);
    }

    public boolean register(String fallbackPrefix, Command command) { return register(command.getName(), fallbackPrefix, command); }

    public boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase().trim();
        final String prefix = fallbackPrefix.toLowerCase().trim();
        boolean registered = register(label, command, false, prefix);
        List<String> aliases = new ArrayList<>(command.getAliases());
        aliases.removeIf(alias -> !register(alias.toLowerCase().trim(), command, true, prefix));
        if (!registered) aliases.remove(label);
        command.setAliases(aliases);
        if (!registered) command.setLabel(prefix + ":" + label);
        command.register(this);
        return registered;
    }

    private synchronized boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        Command conflict = knownCommands.get(label);
        if (isAlias && conflict != null) return false;
        if (conflict != null && conflict.getLabel().equals(label)) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase();
        Command target = getCommand(sentCommandLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase()); }

    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int spaceIndex = cmdLine.indexOf(' ');
        List<String> completions = new ArrayList<>();
        if (spaceIndex == -1) {
            String prefix = sender instanceof org.bukkit.entity.Player ? "/" : "";
            for (Map.Entry<String, Command> e : knownCommands.entrySet()) {
                if (e.getKey().startsWith(cmdLine.toLowerCase()) && e.getValue().testPermissionSilent(sender)) completions.add(prefix + e.getKey());
            }
            completions.sort(String.CASE_INSENSITIVE_ORDER);
            return completions;
        }
        Command target = getCommand(cmdLine.substring(0, spaceIndex));
        if (target == null || !target.testPermissionSilent(sender)) return null;
        String[] args = cmdLine.substring(spaceIndex + 1).split(" ", -1);
        // Exceptions from the command's tabComplete pass through unwrapped here; Bukkit rethrows
        // them as CommandException, and throws IllegalArgumentException for a null sender or
        // command line.
        return target.tabComplete(sender, cmdLine.substring(0, spaceIndex), args);
    }
}
