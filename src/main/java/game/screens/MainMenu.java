package game.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import e.sdk.Sdk;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import game.session.Wallet;
import app.promo.MoreGameScreen;

public class MainMenu extends FadePopup {
    public static MainMenu current;

    public MainMenu() {
        super("bg");
        // PlayerCountDialog hides the menu through this reference when a game starts.
        current = this;
        Actor logo = ActorFactory.createImageNamed("logo",
                FadePopup.screenWidth / 2, FadePopup.screenHeight - 50,
                2, content);
        Actor playButton = ActorFactory.createImageNamed("btPlay",
                FadePopup.screenWidth / 2, logo.getY(4),
                2, content);
        ActionUtils.onClickWithDefaults(playButton, () -> PlayerCountDialog.open());
        Actor leaderboard = ActorFactory.createImageNamed("btLeaderboard",
                FadePopup.screenWidth / 2, playButton.getY(4) - 25,
                2, content);
        ActionUtils.onClickWithDefaults(leaderboard, () -> Sdk.Logger.showLeaderboard());
        Actor rate = ActorFactory.createImageNamed("btRate",
                leaderboard.getX(1), leaderboard.getY(4) - 25,
                18, content);
        ActionUtils.onClickWithDefaults(rate, () -> Sdk.Logger.openRating());
        Actor moreGames = ActorFactory.createImageNamed("btMoreGame",
                leaderboard.getX(1), rate.getY(1),
                8, content);
        ActionUtils.onClickWithDefaults(moreGames, () -> MoreGameScreen.launch());
        Actor guide = ActorFactory.createImageNamed("btGuide",
                FadePopup.screenWidth - 10, FadePopup.screenHeight - 10,
                18, content);
        ActionUtils.onClickWithDefaults(guide, () -> GuideScreen.open());
        // Settle the last table: top up a broke player after a dealt round, refund an undealt bet
        if (Wallet.instance.isBroke() && GameTable.current.dealt) {
            Wallet.instance.changeBalance(10, 10);
        }
        // placeBet already took each chip from the wallet, so an undealt bet is handed back. A
        // dealt bet went to Table.moveCards instead.
        if (!GameTable.current.dealt) {
            Wallet.instance.changeBalance(GameTable.current.totalBet, 10);
        }
        Wallet.instance.atTable = false;
    }

    public static void open() {
        new MainMenu();
    }
}
