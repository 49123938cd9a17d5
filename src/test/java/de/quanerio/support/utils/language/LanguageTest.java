/*
 * Checks that Language reads dotted paths once and serves them from the cache until
 * initializeLanguages clears it, and that CacheManager drops entries whose lifetime has expired.
 */
package de.quanerio.support.utils.language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.quanerio.support.PluginTest;
import de.quanerio.support.SupportMain;
import de.quanerio.support.utils.enums.LanguagePaths;
import de.quanerio.support.utils.language.objects.CachedObject;

import java.io.File;

import org.junit.jupiter.api.Test;

class LanguageTest extends PluginTest {

    @Test
    void readsDottedAndMissingPathsOnceUntilCleared() throws Exception {
        // Points the language reader at a file written here, without starting the plug-in.
        SupportMain.translationFile = new File("plugins/SupportSystem/translations.json");
        write("plugins/SupportSystem/translations.json", "{\"noPermissions\": \"no %who%\", \"block\": {\"userMessage\": \"blocked\"}}");
        // Clears entries that earlier tests in the same JVM may have cached.
        Language.initializeLanguages();

        assertEquals("blocked", new Language(LanguagePaths.USER_BLOCKED_TEXT).build());
        assertEquals("null", new Language("block.missing").build());
        // A missing key under an object and a key under a plain string both give a null value,
        // which prints as "null".
        assertEquals("null", new Language("noPermissions.missing").build());
        assertEquals("no one", new Language(LanguagePaths.NO_PERMISSIONS).replace("%who%", "one").build());

        write("plugins/SupportSystem/translations.json", "{\"noPermissions\": \"changed\"}");
        // The file changed, but the cached text is still served.
        assertEquals("no %who%", new Language("noPermissions").build());
        Language.initializeLanguages();
        assertEquals("changed", new Language("noPermissions").build());
    }

    @Test
    void expiredEntriesAreDropped() {
        CacheManager cache = SupportMain.getCacheManager();
        // A lifetime of -1 is already expired, 1 is still alive right after, and 0, the value
        // Language uses, never expires.
        cache.putCache(new CachedObject("old", "expired", -1));
        cache.putCache(new CachedObject("soon", "minute", 1));
        cache.putCache(new CachedObject("always", "never", 0));

        assertNull(cache.getCache("expired"));
        assertEquals("soon", cache.getCache("minute").getObject());
        assertEquals("always", cache.getCache("never").getObject());
    }
}
