// Stand-in for the Spigot server API: an online player who holds the permissions given at join
// and prints, with its name, what it receives.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    private final Set<String> permissions;
    private final Spigot spigot = new Spigot();
    public final List<String> received = new CopyOnWriteArrayList<>();

    public Player(String name, Collection<String> permissions) {
        super(name, true);
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the names given at join count, whereas Bukkit also grants permissions whose default
        // applies, such as to operators.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getPlayer(getName()) == this;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // No sound is played; only the sound's name is recorded as a received line.
        receive("sound " + sound);
    }

    public Spigot spigot() {
        return spigot;
    }

    private void receive(String message) {
        String text = ChatColor.stripColor(message);
        received.add(text);
        System.out.println("[" + getName() + "] " + text);
    }

    // Prints a component's text, and after a clickable part the command that clicking it runs
    private static void append(StringBuilder text, BaseComponent component) {
        if (component instanceof TextComponent)
            text.append(((TextComponent) component).getText());
        if (component.getClickEvent() != null)
            text.append(" [click: ").append(component.getClickEvent().getValue()).append("]");
        if (component.getExtra() != null)
            for (BaseComponent extra : component.getExtra())
                append(text, extra);
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            for (BaseComponent component : components)
                append(text, component);
            receive(text.toString());
        }
    }
}
