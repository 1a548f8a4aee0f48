// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.CommandException.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    /**
     * Only this constructor exists here; Bukkit also has no-argument and message-only ones.
     */
    public CommandException(String msg, Throwable cause) { super(msg, cause); }
}
