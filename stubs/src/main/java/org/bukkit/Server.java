// Stand-in for a Spigot server: loads one plug-in jar, enables it and lets a person act as
// players and the console by typing lines (see the README). Started as
//   java -jar stubs/target/spigot-standin-1.0-server.jar target/SupportSystem-1.0.jar
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class with a constructor and a main loop here, while Bukkit's Server is an interface.
 */
public class Server {
    // Not exposed by the API: plug-ins read it by reflection
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Set<String> playedBefore = ConcurrentHashMap.newKeySet();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
            server.type(line.trim());
        server.stop();
    }

    public Server() {
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in from a jar or a classes folder, in its own class loader, and enables it.
     */
    public JavaPlugin load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null)
                        return loaded;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
    }

    /**
     * One console line: join NAME [PERMISSION...], quit NAME, chat NAME TEXT or /COMMAND ARGS.
     */
    public void type(String line) {
        String[] words = line.split(" +", 3);
        if (line.startsWith("/"))
            commandMap.dispatch(console, line.substring(1));
        else if (words[0].equals("join") && words.length > 1)
            join(words[1], line.split(" +"));
        else if (words[0].equals("quit") && words.length > 1)
            quit(words[1]);
        else if (words[0].equals("chat") && words.length > 2 && getPlayer(words[1]) != null)
            chat(getPlayer(words[1]), words[2]);
        else
            System.out.println("Type join NAME [PERMISSION...], quit NAME, chat NAME TEXT, /COMMAND ARGS or stop");
    }

    private void join(String name, String[] words) {
        Player player = new Player(name, Arrays.asList(words).subList(2, words.length));
        players.put(name.toLowerCase(), player);
        playedBefore.add(name.toLowerCase());
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void quit(String name) {
        Player player = getPlayer(name);
        if (player != null) {
            System.out.println(name + " left the game");
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(name.toLowerCase());
        }
    }

    /**
     * A text that starts with a slash runs that command as the player; other text is chat, which
     * goes to every online player unless a listener cancels it.
     */
    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            commandMap.dispatch(player, text.substring(1));
            return;
        }
        // The event is called on the typing thread, not asynchronously as Spigot does for player
        // chat.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        // Sends the original text in a fixed form to all online players; Spigot uses the event's
        // format, message and recipients, which listeners may change.
        if (!event.isCancelled())
            for (Player online : players.values())
                online.sendMessage("<" + player.getName() + "> " + text);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new OfflinePlayer(name, playedBefore.contains(name.toLowerCase()));
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Reaches every player, with no check of the bukkit.broadcast.user permission that Spigot's
     * broadcastMessage applies.
     */
    public int broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }
}
