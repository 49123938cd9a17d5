/*
 * Names string arrays kept in the translations file and reads them on demand. Each getArray call
 * re-reads and re-parses the whole file, so nothing is cached between calls.
 */
package de.quanerio.support.utils.enums;

import de.quanerio.support.SupportMain;
import de.quanerio.support.utils.manager.FileManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.ParseException;

import org.bukkit.Bukkit;

public enum Arrays {

    SUPPORT_REMINDER("supportReminder", null),
    REMINDER_INFO("reminderInfo", null),
    HELP_TEXT_SUPPORT("helpTextSupport", null);

    final String path;
    final String object;

    Arrays(String path, String object) {
        this.path = path;
        this.object = object;
    }

    public ArrayList<String> getArray() {
        ArrayList<String> list = null;
        try {

            // Created before the file check, so a missing file, or a read or parse error, still
            // returns an empty list rather than null. Errors are only printed.
            list = new ArrayList<String>();
            if(SupportMain.getTranslationFile().exists()) {
                JSONObject jsonObject;
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(SupportMain.getTranslationFile()), StandardCharsets.UTF_8)) {
                    jsonObject = (JSONObject) FileManager.parser.parse(reader);
                }

                // Each element comes from FileManager.getArray with defaultMessages as the
                // fallback source and is stored as its text.
                for (int i = 0; i < FileManager.getArray(jsonObject, path, FileManager.defaultMessages).size(); i++) {
                    list.add(FileManager.getArray(jsonObject, path, FileManager.defaultMessages).get(i).toString());
                }

            } else {
                // A missing translation file is reported to every online player, naming the
                // expected locale path for the configured language code.
                Bukkit.broadcastMessage("§c[§6LOG§c] §cPlease check the language, there is no translations.json data in §6plugins/"+ Folder.MAIN_FOLDER.getFolder()+"/locale/"+ Config.LANGUAGE_CODE.getString());
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

}
