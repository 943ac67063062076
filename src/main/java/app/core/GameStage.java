package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Manages the game stage and layering system.
 */
public class GameStage {

    /**
     * Resizes the stage when the screen size changes.
     */
    public static void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    /**
     * Enum defining the layering order of UI elements.
     */
    public enum Layer { game, ui ,other}

    public static Stage stage;
    public static int screenWidth;
    public static int screenHeight;

    static {
        // Base design size
        float baseWidth;
        float baseHeight;
        // Both design sizes have the same 9:16 shape (972/1728 = 720/1280 = 0.5625) and differ
        // only in resolution.
        if (GameUtils.isStandardRatio()) {
            baseWidth = 972f;
            baseHeight = 1728f;
        } else {
            baseWidth = 720f;
            baseHeight = 1280f;
        }

        // Actual screen size
        float actualWidth = GameUtils.getScreenWidth();
        float actualHeight = GameUtils.getScreenHeight();

        float ratio;

        // Compare the screen's width/height against the base width/height
        float targetRatio = baseWidth / baseHeight;
        float actualRatio = actualWidth / actualHeight;

        // Example: a 1080×1920 screen with base 720×1280 gives 0.5625, which is not above 0.5625, so
        // the scale is by width: ratio 720/1080 ≈ 0.667, which gives 720×1280.
        if (actualRatio > targetRatio) {
            // Scale by height
            ratio = baseHeight / actualHeight;
        } else {
            // Scale by width
            ratio = baseWidth / actualWidth;
        }

        // Apply scaling
        screenWidth = (int)(actualWidth * ratio);
        screenHeight = (int)(actualHeight * ratio);
    }

    /**
     * Initializes the stage and all layer groups.
     */
    public GameStage() {
        // stage is static but set only here, so act, draw, addActor and resize need a GameStage to
        // be built first.
        stage = new Stage(new ExtendViewport(screenWidth, screenHeight));
        // One group is added per Layer in enum order. getLayer relies on this order to index by
        // ordinal, and later groups draw over earlier ones.
        for (int i = 0; i < Layer.values().length; i++) {
            stage.addActor(new Group());
        }

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * Applies global stage updates each frame.
     */
    public static void act() {
        stage.act(GameUtils.getDeltaTime());
    }

    /**
     * Adds an actor to a specific layer of the stage.
     *
     * @param layer Layer to add the actor to
     * @param actor Actor to add
     */
    public static void addActor(Layer layer, Actor actor) {
        getLayer(layer).addActor(actor);
    }

    /**
     * Returns the Group representing the specified layer.
     *
     * @param layer Target layer
     * @return Group for the layer
     */
    public static Group getLayer(Layer layer) {
        // The ordinal matches the index only while the layer groups are the first children of the
        // stage root.
        return (Group) stage.getActors().get(layer.ordinal());
    }


    public static void draw() {
        stage.draw();
    }
}
