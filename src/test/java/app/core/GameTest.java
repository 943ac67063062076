package app.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Vector2;
import game.session.Wallet;
import org.junit.BeforeClass;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once, through CardGame, on the headless backend with a 540x960 screen and a GL
 * that accepts every shader; tests drive it on the game's own thread.
 */
public abstract class GameTest {
    static HeadlessApplication app;

    @BeforeClass
    public static void startGame() {
        if (app != null) return;
        // user.home is the build's own folder (see pom.xml), so each run starts with no saved prefs
        deleteAll(new File(System.getProperty("user.home"), ".prefs"));
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        CardGame game = new CardGame();
        app = new HeadlessApplication(new ApplicationListener() {
            public void create() {
                Graphics clock = Gdx.graphics;
                Gdx.graphics = new MockGraphics() {
                    public int getWidth() { return 540; }
                    public int getHeight() { return 960; }
                    public float getDeltaTime() { return clock.getDeltaTime(); }
                };
                Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                        (proxy, method, args) -> {
                            // every status query answers "done": shaders compile, programs link
                            if (args != null) for (Object arg : args)
                                if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                            Class<?> type = method.getReturnType();
                            return type == int.class ? 1 : type == boolean.class ? true : type == String.class ? "" : null;
                        });
                game.create();
                game.resize(540, 960);
            }
            public void resize(int width, int height) { game.resize(540, 960); }
            public void render() { game.render(); }
            public void pause() {}
            public void resume() {}
            public void dispose() {}
        }, config);
        waitFor(() -> Wallet.instance != null, 30);
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    /** Runs code on the game's thread and waits for it. */
    public static <T> T onGame(java.util.concurrent.Callable<T> code) {
        FutureTask<T> task = new FutureTask<>(code);
        Gdx.app.postRunnable(task);
        try {
            return task.get(60, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void onGame(Runnable code) {
        onGame(() -> { code.run(); return null; });
    }

    /** Waits, frame by frame, until the condition holds on the game's thread. */
    public static void waitFor(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            if (Gdx.app != null && onGame(() -> condition.getAsBoolean())) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out", false);
    }

    /** Taps an actor as a player does: a touch down and up at its centre, through the stage. */
    public static void tap(Actor actor) {
        onGame(() -> {
            Vector2 point = GameStage.stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            GameStage.stage.touchDown((int) point.x, (int) point.y, 0, 0);
            GameStage.stage.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    /** The first image under root drawn with the texture of that name. */
    public static Image image(Group root, String name) {
        return onGame(() -> {
            Texture texture = AssetLoader.loadTexture(name).getTexture();
            return find(root, Image.class, image -> image.getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() == texture);
        });
    }

    /** The first actor under root, depth first, of that type that matches. */
    public static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> match) {
        for (Actor actor : root.getChildren()) {
            if (type.isInstance(actor) && match.test(type.cast(actor))) return type.cast(actor);
            T found = actor instanceof Group ? find((Group) actor, type, match) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The newest open (not hiding) popup of that type on the ui layer, or null. */
    public static <T> T dialog(Class<T> type) {
        return onGame(() -> {
            Actor[] popups = GameStage.getLayer(GameStage.Layer.ui).getChildren().toArray(Actor.class);
            for (int i = popups.length - 1; i >= 0; i--)
                if (type.isInstance(popups[i]) && popups[i].isTouchable()) return type.cast(popups[i]);
            return null;
        });
    }

    /** The lines Gdx.app.log prints while the steps run. */
    public static List<String> logged(Runnable steps) {
        List<String> lines = new Vector<>();
        ApplicationLogger saved = Gdx.app.getApplicationLogger();
        Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
            public void log(String tag, String message) { lines.add(tag + ": " + message); }
        });
        try {
            steps.run();
        } finally {
            Gdx.app.setApplicationLogger(saved);
        }
        return lines;
    }
}
