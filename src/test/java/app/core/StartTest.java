package app.core;

import game.screens.MainMenu;
import game.session.Wallet;
import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
    @Test
    public void opensTheMainMenuWithTheSavedBalance() {
        onGame(() -> {
            assertSame(GameStage.getLayer(GameStage.Layer.ui), MainMenu.current.getParent());
            assertTrue(MainMenu.current.isVisible());
            assertTrue(Wallet.instance.balance >= 10);
            assertTrue(Wallet.instance.balance == PrefsStore.getInt("money", 10000));
        });
    }
}
