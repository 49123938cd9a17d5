// Stand-in for the Spigot server API: only the members that SupportSystem calls.
package org.bukkit.plugin;

public interface PluginLoader {
    void disablePlugin(Plugin plugin);
}
