// Stand-in for the Spigot server API: only the members that SupportSystem calls.
package org.bukkit.event;

public interface Listener {
}
