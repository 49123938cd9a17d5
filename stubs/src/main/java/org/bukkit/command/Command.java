// Stand-in for the Spigot server API: only the members that SupportSystem calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Bukkit's Command, this has no usage message, label or testPermission check.
 */
public abstract class Command {
    private final String name;
    protected String description = "";
    private String permission;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }
}
