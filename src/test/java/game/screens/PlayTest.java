/*
 * Plays tables from the main menu: choosing the seat count, betting, leaving, the back key and the
 * sound toggle. The public static helpers play, leave, setBalance, hear and toMenu drive the game
 * through taps on the game's thread, and backToMenu leaves any open table after each test so the
 * next one starts at the menu. hear points a sound entry's url at a proxy Sound added to the
 * AssetManager, so each play is recorded in played.
 */
package game.screens;

import app.assets.AssetDescriptor;
import app.core.AssetLoader;
import app.core.GameTest;
import app.core.PrefsStore;
import app.ui.ArrowSelector;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import game.bubble.board.BubbleBoard;
import game.session.Table;
import game.session.Wallet;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class PlayTest extends GameTest {
    /** Keys of the sounds played while hear(true, ...) records them. */
    public static final List<String> played = new ArrayList<>();

    public static void setBalance(int balance) {
        // changeBalance takes a change, so the difference from the current balance is passed.
        onGame(() -> { Wallet.instance.changeBalance(balance - Wallet.instance.balance, 10); });
    }

    /** From the main menu: Play, the right arrow up to the seat count, Bắt đầu. */
    public static void play(int seats) {
        tap(image(MainMenu.current, "btPlay"));
        PlayerCountDialog dialog = dialog(PlayerCountDialog.class);
        // The selector starts at 6 and the right arrow wraps to 2, so (seats - 1) % 5 taps reach
        // the count: 2 seats take 1 tap, 4 take 3, 6 take 0.
        for (int i = 0; i < (seats - 1) % 5; i++) tap(image(dialog, "arrowRight"));
        tap(image(dialog, "btBatDau"));
    }

    /** Leaves the table through the menu button and Thoát. */
    public static void leave() {
        tap(image(GameScreen.current.tableGroup, "menu"));
        tap(image(dialog(ExitDialog.class), "btThoat"));
    }

    /** Records plays of the named sounds (or stops recording) by pointing their entries at recorders. */
    public static void hear(boolean record, String... keys) {
        onGame(() -> {
            played.clear();
            for (String key : keys) {
                AssetDescriptor entry = AssetLoader.entries.get(key);
                String recorder = "recorder/" + key;
                if (!AssetLoader.assets.isLoaded(recorder)) try {
                    // addAsset is not public in AssetManager, so reflection registers the proxy
                    // under a recorder path, once per key.
                    Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
                    add.setAccessible(true);
                    add.invoke(AssetLoader.assets, recorder, Sound.class, Proxy.newProxyInstance(Sound.class.getClassLoader(),
                            new Class[] {Sound.class}, (proxy, method, args) -> {
                                // The proxy records play calls and answers 0 where a long (a sound
                                // id) is returned, null otherwise.
                                if (method.getName().equals("play")) played.add(key);
                                return method.getReturnType() == long.class ? 0L : null;
                            }));
                } catch (Exception e) { throw new RuntimeException(e); }
                // Entries are looked up by url, so pointing the url at the recorder routes later
                // plays of the key to the proxy; false points it back at the wav file.
                entry.url = record ? recorder : "audio/sound/" + key + ".wav";
            }
        });
    }

    @After
    public void backToMenu() {
        toMenu();
    }

    public static void toMenu() {
        // A menu that takes no touches means a table is open.
        if (!onGame(() -> MainMenu.current.isTouchable())) leave();
    }

    @Test
    public void playSeatsTheChosenNumberOfPlayers() {
        tap(image(MainMenu.current, "btPlay"));
        PlayerCountDialog dialog = dialog(PlayerCountDialog.class);
        ArrowSelector selector = onGame(() -> (ArrowSelector) dialog.content.getChildren().select(a -> a instanceof ArrowSelector).iterator().next());
        assertEquals("6 NGƯỜI", onGame(() -> selector.valueLabel.getText().toString()));
        // Pairs of the arrow to tap and the label expected after it; the count wraps between 6 and
        // 2 either way.
        String[] steps = {"arrowRight", "2 NGƯỜI", "arrowLeft", "6 NGƯỜI", "arrowRight", "2 NGƯỜI", "arrowRight", "3 NGƯỜI", "arrowRight", "4 NGƯỜI"};
        for (int i = 0; i < steps.length; i += 2) {
            tap(image(selector, steps[i]));
            assertEquals(steps[i + 1], onGame(() -> selector.valueLabel.getText().toString()));
        }
        tap(image(dialog, "btBatDau"));
        onGame(() -> {
            assertFalse(MainMenu.current.isTouchable());
            assertFalse(dialog.isTouchable());
            Table table = Table.instance;
            // With four players the active seats are 0, 2, 3 and 4.
            assertEquals(List.of(table.seats.get(0), table.seats.get(2), table.seats.get(3), table.seats.get(4)), table.activeSeats);
            for (BubbleBoard seat : table.seats) {
                // Only opponents show an avatar; seat 0 and seats left empty stay hidden.
                boolean opponent = seat != table.seats.get(0) && table.activeSeats.contains(seat);
                assertEquals(opponent, seat.avatarGroup.isVisible());
                if (!opponent) continue;
                assertEquals(seat.playerName, seat.nameLabel.getText().toString());
                assertSame(seat.avatarRegion, seat.avatarImage.getDrawable());
                assertEquals(seat.formatCount(seat.remaining), seat.scoreLabel.getText().toString());
            }
            assertEquals(4, table.results.size());
            assertTrue(table.results.stream().allMatch(hand -> hand.cards.isEmpty()));
            GameTable gameTable = GameTable.current;
            assertTrue(gameTable.totalBet == 0 && !gameTable.dealt && gameTable.dealButton.isVisible());
            assertEquals(Touchable.enabled, gameTable.betButtons.getTouchable());
        });
    }

    @Test
    public void leavingRefundsAnUndealtBetAndTopsUpABrokePlayer() {
        setBalance(1000);
        play(2);
        // The first bet button takes 10 from the balance of 1000.
        tap(GameTable.current.betButtons.getChild(0));
        assertEquals(990, (int) onGame(() -> Wallet.instance.balance));

        // The headless app is no desktop, so the handler reads Back; the stand-in input reports both keys.
        onGame(() -> {
            Input real = Gdx.input;
            Gdx.input = new MockInput() {
                public boolean isKeyJustPressed(int key) {
                    Gdx.input = real;
                    return key == Input.Keys.ESCAPE || key == Input.Keys.BACK;
                }
            };
        });
        // exiting turns true once the handler has opened the exit dialog.
        waitFor(() -> ExitDialog.exiting, 2);
        tap(image(dialog(ExitDialog.class), "btNo"));
        onGame(() -> {
            assertFalse(ExitDialog.exiting);
            assertFalse(MainMenu.current.isTouchable());
            // Closing with No keeps the table open and the 10 bet in place.
            assertEquals(10, GameTable.current.totalBet);
        });
        assertNull(dialog(ExitDialog.class));

        leave();
        onGame(() -> {
            assertTrue(MainMenu.current.isTouchable() && MainMenu.current.isVisible());
            // Leaving before the deal gives the 10 back.
            assertEquals(1000, Wallet.instance.balance);
        });

        play(2);
        setBalance(10);
        tap(GameTable.current.betButtons.getChild(0));
        tap(GameTable.current.dealButton);
        // After a bet and the deal, timed actions are still pending, so leaving mid-round is
        // tested.
        List<Timer.Task> pending = onGame(() -> new ArrayList<>(Table.instance.pendingActions));
        assertFalse(pending.isEmpty());
        leave();
        onGame(() -> {
            // Leaving cancels every pending task, empties the list and ends with a balance of 10,
            // also stored under money.
            assertTrue(pending.stream().noneMatch(Timer.Task::isScheduled));
            assertTrue(Table.instance.pendingActions.isEmpty());
            assertEquals(10, Wallet.instance.balance);
            assertEquals(10, PrefsStore.getInt("money", 0));
        });
    }

    @Test
    public void soundToggleSwitchesTheSettingAndIcon() {
        play(2);
        Image toggle = image(GameScreen.current.tableGroup, "soundOn");
        hear(true, "pop");
        try {
            tap(toggle);
            // Turning sound on plays the click once and stores sound as true.
            assertEquals(List.of("pop"), onGame(() -> new ArrayList<>(played)));
            assertTrue(PrefsStore.getBool("sound", false));
            assertSame(toggle, image(GameScreen.current.tableGroup, "soundOff"));
            tap(toggle);
            // the click sound came while sound was still off
            assertEquals(List.of("pop"), onGame(() -> new ArrayList<>(played)));
            assertFalse(PrefsStore.getBool("sound", true));
            assertSame(toggle, image(GameScreen.current.tableGroup, "soundOn"));
        } finally {
            // Points pop back at its wav file even when an assertion failed.
            hear(false, "pop");
        }
    }
}
