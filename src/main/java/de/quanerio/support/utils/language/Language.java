package de.quanerio.support.utils.language;

import de.quanerio.support.SupportMain;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.interfaces.Cacheable;
import de.quanerio.support.utils.language.objects.CachedObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

/**
 * One text from the translations.json of the configured language, read by its path. Each path is
 * read from the file once and then served from the cache until initializeLanguages clears it.
 */
public class Language {

    private String text;

    /**
     * A dotted path such as needHelpMessage.componentText walks into nested objects. A path the
     * file lacks gives the text "null".
     */
    public Language(String path) {
        Cacheable cached = SupportMain.getCacheManager().getCache(path);
        if (cached == null) {
            cached = new CachedObject(read(path), path, 0);
            SupportMain.getCacheManager().putCache(cached);
        }
        this.text = String.valueOf(cached.getObject());
    }

    public Language(LanguagePaths path) {
        this(path.getPath());
    }

    private static Object read(String path) {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(SupportMain.getTranslationFile()), StandardCharsets.UTF_8)) {
            // Its own parser, since the reminder reads texts on another thread
            Object value = new JSONParser(JSONParser.DEFAULT_PERMISSIVE_MODE).parse(reader);
            for (String key : path.split("\\.")) {
                value = value instanceof JSONObject ? ((JSONObject) value).get(key) : null;
            }
            return value;
        } catch (IOException | ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces in the text and returns this Language, so calls chain.
     */
    public Language replace(String before, String after) {
        this.text = this.text.replace(before, after);
        return this;
    }

    public Object build() {
        return text;
    }

    /**
     * Drops every text read so far, so that the next ones are read from the files again.
     */
    public static void initializeLanguages() {
        SupportMain.getCacheManager().clearCache();
    }
}
