package app.core;

import app.assets.AssetDescriptor;
import app.assets.AssetDescriptor.AssetType;
import app.assets.AssetIndex;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import game.base.H5;

import java.util.HashMap;

/**
 * Handles asset preloading and retrieval for textures, fonts, and audio.
 */
public class AssetLoader {

    public static AssetManager assets = new AssetManager(); // Asset manager
    public static HashMap<String, AssetDescriptor> entries = new HashMap<>(); // Map of all registered assets
    public static Runnable onReady; // Callback executed after assets load

    /**
     * Registers an asset entry descriptor.
     * @param entry The entry descriptor to add
     */
    public static void register(AssetDescriptor entry) {
        // The first descriptor registered under a name is kept. A later one with the same name is
        // only logged, with both types and urls.
        if (!entries.containsKey(entry.name)) {
            entries.put(entry.name, entry);
        } else {
            GameUtils.logDebug("THE SAME *** ||"+entry.type+" --- "+entries.get(entry.name).type+"|| " + entry.url +" -*- "+ entries.get(entry.name).url + " || " + entry.name);
        }
    }

    /**
     * Retrieves the file path of an asset.
     * @param name Name of the asset
     * @return File path
     */
    public static String getPath(String name) {
        // The name must be registered; an unknown name makes entries.get return null and this line
        // throws NullPointerException. The same holds for the font, music and sound getters below.
        return entries.get(name).url;
    }

    /**
     * Loads and returns a texture region by name.
     * @param name Asset name
     * @return TextureRegion or blank texture if not found
     */
    public static TextureRegion loadTexture(String name) {
        try {
            AssetDescriptor entry = entries.get(name);
            // Packed entries are read from "atlas/<pack>.atlas" by their asset name, and their url
            // is not used.
            if (entry.pack != null) {
                TextureAtlas atlas = assets.get("atlas/" + entry.pack + ".atlas", TextureAtlas.class);
                return atlas.findRegion(name);
            }
            Texture texture = assets.get(entry.url, Texture.class);
            // The filter is set on every lookup, and only for unpacked textures.
            GameUtils.setLinearFilter(texture);
            return new TextureRegion(texture);
        } catch (Exception e) {
            GameUtils.logDebug("Texture null: " + name);
            return ActorFactory.createTextureBlank(50, 50);
        }
    }

    /**
     * Returns a loaded BitmapFont by name.
     * @param name Font name
     * @return Loaded BitmapFont
     */
    public static BitmapFont getFont(String name) {
        return assets.get(entries.get(name).url, BitmapFont.class);
    }

    // --- Audio access helpers ---

    /**
     * Returns a Music instance by name.
     */
    public static Music getMusic(String name) {
        return assets.get(entries.get(name).url, Music.class);
    }

    /**
     * Returns a Sound instance by name.
     */
    public static Sound getSound(String name) {
        return assets.get(entries.get(name).url, Sound.class);
    }

    // --- Asset loading methods ---

    /**
     * Queues all assets listed in the asset index.
     */
    public static void loadAll() {
        AssetIndex assetIndex = new AssetIndex();
        // Iterate through each asset type
        for (AssetType type : AssetType.values()) {
            Array<AssetDescriptor> list = assetIndex.descriptorsByType.get(type);
            // Types that have no descriptors in the index are skipped.
            if (list == null) continue;
            // Load each descriptor of the type
            for (AssetDescriptor descriptor : list) {
                loadEntry(descriptor.type, descriptor);
            }
        }
    }

    /**
     * Starts loading all assets and sets a callback for when loading is complete.
     * @param onDone Callback to run when assets are ready
     */
    public static void loadThen(Runnable onDone) {
        Bootstrap.setupPreload(true, assets);
        loadAll();
        // The callback is stored after queueing and only runs through updateReady.
        onReady = onDone;
    }

    /**
     * Loads a single asset entry based on its type.
     * @param type  Type of the asset
     * @param entry Entry descriptor
     */
    public static void loadEntry(AssetType type, AssetDescriptor entry) {
        switch (type) {
            case Spine:
                assets.load(entry.url, TextureAtlas.class);
                break;
            case Atlas:
                assets.load(entry.url, TextureAtlas.class);
                break;
            case Sound:
                // On web, sounds are handed to H5 and never queued in assets.
                if(GameUtils.isWeb()){
                    H5.loadSound_H5(entry.url);
                }else {
                    assets.load(entry.url, Sound.class);
                }
                break;
            case Music:
                if(GameUtils.isWeb()){
                    // On web, music is handed to H5 and never queued in assets.
                    H5.loadSound_H5(entry.url);
                }else {
                    assets.load(entry.url, Music.class);
                }
                break;
            case Font:
                BitmapFontLoader.BitmapFontParameter fontParams = new BitmapFontLoader.BitmapFontParameter();
                // Both filter fields are set to Linear.
                fontParams.minFilter = fontParams.magFilter = Texture.TextureFilter.Linear;
                assets.load(entry.url, BitmapFont.class, fontParams);
                break;
            case Texture:
                // A texture entry without a url is not queued but is still registered below.
                if (entry.url != null) {
                    assets.load(entry.url, Texture.class);
                }
                break;
            case ParticleAtlas:
                ParticleEffectLoader.ParticleEffectParameter particleParams = new ParticleEffectLoader.ParticleEffectParameter();
                // Effects of this type take their images from this fixed atlas path.
                particleParams.atlasFile = "particle/atlas/particle.atlas";
                assets.load(entry.url, ParticleEffect.class, particleParams);
                break;
            case ParticleNoAtlas:
                assets.load(entry.url, ParticleEffect.class);
                break;
        }
        // Every queued entry is registered here, so loadAll also fills entries. A duplicate name
        // is still queued, but only its first descriptor is kept.
        register(entry);
    }

    /**
     * Updates the asset manager and triggers the onReady callback once all assets are loaded.
     */
    public static void updateReady() {
        // Meant to be called repeatedly. Clearing onReady after it runs makes the callback fire
        // once per loadThen.
        if (onReady != null && assets.update()) {
            onReady.run();
            onReady = null;
        }
    }
}
