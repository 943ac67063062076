package app.assets;

import e.b.a.z.q;

import app.core.GameUtils;

public class AssetDescriptor {
    public String name, url, pack;
    public AssetType type;

    /**
     * Indexed by AssetType.ordinal(). Its order and length (8) must match the enum.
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

    /**
     * keyOf returns the constant's name, so renaming a constant changes its JSON key and breaks
     * index files already written.
     */
    public enum DescriptorField {name, url, extension, pack};

    private void readUrl(q json) {
        url = json.E(keyOf(DescriptorField.url));
    }

    private void readPack(q json) {
        pack = json.E(keyOf(DescriptorField.pack));
    }

    public final String keyOf(DescriptorField field) {
        return field.name();
    }

    public q toJson(e.b.a.t.a handle) {
        q json = new q(q.d_2.object);
        json.e(keyOf(DescriptorField.name), new q(handle.l()));
        json.e(keyOf(DescriptorField.url), new q(handle.n()));
        return json;
    }

    public q toPackJson(String name, String pack) {
        q json = new q(q.d_2.object);
        json.e(keyOf(DescriptorField.name), new q(name));
        json.e(keyOf(DescriptorField.pack), new q(pack));
        return json;
    }

    public AssetDescriptor(AssetType type) {
        this.type = type;
    }

    /**
     * name is required. url and pack are read quietly because file entries carry only url and pack
     * entries carry only pack.
     */
    public AssetDescriptor(AssetType type, q json) {
        this.type = type;
        name = json.E(keyOf(DescriptorField.name));
        GameUtils.runQuietly(() -> readUrl(json));
        GameUtils.runQuietly(() -> readPack(json));
    }
}
