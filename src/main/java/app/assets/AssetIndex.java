/*
 * Keeps the asset index in data/assets.txt, a JSON object with one array of descriptors per asset
 * type. On desktop the constructor first rebuilds it: writeIndex walks each type's folder, appends
 * an array per type to the shared json field, then saves it. Every platform then runs loadIndex,
 * which reads the file and groups the descriptors into descriptorsByType. The Atlas pass must run
 * before the Texture pass, because the Texture pass reads the packs list that the Atlas pass
 * fills.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.core.AssetLoader;
import app.core.GameUtils;
import app.core.JsonStorage;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds (desktop) and loads (all platforms) the assets.txt index file.
 */
public class AssetIndex {

    /**
     * Filled only by loadIndex; one array per type named in the file.
     */
    public HashMap<AssetDescriptor.AssetType, Array<AssetDescriptor>> descriptorsByType = new HashMap<>();
    /**
     * Collects one named array per type during writeIndex before it is saved.
     */
    public JsonValue json = new JsonValue(JsonValue.ValueType.object);

    /**
     * Compared against handle.extension(); a file named ".DS_Store" has extension "DS_Store", so
     * it matches.
     */
    public String ignoredFileName = "DS_Store";
    public String assetListPath = "data/assets.txt";

    /**
     * For Font, both particle types and Spine, a file is left out when handle.extension() is "png" or
     * "json". Every other type keeps every file.
     */
    public final boolean isPackable(AssetDescriptor.AssetType type, FileHandle handle) {
        Array<String> ignorableExtensions = new Array<>();
        ignorableExtensions.addAll(new String[]{"png", "json"});
        return (type != AssetDescriptor.AssetType.Font
                && type != AssetDescriptor.AssetType.ParticleAtlas
                && type != AssetDescriptor.AssetType.ParticleNoAtlas
                && type != AssetDescriptor.AssetType.Spine)
                || !ignorableExtensions.contains(handle.extension(), false);
    }

    public final void loadIndex() {
        // Each top-level child name must be an AssetType constant name, or valueOf throws; the
        // names match because they are written with type.toString() on an enum that does not
        // override it.
        for (JsonValue jsonType : JsonStorage.loadJson(assetListPath)) {
            AssetDescriptor.AssetType type = AssetDescriptor.AssetType.valueOf(jsonType.name);
            // Creates the array only once, so a type repeated in the file appends to the same
            // array.
            if (!descriptorsByType.containsKey(type))
                descriptorsByType.put(type, new Array<>());

            Iterator<JsonValue> descriptors = jsonType.iterator();
            while(descriptors.hasNext()) {
                descriptorsByType.get(type).add(new AssetDescriptor(type, descriptors.next()));
            }
        }
    }

    /**
     * Walks directories depth-first. A file matching ignoredFileName has handle.delete() called on it
     * and is never indexed.
     */
    public final void collectEntries(AssetDescriptor.AssetType type, FileHandle handle, JsonValue currentArray) {
        if (handle.isDirectory()) { // Recursive branch
            for (FileHandle child : handle.list())
                collectEntries(type, child, currentArray);
        } else if (handle.extension().equals(ignoredFileName)) {
            handle.delete();
        } else if (isPackable(type, handle)) {
            currentArray.addChild(new AssetDescriptor(type).toJson(handle));
        }
    }

    /**
     * In the packed (Atlas) pass only "atlas" files are indexed. Each one is also recorded in
     * packs as "nameWithoutExtension:path" for the later Texture pass. A non-packed pass indexes every file.
     */
    public final void collectAtlasEntries(AssetDescriptor.AssetType type, FileHandle handle, JsonValue json, Array<String> packs, boolean isPackedAtlas) {
        if (handle.isDirectory()) { // Recursive branch
            for (FileHandle child : handle.list())
                collectAtlasEntries(type, child, json, packs, isPackedAtlas);
        } else if (handle.extension().equals(ignoredFileName)) {
            handle.delete();
        } else if (!isPackedAtlas) {
            json.addChild(new AssetDescriptor(type).toJson(handle));
        } else if (handle.extension().equals("atlas")) {
            json.addChild(new AssetDescriptor(type).toJson(handle));
            packs.add(handle.nameWithoutExtension() + ":" + handle.path());
        }
    }

    /**
     * Scans the local folder at internalPath and stores the result under the type's name, even
     * when no file passed.
     */
    public final void addFileType(AssetDescriptor.AssetType type, String internalPath) {
        JsonValue json = new JsonValue(JsonValue.ValueType.array);
        collectEntries(type, Gdx.files.local(internalPath), json);
        this.json.addChild(type.toString(), json);
    }

    /**
     * For Texture, every region of each atlas recorded in packs becomes an entry of the form
     * {name: region name, pack: atlas name}.
     */
    public final void addAtlasType(AssetDescriptor.AssetType type, String internalPath, Array<String> packs) {
        JsonValue json = new JsonValue(JsonValue.ValueType.array);
        boolean isPackedAtlas = type == AssetDescriptor.AssetType.Atlas;
        collectAtlasEntries(type, Gdx.files.local(internalPath), json, packs, isPackedAtlas);

        if (!isPackedAtlas) {
            for (String packedAtlas : packs) {
                // For "ui:atlas/ui.atlas", split[0] is "ui" (the pack name written into each
                // entry) and split[1] is the path that is loaded.
                String[] split = packedAtlas.split(":");
                AssetLoader.assets.load(split[1], TextureAtlas.class);
                // Blocks until the atlas is loaded so that get on the next line can return it.
                AssetLoader.assets.finishLoading();

                for (TextureAtlas.AtlasRegion region : AssetLoader.assets.get(split[1], TextureAtlas.class).getRegions()) {
                    json.addChild(new AssetDescriptor(type).toPackJson(region.name, split[0]));
                }
            }
        }

        this.json.addChild(type.toString(), json);
    }

    public final void writeIndex() {
        Array<String> atlases = new Array<>();
        // Iterates in enum order, so Atlas fills atlases before Texture reads it.
        for (AssetDescriptor.AssetType type : AssetDescriptor.AssetType.values()) {
            // Atlas and Texture are always written, even as empty arrays; other types only when
            // their folder has at least one entry.
            if (type == AssetDescriptor.AssetType.Atlas || type == AssetDescriptor.AssetType.Texture)
                addAtlasType(type, AssetDescriptor.typeNames[type.ordinal()], atlases);
            else if (Gdx.files.internal(AssetDescriptor.typeNames[type.ordinal()]).list().length > 0)
                addFileType(type, AssetDescriptor.typeNames[type.ordinal()]);
        }

        JsonStorage.saveJson(assetListPath, json);
    }

    /**
     * Writes before loading, so on desktop the load always sees the freshly rebuilt index.
     */
    public AssetIndex() {
        if (GameUtils.isDesktop())
            writeIndex();
        loadIndex();
    }
}
