/*
 * Drives the main-menu buttons of the running game: the guide popup and its rule text, the
 * leaderboard submission, the rating link and the quit dialog. Sdk calls show up as lines
 * collected by logged. The quit test installs a SecurityManager that records the exit status and
 * throws, so System.exit cannot end the test JVM.
 */
package game.screens;

import app.core.Colors;
import app.core.FadePopup;
import app.core.GameStage;
import app.core.GameTest;
import app.core.PrefsStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import game.session.Wallet;
import org.junit.Test;

import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.*;

public class MenuTest extends GameTest {
    @Test
    public void guideShowsTheColouredRulesInThePanelUntilClosed() {
        tap(image(MainMenu.current, "btGuide"));
        GuideScreen guide = dialog(GuideScreen.class);
        assertNotNull(guide);
        // The first Label under the guide content holds the rules text.
        Label rules = onGame(() -> find(guide.content, Label.class, label -> true));
        // headings are coloured once the label is laid out for drawing
        waitFor(() -> rules.getGlyphLayout().colors.contains(Colors.GREEN.toIntBits()), 2);
        onGame(() -> {
            String text = rules.getText().toString();
            assertTrue(text, text.startsWith("[#00ff00]Cách chơi bài cào[]\n[#00ff00]* Quá trình chơi:[]\nBài cào"));
            assertTrue(text.contains("\n[#ffea04]- Lưu ý: bài cào không tính chất bài: Cơ – Rô – Chuồng – Bích.[]\n"));
            assertTrue(text.endsWith("\n- So sánh điểm : 0 < .. < 9 điểm < 3 Tiên < 3 Cào."));
            assertTrue(rules.getGlyphLayout().colors.contains(Colors.YELLOW.toIntBits()));
            ScrollPane panel = (ScrollPane) rules.getParent().getParent();
            assertSame(guide.content, panel.getParent());
            // The panel spans the full width and is 300 shorter than the screen, with its top 150
            // below the screen top, leaving 150 above it and 150 below.
            assertEquals(FadePopup.screenWidth, panel.getWidth(), 0);
            assertEquals(FadePopup.screenHeight - 300, panel.getHeight(), 0);
            assertEquals(FadePopup.screenHeight - 150, panel.getY(Align.top), 0);
            assertTrue(rules.getWrap());
            assertEquals(panel.getWidth(), rules.getWidth(), 1);
        });
        tap(image(guide.content, "btX"));
        waitFor(() -> guide.getParent() == null, 2);
    }

    @Test
    public void leaderboardShowsTheBestBalanceTimesAThousand() {
        // The raise puts the balance 7 above the stored best, so the leaderboard must report a new
        // best; the balance is lowered again right after.
        int raise = onGame(() -> PrefsStore.getInt("best", 0) + 7 - Wallet.instance.balance);
        List<String> lines = logged(() -> {
            onGame(() -> Wallet.instance.changeBalance(raise, 10));
            tap(image(MainMenu.current, "btLeaderboard"));
        });
        int best = onGame(() -> Wallet.instance.balance);
        onGame(() -> Wallet.instance.changeBalance(-raise, 10));
        assertEquals(best, (int) onGame(() -> PrefsStore.getInt("best", 0)));
        // The new best balance goes out times 1000 in both Sdk lines.
        assertEquals(List.of("Sdk: score money " + best * 1000, "Sdk: leaderboard {money=" + best * 1000 + "}"), lines);
    }

    @Test
    public void rateOpensTheRating() {
        assertEquals(List.of("Sdk: open rating"), logged(() -> tap(image(MainMenu.current, "btRate"))));
    }

    @Test
    public void quitDialogClosesOnNoAndExitsWithStatusZeroOnThoat() {
        // Escape in the menu calls showQuit; headless input never reports a key press
        assertEquals(List.of("Sdk: quit prompt"), logged(() -> {
            // Calling showQuit twice still opens one dialog and logs one prompt.
            onGame(QuitDialog::showQuit);
            onGame(QuitDialog::showQuit);
        }));
        QuitDialog dialog = dialog(QuitDialog.class);
        assertEquals(1, (int) onGame(() -> {
            int open = 0;
            for (Actor popup : GameStage.getLayer(GameStage.Layer.ui).getChildren()) if (popup instanceof QuitDialog) open++;
            return open;
        }));
        tap(image(dialog.content, "btNo"));
        // No closes the dialog and leaves exiting false.
        waitFor(() -> dialog.getParent() == null && !QuitDialog.exiting, 2);

        assertEquals(List.of("Sdk: quit prompt"), logged(() -> onGame(QuitDialog::showQuit)));
        QuitDialog again = dialog(QuitDialog.class);
        assertNotSame(dialog, again);
        List<Integer> exits = new Vector<>();
        SecurityManager saved = System.getSecurityManager();
        // checkPermission allows everything else; checkExit records the status and throws, and the
        // exception reaches this test as a RuntimeException from onGame inside tap.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {}
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            tap(image(again.content, "btThoat"));
            fail("no exit");
        } catch (RuntimeException exit) {
            // Thoát called System.exit with status 0, exactly once.
            assertEquals(Collections.singletonList(0), exits);
        } finally {
            System.setSecurityManager(saved);
        }
        waitFor(() -> again.getParent() == null && !QuitDialog.exiting, 2);
    }
}
