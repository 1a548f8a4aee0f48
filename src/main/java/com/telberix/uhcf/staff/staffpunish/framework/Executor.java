/*
 * Holds one configured punishment command with its duration and reason, and assembles them into a
 * command line.
 */
package com.telberix.uhcf.staff.staffpunish.framework;

public class Executor {

    private String command;
    private String time;
    private String reason;

    public Executor(String command, String time, String reason) {
        this.command = command;
        this.time = time;
        this.reason = reason;
    }

    public String execute(String target, boolean silent) {
        // For command "ban", target "Steve", time "7d", reason "Cheating" and silent set, this
        // gives "ban Steve 7d Cheating -s"; a time of "-1" drops the duration.
        return command + " " + target + " " + (!this.time.equalsIgnoreCase("-1") ? this.time + " " : "") + this.reason + (silent ? " -s" : "");
    }

    public String getCommand() {
        return command;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        // A time of "-1" is shown as "permanent".
        return !this.time.equalsIgnoreCase("-1") ? this.time : "permanent";
    }
}
