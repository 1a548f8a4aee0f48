// Stand-in for CraftBukkit's CraftScheduler: one main thread running ticks (real time and/or on demand)
// and console jobs between ticks; async tasks run in a thread pool.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CraftScheduler implements BukkitScheduler {
    private final PriorityQueue<CraftTask> pending = new PriorityQueue<>(Comparator.<CraftTask>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id));
    private final Map<Integer, CraftTask> tasks = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService asyncPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private final Runnable onTick;
    private volatile Thread mainThread;
    private volatile boolean running = true;
    private volatile long currentTick;

    /** onTick runs on the main thread after the due tasks of each tick (the worlds' entity ticking). */
    public CraftScheduler(Runnable onTick) { this.onTick = onTick; }

    public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }

    /** Runs the main loop on the calling thread until shutdown(): console jobs, and 20 ticks a second if realTime. */
    public void runMainLoop(boolean realTime) {
        mainThread = Thread.currentThread();
        long next = System.nanoTime();
        while (running) {
            try {
                Runnable job;
                if (realTime) {
                    long wait = next - System.nanoTime();
                    if (wait <= 0) {
                        tick();
                        next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L);
                        continue;
                    }
                    job = mainQueue.poll(wait, TimeUnit.NANOSECONDS);
                } else {
                    job = mainQueue.take();
                }
                if (job != null) job.run();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }

    /** Runs the callable on the main thread (directly when already on it) and waits for its result. */
    public <T> T callOnMain(Callable<T> callable) throws Exception {
        if (isPrimaryThread()) return callable.call();
        if (!running) throw new IllegalStateException("The server has stopped");
        CompletableFuture<T> future = new CompletableFuture<>();
        mainQueue.add(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        try {
            return future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof Exception ex ? ex : new RuntimeException(e.getCause());
        }
    }

    /** Stops the main loop (after the job in hand) and the async pool. */
    public void shutdown() {
        cancelAllTasks();
        running = false;
        mainQueue.add(() -> { });
        asyncPool.shutdown();
        try {
            asyncPool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    /** One server tick: the due tasks in order, then the worlds. */
    public void tick() { tick(false); }

    /**
     * One tick; with waitAsync (the console's `tick N`, where ticks pass at once) the async tasks started in it are
     * given up to a second to finish, as they would while a real tick lasts.
     */
    public void tick(boolean waitAsync) {
        List<Future<?>> started = new ArrayList<>();
        currentTick++;
        List<CraftTask> due = new ArrayList<>();
        synchronized (pending) {
            while (!pending.isEmpty() && pending.peek().nextRun <= currentTick) due.add(pending.poll());
        }
        for (CraftTask task : due) {
            if (task.cancelled) continue;
            if (task.sync) {
                try {
                    task.task.run();
                } catch (Throwable t) {
                    // This goes to standard output, whereas CraftBukkit logs the same line at
                    // WARNING through the owning plugin's logger.
                    System.out.println("Task #" + task.id + " for " + (task.owner == null ? "the server" : task.owner.getName()) + " generated an exception");
                    t.printStackTrace(System.out);
                }
                reschedule(task, currentTick);
            } else {
                long startTick = currentTick;
                started.add(asyncPool.submit(() -> {
                    try {
                        task.task.run();
                    } catch (Throwable t) {
                        // An async failure only prints its stack trace here, whereas CraftBukkit
                        // logs it through the owning plugin's logger with the plugin and task
                        // named.
                        t.printStackTrace(System.out);
                    }
                    reschedule(task, startTick);
                }));
            }
        }
        onTick.run();
        long deadline = System.nanoTime() + 1_000_000_000L;
        for (Future<?> future : waitAsync ? started : List.<Future<?>>of()) {
            try {
                future.get(Math.max(0, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
            } catch (Exception ignored) {
            }
        }
    }

    /** A repeating task runs again a period after its start (an async one not before its run has finished). */
    private void reschedule(CraftTask task, long started) {
        if (task.period > 0 && !task.cancelled) {
            task.nextRun = Math.max(started + task.period, currentTick + 1);
            synchronized (pending) {
                pending.add(task);
            }
        } else {
            tasks.remove(task.id);
        }
    }

    /**
     * No check is made on the plugin or the runnable, whereas CraftBukkit throws for a null plugin
     * or task and for a plugin that is disabled.
     */
    private CraftTask schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        CraftTask task = new CraftTask(ids.incrementAndGet(), plugin, runnable, sync, period == 0 ? 1 : period);
        task.nextRun = currentTick + Math.max(delay, 1);
        tasks.put(task.id, task);
        synchronized (pending) {
            pending.add(task);
        }
        return task;
    }

    private static long once() { return -1; }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, true, 0, once()); }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, false, 0, once()); }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, true, delay, once()); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, true, delay, period); }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, false, delay, period); }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        runTask(plugin, () -> {
            try {
                future.complete(task.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    @Override
    public void cancelTask(int taskId) {
        CraftTask task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.owner == plugin && (task.cancelled = true));
    }

    @Override
    public void cancelAllTasks() {
        tasks.values().forEach(task -> task.cancelled = true);
        tasks.clear();
    }
}
