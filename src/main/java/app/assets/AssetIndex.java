package app.assets;

import e.b.a.i_2;
import e.b.a.u.s.l_2;
import e.b.a.z.a;
import e.b.a.z.q;

import app.core.AssetLoader;
import app.core.GameUtils;
import app.core.JsonStorage;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds (desktop) and loads (all platforms) the assets.txt index file.
 */
public class AssetIndex {

    public HashMap<AssetDescriptor.AssetType, a<AssetDescriptor>> descriptorsByType = new HashMap<>();
    public q json = new q(q.d_2.object);

    public String ignoredFileName = "DS_Store";
    public String assetListPath = "data/assets.txt";

    /**
     * For Font, both particle types and Spine, a file is left out when handle.e() is "png" or
     * "json". Every other type keeps every file.
     */
    public final boolean isPackable(AssetDescriptor.AssetType type, e.b.a.t.a handle) {
        a<String> ignorableExtensions = new a<>();
        ignorableExtensions.i(new String[]{"png", "json"});
        return (type != AssetDescriptor.AssetType.Font
                && type != AssetDescriptor.AssetType.ParticleAtlas
                && type != AssetDescriptor.AssetType.ParticleNoAtlas
                && type != AssetDescriptor.AssetType.Spine)
                || !ignorableExtensions.r(handle.e(), false);
    }

    /**
     * Each top-level child is keyed by an AssetType name, and valueOf throws on any other name.
     * Descriptors are appended to an existing list, so a second call would duplicate every entry.
     */
    public final void loadIndex() {
        for (q jsonType : JsonStorage.loadJson(assetListPath)) {
            AssetDescriptor.AssetType type = AssetDescriptor.AssetType.valueOf(jsonType.f);
            if (!descriptorsByType.containsKey(type))
                descriptorsByType.put(type, new a<>());

            Iterator<q> descriptors = jsonType.iterator();
            while(descriptors.hasNext()) {
                descriptorsByType.get(type).b(new AssetDescriptor(type, descriptors.next()));
            }
        }
    }

    /**
     * Walks directories depth-first. A file matching ignoredFileName has handle.b() called on it
     * and is never indexed.
     */
    public final void collectEntries(AssetDescriptor.AssetType type, e.b.a.t.a handle, q currentArray) {
        if (handle.g()) { // Recursive branch
            for (e.b.a.t.a child : handle.i())
                collectEntries(type, child, currentArray);
        } else if (handle.e().equals(ignoredFileName)) {
            handle.b();
        } else if (isPackable(type, handle)) {
            currentArray.b(new AssetDescriptor(type).toJson(handle));
        }
    }

    /**
     * In the packed (Atlas) pass only "atlas" files are indexed. Each one is also recorded in
     * packs as "l:n" for the later Texture pass. A non-packed pass indexes every file.
     */
    public final void collectAtlasEntries(AssetDescriptor.AssetType type, e.b.a.t.a handle, q json, a<String> packs, boolean isPackedAtlas) {
        if (handle.g()) { // Recursive branch
            for (e.b.a.t.a child : handle.i())
                collectAtlasEntries(type, child, json, packs, isPackedAtlas);
        } else if (handle.e().equals(ignoredFileName)) {
            handle.b();
        } else if (!isPackedAtlas) {
            json.b(new AssetDescriptor(type).toJson(handle));
        } else if (handle.e().equals("atlas")) {
            json.b(new AssetDescriptor(type).toJson(handle));
            packs.b(handle.l() + ":" + handle.n());
        }
    }

    public final void addFileType(AssetDescriptor.AssetType type, String internalPath) {
        q json = new q(q.d_2.array);
        collectEntries(type, i_2.e.f(internalPath), json);
        this.json.e(type.toString(), json);
    }

    public final void addAtlasType(AssetDescriptor.AssetType type, String internalPath, a<String> packs) {
        q json = new q(q.d_2.array);
        boolean isPackedAtlas = type == AssetDescriptor.AssetType.Atlas;
        collectAtlasEntries(type, i_2.e.f(internalPath), json, packs, isPackedAtlas);

        // This relies on the Atlas pass having filled packs already. writeIndex guarantees that
        // because Atlas comes before Texture in AssetType.
        if (!isPackedAtlas) {
            for (String packedAtlas : packs) {
                // split[0] is stored as the pack and split[1] is the path that gets loaded. A ':'
                // inside either part would shift these fields.
                String[] split = packedAtlas.split(":");
                AssetLoader.assets.W(split[1], l_2.class);
                AssetLoader.assets.r();

                for (l_2.a region : AssetLoader.assets.w(split[1], l_2.class).l()) {
                    json.b(new AssetDescriptor(type).toPackJson(region.i, split[0]));
                }
            }
        }

        this.json.e(type.toString(), json);
    }

    public final void writeIndex() {
        a<String> atlases = new a<>();
        // Enum order matters here. Any type other than Atlas or Texture is written only when its
        // directory has children.
        for (AssetDescriptor.AssetType type : AssetDescriptor.AssetType.values()) {
            if (type == AssetDescriptor.AssetType.Atlas || type == AssetDescriptor.AssetType.Texture)
                addAtlasType(type, AssetDescriptor.typeNames[type.ordinal()], atlases);
            else if (i_2.e.a(AssetDescriptor.typeNames[type.ordinal()]).i().length > 0)
                addFileType(type, AssetDescriptor.typeNames[type.ordinal()]);
        }

        JsonStorage.saveJson(assetListPath, json);
    }

    /**
     * On desktop the index is rebuilt and saved before it is read back, so loadIndex sees the
     * fresh file. On other platforms the file must already exist.
     */
    public AssetIndex() {
        if (GameUtils.isDesktop())
            writeIndex();
        loadIndex();
    }
}
