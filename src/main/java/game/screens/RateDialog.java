/*
 * Asks for a rating: only the five-star button opens rating, and the one-star button just closes.
 */
package game.screens;

import e.sdk.Sdk;

public class RateDialog extends TwoButtonDialog {
    public RateDialog() {
        super("", "BẠN ĐÁNH GIÁ TRÒ CHƠI NÀY MẤY SAO?", "bt1Sao", "bt5Sao",
            null, () -> Sdk.Logger.openRating(), null);
    }
}
