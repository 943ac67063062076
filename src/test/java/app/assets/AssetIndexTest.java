/*
 * Checks the asset index against the running game. It verifies that every committed entry was
 * registered and loaded, and that an index rebuilt from the asset folders gives each file or atlas
 * region the right type, name and url or pack. It also covers which file extensions count as
 * packable for each asset type, that a packed entry is drawn from its atlas, that an unknown
 * texture name yields a fallback region, and that a second entry under an existing name leaves the
 * first in place. Game calls run through onGame on the game's thread; the JSON parsing test needs
 * no game state.
 */
package app.assets;

import app.assets.AssetDescriptor.AssetType;
import app.core.AssetLoader;
import app.core.GameTest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import org.junit.Test;

import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.HashMap;

import static org.junit.Assert.*;

public class AssetIndexTest extends GameTest {
    /**
     * Indexes descriptors by name and fails on the first duplicate, because put returns the
     * earlier descriptor when a name is seen twice; the failure message is that name.
     */
    static HashMap<String, AssetDescriptor> byName(Array<AssetDescriptor> descriptors) {
        HashMap<String, AssetDescriptor> map = new HashMap<>();
        for (AssetDescriptor descriptor : descriptors) assertNull(descriptor.name, map.put(descriptor.name, descriptor));
        return map;
    }

    @Test
    public void rebuildsTheIndexFromTheFoldersAndLoadsEveryEntry() {
        // the game read the committed index: every entry is queued, loaded and registered
        AssetIndex committed = onGame(() -> new AssetIndex());
        onGame(() -> {
            // The game is up only after the loader's callback created the wallet, so by now each
            // committed descriptor must be in AssetLoader.entries with the same type and url, and
            // its url fully loaded by the manager.
            for (Array<AssetDescriptor> descriptors : committed.descriptorsByType.values())
                for (AssetDescriptor descriptor : descriptors) {
                    assertSame(descriptor.type, AssetLoader.entries.get(descriptor.name).type);
                    assertEquals(descriptor.url, AssetLoader.entries.get(descriptor.name).url);
                    assertTrue(descriptor.url, AssetLoader.assets.isLoaded(descriptor.url));
                }
        });
        // as on desktop, with an atlas added and the index written under the build folder
        FileHandle atlas = Gdx.files.local("atlas");
        // The folder must not exist beforehand, because the finally block deletes it as a whole.
        assertFalse(atlas.exists());
        // A path relative to the working directory that points at assets.txt in user.home, which
        // GameTest notes is the build's own folder.
        String indexPath = Paths.get("").toAbsolutePath().relativize(Paths.get(System.getProperty("user.home"), "assets.txt")).toString();
        try {
            onGame(() -> {
                Pixmap page = new Pixmap(4, 2, Pixmap.Format.RGBA8888);
                PixmapIO.writePNG(atlas.child("menuTest.png"), page);
                page.dispose();
                // One 4x2 page with two 2x2 regions, chip at x 0 and coin at x 2, so a region
                // taken from it is 2 pixels wide.
                atlas.child("menuTest.atlas").writeString("menuTest.png\nsize: 4, 2\nformat: RGBA8888\nfilter: Nearest, Nearest\n"
                        + "repeat: none\nchip\n  bounds: 0, 0, 2, 2\ncoin\n  bounds: 2, 0, 2, 2\n", false);
                AssetIndex rebuilt = new AssetIndex();
                rebuilt.assetListPath = indexPath;
                // Clearing what the constructor read leaves only the entries that writeIndex and
                // loadIndex produce.
                rebuilt.descriptorsByType.clear();
                rebuilt.writeIndex();
                rebuilt.loadIndex();
                assertEquals("atlas/menuTest.atlas", byName(rebuilt.descriptorsByType.get(AssetType.Atlas)).get("menuTest").url);
                HashMap<String, AssetDescriptor> textures = byName(rebuilt.descriptorsByType.get(AssetType.Texture));
                // One texture entry per file in texture/ plus one per atlas region, chip and coin,
                // hence the +2.
                assertEquals(Gdx.files.local("texture").list().length + 2, textures.size());
                assertEquals("texture/btGuide.png", textures.get("btGuide").url);
                for (String region : new String[] {"chip", "coin"}) {
                    assertEquals("menuTest", textures.get(region).pack);
                    // A region entry names its atlas as pack and has no url of its own.
                    assertNull(textures.get(region).url);
                }
                HashMap<String, AssetDescriptor> fonts = byName(rebuilt.descriptorsByType.get(AssetType.Font));
                assertEquals(4, fonts.size());
                assertEquals("font/font_gold.fnt", fonts.get("font_gold").url);
                assertEquals(byName(committed.descriptorsByType.get(AssetType.Font)).keySet(), fonts.keySet());
                assertEquals("audio/sound/pop.wav", byName(rebuilt.descriptorsByType.get(AssetType.Sound)).get("pop").url);
                assertEquals(Gdx.files.local("audio/sound").list().length, rebuilt.descriptorsByType.get(AssetType.Sound).size);
                assertEquals("audio/music/ms_Music.ogg", byName(rebuilt.descriptorsByType.get(AssetType.Music)).get("ms_Music").url);

                // a packed entry is drawn from its atlas
                AssetLoader.loadEntry(AssetType.Texture, textures.get("chip"));
                TextureRegion chip = AssetLoader.loadTexture("chip");
                assertEquals(2, chip.getRegionWidth());
                assertSame(AssetLoader.assets.get("atlas/menuTest.atlas", TextureAtlas.class).getTextures().first(), chip.getTexture());
            });
        } finally {
            // Runs even when an assertion above failed, so the next run again finds no atlas
            // folder and no chip entry.
            onGame(() -> {
                AssetLoader.entries.remove("chip");
                if (AssetLoader.assets.isLoaded("atlas/menuTest.atlas")) AssetLoader.assets.unload("atlas/menuTest.atlas");
                atlas.deleteDirectory();
            });
        }
        // Run inside logged so the lines these cases log are collected into a list that is
        // dropped.
        logged(() -> onGame(() -> {
            TextureRegion unknown = AssetLoader.loadTexture("noSuchTexture");
            // An unknown name gives a 50 by 50 region instead of null.
            assertEquals(50, unknown.getRegionWidth());
            assertEquals(50, unknown.getRegionHeight());
            AssetDescriptor duplicate = new AssetDescriptor(AssetType.Texture);
            duplicate.name = "btX";
            duplicate.url = "texture/btNo.png";
            // Registering a second btX descriptor keeps the existing entry, whose url stays
            // texture/btX.png.
            AssetLoader.register(duplicate);
            assertEquals("texture/btX.png", AssetLoader.entries.get("btX").url);
        }));
    }

    @Test
    public void leavesPngAndJsonOutOnlyForFontsParticlesAndSpine() {
        // For every type, png and json files are packable unless the type is one of the four with
        // pages, while fnt is packable for all of them; the folder in the path plays no part.
        AssetIndex index = onGame(() -> new AssetIndex());
        EnumSet<AssetType> withPages = EnumSet.of(AssetType.Font, AssetType.ParticleAtlas, AssetType.ParticleNoAtlas, AssetType.Spine);
        for (AssetType type : AssetType.values()) {
            assertEquals(type + " png", !withPages.contains(type), index.isPackable(type, new FileHandle("font/a.png")));
            assertEquals(type + " json", !withPages.contains(type), index.isPackable(type, new FileHandle("spine/a.json")));
            assertTrue(type + " fnt", index.isPackable(type, new FileHandle("font/a.fnt")));
        }
    }

    @Test
    public void readsEntriesWithOnlyAUrlOrOnlyAPack() {
        // Either url or pack is read from the JSON; the one not given stays null.
        AssetDescriptor file = new AssetDescriptor(AssetType.Texture, new JsonReader().parse("{\"name\":\"bg\",\"url\":\"texture/bg.png\"}"));
        assertEquals("bg", file.name);
        assertEquals("texture/bg.png", file.url);
        assertNull(file.pack);
        AssetDescriptor packed = new AssetDescriptor(AssetType.Texture, new JsonReader().parse("{\"name\":\"chip\",\"pack\":\"cards\"}"));
        assertEquals("chip", packed.name);
        assertEquals("cards", packed.pack);
        assertNull(packed.url);
    }
}
