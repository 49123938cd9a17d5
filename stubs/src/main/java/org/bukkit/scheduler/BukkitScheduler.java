// Stand-in for the Spigot server API: runs plug-in tasks on other threads, at 20 ticks a second.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Plugin, List<Future<?>>> tasks = new ConcurrentHashMap<>();

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        List<Future<?>> pluginTasks = tasks.computeIfAbsent(plugin, key -> new CopyOnWriteArrayList<>());
        pluginTasks.add(executor.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS));
        // The id is this plugin's task count, so two plugins can get the same id, whereas Bukkit
        // numbers tasks across the server.
        return pluginTasks.size();
    }

    public void cancelTasks(Plugin plugin) {
        List<Future<?>> pluginTasks = tasks.remove(plugin);
        if (pluginTasks != null)
            pluginTasks.forEach(task -> task.cancel(false));
    }
}
