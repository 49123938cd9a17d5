/*
 * Starts and stops a Bukkit support-system plugin and exposes its shared state through static
 * fields and getters. On enable it creates the plugin folders and loads the config, command and
 * message files. It then registers commands and listeners, sets up languages and connects to
 * MySQL. If the failed-startup flag is set after connecting, startup ends there; otherwise tables
 * are created, and the reminder starts only when connected. Last, the plugin disables itself if
 * the language file's version is below 1.1.
 */
package de.quanerio.support;

import de.quanerio.support.listener.PlayerChatListener;
import de.quanerio.support.listener.PlayerJoinListener;
import de.quanerio.support.listener.PlayerQuitListener;
import de.quanerio.support.utils.enums.Commands;
import de.quanerio.support.utils.enums.Config;
import de.quanerio.support.utils.enums.Folder;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.CacheManager;
import de.quanerio.support.utils.language.Language;
import de.quanerio.support.utils.manager.FileManager;
import de.quanerio.support.utils.mysql.MysqlManager;
import de.quanerio.support.utils.reminder.Reminder;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public class SupportMain extends JavaPlugin {

    /**
     * Assigned in onEnable, so it and getSupportMain return null before the plugin is enabled.
     */
    public static SupportMain supportMain;
    public static final MysqlManager mysqlManager = new MysqlManager();
    public static final boolean debugMode = false;

    public static CacheManager cacheManager = new CacheManager();

    /**
     * Built in onEnable from the main folder name and the configured language code, giving
     * plugins/<main folder>/locale/<code>/translations.json; null before that.
     */
    public static File translationFile;

    /**
     * Read right after connecting; when true, onEnable returns without creating tables, starting
     * the reminder or checking the language version.
     */
    public static boolean failedStartup = false;

    @Override
    public void onEnable() {
        SupportMain.supportMain = this;

        // Directories are created first so the file loads below have folders to write into.
        for (final Folder folder : Folder.values()) {
            folder.createDirectory();
        }

        // Config is loaded before registerListener reads the join-message flag and before
        // translationFile uses the language code; commands are loaded before registerCommands
        // reads them.
        FileManager.loadConfig();
        FileManager.loadCommands();
        FileManager.createMessages();

        registerCommands();
        registerListener();

        Language.initializeLanguages();

        translationFile = new File("plugins/" + Folder.MAIN_FOLDER.getFolder() + "/locale/" + Config.LANGUAGE_CODE.getString(), "translations.json");

        mysqlManager.connect();

        if (isFailedStartup())
            return;

        mysqlManager.createTables();
        if (mysqlManager.isConnected())
            Reminder.startReminder();

        // The built FILE_VERSION entry is cast to String and parsed as a double, so non-numeric
        // text throws out of onEnable; for example "1.0" parses to 1.0, which is below 1.1 and
        // disables the plugin. This check runs after tables are created and the reminder has
        // started.
        double fileVersion = Double.parseDouble((String) new Language(LanguagePaths.FILE_VERSION.getPath()).build());

        // Language files older than 1.1 lack required entries
        if (fileVersion < 1.1) {
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §6SupportSystem v" + supportMain.getDescription().getVersion() + " §cwas not successfully started.");
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §6Please update your language file, to avoid loss, you can look in SpigotMC what you need to insert in your file, otherwise just delete Language, then a new one will be generated.");
            // Disabling the plugin calls onDisable, which closes the database connection if one is
            // open.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }


        Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §6SupportSystem v" + supportMain.getDescription().getVersion() + " §3was successfully started.");
    }

    private void registerListener() {
        // The flag is read once at enable, so changing it later has no effect until the next
        // enable.
        if (Config.REMINDER_JOIN_MESSAGE_BOOLEAN.getBoolean()) {
            Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        }
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerChatListener(), this);
    }

    @Override
    public void onDisable() {
        // Disconnect is skipped when no connection was ever made.
        if (mysqlManager.isConnected())
            mysqlManager.disconnect();
    }

    public static void registerCommands() {
        try {
            // The server's command map is not exposed, so it is read via reflection
            Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            // This lets the field be read whatever its access modifier.
            commandMapField.setAccessible(true);

            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());

            for (Commands command : Commands.values()) {
                if (command.getCommand() != null && command.getCommand().length() > 0) {
                    try {
                        // Each entry's class is created through its no-argument constructor and
                        // cast to Command; the command name is also passed as the fallback prefix.
                        // A failure is logged and the loop moves on to the next entry.
                        commandMap.register(command.getCommand(), (Command) command.getClassFrom().newInstance());
                        Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Command §6" + command.getCommand() + " §3was successfully loaded.");
                    } catch (Exception e) {
                        Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cError while loading the Command §6" + command.getCommand());
                        e.printStackTrace();
                    }
                } else {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Command §6" + command.getCommand() + " §3was §4not §3successfully loaded.");
                    // A null or empty command name skips only this entry; later entries in Commands
                    // are still registered.
                    continue;
                }
            }
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // A reflection failure here stops registration of every command and is logged without
            // a stack trace.
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cSomething has failed while loading the Commands.");
        }
    }

    public static SupportMain getSupportMain() {
        return supportMain;
    }

    public static MysqlManager getMysqlManager() {
        return mysqlManager;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static CacheManager getCacheManager() {
        return cacheManager;
    }

    public static File getTranslationFile() {
        return translationFile;
    }

    public static boolean isFailedStartup() {
        return failedStartup;
    }

}
