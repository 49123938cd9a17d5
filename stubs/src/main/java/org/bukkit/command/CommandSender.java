// Stand-in for the Spigot server API: only the members that SupportSystem calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
