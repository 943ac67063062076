/*
 * Asks how many players will sit at the table, then starts a round. Starting hides this dialog and
 * the main menu, sets the seat count on Table and resets the GameTable.
 */
package game.screens;

import com.badlogic.gdx.utils.Align;

import app.core.ActionUtils;
import app.core.ActorFactory;
import game.session.Table;
import app.ui.ArrowSelector;

public class PlayerCountDialog extends PopupDialog {
    public PlayerCountDialog() {
        super("CHỌN SỐ LƯỢNG NGƯỜI CHƠI");
        ArrowSelector selector = new ArrowSelector(popup.getX(Align.center) / 2 - 50, popup.getY(Align.center), 1, 1, content);
        selector.setOptions(new String[] {
            "2 NGƯỜI", "3 NGƯỜI", "4 NGƯỜI", "5 NGƯỜI", "6 NGƯỜI"
        });
        // Index 4 is the last option, so the selector starts at six players.
        selector.setIndex(4);
        ActionUtils.onClickWithDefaults(ActorFactory.createImageNamed("btBatDau", 
                popup.getX(Align.center), popup.getY(Align.bottom) + 15, Align.bottom, content), () -> 
                startGame(selector));
    }

    private void startGame(ArrowSelector selector) {
        hide();
        MainMenu.current.hide();
        // The options start at two players, so indexes 0 to 4 map to 2 to 6.
        int playerCount = selector.index + 2;
        Table.instance.selectSeatCount(playerCount);
        // Reset after the seat count is set, so betting reopens with the new seats in place.
        GameTable.current.resetTable();
    }

    public static void open() {
        new PlayerCountDialog();
    }
}
