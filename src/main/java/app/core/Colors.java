/*
 * Holds a palette of opaque libGDX Color constants grouped by hue, plus helpers that wrap text in
 * font colour markup. markupTag builds "[#rrggbb]" from hexString. colorize puts that tag before
 * the text and "[]" after it, which a BitmapFont with markup enabled reads as a colour change and
 * a return to the previous colour. green and yellow are shortcuts over colorize. Each constant is
 * a separate mutable Color shared by all callers, so code that needs a changed colour should copy
 * it rather than call set on the field.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

/**
 * List of useful color variables
 *
 */
public class Colors {

    // WHITE
    public static final Color WHITE_CLEAR = new Color(1f, 1f, 1f, 0f);
    /**
     * Same component values as libGDX Color.WHITE, so colorize(Colors.WHITE, text) takes the
     * equals branch and returns the text with no tags.
     */
    public static final Color WHITE = new Color(1f, 1f, 1f, 1f);

    // BLACK
    public static final Color BLACK = new Color(0f, 0f, 0f, 1f);

    // GRAY
    public static final Color LIGHT_GRAY = new Color(0.75f, 0.75f, 0.75f, 1f);
    /**
     * SILVER has the same values as LIGHT_GRAY but is a different object: equals between them is
     * true, while == is false.
     */
    public static final Color SILVER = new Color(0.75f, 0.75f, 0.75f, 1f);
    public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
    /**
     * MEDIUM_GRAY repeats GRAY's values as a separate object.
     */
    public static final Color MEDIUM_GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
    public static final Color DARK_GRAY = new Color(0.25f, 0.25f, 0.25f, 1f);
    public static final Color DARKER_GRAY = new Color(0.125f, 0.125f, 0.125f, 1f);
    /**
     * DARK_GRAY_2 repeats DARK_GRAY's values as a separate object.
     */
    public static final Color DARK_GRAY_2 = new Color(0.25f, 0.25f, 0.25f, 1f);

    //RED
    public static final Color LIGHT_RED = new Color(1f, 0.5f, 0.5f, 1f);
    public static final Color RED = new Color(1f, 0f, 0f, 1f);
    public static final Color DARK_RED = new Color(0.75f, 0f, 0f, 1f);
    public static final Color MAROON = new Color(0.5f, 0f, 0f, 1f);

    public static final Color DEEP_MAROON = new Color(0.375f, 0f, 0f, 1f);

    //ORANGE
    public static final Color ORANGE_RED = new Color(1f, 0.25f, 0f, 1f);
    /**
     * RED_ORANGE repeats ORANGE_RED's values as a separate object.
     */
    public static final Color RED_ORANGE = new Color(1f, 0.25f, 0f, 1f);
    public static final Color BROWN_RED = new Color(0.5f, 0.125f, 0f, 1f);
    public static final Color PEACH = new Color(1f, 0.75f, 0.5f, 1f);

    public static final Color ORANGE = new Color(1f, 0.5f, 0f, 1f);
    public static final Color BROWN = new Color(0.5f, 0.25f, 0f, 1f);
    public static final Color DARK_BROWN = new Color(0.375f, 0.1875f, 0f, 1f);
    public static final Color CREAM = new Color(1f, 0.875f, 0.5f, 1f);
    public static final Color GOLD = new Color(1f, 0.75f, 0f, 1f);
    public static final Color DARK_GOLD = new Color(0.5f, 0.375f, 0f, 1f);

    //YELLOW
    public static final Color LIGHT_YELLOW = new Color(1f, 1f, 0.5f, 1f);
    /**
     * yellow() tags text with this colour.
     */
    public static final Color YELLOW = new Color(1f, 0.92f, 0.016f, 1f); //BRIGHT YELLLOW
    public static final Color OLIVE_YELLOW = new Color(0.75f, 0.69f, 0.012f, 1f);
    public static final Color DARK_OLIVE = new Color(0.5f, 0.46f, 0.008f, 1f);
    public static final Color DEEP_OLIVE = new Color(0.375f, 0.345f, 0.006f, 1f);
    public static final Color DARKEST_OLIVE = new Color(0.25f, 0.23f, 0.004f, 1f);

    public static final Color LIME_PALE = new Color(0.875f, 1f, 0.5f, 1f);
    public static final Color LIME_YELLOW = new Color(0.75f, 1f, 0f, 1f);
    public static final Color OLIVE_GREEN = new Color(0.375f, 0.5f, 0f, 1f);

    //GREEN
    public static final Color PALE_GREEN = new Color(0.5f, 1f, 0.5f, 1f);
    /**
     * green() tags text with this colour.
     */
    public static final Color GREEN = new Color(0f, 1f, 0f, 1f);
    public static final Color DARK_GREEN = new Color(0f, 0.75f, 0f, 1f);
    public static final Color DEEPER_GREEN = new Color(0f, 0.5f, 0f, 1f);
    public static final Color DEEP_GREEN = new Color(0f, 0.375f, 0f, 1f);
    public static final Color DARKEST_GREEN = new Color(0f, 0.25f, 0f, 1f);
    public static final Color SPRING_GREEN = new Color(0f, 1f, 0.5f, 1f);
    public static final Color TEAL_GREEN = new Color(0f, 0.5f, 0.25f, 1f);

    //BLUE
    public static final Color LIGHT_CYAN = new Color(0.5f, 1f, 1f, 1f);
    public static final Color CYAN = new Color(0f, 1f, 1f, 1f);
    public static final Color TEAL = new Color(0f, 0.5f, 0.5f, 1f);

    public static final Color SKY_BLUE_LIGHT = new Color(0.5f, 0.875f, 1f, 1f);
    public static final Color SKY_BLUE = new Color(0f, 0.75f, 1f, 1f);
    public static final Color DEEP_TEAL = new Color(0f, 0.375f, 0.5f, 1f);

    /**
     * DARK_TEAL repeats DEEP_TEAL's values as a separate object.
     */
    public static final Color DARK_TEAL = new Color(0f, 0.375f, 0.5f, 1f);

    public static final Color CORNFLOWER = new Color(0.50f, 0.6875f, 1.00f, 1f);

    public static final Color AZURE = new Color(0f, 0.375f, 1f, 1f);

    public static final Color NAVY_TEAL = new Color(0f, 0.1875f, 0.5f, 1f);

    public static final Color PERIWINKLE = new Color(0.5f, 0.5f, 1f, 1f);

    public static final Color BLUE = new Color(0f, 0f, 1f, 1f);
    public static final Color NAVY = new Color(0f, 0f, 0.5f, 1f);

    public static final Color LAVENDER = new Color(0.75f, 0.50f, 1f, 1f);

    public static final Color VIOLET = new Color(0.5f, 0f, 1f, 1f);
    public static final Color INDIGO = new Color(0.25f, 0f, 0.5f, 1f);

    public static final Color LILAC = new Color(0.875f, 0.5f, 1f, 1f);

    public static final Color PURPLE = new Color(0.75f, 0f, 1f, 1f);
    public static final Color DARK_PURPLE = new Color(0.375f, 0f, 0.5f, 1f);

    public static final Color ORCHID = new Color(1.0f, 0.50f, 1.0f, 1f);

    public static final Color MAGENTA = new Color(1.00f, 0.0f, 1.00f, 1f);
    public static final Color DEEP_PURPLE = new Color(0.50f, 0.0f, 0.50f, 1f);

    /**
     * PINK_LAVENDER repeats ORCHID's values as a separate object.
     */
    public static final Color PINK_LAVENDER = new Color(1.00f, 0.50f, 1.00f, 1f);
    /**
     * FUCHSIA repeats MAGENTA's values as a separate object.
     */
    public static final Color FUCHSIA = new Color(1f, 0f, 1f, 1f);
    /**
     * PLUM repeats DEEP_PURPLE's values as a separate object.
     */
    public static final Color PLUM = new Color(0.5f, 0f, 0.5f, 1f);

    public static final Color ROSE = new Color(1.00f, 0.50f, 0.75f, 1f);
    public static final Color HOT_PINK = new Color(1.00f, 0f, 0.50f, 1f);
    public static final Color BURGUNDY = new Color(0.50f, 0f, 0.25f, 1f);

    //region Color markup for text
    // For example: "This text is " + green("$1000")

    public static final String markupTag(Color color){
        // Example: RED gives hexString "#ff0000", so the tag is "[#ff0000]".
        return "[" + hexString(color) + "]";
    }

    // Drops the last two characters of the color's string form
    public static final String hexString(Color color){
        // libGDX Color.toString returns eight lowercase hex digits in RRGGBBAA order, for example
        // "ff0000ff" for RED.
        String s = color.toString();
        // The two dropped digits are the alpha pair, so the tag always describes an opaque colour:
        // WHITE_CLEAR ("ffffff00") becomes "#ffffff" and draws as solid white.
        s = s.substring(0, s.length()-2);
        return "#" + s;
    }

    /**
     * Worked example: colorize(RED, 5) returns "[#ff0000]5[]". On the tagged path a null text is
     * concatenated as "null" instead of throwing. The tags only act on fonts with markup enabled;
     * other fonts draw them as literal characters.
     */
    public static final String colorize(Color color, Object text){
        // A colour equal to Color.WHITE gets no tags. Otherwise the text is closed with "[]", so text
        // after it goes back to the previous colour. On the untagged path text must not be null.
        return color.equals(Color.WHITE)? text.toString() : markupTag(color) + text + "[]";
    }

    public static final String green(Object text){
        return colorize(GREEN, text);
    }

    public static final String yellow(Object text){
        return colorize(YELLOW, text);
    }

    //endregion
}
