/*
 * Starts the game through GameTest and checks that the main menu opens visible on the ui layer
 * with the balance stored under "money" (10000 when none is saved, and at least 10). It then
 * checks the stage size for a 1024x1280 screen, which is wider than 9:16. GameStage works out its
 * size when its class initialises, so that test loads app.core a second time in a fresh class
 * loader while Gdx.graphics reports the larger screen.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import game.screens.MainMenu;
import game.session.Wallet;
import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
    @Test
    public void opensTheMainMenuWithTheSavedBalance() {
        onGame(() -> {
            assertSame(GameStage.getLayer(GameStage.Layer.ui), MainMenu.current.getParent());
            assertTrue(MainMenu.current.isVisible());
            assertTrue(Wallet.instance.balance >= 10);
            assertTrue(Wallet.instance.balance == PrefsStore.getInt("money", 10000));
        });
    }

    @Test
    public void aScreenWiderThanNineBySixteenScalesByHeightAndKeepsTheDesignHeight() {
        // the stage size is worked out once per class, so app.core is loaded again for a 4:5 screen
        URL classes = GameStage.class.getProtectionDomain().getCodeSource().getLocation();
        // Child-first for app.core: those classes are defined again from the same class folder,
        // everything else comes from the parent, so GameStage's static fields are computed anew;
        // the per-name lock and findLoadedClass keep each class defined once in this loader.
        ClassLoader fresh = new URLClassLoader(new URL[] {classes}, GameStage.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("app.core.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        int[] size = onGame(() -> {
            Graphics screen = Gdx.graphics;
            Gdx.graphics = new MockGraphics() {
                public int getWidth() { return 1024; }
                public int getHeight() { return 1280; }
            };
            try {
                // Passing true initialises the class at once, so its static code reads the
                // 1024x1280 graphics; the finally block puts the game's graphics back.
                Class<?> stage = Class.forName("app.core.GameStage", true, fresh);
                return new int[] {stage.getField("screenWidth").getInt(null), stage.getField("screenHeight").getInt(null)};
            } finally {
                Gdx.graphics = screen;
            }
        });
        // The size read from the fresh class is the screen's own 1024 by 1280.
        assertArrayEquals(new int[] {1024, 1280}, size);
    }
}
