// Stand-in for CraftBukkit's CraftTask: one scheduled task (sync or async, once or repeating).
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Unlike CraftBukkit's CraftTask, this stub exposes no getOwner or isSync.
 */
public class CraftTask implements BukkitTask {
    final int id;
    final Plugin owner;
    final Runnable task;
    final boolean sync;
    final long period;
    long nextRun;
    volatile boolean cancelled;

    CraftTask(int id, Plugin owner, Runnable task, boolean sync, long period) {
        this.id = id;
        this.owner = owner;
        this.task = task;
        this.sync = sync;
        this.period = period;
    }

    @Override
    public int getTaskId() { return id; }

    @Override
    public void cancel() { Bukkit.getScheduler().cancelTask(id); }
}
