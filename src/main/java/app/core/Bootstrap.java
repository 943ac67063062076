package app.core;

import com.badlogic.gdx.assets.AssetManager;

public class Bootstrap {

    // Queues the preload folders into the asset manager
    public static void setupPreload(boolean preloadEnabled, AssetManager assets) {
        // The flag and these folder names are passed on in this order.
        e.preload.FolderPreloader.load(preloadEnabled, assets, "texture", "atlas", "preload", "font", "particle", "spine");
    }

    public static void exit() {
        // This ends the JVM at once with status 0.
        System.exit(0);
    }
}
