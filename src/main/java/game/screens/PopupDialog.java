/*
 * Base popup: a centred panel with a close button and a label above its top. Subclasses add
 * content relative to the popup image. The one-argument constructor has no close callback; the
 * two-argument one passes its callback to the close button.
 */
package game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import app.core.Fonts;

public class PopupDialog extends FadePopup {
    /**
     * Height above the popup's top edge where the message label's bottom sits.
     */
    public static float defaultOffset = 20;
    public Image popup;

    public PopupDialog(String msg) {
        this(msg, null);
    }

    /**
     * Hides before running the callback, so a callback that opens another screen is not covered by
     * this one.
     */
    private void closePopup(Runnable runnable) {
        this.hide();
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The panel centre sits 50 above mid-screen plus yOffset. The close button hangs 10 right of
     * and 25 above the panel's top-right corner.
     */
    public final void buildPopup(float yOffset, String msg, float msgOffset, Runnable onClose) {
        popup = ActorFactory.createImageNamed("popup",
                FadePopup.screenWidth / 2, FadePopup.screenHeight / 2 + 50 + yOffset,
                Align.center, content);
        Actor closeButton = ActorFactory.createImageNamed("btX",
                popup.getX(Align.right) + 10, popup.getY(Align.top) + 25,
                Align.topRight, content);
        ActionUtils.onClickWithDefaults(closeButton,
                () -> closePopup(onClose)
        );
        // The label is as wide as the popup and sits on its top edge raised by msgOffset, so it
        // reads as a title.
        ActorFactory.createLabel(Fonts.defaultFont, msg,
                Align.bottom, Color.WHITE, 1.2f,
                popup.getX(Align.center), popup.getY(Align.top) + msgOffset, Align.bottom,
                popup.getWidth(), 200, content
        );
    }

    public final void showMessage(String msg, float msgOffset, Runnable onClose) {
        buildPopup(0, msg, msgOffset, onClose);
    }

    public PopupDialog(String msg, Runnable onClose) {
        // Always builds with yOffset 0 and the default 20 offset.
        this.showMessage(msg, defaultOffset, onClose);
    }
}
