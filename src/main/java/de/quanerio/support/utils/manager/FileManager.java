/*
 * Loads, completes and writes back three JSON files under the plugin folder: commands.json,
 * config.json and an en_US translations.json. Each load method creates its file as "{}" when it is
 * absent, parses it into a static JSONObject, registers hard-coded defaults in a matching map and
 * then calls the save method for that file. The save methods walk the default map's keys, take the
 * file's value when present and the default otherwise, sort the result by key ignoring case, and
 * overwrite the file with pretty-printed JSON. Only keys present in a default map are written, so
 * other top-level keys in a file are dropped on save. The parsed static field must be set before
 * its save method runs, because the merge reads it.
 */
package de.quanerio.support.utils.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.quanerio.support.utils.enums.Folder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.bukkit.Bukkit;

public class FileManager {
    /**
     * Parsed contents of commands.json, set by loadCommands and merged with defaultCommands in
     * saveCommands.
     */
    public static JSONObject commands;
    /**
     * Parsed contents of config.json, set by loadConfig and merged with defaultConfig in
     * saveConfig.
     */
    public static JSONObject config;
    /**
     * Parsed translations; createMessages assigns it only when it creates the file, and otherwise
     * it keeps whatever value it held before.
     */
    public static JSONObject messages;
    /**
     * One parser instance shared by all three load methods.
     */
    public static final JSONParser parser = new JSONParser();
    public static String PATTERN = "\\*([^*]|[\\r\\n]|(\\*+([^*/]|[\\r\\n])))*\\*+/";

    /**
     * Defaults keyed by top-level name. The save methods use each value's runtime type to pick how
     * the file's value is read, and because these maps are static and filled with put, a repeated
     * load replaces the same keys instead of adding new ones.
     */
    public static final HashMap<String, Object> defaultConfig = new HashMap<>();
    public static final HashMap<String, Object> defaultCommands = new HashMap<>();
    public static final HashMap<String, Object> defaultMessages = new HashMap<>();
    /**
     * Builds commands.json from the file plus one default entry under "support"; a command stored
     * under any other top-level key is removed when saveCommands rewrites the file.
     */
    public static void loadCommands() {
        File file;
        try {
            // Resolved against the working directory. PrintWriter needs this folder to exist; if
            // it does not, the FileNotFoundException lands in the catch below, which prints the
            // trace and leaves commands unchanged.
            file = new File("plugins/" + Folder.MAIN_FOLDER.getFolder(), "commands.json");
            if (!file.exists()) {
                // Writes an empty object so that the parse below yields an empty JSONObject and
                // every default is used on save.
                PrintWriter pw = new PrintWriter(file,  StandardCharsets.UTF_8);
                pw.print("{");
                pw.print("}");
                pw.flush();
                pw.close();
                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + file.getName() + " §3was successfully created.");
            }
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file),  StandardCharsets.UTF_8)) {
                // The cast requires the file's top level to be a JSON object; a top-level array or
                // string throws ClassCastException, which is caught below.
                commands = (JSONObject) parser.parse(reader);
            }
            JSONObject support = new JSONObject();
            support.put("command", "support");
            support.put("description", "Command");
            support.put("usage", "/support");
            support.put("mainPermission", "");
            ArrayList<String> aliases = new ArrayList<>();
            aliases.add("hilfe");
            aliases.add("help");
            // Stored as an ArrayList inside the JSONObject; saveCommands dispatches on the outer
            // object's type, so the list is only written as part of it.
            support.put("aliases", aliases);
            // The default is a JSONObject, so saveCommands takes the whole "support" object from
            // the file whenever that key exists, without filling in any of these fields that the
            // file lacks.
            defaultCommands.put("support", support);
            // Runs only after both commands and defaultCommands are filled, which the merge in
            // saveCommands needs.
            saveCommands(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same create, parse, default and save sequence as loadCommands, for config.json
     * with two nested default objects, "config" and "database".
     */
    public static void loadConfig() {
        File file;
        try {
            file = new File("plugins/" + Folder.MAIN_FOLDER.getFolder(), "config.json");
            if (!file.exists()) {
                PrintWriter pw = new PrintWriter(file, StandardCharsets.UTF_8);
                pw.print("{");
                pw.print("}");
                pw.flush();
                pw.close();
                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + file.getName() + " §3was successfully created.");
            }
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file),  StandardCharsets.UTF_8)) {
                config = (JSONObject) parser.parse(reader);
            }
            JSONObject configObject = new JSONObject();
            configObject.put("fileVersion", "1.0");
            configObject.put("prefix", "§6§lSupportSystem §8»§7");
            configObject.put("language", "en_US");
            // Stays an Integer inside the nested object; the save dispatch looks only at the
            // top-level "config" object, so this value is written through that object unchanged.
            configObject.put("autoReminderSeconds", 60);
            configObject.put("useReminderSound", true);
            configObject.put("reminderMessageSound", "ENTITY_CAT_HURT");
            configObject.put("showReminderOnJoin", true);
            configObject.put("allowOfflineRequests", false);
            // On save, a file that already has a "config" object keeps it whole, and keys missing
            // from it are not restored. Example: a file holding {"config":{"prefix":"x"}} is saved
            // back with config containing only prefix, plus the default database object.
            defaultConfig.put("config", configObject);
            JSONObject database = new JSONObject();
            database.put("host", "x");
            database.put("port", "x");
            database.put("database", "x");
            database.put("username", "x");
            database.put("password", "x");
            defaultConfig.put("database", database);
            saveConfig(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other two loaders, all the work happens inside the not-exists branch: an existing
     * translations.json is neither read nor rewritten. The defaults mix plain strings, nested
     * objects and arrays, and each kind takes a different branch of saveMessages.
     */
    public static void createMessages() {
        File file;
        try {
            // The locale/en_US subfolders are part of the path and must already exist for the
            // PrintWriter to create the file.
            file = new File("plugins/" + Folder.MAIN_FOLDER.getFolder() + "/locale/en_US", "translations.json");
            if (!file.exists()) {
                PrintWriter pw = new PrintWriter(file, StandardCharsets.UTF_8);
                pw.print("{");
                pw.print("}");
                pw.flush();
                pw.close();
                // Parses the "{}" just written, so messages starts empty and saveMessages writes
                // the defaults alone.
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    messages = (JSONObject) parser.parse(reader);
                }
                // A String, so saveMessages reads it through getString as text.
                defaultMessages.put("fileVersion", "1.1");
                defaultMessages.put("noPermissions", "§cYou have no Permission for that!");
                defaultMessages.put("reloadStart", "§cReloading settings...");
                defaultMessages.put("reloadDone", "§aFinished!");
                defaultMessages.put("noRequestsOpen", "§aThere are currently no support requests §4❤");
                defaultMessages.put("alreadyHaveSupportTicket", "§cYou have already sent a request, please wait until a team member has accepted your request.");
                defaultMessages.put("requestSend", "§7Team members have been informed that you §7need §7help, please wait a moment.");
                defaultMessages.put("noStaffOnline", "§7There is no team member online right now, so we can't send your support request.");
                defaultMessages.put("notPlayedBefore", "§6%player% §cwas not found, an offline search did not yield any hits either.");
                defaultMessages.put("requestClosedBecausePlayerLeft", "§cThe chat with §6%player% §chas been closed because the player has left the server.");
                defaultMessages.put("activeChatDesign", "\n§b§lSUPPORT §8» §a%player%§8: §3%message%\n§6");
                defaultMessages.put("activeChatDesignTeam", "\n§b§lSUPPORT §8» §7(§6Team§7) §c%player%§8: §3%message%\n§6");
                defaultMessages.put("chatClosed", "§cThe chat with §6%player% §chas been closed.");
                defaultMessages.put("chatClosedTarget", "§cThe request from §6%player% §chas been closed.");
                defaultMessages.put("noOpenRequest", "§cI can't find any active chat to close.");
                defaultMessages.put("noOpenRequestTarget", "§cI can't find any active request from %player% to close.");
                defaultMessages.put("requestCancelledByTeam", "§cYour support request was cancelled by §6%target%§c!");
                defaultMessages.put("staffCantCreateMessage", "§cYou cant open a support request, because you are a staff.");
                defaultMessages.put("reminderOfflineInfo", "§7of which are §6%amount% §7offline!");

                JSONObject needHelpMessage = new JSONObject();
                needHelpMessage.put("componentText", "§8§l[§a§lStart chat§8§l]");
                needHelpMessage.put("componentHover", "Click me to open chat");
                needHelpMessage.put("componentCommand", "/support accept %player%");
                needHelpMessage.put("needHelpText", "%prefix% §6%player% §7need Help! ");

                // A JSONObject default, so saveMessages copies the file's object whole when the
                // key exists, through getObject.
                defaultMessages.put("needHelpMessage", needHelpMessage);

                JSONObject accept = new JSONObject();
                accept.put("noOpenRequestTarget", "§cThe player §6%player% §chat no open support request.");
                accept.put("alreadyInActiveChat", "§cYou are already chatting with a player! First close the chat with §6/help close§c!");
                accept.put("chatOpenTarget", "\n§7You're now in a chat with §6%target%§7!\n§7Use §c/help close §7to exit the chat.\n§6");
                accept.put("chatOpenPlayer", "\n§7You're now in a chat with §6%target%§7!\n§7Use §c/help close §7to exit the chat.\n§6");

                defaultMessages.put("accept", accept);

                JSONObject block = new JSONObject();
                block.put("userMessage", "§cYou have been locked out of support, so you cannot start a help request.");
                block.put("successfullyBlocked", "§6%player% §7was §asuccessfully §7blocked, he cannot create any more requests now. To unblock this user, use §6/help unblock %player%§7.");
                block.put("successfullyUnblocked", "§6%player% §7was §asuccessfully §7unblocked.");
                block.put("errorUnblocked", "§6%player% §cis not blocked.");
                block.put("userIsAlreadyBlocked", "§6%player% §7is already blocked, to unblock this user, use §6/help unblock %player%§7.");

                defaultMessages.put("block", block);

                // A JSONArray default, taken through getArray, so an array already in the file
                // would win as a whole.
                JSONArray supportReminder = new JSONArray();
                supportReminder.add("§6");
                supportReminder.add("§8§m[§8§m---------------§8[ §eSupport §8]§8§m---------------§8§m]");
                supportReminder.add("§6");
                supportReminder.add("%NEED_HELP_PLAYERS%");

                defaultMessages.put("supportReminder", supportReminder);

                JSONArray reminderTexts = new JSONArray();
                reminderTexts.add("§7There are still §6%LEFT_SUPPORTS% §4uncompleted §7Support requests!");
                reminderTexts.add("§7Click on a name to open a chat with the player.");
                reminderTexts.add("§7/Support deny <name> §6To deny request");
                reminderTexts.add("§6");

                defaultMessages.put("reminderInfo", reminderTexts);

                JSONArray helpText = new JSONArray();
                helpText.add("§6");
                helpText.add("§8§m[§8§m---------------§8[ §eSupport §8]§8§m---------------§8§m]");
                helpText.add("§6");
                helpText.add("§6/support §7Creates a support request if there are no permissions, otherwise the admin menu is opened. §csupport.team");
                helpText.add("§6/support help §7Shows you the available commands");
                helpText.add("§6/support reload §7Reloads the configs §csupport.reload");
                helpText.add("§6/support close §7Close the support chat");
                helpText.add("§6/support deny <name> §7Close a target support request §csupport.deny");
                helpText.add("§6/support accept <name> §7Open chat with this player §csupport.team");
                helpText.add("§6/support block <name> §7Block someone to create new requests §csupport.block");
                helpText.add("§6/support unblock <name> §7Unblock someone §csupport.unblock");
                helpText.add("§6");

                defaultMessages.put("helpTextSupport", helpText);
                // Logged after the save here, whereas the other two loaders log right after
                // creating the empty file.
                saveMessages(file);
                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + file.getName() + " §3was successfully created.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * For each default key, the file's value comes first and the default second. String, Double,
     * Integer and Boolean defaults are reread as text and parsed, while JSONObject and JSONArray
     * values are copied whole. A default of any other type, such as an ArrayList, matches no
     * branch, so its key is not written.
     */
    public static void saveConfig(File file) {
        try {
            //-------------------- Config Value saving ----------------------------
            JSONObject toSave = new JSONObject();
            for ( String string : defaultConfig.keySet()) {
                Object o = defaultConfig.get(string);
                if (o instanceof String) {
                    toSave.put(string, getString(config, string, defaultConfig));
                } else if (o instanceof Double) {
                    toSave.put(string, getDouble(config, string, defaultConfig));
                } else if (o instanceof Integer) {
                    // getInteger returns its int widened to double, so a top-level Integer default
                    // of 60 is put as the Double 60.0, and a file value that is not a whole number
                    // is put as -1.
                    toSave.put(string, getInteger(config, string, defaultConfig));
                } else if (o instanceof JSONObject) {
                    // getObject casts the file's value; if the file holds a non-object under this
                    // key, the ClassCastException ends the whole save in the catch below before
                    // the file is opened.
                    toSave.put(string, getObject(config, string, defaultConfig));
                } else if (o instanceof JSONArray) {
                    toSave.put(string, getArray(config, string, defaultConfig));
                } else if (o instanceof Boolean) {
                    toSave.put(string, getBoolean(config, string, defaultConfig));
                }
            }
            // Sorts keys alphabetically regardless of case; keys that differ only in case collapse
            // into a single entry.
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(toSave);
            // Gson serializes the map and the nested json-smart objects, which are Maps and Lists,
            // as indented JSON.
            Gson g = new GsonBuilder().setPrettyPrinting().create();
            String js = g.toJson(treeMap);
            // Opened only after the merge has succeeded, so a failure while merging leaves the old
            // file as it was; opening the stream truncates the file.
            Writer fw = new OutputStreamWriter(new FileOutputStream(file),  StandardCharsets.UTF_8);
            fw.write(js);
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Applies the same merge and write as saveConfig, using commands and defaultCommands.
     */
    public static void saveCommands(File file) {
        try {
            JSONObject toSave = new JSONObject();
            for ( String string : defaultCommands.keySet()) {
                Object o = defaultCommands.get(string);
                if (o instanceof String) {
                    toSave.put(string, getString(commands, string, defaultCommands));
                } else if (o instanceof Double) {
                    toSave.put(string, getDouble(commands, string, defaultCommands));
                } else if (o instanceof Integer) {
                    toSave.put(string, getInteger(commands, string, defaultCommands));
                } else if (o instanceof JSONObject) {
                    toSave.put(string, getObject(commands, string, defaultCommands));
                } else if (o instanceof JSONArray) {
                    toSave.put(string, getArray(commands, string, defaultCommands));
                } else if (o instanceof Boolean) {
                    toSave.put(string, getBoolean(commands, string, defaultCommands));
                }
            }
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(toSave);
            Gson g = new GsonBuilder().setPrettyPrinting().create();
            String js = g.toJson(treeMap);
            Writer fw = new OutputStreamWriter(new FileOutputStream(file),  StandardCharsets.UTF_8);
            fw.write(js);
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Applies the same merge and write as saveConfig, using messages and defaultMessages; it is
     * called from createMessages just after messages is parsed from "{}".
     */
    public static void saveMessages(File file) {
        try {
            JSONObject toSave = new JSONObject();
            for ( String string : defaultMessages.keySet()) {
                Object o = defaultMessages.get(string);
                if (o instanceof String) {
                    toSave.put(string, getString(messages, string, defaultMessages));
                } else if (o instanceof Double) {
                    toSave.put(string, getDouble(messages, string, defaultMessages));
                } else if (o instanceof Integer) {
                    toSave.put(string, getInteger(messages, string, defaultMessages));
                } else if (o instanceof JSONObject) {
                    toSave.put(string, getObject(messages, string, defaultMessages));
                } else if (o instanceof JSONArray) {
                    toSave.put(string, getArray(messages, string, defaultMessages));
                } else if (o instanceof Boolean) {
                    toSave.put(string, getBoolean(messages, string, defaultMessages));
                }
            }
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(toSave);
            Gson g = new GsonBuilder().setPrettyPrinting().create();
            String js = g.toJson(treeMap);
            Writer fw = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            fw.write(js);
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Looks a key up in the file's JSON first, then in the default map, and finally falls back to
     * the key itself, so a key absent from both, such as "prefix", returns "prefix". The value is
     * turned into text with toString and the typed getters parse that text. A key present with a
     * JSON null value makes toString throw, which ends the calling save in its catch.
     */
    private static String getRawData(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? json.get(key).toString()
                : map.containsKey(key) ? map.get(key).toString()
                : key;
    }
    private static String getString(JSONObject json, String key, HashMap<String, Object> map) {
        return getRawData(json, key, map);
    }
    /**
     * parseBoolean gives true only for "true" in any case; any other text, including "yes" or the
     * key fallback, gives false.
     */
    private static boolean getBoolean(JSONObject json, String key, HashMap<String, Object> map) {
        return Boolean.parseBoolean(getRawData(json, key, map));
    }
    /**
     * Unparsable text gives -1; for example "5" gives 5.0 and "abc" gives -1.0.
     */
    private static double getDouble(JSONObject json, String key, HashMap<String, Object> map) {
        try {
            return Double.parseDouble(getRawData(json, key, map));
        } catch (Exception ex) {
            return -1;
        }
    }
    /**
     * Integer.parseInt accepts only whole-number text: "60" gives 60, while "60.0" or "abc" give
     * -1. The int result is returned widened to double.
     */
    private static double getInteger(JSONObject json, String key, HashMap<String, Object> map) {
        try {
            return Integer.parseInt(getRawData(json, key, map));
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Takes the file's value first, then the default, then a new empty object, returning the
     * stored instance itself. A stored value that is not a JSONObject throws ClassCastException.
     */
    public static JSONObject getObject(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? ((JSONObject) json.get(key))
                : map.containsKey(key) ? (JSONObject) map.get(key)
                : new JSONObject();
    }
    /**
     * Lookup with no default: returns null when the key is absent and throws ClassCastException
     * when the key holds a non-object.
     */
    public static JSONObject getObject(JSONObject json, String key) {
        return ((JSONObject) json.get(key));
    }
    /**
     * Uses the same lookup order as getObject, for arrays, with a new empty JSONArray when neither
     * side has the key.
     */
    public static JSONArray getArray(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? ((JSONArray)json.get(key))
                : map.containsKey(key) ? (JSONArray) map.get(key)
                : new JSONArray();
    }
}
