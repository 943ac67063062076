/*
 * Main menu, opened when the game starts and when the player leaves a table. Its buttons lead to
 * player-count selection, the leaderboard, rating, more games and the guide. Building it also
 * settles the last table's money.
 */
package game.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import e.sdk.Sdk;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import game.session.Wallet;
import app.promo.MoreGameScreen;

public class MainMenu extends FadePopup {
    public static MainMenu current;

    /**
     * GameTable.current is read below, so a GameTable must already exist when this runs.
     */
    public MainMenu() {
        super("bg");
        current = this;
        Actor logo = ActorFactory.createImageNamed("logo",
                FadePopup.screenWidth / 2, FadePopup.screenHeight - 50,
                Align.top, content);
        Actor playButton = ActorFactory.createImageNamed("btPlay",
                FadePopup.screenWidth / 2, logo.getY(Align.bottom),
                Align.top, content);
        ActionUtils.onClickWithDefaults(playButton, () -> PlayerCountDialog.open());
        Actor leaderboard = ActorFactory.createImageNamed("btLeaderboard",
                FadePopup.screenWidth / 2, playButton.getY(Align.bottom) - 25,
                Align.top, content);
        ActionUtils.onClickWithDefaults(leaderboard, () -> Sdk.Logger.showLeaderboard());
        // Rate is right-aligned and more-games left-aligned to the leaderboard's centre x, at the
        // same height, so the two sit side by side under it.
        Actor rate = ActorFactory.createImageNamed("btRate",
                leaderboard.getX(Align.center), leaderboard.getY(Align.bottom) - 25,
                Align.topRight, content);
        ActionUtils.onClickWithDefaults(rate, () -> Sdk.Logger.openRating());
        Actor moreGames = ActorFactory.createImageNamed("btMoreGame",
                leaderboard.getX(Align.center), rate.getY(Align.center),
                Align.left, content);
        ActionUtils.onClickWithDefaults(moreGames, () -> MoreGameScreen.launch());
        Actor guide = ActorFactory.createImageNamed("btGuide",
                FadePopup.screenWidth - 10, FadePopup.screenHeight - 10,
                Align.topRight, content);
        ActionUtils.onClickWithDefaults(guide, () -> GuideScreen.open());
        // Settle the last table: top up a broke player after a dealt round, refund an undealt bet
        if (Wallet.instance.isBroke() && GameTable.current.dealt) {
            Wallet.instance.changeBalance(10, 10);
        }
        // An undealt round returns all chips placed, so leaving before the deal costs nothing.
        if (!GameTable.current.dealt) {
            Wallet.instance.changeBalance(GameTable.current.totalBet, 10);
        }
        Wallet.instance.atTable = false;
    }

    public static void open() {
        new MainMenu();
    }
}
