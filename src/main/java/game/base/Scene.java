/*
 * Builds one shared Stage whose world size is the screen size scaled to cover a 9:16 design
 * resolution, 972 wide on high-res screens and 720 otherwise. The constructor must run before any
 * static method, since they all use the static stage. It fills the stage with one Group per Layer,
 * in ordinal order, and routes input to the stage.
 */
package game.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import l0.Platform;

import z5.Utils;

public class Scene {
    private static Stage stage;
    public static int width;
    public static int height;

    // Scales the real screen size so that it covers the design resolution
    static {
        if (Utils.isHighRes()) {
            float width = 972;
            float height = width * 16f / 9f;
            float realWidth = Utils.screenWidth();
            float realHeight = Utils.screenHeight();
            float realRatio = realWidth / realHeight;
            float designRatio = width / height;
            // Example, low-res 1080x2400 portrait: realRatio 0.45 is below 9/16, so ratio is
            // 720/1080 = 0.667, giving 720x1600; width holds the design width and height grows.
            float ratio = realRatio > designRatio ? (height / realHeight) : (width / realWidth);
            Scene.width = (int) (realWidth * ratio);
            Scene.height = (int) (realHeight * ratio);
        } else {
            int width = 720;
            int height = width * 16 / 9;
            float realWidth = Utils.screenWidth();
            float realHeight = Utils.screenHeight();
            float realRatio = realWidth / realHeight;
            float designRatio = (float) width / height;
            float ratio = realRatio > designRatio ? (height / realHeight) : (width / realWidth);
            Scene.width = (int) (realWidth * ratio);
            Scene.height = (int) (realHeight * ratio);
        }
    }

    public Scene() {
        stage = new Stage(new ExtendViewport(width, height));
        // Groups are added in Layer order so getLayer can find each by its ordinal; adding another
        // actor to the stage before them would shift those indices.
        for (int i = 0; i < Layer.values().length; i++) {
            Group layer = new Group();
            stage.addActor(layer);
        }
        Platform.instance.setInputProcessor(stage);
        int maxTouchsMulti = 4;
        Platform.instance.setMultiTouch(maxTouchsMulti, true);
    }

    public static void act() {
        stage.act(Utils.deltaTime());
    }

    public static void addToLayer(Layer layer, Actor actor) {
        getLayer(layer).addActor(actor);
    }

    public static Group getLayer(Layer layer) {
        return (Group) stage.getActors().get(layer.ordinal());
    }

    public static void draw() {
        stage.draw();
    }

    public static void resize(int w, int h) {
        // ExtendViewport keeps at least the width by height world visible and extends it along one
        // axis to fill the new window.
        stage.getViewport().update(w, h);
    }

    public enum Layer {
        game, ui, other
    }
}
