package app.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {

    public static BitmapFont defaultFont;
    public static BitmapFont silverFont;
    public static BitmapFont goldFont;
    public static BitmapFont moneyFont;

    public Fonts() {
        // The static fields stay null until a Fonts instance is constructed. Every construction
        // reassigns them.
        defaultFont = AssetLoader.getRegion("font");
        silverFont = AssetLoader.getRegion("font_silver");
        goldFont = AssetLoader.getRegion("font_gold");
        moneyFont = AssetLoader.getRegion("font_money");

        // Only defaultFont is passed to enableSmoothing.
        enableSmoothing(defaultFont);
    }

    public static void enableSmoothing(BitmapFont font) {
        font.getData().markupEnabled = true;
    }
}
