package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Fullscreen or themed popup with fade animation.
 */
public class FadePopup extends Group {

    /**
     * These values are copied once, from the sizes computed in GameStage's static block.
     */
    public static int screenWidth = GameStage.screenWidth;
    public static int screenHeight = GameStage.screenHeight;

    // Root content group
    public Group content = new Group();
    public Image background;
    public Image dimmer;

    // Actors removed when the popup hides
    public Array<Actor> actors = new Array<>();

    /**
     * Constructor for a dimmed popup on the default layer
     */
    public FadePopup() {
        createDimmer();
        attachToDefaultLayer();
    }

    /**
     * Constructor for layer
     */
    public FadePopup(GameStage.Layer layer, String imageName) {
        // Names that start with "bg" are stretched to the full screen and get no dimmer. Other
        // names get a dimmer and keep their region size.
        if (!imageName.startsWith("bg")) {
            createDimmer();
            background = ActorFactory.createImageNamed(imageName,
                screenWidth / 2, screenHeight / 2, Align.center, content);
        } else {
            background = ActorFactory.createNamed(imageName,
                screenWidth / 2, screenHeight / 2, Align.center,
                screenWidth, screenHeight, content);
        }
        attachTo(layer);
    }

    /**
     * Constructor for default layer
     */
    public FadePopup(String imageName) {
        this(GameStage.Layer.ui, imageName);
    }

    /**
     * Attach this popup to the ui layer
     */
    public final void attachToDefaultLayer() {
        attachTo(GameStage.Layer.ui);
    }

    /**
     * Attach this popup to given stage layer and add base elements
     */
    public final void attachTo(GameStage.Layer layer) {
        GameStage.addActor(layer, this);
        content.setSize(screenWidth, screenHeight);
        content.setPosition(screenWidth / 2, screenHeight / 2, Align.center);
        content.setOrigin(Align.center);
        this.addActor(content);
        setVisible(false);
        content.getColor().a = 0f;
        // Attaching always shows the popup, so constructing one is enough to display it.
        show();
    }

    /**
     * Creates the dimming background behind the popup
     */
    public final void createDimmer() {
        dimmer = ActorFactory.createDrawable(new Color(0f, 0f, 0f, 0.7f),
            screenWidth / 2, screenHeight / 2, Align.center,
            screenWidth, screenHeight, this);
        // dimmer tap callback
        ActionUtils.onClick(dimmer,()->onDimmerTap(true));
    }

    /**
     * Called when dimmer is tapped
     */
    public static void onDimmerTap(boolean hide) {

    }

    /** Shows the popup with the dimmer at 0.7 alpha */
    public void show() {
        showAnimated(0.7f);
    }

    /**
     * Shows the popup, fading the dimmer to the given alpha
     */
    public void showAnimated(float alpha) {
        content.clearActions();
        setVisible(true);
        setTouchable(Touchable.enabled);

        // A background not as wide as the screen gets a fade plus scale-in from 0. A full-width
        // background or no background gets a fade only. Example: width 720 on a 720 screen gives
        // fade only.
        if (background != null && screenWidth != (int) background.getWidth()) {
            fadeInWithScale();
        } else {
            fadeInOnly();
        }

        // Animate dimmer
        if (dimmer != null) {
            dimmer.getColor().a = 0f;
            dimmer.addAction(Actions.alpha(alpha, 0.4f));
        }
    }

    /** Setup fade-in + scale-in animation */
    private void fadeInWithScale() {
        content.setScale(0f);
        content.addAction(Actions.parallel(
            Actions.fadeIn(0.4f),
            Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut)
        ));
    }

    /** Setup simple fade-in */
    private void fadeInOnly() {
        content.addAction(Actions.fadeIn(0.4f));
    }

    /** Hides the popup and removes it afterwards */
    public void hide() {
        hideAnimated(true);
    }

    /**
     * Animates the popup out, then removes or hides it
     */
    public final void hideAnimated(boolean remove) {
        setTouchable(Touchable.disabled);
        content.clearActions();

        Action hideAction;

        // This uses the same width check as showAnimated, so hiding mirrors the entry animation.
        if (background == null || screenWidth == (int) background.getWidth()) {
            hideAction = Actions.fadeOut(0.4f);
        } else {
            hideAction = Actions.parallel(
                Actions.fadeOut(0.6f),
                Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn)
            );
        }

        // Removal or hiding runs in sequence, only after the hide animation ends.
        content.addAction(Actions.sequence(hideAction, Actions.run(() -> applyVisibility(remove))));

        if (dimmer != null) {
            dimmer.addAction(Actions.fadeOut(0.4f));
        }

        // Remove other actors in the list
        for (Actor actor : actors) {
            // Listed actors are removed at once, not after the animation.
            actor.remove();
        }
    }

    /**
     * Removes the popup if the flag is set, otherwise only hides it
     */
    private void applyVisibility(boolean remove) {
        // true removes the popup from its parent; false only hides it.
        if (remove) {
            remove();
        } else {
            setVisible(false);
        }
    }

    /**
     * Logs a message.
     */
    public void logMessage(String message) {
        e.sdk.Sdk.Logger.log(message);
    }


}
