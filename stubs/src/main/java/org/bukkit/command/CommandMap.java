// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.CommandMap.
package org.bukkit.command;

import java.util.List;

public interface CommandMap {
    void registerAll(String fallbackPrefix, List<Command> commands);
    boolean register(String label, String fallbackPrefix, Command command);
    boolean register(String fallbackPrefix, Command command);
    boolean dispatch(CommandSender sender, String cmdLine) throws CommandException;
    Command getCommand(String name);
    List<String> tabComplete(CommandSender sender, String cmdLine) throws IllegalArgumentException;
}
