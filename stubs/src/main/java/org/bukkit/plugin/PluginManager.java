// Stand-in for the Spigot server API: enables and disables plug-ins and hands events to their
// listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager implements PluginLoader {
    private final Map<Listener, Plugin> listeners = new ConcurrentHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Object event) {
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in no set order, and each match runs even after a cancel, whereas
                // Bukkit orders them by priority and honours ignoreCancelled.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            System.out.println("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            plugin.setEnabled(true);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            System.out.println("Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            listeners.values().removeIf(plugin::equals);
            Bukkit.getScheduler().cancelTasks(plugin);
            plugin.setEnabled(false);
        }
    }
}
