// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler;


/**
 * Lacks getOwner and isSync of Bukkit's BukkitTask.
 */
public interface BukkitTask {
    int getTaskId();
    void cancel();
}
