package game.screens;

import java.util.ArrayList;
import java.util.List;

import e.b.a.u.Color;
import e.b.a.w.Interpolation;
import e.b.a.y.a.Actor;
import e.b.a.y.a.Group;
import e.b.a.y.a.Touchable;
import e.b.a.y.a.j.Actions;
import e.b.a.y.a.k.d_2;
import e.services.Sdk;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FloatingText;
import app.core.GameStage;
import app.core.GameUtils;
import app.core.Sounds;
import game.session.Table;
import game.session.Wallet;
import app.ui.Tweens;

public class GameTable extends Group {
    /**
     * Set by each constructor. MainMenu and PlayerCountDialog read the latest table through it.
     */
    public static GameTable current;
    public int totalBet = 0;
    public boolean dealt = false;
    public Group chipArea;
    public Group betButtons = new Group();
    public List<Integer> bets;
    public d_2 dealButton;
    public int round = 0;
    public Group messageGroup;

    public GameTable(float x, float y, int anchor, Group parent) {
        current = this;
        GameUtils.placeActor(this, x, y, anchor, GameStage.screenWidth, GameStage.screenHeight, parent);
        l0(Touchable.childrenOnly);
        s0(chipArea = new Group());
        bets = new ArrayList<>();
        s0(betButtons);
        messageGroup = new Group();
        messageGroup.j0(100, 100);
        messageGroup.f0(360, 260, 1);
        messageGroup.c0(1);
        ActorFactory.createLabelSimple("HÃY ĐẶT CƯỢC", Color.a, 1, 50, 100, 1, messageGroup);
        s0(messageGroup);
        addChipButton(10, 60);
        addChipButton(20, 180);
        addChipButton(50, 300);
        addChipButton(100, 420);
        addChipButton(200, 540);
        addChipButton(500, 660);
        dealButton = ActorFactory.createImageNamed("btChiaBai", 360, 550, 1, this);
        ActionUtils.onClickWithDefaults(dealButton, () -> onDeal());
    }

    /**
     * Chips fly in from the tapped button's x at y 0.
     */
    private void placeBetFromButton(float buttonX, int chipValue) {
        placeBet(buttonX, 0, chipValue);
    }

    /**
     * dealt is set here so MainMenu stops refunding totalBet. round is pre-incremented, so the
     * first logged round is 1.
     */
    private void onDeal() {
        Sounds.playPop();
        dealt = true;
        hideBetButtons();
        dealButton.m0(false);
        Table.instance.moveCards(totalBet);
        Sdk.Logger.onRoundPlayed(++round);
    }

    public final void placeBet(float x, float y, int amount) {
        // The 10-chip limit is checked before the wallet, so a rejected chip costs nothing.
        if (bets.size() >= 10) {
            Sounds.playWrong();
            Sounds.vibrateDefault();
            FloatingText.showFloatingText(messageGroup, "Chỉ được đặt tối đa 10 tờ tiền!", Color.A, 1.1f, 0, 50, 4, this);
        } else if (!Wallet.instance.changeBalance(-amount, 10)) {
            Sounds.playWrong();
            Sounds.vibrateDefault();
            FloatingText.showFloatingText(messageGroup, "Có đủ tiền đâu mà đặt", Color.A, 1.1f, 0, 50, 4, this);
        } else {
            Sounds.playBetOne();
            bets.add(amount);
            // Captured before addChipToTable raises totalBet, so the counter runs from the old
            // total to the new one.
            int fromTotal = totalBet;
            addChipToTable(x, y, amount, 1);
            GameScreen.current.setTotalText(fromTotal, totalBet, 10);
        }
    }

    public void redrawBets(float x, float y) {
        for (int i = 0; i < bets.size(); i++) {
            addChipToTable(x, y, bets.get(i), 0);
        }
    }

    public final void addChipToTable(float x, float y, int amount, float startAlpha) {
        // The image name comes from the amount, e.g. 50 gives "50k", so every chip value needs a
        // matching image.
        Actor chip = ActorFactory.createImageNamed(amount + "k", x, y, 4, chipArea);
        chip.c0(1);
        chip.h0(startAlpha);
        float rotation = GameUtils.randomInt(0, 360);
        Tweens.rotateTo(chip, rotation, 0.5f, Interpolation.a, null);
        Tweens.scaleTo(chip, 0.5f, 0.5f, 0.5f, Interpolation.a, null);
        // Chips land at random within 30 units of (360, 640).
        float offsetX = GameUtils.randomInt(-30, 30) + 360;
        float offsetY = GameUtils.randomInt(-30, 30) + 640;
        Tweens.moveTo(chip, offsetX, offsetY, 1, 0.6f, Interpolation.b, null);
        // totalBet grows only here, so redrawBets adds to it as well.
        totalBet += amount;
    }

    public void jiggleChips(float dx, float dy) {
        for (Actor chip : chipArea.C0()) {
            // Each chip gets its own 0.2 to 1 duration and a ±10 offset, so the pile settles
            // unevenly.
            float duration = GameUtils.randomFloat(0.2f, 1);
            float x = dx + GameUtils.randomInt(-10, 10);
            float y = dy + GameUtils.randomInt(-10, 10);
            Tweens.moveTo(chip, x, y, 1, duration, Interpolation.a, null);
            Tweens.rotateTo(chip, GameUtils.randomInt(0, 360), duration, Interpolation.a, null);
        }
    }

    /**
     * The constructor places buttons 120 apart, x 60 to 660, for values 10 to 500.
     */
    public final void addChipButton(int chipValue, float x) {
        Actor chipButton = ActorFactory.createImageNamed(chipValue + "k", x, 0, 4, betButtons);
        ActionUtils.onClickWithDefaults(chipButton, () -> placeBetFromButton(x, chipValue));
    }

    public void hideBetButtons() {
        messageGroup.k(Actions.f(0.3f));
        betButtons.k(Actions.f(0.3f));
        // Stops further bets after a deal. resetTable turns touch back on.
        betButtons.l0(Touchable.disabled);
    }

    public void resetTable() {
        // Undoes what onDeal and placeBet changed, so the table is ready for a new bet.
        o();
        totalBet = 0;
        dealt = false;
        bets.clear();
        chipArea.n();
        GameScreen.current.setTotalText(0, 0, 0);
        GameScreen.current.hideHitButtons();
        dealButton.m0(true);
        m0(true);
        messageGroup.k(Actions.e(0.6f));
        betButtons.k(Actions.e(0.6f));
        betButtons.l0(Touchable.enabled);
    }
}
