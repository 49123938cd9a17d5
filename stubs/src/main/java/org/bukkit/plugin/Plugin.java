// Stand-in for the Spigot server API: only the members that SupportSystem and the stand-in
// server call.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    boolean isEnabled();

    /**
     * Runs onEnable or onDisable when the state changes.
     */
    void setEnabled(boolean enabled);
}
