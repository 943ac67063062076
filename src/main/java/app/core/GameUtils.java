/*
 * Static helpers for placing and sizing actors and images, building drawables from assets named
 * through AssetLoader, reading screen size and platform type, and checking the aspect ratio
 * against a fixed list. fitText shrinks a label's font scale until the label fits. The run helpers
 * chain as runQuietly or runLogged, then runWithFallback, then runGuarded, then runSafely. Only
 * runGuarded catches exceptions, running an optional fallback, logging an optional message and
 * optionally sending the exception to CrashReporter.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.reporting.CrashReporter;

public class GameUtils {
    /**
     * Places actor on screen using a custom screen origin point. Also automatically sets actor's parent if provided.
     *
     * @param actor
     * @param x            Screen X-axis origin point
     * @param y            Screen Y-axis origin point
     * @param align        Alignment point on the provided screen origin point
     * @param renderWidth  Custom render width
     * @param renderHeight custom render height
     * @param parent       Actor's parent Group
     */
    public static void placeActor(Actor actor, float x, float y, int align, float renderWidth, float renderHeight, Group parent) {
        // Passing 0 for both keeps the actor's current size; if only one is 0, the size is still
        // applied, so that side becomes 0.
        if (!(renderWidth == 0 && renderHeight == 0)) actor.setSize(renderWidth, renderHeight);
        // Positioning comes after sizing, so the alignment point is computed from the new size.
        actor.setPosition(x, y, align);
        // A null parent leaves the actor where it is in the scene graph.
        if (parent != null) parent.addActor(actor);
    }

    public static void placeSprite(Image actor, TextureRegion texture, float x, float y, int align, int renderWidth, int renderHeight, Group parent) {
        placeActor(actor, x, y, align, renderWidth, renderHeight, parent);
        actor.setDrawable(createDrawable(texture));
    }

    public static void placeSpriteByName(Image actor, String name) {
        // Keeps the image's current centre and resizes it to the named region's pixel size.
        // Because size is set before positioning with Align.center, the centre stays fixed. The
        // texture is looked up three times: twice for the sizes and once for the drawable.
        placeSpriteAt(actor, name, actor.getX(Align.center), actor.getY(Align.center),  Align.center, getRegionWidthByName(name), getRegionHeightByName(name));
    }

    public static void placeSpriteAt (Image actor, String name, float x, float y, int align, int renderWidth, int renderHeight) {
        // Passes no parent, so the actor keeps its current parent.
        placeSpriteWithActor(actor, name, x, y,  align, renderWidth, renderHeight, null);
    }

    public static void setLinearFilter(Texture texture) {
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public static void placeSpriteWithActor(Image actor, String name, float x, float y, int align, int renderWidth, int renderHeight, Group parent) {
        placeSprite(actor, AssetLoader.loadTexture(name), x, y, align, renderWidth, renderHeight, parent);
    }

    public static Drawable createDrawable(TextureRegion textureRegion){
        return new TextureRegionDrawable(textureRegion);
    }

    public static Drawable createDrawableByName(String name){
        return createDrawable(AssetLoader.loadTexture(name));
    }

    public static float getScreenWidth() {
        return Gdx.graphics.getWidth();
    }

    public static float getScreenHeight() {
        return Gdx.graphics.getHeight();
    }

    public static int getRegionHeightByName(String name) {
        return getRegionHeight(AssetLoader.loadTexture(name));
    }

    public static int getRegionHeight(TextureRegion texture) {
        return texture.getRegionHeight();
    }

    public static int getRegionWidthByName(String name) {
        return getRegionWidth(AssetLoader.loadTexture(name));
    }

    public static int getRegionWidth(TextureRegion texture) {
        return texture.getRegionWidth();
    }

    public static float getDeltaTime() {
        return Gdx.graphics.getDeltaTime();
    }

    public static boolean isWeb() {
        return Gdx.app.getType() == Application.ApplicationType.WebGL;
    }

    public static boolean isAndroid() {

        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    /**
     * The list is filled on the first call only when it is empty; adding entries beforehand stops
     * the defaults from being added.
     */
    public static boolean isStandardRatio() {
        if (aspectRatios.size == 0) {
            aspectRatios.add(4f / 3);
            aspectRatios.add(1.3339844f);
            aspectRatios.add(640f / 480);
            aspectRatios.add(1.4316547f);
            aspectRatios.add(160f / 120);
            aspectRatios.add(1.3170732f);
        }

        // identity false makes contains compare with Float.equals, so only an exact float match
        // counts. A 1024x768 screen gives exactly 4f/3 and matches; a ratio a rounding step away
        // does not.
        return aspectRatios.contains(getAspectRatio(), false);
    }

    /**
     * Filled lazily by isStandardRatio and shared by all callers.
     */
    public static Array<Float> aspectRatios = new Array<>();

    /**
     * With logging enabled, the message is wrapped in ANSI blue and reset codes, and a null
     * message throws. With logging off, it still logs on every platform except Android, inside
     * runQuietly, so any exception there is dropped.
     */
    public static void logDebug(Object message) {
        if (loggingEnabled) {
            Gdx.app.log("log", "\u001b[34m" + message.toString() + "\u001b[0m");
        } else {
            runQuietly(() -> {
                if(isAndroid()) return;

                Gdx.app.log("log", "\u001b[34m" + message.toString() + "\u001b[0m");
            });
        }
    }

    public static void exit() {
        Bootstrap.exit();
    }

    public static float getAspectRatio() {
        // Dividing the longer side by the shorter gives a ratio of at least 1, so portrait and
        // landscape of the same screen compare equal.
        return Math.max(getScreenWidth(), getScreenHeight()) / Math.min(getScreenWidth(), getScreenHeight());
    }

    public static void setText(Label label, String text){
        fitText(label, text, false);
    }

    public static void setTextFit(Label label, String text){
        fitText(label, text, true);
    }

    // Sets the text and shrinks the font scale until the label fits
    public static void fitText(Label label, String text, boolean wrap) {
        label.setText(text);
        // Shrinking starts from the label's current scale, so repeated calls on the same label
        // compound on earlier reductions.
        label.setFontScale(label.getFontScaleX());
        label.setWrap(wrap);
        // The height-fitting path runs only for wrapped labels that have a height; every other
        // case fits by width.
        if (label.getHeight() != 0 && wrap) {
            if (label.getPrefHeight() <= label.getHeight()){
                return;
            }

            // Each step multiplies the scale already set by the previous step, so the factors
            // compound: 1.0, then 0.9, then 0.72, then 0.504, and so on. The loop stops at the
            // first scale whose preferred height fits; if none fits, the product of all ten
            // factors remains.
            for (int i = 10; i > 0; i--) {
                label.setFontScale(i * 0.1f * label.getFontScaleX());
                if (label.getPrefHeight() <= label.getHeight())
                    break;
            }
        }else {
            // A label with width 0 and any text fails this check and gets scale 0 from the ratio
            // below.
            if (label.getPrefWidth() <= label.getWidth()) {
                return;
            }

            // The scale changes by the ratio getWidth()/getPrefWidth(). For example, scale 1 with getPrefWidth() 200 and getWidth()
            // 100 becomes 0.5.
            label.setFontScale(label.getFontScaleX() * label.getWidth() / label.getPrefWidth());
        }
    }

    /**
     * Defaults to true; when false, logDebug still logs on non-Android platforms.
     */
    public static boolean loggingEnabled = true;

    public static float randomFloat(float min, float max){
        return MathUtils.random(min, max);
    }

    public static int randomInt(int min, int max){
        // Both bounds are inclusive, so randomInt(1, 2) returns 1 or 2.
        return MathUtils.random(min, max);
    }

    public static void runQuietly(Runnable userCode){
        // No fallback and no message, so an exception from userCode is dropped without a trace.
        runWithFallback(userCode, null, null);
    }

    public static void runLogged(Runnable userCode, String name){
        // A failure logs "Error <name> --- <exception message>" through logDebug.
        runWithFallback(userCode, null, "Error " + name);
    }

    public static Runnable runSafely(Runnable userCode){
        // null is skipped. The same runnable is returned so the caller can keep it, and exceptions
        // from run are not caught here.
        if(userCode != null) userCode.run();
        return userCode;
    }

    public static void runWithFallback(Runnable userCode, Runnable fallback, String errorMessage){
        runGuarded(false, userCode, fallback, errorMessage);
    }

    /**
     * Only Exception subclasses are caught; Errors pass through. On failure the fallback runs
     * first, then the log line, then the crash report. If the fallback itself throws, the logging
     * and reporting are skipped. runWithFallback always passes logCrash false, so only direct
     * calls with true reach CrashReporter.
     */
    public static void runGuarded(boolean logCrash, Runnable userCode, Runnable fallback, String errorMessage){
        try{
            runSafely(userCode);
        }catch (Exception e){
            runSafely(fallback);
            if(errorMessage != null){
                logDebug(errorMessage + " --- " + e.getMessage());
            }

            if(logCrash) CrashReporter.instance.report(e);
        }
    }
}
