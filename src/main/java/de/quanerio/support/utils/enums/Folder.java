/*
 * Names the plugin's directories as relative paths of the form main/folder[/subfolder], which
 * resolve against the process's working directory. createDirectory makes a directory when it is
 * absent and reports the result on the console.
 */
package de.quanerio.support.utils.enums;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;

public enum Folder {


    MAIN_FOLDER("plugins", "SupportSystem", null),
    LANGUAGE_FOLDER("plugins", "SupportSystem", "locale"),
    LANGUAGE_FOLDER_EN("plugins", "SupportSystem", "locale/en_US");

    final String main;
    final String folder;
    final String subfolder;

    Folder(String main, String folder, String subfolder) {
        this.main = main;
        this.subfolder=subfolder;
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public String getSubfolder() {
        return subfolder;
    }

    /**
     * With a subfolder the path gets a trailing slash, which File drops: LANGUAGE_FOLDER_EN
     * becomes plugins/SupportSystem/locale/en_US. Without one it is plugins/SupportSystem.
     */
    public File getFile() {
        File file = null;
        if(subfolder!=null){
            file = new File(main+"/"+folder+"/"+subfolder +"/");
        } else {
            file = new File(main+"/"+folder);
        }
        return file;
    }

    /**
     * Existing directories are left alone. mkdirs also creates missing parents, so
     * LANGUAGE_FOLDER_EN alone can build the whole chain. A false result is turned into an
     * IOException only so that it reaches the failure log in the catch.
     */
    public void createDirectory() {
        if(subfolder!=null){
            File file = new File(main+"/"+folder+"/"+subfolder +"/");
            if(!file.exists()) {
                try {
                    if(!file.mkdirs()) throw new IOException(file.getPath());
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Folder §6"+subfolder +" §3was successfully created.");
                } catch(Exception e) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §4The Folder §6"+subfolder +" §4was not successfully created.");
                    e.printStackTrace();
                }
            }
        } else {
            File file = new File(main+"/"+folder);
            if(!file.exists()) {
                try {
                    if(!file.mkdirs()) throw new IOException(file.getPath());
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Folder §6"+folder+" §3was successfully created.");
                } catch(Exception e) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §4The Folder §6"+folder+" §4was not successfully created.");
                    e.printStackTrace();
                }
            }
        }
    }
}
