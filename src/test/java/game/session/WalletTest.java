/*
 * Checks the wallet: the balance is saved to PrefsStore and read back by a new Wallet, changes
 * below zero are refused, and amounts appear in both the money label format and the short seat
 * format.
 */
package game.session;

import app.core.GameStage;
import app.core.GameTest;
import app.core.PrefsStore;
import game.screens.GameScreen;
import game.screens.MainMenu;
import org.junit.Test;

import static org.junit.Assert.*;

public class WalletTest extends GameTest {
    @Test
    public void balanceIsSavedAndShownAtTheNextStart() {
        int saved = onGame(() -> {
            // changeBalance saves at once, so the stored money equals the new balance.
            Wallet.instance.changeBalance(123, 10);
            return Wallet.instance.balance;
        });
        assertEquals(saved, PrefsStore.getInt("money", 0));
        onGame(() -> {
            // as at a new start: an empty stage, then the wallet that builds the screens and the table
            GameStage.getLayer(GameStage.Layer.ui).clearChildren();
            Table.stageBase.clearChildren();
            Table.stageCards.clearChildren();
            Table.stageEffects.clearChildren();
            Wallet old = Wallet.instance;
            // Building a Wallet replaces Wallet.instance and loads the saved balance into it and
            // into the money label.
            new Wallet();
            assertNotSame(old, Wallet.instance);
            assertEquals(saved, Wallet.instance.balance);
            assertEquals(Wallet.instance.formatMoney(saved) + "$", GameScreen.current.moneyLabel.getText().toString());
            assertTrue(MainMenu.current.isVisible() && MainMenu.current.isTouchable());
        });
    }

    @Test
    public void aChangeBelowZeroIsRefused() {
        onGame(() -> {
            Wallet wallet = Wallet.instance;
            int balance = wallet.balance;
            // A change to one below zero returns false and saves nothing, while a change to
            // exactly zero is allowed; the last call restores the balance.
            assertFalse(wallet.changeBalance(-balance - 1, 10));
            assertEquals(balance, wallet.balance);
            assertEquals(balance, PrefsStore.getInt("money", 0));
            assertTrue(wallet.changeBalance(-balance, 10));
            assertEquals(0, wallet.balance);
            wallet.changeBalance(balance, 10);
        });
    }

    @Test
    public void moneyIsShownInThousandsGroupedByCommas() {
        onGame(() -> {
            int[] amounts = {0, 7, 500, 1234, 123456, 1234567};
            // Amounts are in thousands, with commas every three digits, so 1234 shows as
            // 1,234,000; Wallet and the money label must agree.
            String[] shown = {"0", "7,000", "500,000", "1,234,000", "123,456,000", "1,234,567,000"};
            for (int i = 0; i < amounts.length; i++) {
                assertEquals(shown[i], Wallet.instance.formatMoney(amounts[i]));
                assertEquals(shown[i], GameScreen.current.moneyText.formatNumber(amounts[i]));
            }
        });
    }

    @Test
    public void seatMoneyIsShortenedToItsLeadingDigits() {
        onGame(() -> {
            int[] amounts = {7, 999, 1000, 12345, 123456, 1234567};
            // formatCount keeps the digits above the largest whole thousand and adds its letter,
            // truncating, so 12345 gives 12M and 1234567 gives 1G.
            String[] shown = {"7K", "999K", "1M", "12M", "123M", "1G"};
            for (int i = 0; i < amounts.length; i++)
                assertEquals(shown[i], Table.instance.seats.get(0).formatCount(amounts[i]));
        });
    }
}
