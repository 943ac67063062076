/*
 * Describes one asset entry, with its kind, its name and either a url or a pack. It converts
 * entries to and from libGDX JsonValue objects whose keys are the Type constant names. The two
 * build methods write name with pack or name with url, which the JSON constructor reads back.
 */
package game.base.data;

import com.badlogic.gdx.utils.JsonValue;

import s0.AssetInfo;

import z5.Utils;

public class GNode {
    /**
     * Eight folder paths, one per Kind constant, listed in the same order as Kind.
     */
    public static String[] folders = {"atlas", "texture", "font", "particle/atlas/particle", "particle/noAtlas", "audio/sound", "audio/music", "spine"};
    public String name;
    public String url;
    public Kind kind;
    public String pack;

    public GNode(Kind kind) {
        this.kind = kind;
    }

    private String keyName(Type type) {
        return type.name();
    }

    private void readUrl(JsonValue jsonValue) {
        url = jsonValue.getString(keyName(Type.url));
    }

    private void readPack(JsonValue jsonValue) {
        pack = jsonValue.getString(keyName(Type.pack));
    }

    public JsonValue buildPackValue(String name, String pack) {
        JsonValue jsonValue = new JsonValue(JsonValue.ValueType.object);
        jsonValue.addChild(keyName(Type.name), new JsonValue(name));
        jsonValue.addChild(keyName(Type.pack), new JsonValue(pack));
        return jsonValue;
    }

    public JsonValue buildUrlValue(AssetInfo assetInfo) {
        JsonValue jsonValue = new JsonValue(JsonValue.ValueType.object);

        jsonValue.addChild(keyName(Type.name), new JsonValue(assetInfo.getName()));
        jsonValue.addChild(keyName(Type.url), new JsonValue(assetInfo.getUrl()));

        return jsonValue;
    }


    public GNode(Kind kind, JsonValue jsonValue) {
        this.kind = kind;
        // Name is read directly, while url and pack go through Utils.tryRun, matching the build
        // methods, each of which writes only one of them.
        name = jsonValue.getString(keyName(Type.name));
        Utils.tryRun(() -> readUrl(jsonValue));
        Utils.tryRun(() -> readPack(jsonValue));
    }

    private enum Type {
        name, url, extension, pack
    }

    public enum Kind {
        Atlas,
        Texture, Font,
        ParticleAtlas, ParticleNoAtlas,
        Sound, Music,
        Spine
    }
}
