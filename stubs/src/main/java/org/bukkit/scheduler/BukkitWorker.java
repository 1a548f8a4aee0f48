// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scheduler.BukkitWorker.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitWorker {
    int getTaskId();
    Plugin getOwner();
    Thread getThread();
}
