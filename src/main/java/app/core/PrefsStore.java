/*
 * Reads and writes int and boolean values in one shared platform preference store named "Save";
 * each put flushes at once, so values persist without a separate save step.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Wrapper for platform preference storage.
 */
public class PrefsStore {

    public static Preferences prefs = Gdx.app.getPreferences("Save");

    /**
     * Returns defaultValue when the key has not been stored.
     */
    public static int getInt(String key, int defaultValue) {
        return prefs.getInteger(key, defaultValue);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs.putInteger(key, value).flush();
    }

    public static void putBool(String key, boolean value) {
        prefs.putBoolean(key, value).flush();
    }
}
