/*
 * Runs whole rounds of the card table inside the running game. It checks betting, dealing, card
 * flips, reveals, tie re-deals, payouts, the rating and bonus dialogs, and the choice of top
 * players. Steps run on the game thread through onGame, and waitFor waits on conditions while
 * animations finish. The tests read shared singletons such as Table.instance, Wallet.instance and
 * GameTable.current. handsAre puts fixed hands in place after each deal so that outcomes are
 * known, and backToMenu returns to the menu after every test.
 */
package game.session;

import app.core.GameTest;
import app.core.PrefsStore;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import game.bubble.board.Bubble;
import game.bubble.board.BubbleBoard;
import game.screens.GameScreen;
import game.screens.GameTable;
import game.screens.RateDialog;
import game.screens.TwoButtonDialog;
import game.scoring.Hand;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static game.screens.PlayTest.*;
import static org.junit.Assert.*;

public class TableTest extends GameTest {
    /**
     * Fixed three-card hands in the space-separated notation that Hand.addCard takes; tests give
     * them to seats through handsAre.
     */
    static final String WIN = "7c 7d 7s", TIEN = "11c 12d 13h", NINE = "1c 3d 5h", FIVE = "2c 3c 10s", BU = "10c 4d 6h";

    @After
    public void backToMenu() {
        toMenu();
    }

    /**
     * Builds one Hand per string and adds its space-separated cards in order.
     */
    static List<Hand> hands(String... hands) {
        List<Hand> list = new ArrayList<>();
        for (String cards : hands) {
            list.add(new Hand());
            for (String card : cards.split(" ")) list.get(list.size() - 1).addCard(card);
        }
        return list;
    }

    /**
     * Once every seat being dealt holds three cards, and before they are shown, gives the seats these hands;
     * waits for the reveal button and returns the cards each seat was dealt.
     */
    static List<List<Bubble>> handsAre(String... hands) {
        List<List<Bubble>> dealt = new ArrayList<>();
        waitFor(() -> {
            List<Hand> results = Table.instance.results;
            // Waits until every seat being dealt holds three cards; in a tie re-deal, results
            // shrinks to the tied seats, so the count must match the number of hands passed in.
            if (results.size() != hands.length || results.stream().anyMatch(hand -> hand.cards.size() < 3)) return false;
            List<Hand> given = hands(hands);
            for (int i = 0; i < hands.length; i++) {
                // Only the Hand's card list is replaced, and the Bubble actors already dealt stay
                // on the board.
                results.get(i).cards = given.get(i).cards;
                // winners lists the seats being dealt in the same order as results, so index i
                // pairs a hand with its seat. The bubbles are copied because later steps can move
                // them between seats, as aBrokePlayerIsGivenTheBestHand shows.
                dealt.add(new ArrayList<>(Table.instance.winners.get(i).bubbles));
            }
            return true;
        }, 10);
        // Once the reveal button is visible, callers can tap it right away.
        waitFor(() -> GameScreen.current.revealButton.isVisible(), 3);
        return dealt;
    }

    static BubbleBoard seat(int i) {
        return Table.instance.activeSeats.get(i);
    }

    /**
     * Returns the first table Label with this exact text, or null; on null the caller's getStyle
     * throws and the test fails.
     */
    static Label floating(String text) {
        for (Actor actor : GameTable.current.getChildren())
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        return null;
    }

    @Test
    public void chipsGoFromTheWalletToThePot() {
        setBalance(1000);
        play(2);
        // One tap on each of the six buttons takes 880 of the 1000, which leaves the 120 asserted
        // below.
        for (int i = 0; i < 6; i++) tap(GameTable.current.betButtons.getChild(i));
        onGame(() -> {
            assertEquals(120, Wallet.instance.balance);
            assertEquals(880, GameTable.current.totalBet);
            assertEquals(6, GameTable.current.chipArea.getChildren().size);
        });
        // Labels show money in thousands, so 880 reads as 880,000. Waiting until no chip has
        // actions lets the chips land before their positions are checked.
        waitFor(() -> GameScreen.current.totalLabel.getText().toString().equals("Tổng: 880,000$")
                && GameScreen.current.moneyLabel.getText().toString().equals("120,000$")
                && !GameTable.current.chipArea.getChildren().select(Actor::hasActions).iterator().hasNext(), 3);
        onGame(() -> {
            for (Actor chip : GameTable.current.chipArea.getChildren()) {
                // Every chip settles within 30 units of the pot centre at (360, 640).
                assertEquals(360, chip.getX(Align.center), 30);
                assertEquals(640, chip.getY(Align.center), 30);
            }
        });

        // Button 5 costs more than the 120 left, so the bet is refused with a red notice and the
        // balance does not change.
        tap(GameTable.current.betButtons.getChild(5));
        onGame(() -> {
            assertEquals(Color.RED, floating("Có đủ tiền đâu mà đặt").getStyle().fontColor);
            assertEquals(120, Wallet.instance.balance);
        });
        // Button 0 is worth 10. Four taps move the balance from 120 to 80 and the total from 880
        // to 920. The fifth tap is refused because 6 + 4 bets reach the limit of 10.
        for (int i = 0; i < 5; i++) tap(GameTable.current.betButtons.getChild(0));
        onGame(() -> {
            assertEquals(Color.RED, floating("Chỉ được đặt tối đa 10 tờ tiền!").getStyle().fontColor);
            assertEquals(80, Wallet.instance.balance);
            assertEquals(920, GameTable.current.totalBet);
            assertEquals(10, GameTable.current.bets.size());
        });
    }

    @Test
    public void dealMatchesTheBetAndGivesEachSeatThreeCards() {
        setBalance(1000);
        play(3);
        tap(GameTable.current.betButtons.getChild(0));
        // Seat 2 is left with 5, less than the 10 bet, so it cannot match and its player must be
        // replaced.
        BubbleBoard broke = onGame(() -> seat(2));
        String brokeName = onGame(() -> { broke.remaining = 5; return broke.playerName; });
        int other = onGame(() -> seat(1).remaining);
        tap(GameTable.current.dealButton);
        onGame(() -> {
            assertEquals(Touchable.disabled, GameTable.current.betButtons.getTouchable());
            assertFalse(GameTable.current.dealButton.isVisible());
            assertFalse(Table.instance.cardGroup.isVisible());
            // Seat 1 pays the 10 out of its remaining money.
            assertEquals(other - 10, seat(1).remaining);
            assertTrue(PlayerRoster.instance.names.contains(brokeName));
        });
        // Three seats at 10 each bring the pot to 30 once seat 2 has a new player.
        waitFor(() -> GameTable.current.totalBet == 30 && !broke.playerName.equals(brokeName), 4);
        onGame(() -> assertEquals(3, GameTable.current.chipArea.getChildren().size));

        waitFor(() -> GameScreen.current.revealButton.isVisible() && GameScreen.current.crown.isVisible(), 6);
        // Waits for every card to stop moving so the x positions checked below are final.
        waitFor(() -> Table.instance.activeSeats.stream().allMatch(seat -> seat.bubbles.stream().noneMatch(Actor::hasActions)), 2);
        onGame(() -> {
            assertEquals(broke.playerName, broke.nameLabel.getText().toString());
            for (int i = 0; i < 9; i++)
                assertTrue(seat(i % 3).bubbles.contains(Table.instance.cards.get(i)));
            for (BubbleBoard seat : Table.instance.activeSeats) {
                assertEquals(3, seat.bubbles.size());
                // Within a seat, the three card centres sit 60 apart, at -10, 50 and 110.
                for (int i = 0; i < 3; i++) assertEquals(-10 + 60 * i, seat.bubbles.get(i).getX(Align.center), 0.01f);
            }
        });
    }

    @Test
    public void tappedCardsTurnOverAndHittingShowsEveryResult() {
        setBalance(1000);
        play(5);
        int other = onGame(() -> seat(1).remaining);
        tap(GameTable.current.dealButton);
        // with no bet the cards go out at once
        onGame(() -> assertTrue(Table.instance.cardGroup.isVisible() && seat(1).remaining == other));
        handsAre(BU, WIN, TIEN, NINE, FIVE);
        waitFor(() -> seat(0).bubbles.stream().noneMatch(Actor::hasActions), 2);

        // While this sound is heard, played stays empty as the cards are flipped and holds it
        // exactly once after the third flip.
        hear(true, "dissapoint");
        try {
            for (Bubble card : onGame(() -> new ArrayList<>(seat(0).bubbles))) {
                assertTrue(onGame(() -> played.isEmpty() && !card.stopped));
                tap(card);
                // A tapped card shows its popRegion, and the crown stays hidden until the reveal.
                onGame(() -> assertTrue(card.getDrawable() == card.popRegion && !GameScreen.current.crown.isVisible()));
            }
            assertEquals(List.of("dissapoint"), onGame(() -> new ArrayList<>(played)));
        } finally {
            hear(false, "dissapoint");
        }
        tap(GameScreen.current.revealButton);
        onGame(() -> {
            // Titles follow the seat order BU, WIN, TIEN, NINE, FIVE; NINE's 1+3+5 and FIVE's
            // 2+3+10 end in 9 and 5.
            String[] titles = {"BÙ", "3 CÀO", "3 TIÊN", "9 NÚT", "5 NÚT"};
            for (int i = 0; i < 5; i++) assertEquals(titles[i], seat(i).titleLabel.getText().toString());
        });
    }

    @Test
    public void topScoreTakesThePotAndTiedSeatsAreDealtAgain() {
        setBalance(1000);
        // The saved best is kept so the finally block can restore it; zeroing it makes this win
        // the new best.
        int best = onGame(() -> PrefsStore.getInt("best", 0));
        onGame(() -> { Table.instance.streak = 0; Table.instance.rated = false; PrefsStore.putInt("best", 0); });
        try {
            play(3);
            tap(GameTable.current.betButtons.getChild(0));
            tap(GameTable.current.dealButton);
            // Seats 0 and 1 tie with WIN, so the reveal deals again to those two only, and seat 2
            // is left with no cards.
            handsAre(WIN, WIN, FIVE);
            tap(GameScreen.current.revealButton);
            handsAre(WIN, NINE);
            onGame(() -> {
                assertEquals(List.of(seat(0), seat(1)), Table.instance.winners);
                assertEquals(3, seat(1).bubbles.size());
                assertTrue(seat(2).bubbles.isEmpty());
            });
            tap(GameScreen.current.revealButton);
            // Seat 0 takes the 30 pot after its 10 bet: 1000 - 10 + 30 = 1020, saved as both money
            // and best.
            waitFor(() -> Wallet.instance.balance == 1020, 3);
            onGame(() -> {
                assertEquals(List.of(seat(0)), Table.instance.winners);
                assertEquals(1020, PrefsStore.getInt("money", 0));
                assertEquals(1020, PrefsStore.getInt("best", 0));
            });
            // Only the winner's crown fades in to full alpha; the other crowns stay at 0.
            waitFor(() -> seat(0).crownImage.getColor().a == 1 && !seat(0).crownImage.hasActions(), 2);
            onGame(() -> assertTrue(seat(1).crownImage.getColor().a == 0 && seat(2).crownImage.getColor().a == 0));
            // Once the next round is ready, the table is back to betting: the pot is 0, nothing is
            // dealt, the buttons respond and the winner's cards are gone.
            waitFor(() -> GameTable.current.dealButton.isVisible() && GameTable.current.totalBet == 0, 3);
            onGame(() -> {
                assertFalse(GameTable.current.dealt);
                assertEquals(Touchable.enabled, GameTable.current.betButtons.getTouchable());
                assertTrue(seat(0).bubbles.isEmpty());
            });
        } finally {
            // the leaderboard keeps the best score ever sent, so the saved best goes back up to it
            onGame(() -> PrefsStore.putInt("best", Math.max(best, PrefsStore.getInt("best", 0))));
        }
    }

    @Test
    public void leavingWhileOnlyOpponentsAreDealtAgainCancelsTheirReveal() throws InterruptedException {
        // With no bet, the player's BU loses and seats 1 and 2 tie on NINE, so the reveal starts a
        // re-deal between those two only.
        play(3);
        tap(GameTable.current.dealButton);
        handsAre(BU, NINE, NINE);
        tap(GameScreen.current.revealButton);
        waitFor(() -> Table.instance.winners.size() == 2 && Table.instance.results.size() == 2, 6);
        leave();
        // After leaving during that re-deal, any queued reveal is gone and seat 1 is idle.
        Thread.sleep(2500);
        onGame(() -> assertTrue(Table.instance.pendingActions.isEmpty() && !seat(1).busy));
    }

    @Test
    public void thirdWinAsksForARatingOnceAndLaterWinsOfferTheBonus() {
        setBalance(1000);
        // A streak of 2 makes this win the third; the rated field and the saved flag are cleared
        // so the rating prompt can appear.
        onGame(() -> { Table.instance.streak = 2; Table.instance.rated = false; PrefsStore.putBool("alreadyShowRate", false); });
        play(2);
        tap(GameTable.current.dealButton);
        handsAre(WIN, BU);
        tap(GameScreen.current.revealButton);
        waitFor(() -> Table.instance.streak == 3, 3);
        RateDialog rate = dialog(RateDialog.class);
        TwoButtonDialog bonus = dialog(TwoButtonDialog.class);
        assertTrue(rate != null && bonus != rate);
        assertTrue(PrefsStore.getBool("alreadyShowRate", false));
        // Declining the bonus closes it, and five stars logs the rating call. With no bet and no
        // bonus, the balance stays at 1000.
        tap(image(bonus, "btNo"));
        List<String> logged = logged(() -> tap(image(rate, "bt5Sao")));
        assertNull(dialog(TwoButtonDialog.class));
        onGame(() -> assertTrue(logged.contains("Sdk: open rating") && Wallet.instance.balance == 1000));

        waitFor(() -> GameTable.current.dealButton.isVisible(), 3);
        tap(GameTable.current.betButtons.getChild(3));
        tap(GameTable.current.dealButton);
        handsAre(WIN, BU);
        tap(GameScreen.current.revealButton);
        waitFor(() -> Table.instance.streak == 4, 3);
        // The fourth win offers only the bonus, because the rating was asked once already.
        assertNull(dialog(RateDialog.class));
        tap(image(dialog(TwoButtonDialog.class), "btYes"));
        // bet 100, pot 200, bonus half the pot times (5 - 1)
        onGame(() -> assertEquals(1000 - 100 + 200 + 400, Wallet.instance.balance));
    }

    @Test
    public void topPlayersAreTheTiedSeatsOrEverySeatOnZeros() {
        // Calls findTopPlayers on staged fields and restores results and winners afterwards, so
        // the live table keeps its state.
        onGame(() -> {
            Table table = Table.instance;
            List<Hand> results = table.results;
            List<BubbleBoard> winners = table.winners;
            try {
                table.winners = table.seats.subList(0, 3);
                table.results = hands(NINE, FIVE, NINE);
                // Seats 0 and 2 share the best hand, NINE over FIVE, so both count as top.
                assertEquals(List.of(table.seats.get(0), table.seats.get(2)), table.findTopPlayers());
                table.results = hands(BU, BU, BU);
                // Three BU hands tie every dealt seat, so all the winners come back.
                assertEquals(table.winners, table.findTopPlayers());
            } finally {
                table.results = results;
                table.winners = winners;
            }
        });
    }

    @Test
    public void aBrokePlayerIsGivenTheBestHand() {
        setBalance(1000);
        play(3);
        // The player enters with 1000 and is then cut to 5 before the deal.
        setBalance(5);
        tap(GameTable.current.dealButton);
        // The broke player is given FIVE and seat 1 gets WIN; the table swaps them, so the player
        // scores WIN and seat 1 scores FIVE.
        List<List<Bubble>> dealt = handsAre(FIVE, WIN, NINE);
        onGame(() -> {
            assertEquals(Arrays.asList(WIN.split(" ")), Table.instance.results.get(0).cards);
            assertEquals(Arrays.asList(FIVE.split(" ")), Table.instance.results.get(1).cards);
            // The swap moves the card actors as well. dealt was copied before the swap, so seat 0
            // now holds seat 1's original cards, each reparented to seat 0.
            assertEquals(dealt.get(1), seat(0).bubbles);
            assertEquals(dealt.get(0), seat(1).bubbles);
            assertTrue(seat(0).bubbles.stream().allMatch(card -> card.getParent() == seat(0)));
        });
    }
}
