/*
 * Asks whether to quit the game; the left button exits, and the static flag keeps only one prompt
 * open until hide clears it.
 */
package game.screens;

import e.sdk.Sdk;

import app.core.GameUtils;

public class QuitDialog extends TwoButtonDialog {
    public static boolean exiting = false;

    public QuitDialog() {
        super("", "Bạn có muốn thoát khỏi game không?", "btThoat", "btNo",
                () -> GameUtils.exit(), null, null);
    }

    public static void showQuit() {
        if (exiting) return;
        new QuitDialog();
        // Logged only when a new prompt actually opens.
        Sdk.Logger.onQuitPrompt();
        exiting = true;
    }

    @Override
    public void hide() {
        exiting = false;
        super.hide();
    }
}
