package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * Factory methods for images, labels and layout actors.
 */
public class ActorFactory {

    // --- Basic shapes ---

    /**
     * Creates a transparent image at specified position.
     */
    public static Image createBlank(float x, float y, int alignment, int width, int height, Group parent) {
        // The texture is built at exactly width × height, so the size is passed to placeActor as 0
        // here. Each call makes a new texture that no other image shares.
        Image w = new Image(createTextureBlank(width, height));
        GameUtils.placeActor(w, x, y, alignment, 0, 0, parent);
        return w;
    }

    /**
     * Creates a solid-colored image at specified position.
     */
    public static Image createDrawable(Color color, float x, float y, int alignment, int width, int height, Group parent) {
        // The image is already placed in parent, with its blank texture, before the color is
        // applied.
        Image w = createBlank(x, y, alignment, width, height, parent);
        w.setColor(color);
        return w;
    }

    // --- Texture-based images ---

    /**
     * Creates an image from a texture region at specified position and size.
     */
    public static Image createFromTexture(TextureRegion region, float x, float y, int alignment, int width, int height, Group parent) {
        Image image = new Image(region);
        GameUtils.placeActor(image, x, y, alignment, width, height, parent);
        return image;
    }

    /**
     * Creates an image from a drawable at specified position and size.
     */
    public static Image createFromDrawable(Drawable drawable, float x, float y, int alignment, int width, int height, Group parent) {
        Image widget = new Image(drawable);
        GameUtils.placeActor(widget, x, y, alignment, width, height, parent);
        return widget;
    }

    /**
     * Creates an image with the specified texture region name (key).
     */
    public static Image createNamed(String name, float x, float y, int alignment, int width, int height, Group parent) {
        // An unknown or failing name does not throw here: loadTexture returns a 50×50 blank
        // region, which is then placed at the requested width and height.
        return createFromTexture(AssetLoader.loadTexture(name), x, y, alignment, width, height, parent);
    }

    /**
     * Creates an image with automatic width/height from region dimensions by name (key).
     */
    public static Image createImageNamed(String name, float x, float y, int alignment, Group parent) {
        // Both size values come from the region registered under the same name.
        return createNamed(name, x, y, alignment, GameUtils.getRegionWidthByName(name), GameUtils.getRegionHeightByName(name), parent);
    }

    /**
     * Creates an image by name (key), centered on another actor.
     */
    public static Image createImageCentered(String name, Actor centerActor, Group parent) {
        // Align.center is used both to read the point on the reference actor and to place the image
        // there, so the image's anchor lands on the matching point.
        return createNamed(name, centerActor.getX(Align.center), centerActor.getY(Align.center), Align.center,
            GameUtils.getRegionWidthByName(name), GameUtils.getRegionHeightByName(name), parent);
    }

    // --- Text labels ---

    /**
     * Creates a text label at specified position and size.
     */
    public static Label createLabel(BitmapFont font, String text, int alignment, Color color, float scale, float x, float y, int placementAlignment, float width, float height, Group parent) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        // The scale multiplies a value taken from the font, so scale 1 keeps it and 0.5 halves it.
        label.setFontScale(font.getData().scaleX * scale);
        // A width or height of 0 means use the label's own measured size, read after the scale
        // line above.
        GameUtils.placeActor(label, x, y, placementAlignment,
            width == 0 ? label.getWidth() : width,
            height == 0 ? label.getHeight() : height, parent);
        label.setAlignment(alignment);
        // Labels never take touches, so taps reach whatever lies under them.
        label.setTouchable(Touchable.disabled);
        // Text fitting runs only when the caller gave an explicit width or height; with both at 0
        // the label already takes its measured size.
        if (width != 0 || height != 0) GameUtils.setTextFit(label, text);
        return label;
    }

    /**
     * Creates a text label at specified position with default alignment and size.
     */
    public static Label createLabelAt(BitmapFont font, String text, Color color, float scale, float x, float y, int placementAlignment, Group parent) {
        // Width and height of 0 give the measured size and skip text fitting.
        return createLabel(font, text, Align.center, color, scale, x, y, placementAlignment, 0, 0, parent);
    }

    /**
     * Creates a styled label using the default font.
     */
    public static Label createStyledLabel(String text, int alignment, Color color, float scale, float x, float y, int placementAlignment, float width, float height, Group parent) {
        return createLabel(Fonts.defaultFont, text, alignment, color, scale, x, y, placementAlignment, width, height, parent);
    }

    /**
     * Creates a styled label with defined size and default alignment using the default font.
     */
    public static Label createLabelDefault(String text, Color color, float scale, float x, float y, int placementAlignment, float width, float height, Group parent) {
        return createLabel(Fonts.defaultFont, text, Align.center, color, scale, x, y, placementAlignment, width, height, parent);
    }

    /**
     * Creates a simple label with default font and alignment.
     */
    public static Label createLabelSimple(String text, Color color, float scale, float x, float y, int placementAlignment, Group parent) {
        return createLabelAt(Fonts.defaultFont, text, color, scale, x, y, placementAlignment, parent);
    }

    /**
     * Creates a label with the default font, centered on another actor.
     */
    public static Label createLabelCentered(String text, Color color, float scale, Actor centerActor, Group parent) {
        // Align.center is used both for the reference point and for placement, so the label's
        // anchor lands on the matching point of the reference actor.
        return createLabelAt(Fonts.defaultFont, text, color, scale,
            centerActor.getX(Align.center), centerActor.getY(Align.center), Align.center, parent);
    }

    // --- Wrapping and container actors ---

    /**
     * Wraps an actor and places the wrapper.
     */
    public static ScrollPane createScrollPane(Actor widget, float x, float y, int alignment, float width, float height, Group parent) {
        ScrollPane pane = new ScrollPane(widget);
        GameUtils.placeActor(pane, x, y, alignment, width, height, parent);
        return pane;
    }

    /**
     * Creates an empty container with specified position and size.
     */
    public static Table createTable(float x, float y, int alignment, float width, float height, Group parent) {
        // A null name means the container gets no background image.
        return createNamedTable(null, x, y, alignment, width, height, parent);
    }

    /**
     * Creates a container, placing a named background image first if one is given.
     */
    public static Table createNamedTable(String backgroundImage, float x, float y, int alignment, float width, float height, Group parent) {
        // The background is added to parent as a sibling, before the container, so it draws under
        // it. It keeps its region size rather than width and height, and is not removed with the
        // container.
        if (backgroundImage != null) createImageNamed(backgroundImage, x, y, alignment, parent);
        Table table = new Table();
        GameUtils.placeActor(table, x, y, alignment, width, height, parent);
        return table;
    }

    // --- Texture helpers ---

    /**
     * Creates a blank texture with the specified dimensions.
     */
    public static TextureRegion createTextureBlank(int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, width, height);
        // The texture is created from the pixmap before the pixmap is disposed on the next line,
        // which only then is safe to release. The texture stays with the returned region.
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return new TextureRegion(texture);
    }
}
