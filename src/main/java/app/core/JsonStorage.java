package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * JSON storage utilities.
 */
public class JsonStorage {

    /**
     * One shared Json instance serves every load and save.
     */
    public static Json json = new Json();

    /**
     * Loads and parses JSON content from a FileHandle.
     */
    public static JsonValue loadJsonValue(FileHandle file) {
        JsonValue jsonValue = json.fromJson(null, file);
        // identityJson returns its argument, so the parsed value is passed on unchanged.
        return identityJson(jsonValue);
    }

    /**
     * Loads JSON content from a file by name.
     */
    public static JsonValue loadJson(String name) {
        return loadJsonValue(Gdx.files.internal(name));
    }

    /**
     * Saves a JSON value to a file.
     */
    public static void saveJson(String name, JsonValue jsonValue) {
        GameUtils.runLogged(() -> {
            // The file is resolved by name on every save, and the write runs inside runLogged
            // under the label "Save Json".
            FileHandle file = Gdx.files.local(name);
            file.writeString(jsonValue.toJson(JsonWriter.OutputType.json), false);
        }, "Save Json");
    }

    /**
     * Returns the given value unchanged.
     */
    public static JsonValue identityJson(JsonValue json) {
        return json;
    }
}
