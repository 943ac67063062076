package game.scoring;

import java.util.ArrayList;
import java.util.List;

public class Hand {
    public List<String> cards = new ArrayList<>();

    public void addCard(String card) {
        cards.add(card);
    }

    /**
     * Needs at least three cards, since indexes 0 to 2 are read directly. Three equal face cards
     * hit Ba Cao first and score 20.
     */
    public int score() {
        int n = cards.size();
        int[] vals = new int[n];
        for (int i = 0; i < n; i++) {
            vals[i] = cardValue(cards.get(i));
        }

        // Ba Cao: three cards of the same rank
        if (vals[0] == vals[1] && vals[0] == vals[2]) return 20;

        // Three cards worth ten: all face cards score 10, any ten among them scores 0
        boolean allFace = vals[0] > 9 && vals[1] > 9 && vals[2] > 9;
        if (allFace) {
            boolean hasTen = vals[0] == 10 || vals[1] == 10 || vals[2] == 10;
            return hasTen ? 0 : 10;
        }

        int total = 0;
        for (int i = 0; i < n; i++) {
            total += capAt9(vals[i]);
        }
        // Example: values 7, 9 and 12 count as 7 + 9 + 10 = 26, scoring 6.
        return total % 10;
    }

    /**
     * Example: a two-char code starting '7' gives 7; a three-char code with '2' second gives 12.
     */
    public final int cardValue(String card) {
        // Short codes carry the rank in the first char, longer ones in the second char plus ten
        int value = card.length() < 3 ? card.charAt(0) : 10 + card.charAt(1);
        return value - '0';
    }

    public final int capAt9(int value) {
        return value < 10 ? value : 10;
    }
}
