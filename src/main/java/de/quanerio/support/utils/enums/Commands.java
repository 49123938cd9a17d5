/*
 * Maps each registered command to its handler class and reads its settings from the commands data.
 * Every getter fetches the constant's section through FileManager.getObject, with defaultCommands
 * as the fallback, and pulls one field from it.
 */
package de.quanerio.support.utils.enums;

import de.quanerio.support.commands.SupportCommand;
import de.quanerio.support.utils.manager.FileManager;

import java.util.ArrayList;

public enum Commands {
    SUPPORT("support", SupportCommand.class);

    final String obj;
    final Class clas;

    Commands(String object, Class class_) {
        this.obj = object;
        this.clas = class_;
    }

    public String getCommand() {
        return FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("command").toString();

    }

    public Class getClassFrom() {
        return clas;
    }

    /**
     * An empty mainPermission string comes back as null, so callers get null for a command without
     * a main permission.
     */
    public String getMainPermission() {
        return !FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("mainPermission").toString().equals("") ?
                FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("mainPermission").toString()
                : null;
    }

    public String getUsage() {
        return FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("usage").toString();

    }

    public String getDescription() {
        return FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("description").toString() != null
            ? FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("description").toString()
                : null;
    }

    /**
     * Copies the aliases into a new list, so callers may change the result without affecting the
     * stored value. The stored aliases must be an ArrayList of strings for the cast to hold.
     */
    public ArrayList<String> getAliases() {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> aliases = (ArrayList<String>) FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("aliases");
        for (String alias: aliases) {
            list.add(alias);
        }
        return list;
    }

}
