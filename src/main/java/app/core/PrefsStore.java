package app.core;

import e.b.a.Gdx;
import e.b.a.Preferences;

/**
 * Wrapper for platform preference storage.
 */
public class PrefsStore {

    /**
     * Every value is kept in the single preferences store named "Save".
     */
    public static Preferences prefs = Gdx.a.l("Save");

    public static int getInt(String key, int defaultValue) {
        return prefs.a(key, defaultValue);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // Each put is flushed right away, so every write is stored on its own.
        prefs.b(key, value).flush();
    }

    public static void putBool(String key, boolean value) {
        // Flushed at once, like putInt.
        prefs.c(key, value).flush();
    }
}
