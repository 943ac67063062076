/*
 * Describes one asset entry in the index: its type plus a name and either a file url or the name
 * of the atlas pack that holds it. toJson and toPackJson build the two entry shapes when the index
 * is written, and the JSON constructor reads either shape back. JSON keys come from keyOf, so
 * writing and reading always use the same key strings.
 */
package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;

import app.core.GameUtils;

public class AssetDescriptor {
    public String name, url, pack;
    public AssetType type;

    /**
     * Looked up by AssetType.ordinal() in AssetIndex, so entries must stay in the same order as
     * the enum constants.
     */
    public static String[] typeNames = new String[]{
            "atlas",
            "texture",
            "font",
            "particle/atlas/particle",
            "particle/noAtlas",
            "audio/sound",
            "audio/music",
            "spine"
    };

    public enum AssetType {
        Atlas,
        Texture,
        Font,
        ParticleAtlas,
        ParticleNoAtlas,
        Sound,
        Music,
        Spine
    };

    public enum DescriptorField {name, url, extension, pack};

    private void readUrl(JsonValue json) {
        url = json.getString(keyOf(DescriptorField.url));
    }

    private void readPack(JsonValue json) {
        pack = json.getString(keyOf(DescriptorField.pack));
    }

    /**
     * Keys are the enum constant names, so renaming a DescriptorField constant changes the keys
     * and existing index files no longer match.
     */
    public final String keyOf(DescriptorField field) {
        return field.name();
    }

    public JsonValue toJson(FileHandle handle) {
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        json.addChild(keyOf(DescriptorField.name), new JsonValue(handle.nameWithoutExtension()));
        json.addChild(keyOf(DescriptorField.url), new JsonValue(handle.path()));
        return json;
    }

    public JsonValue toPackJson(String name, String pack) {
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        json.addChild(keyOf(DescriptorField.name), new JsonValue(name));
        json.addChild(keyOf(DescriptorField.pack), new JsonValue(pack));
        return json;
    }

    public AssetDescriptor(AssetType type) {
        this.type = type;
    }

    /**
     * name must be present; url and pack are read in separate runQuietly calls because toJson
     * entries carry only url and toPackJson entries carry only pack.
     */
    public AssetDescriptor(AssetType type, JsonValue json) {
        this.type = type;
        name = json.getString(keyOf(DescriptorField.name));
        GameUtils.runQuietly(() -> readUrl(json));
        GameUtils.runQuietly(() -> readPack(json));
    }
}
