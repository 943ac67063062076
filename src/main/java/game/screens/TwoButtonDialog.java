/*
 * Popup with a message and two buttons. Each button hides the dialog before running its action
 * through GameUtils.runSafely, so a null or failing action still closes it. The title goes to
 * PopupDialog's label above the panel, and the message is centred inside the panel.
 */
package game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import app.core.GameUtils;

public class TwoButtonDialog extends PopupDialog {
    public TwoButtonDialog(String title, String msg, Runnable onNo, Runnable onYes, Runnable onClose) {
        this(title, msg, "btNo", "btYes", onNo, onYes, onClose);
    }

    public TwoButtonDialog(String title, String msg, Runnable onNo, Runnable onYes) {
        // The close button reuses onNo, so closing counts as answering no.
        this(title, msg, onNo, onYes, onNo);
    }

    public TwoButtonDialog(String title, String msg, String leftImg, String rightImg, Runnable onLeftClick,
            Runnable onRightClick, Runnable onClose) {
        super(title, onClose);
        addMessage(msg);
        // The buttons sit 140 left and right of screen centre, 15 above the popup's bottom.
        addButton(leftImg, -140, onLeftClick);
        addButton(rightImg, 140, onRightClick);
    }

    private void closeAndRun(Runnable runnable) {
        this.hide();
        GameUtils.runSafely(runnable);
    }

    public final void addButton(String imageName, float xOffset, Runnable action) {
        Actor button = ActorFactory.createImageNamed(imageName,
                FadePopup.screenWidth / 2 + xOffset, popup.getY(Align.bottom) + 15, Align.bottom,
                content);
        ActionUtils.onClickWithDefaults(button, () -> closeAndRun(action));
    }

    public final void addMessage(String msg) {
        // Centred 35 above the popup's middle, 100 narrower than the popup, so it clears the
        // edges.
        ActorFactory.createStyledLabel(msg,
                Align.center, Color.WHITE, 1.2f,
                popup.getX(Align.center), popup.getY(Align.center) + 35, Align.center,
                popup.getWidth() - 100, 250, content
        );
    }
}
