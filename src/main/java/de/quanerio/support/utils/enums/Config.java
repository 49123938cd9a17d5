/*
 * Names settings in the config data. Each constant holds a key and the section it sits in, either
 * config or database. The getters fetch that section through FileManager.getObject, with
 * defaultConfig as the fallback, and convert the value's text.
 */
package de.quanerio.support.utils.enums;

import de.quanerio.support.utils.manager.FileManager;

import java.util.ArrayList;

public enum Config {

    PREFIX("prefix", "config"),

    LANGUAGE_CODE("language", "config"),

    REMINDER_PLAY_SOUND("reminderMessageSound", "config"),
    REMINDER_PLAY_SOUND_BOOLEAN("useReminderSound", "config"),
    REMINDER_JOIN_MESSAGE_BOOLEAN("showReminderOnJoin", "config"),
    ALLOW_OFFLINE_REQUESTS_BOOLEAN("allowOfflineRequests", "config"),

    DATABASE_HOST("host", "database"),
    DATABASE_PORT("port", "database"),
    DATABASE_DATABASE("database", "database"),
    DATABASE_USERNAME("username", "database"),
    DATABASE_PASSWORD("password", "database"),

    AUTO_REMINDER_SECONDS("autoReminderSeconds", "config");

    final String path;
    final String object;

    Config(String path, String object) {
        this.path = path;
        this.object = object;
    }

    public String getString() {
        return FileManager.getObject(FileManager.config, object, FileManager.defaultConfig).get(path).toString();
    }

    /**
     * Throws NumberFormatException when the stored text is not a whole number. getBoolean below
     * never throws and yields false for anything other than "true" in any letter case.
     */
    public Integer getInt() {
        return Integer.parseInt(FileManager.getObject(FileManager.config, object, FileManager.defaultConfig).get(path).toString());
    }

    public Boolean getBoolean() {
        return Boolean.parseBoolean(FileManager.getObject(FileManager.config, object, FileManager.defaultConfig).get(path).toString());
    }

    /**
     * Unlike the other getters, this looks the key up at the top level of the config rather than
     * inside the constant's section.
     */
    public ArrayList<String> getArray() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < FileManager.getArray(FileManager.config, path, FileManager.defaultConfig).size(); i++) {
            list.add(FileManager.getArray(FileManager.config, path, FileManager.defaultConfig).get(i).toString());
        }
        return list;
    }

}
