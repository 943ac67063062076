/*
 * Scores three-card hands written as a rank from 1 to 13 plus a suit letter: three of a rank
 * scores 20, three face cards 10, otherwise the rank sum mod 10 with faces as 10, e.g. 7 + 9 + 10
 * = 26 gives 6.
 */
package game.scoring;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HandTest {
    static int score(String... cards) {
        Hand hand = new Hand();
        for (String card : cards) hand.addCard(card);
        return hand.score();
    }

    @Test
    public void scoresEachKindOfHand() {
        assertEquals("three of a rank", 20, score("7c", "7d", "7s"));
        assertEquals("three face cards of a rank", 20, score("13c", "13d", "13h"));
        assertEquals("three face cards", 10, score("11c", "12d", "13h"));
        assertEquals("a ten among face cards", 0, score("10c", "12d", "13h"));
        assertEquals("sum mod 10, faces count 10", 6, score("7c", "9d", "12h"));
        assertEquals("ace counts one", 9, score("1c", "3d", "5h"));
        assertEquals("bù", 0, score("10c", "4d", "6h"));
    }
}
