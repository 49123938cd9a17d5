// Stand-in for the Spigot server API: holds the commands by name and alias and runs typed ones.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandMap {
    private final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    /**
     * A name or alias that is taken keeps its command; the new one is always reachable as
     * fallbackPrefix:name.
     */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        boolean registered = knownCommands.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases())
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        return registered;
    }

    /**
     * Runs a command line without its leading slash; an exception in the command is printed, and
     * the sender is told of it.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = knownCommands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while running this command.");
        }
        return true;
    }
}
