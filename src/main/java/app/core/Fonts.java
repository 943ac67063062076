/*
 * Loads four bitmap fonts into static fields when an instance is constructed; the fields stay null
 * until then, so a Fonts object must be created before any font is used. Colour markup from Colors
 * only renders on defaultFont.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {

    public static BitmapFont defaultFont;
    public static BitmapFont silverFont;
    public static BitmapFont goldFont;
    public static BitmapFont moneyFont;

    public Fonts() {
        defaultFont = AssetLoader.getFont("font");
        silverFont = AssetLoader.getFont("font_silver");
        goldFont = AssetLoader.getFont("font_gold");
        moneyFont = AssetLoader.getFont("font_money");

        // Only defaultFont is passed to enableMarkup.
        enableMarkup(defaultFont);
    }

    public static void enableMarkup(BitmapFont font) {
        // The flag sits on the font's shared data, so it applies to every label drawn with this
        // font.
        font.getData().markupEnabled = true;
    }
}
