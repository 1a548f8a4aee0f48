// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.EventException.
package org.bukkit.event;

/**
 * Lacks message constructors.
 */
public class EventException extends Exception {
    public EventException(Throwable cause) { super(cause); }

    public EventException() {}
}
