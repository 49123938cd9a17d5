// Stand-in for the Spigot server API: the console, which holds every permission and prints what
// it receives.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        received.add(text);
        System.out.println(text);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
