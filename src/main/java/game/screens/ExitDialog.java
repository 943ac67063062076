/*
 * Asks whether to leave the table; the left button cancels the table's pending work and reopens
 * the main menu, and the static exiting flag blocks a second dialog until hide clears it.
 */
package game.screens;

import game.session.Table;

public class ExitDialog extends TwoButtonDialog {
    public static boolean exiting = false;

    public ExitDialog() {
        super("", "Bạn có chắc rời khỏi bàn không?", "btThoat", "btNo",
                () -> {
                    Table.instance.cancelPending();
                    MainMenu.open();
                },
                null, null);
    }

    public static void showExit() {
        if (exiting) return;
        new ExitDialog();
        exiting = true;
    }

    @Override
    public void hide() {
        exiting = false;
        super.hide();
    }
}
