// Replacement for the folder preloader: queues every file under each named folder into the
// AssetManager by its extension.
package e.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class FolderPreloader {
    public static void load(boolean enabled, AssetManager assets, String... folders) {
        if (!enabled) return;
        for (String folder : folders) {
            FileHandle handle = Gdx.files.internal(folder);
            if (handle.exists()) queue(assets, handle);
        }
    }

    static void queue(AssetManager assets, FileHandle handle) {
        if (handle.isDirectory()) {
            for (FileHandle child : handle.list()) queue(assets, child);
        } else if (handle.extension().equals("png")) {
            assets.load(handle.path(), Texture.class);
        } else if (handle.extension().equals("atlas")) {
            assets.load(handle.path(), TextureAtlas.class);
        } else if (handle.extension().equals("fnt")) {
            assets.load(handle.path(), BitmapFont.class);
        }
    }
}
