/*
 * Runs the betting phase on the table. Chip buttons call placeBet, which checks the 10-chip cap
 * and the wallet, then animates a chip into chipArea and raises totalBet. The deal button hides
 * the betting controls and passes totalBet to Table.moveCards. resetTable restores the starting
 * state for a new round. The static current field lets the menus reach the live table.
 */
package game.screens;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import e.sdk.Sdk;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FloatingText;
import app.core.GameStage;
import app.core.GameUtils;
import app.core.Sounds;
import game.session.Table;
import game.session.Wallet;
import app.ui.ActionHelper;

public class GameTable extends Group {
    public static GameTable current;
    /**
     * Only addChipToTable raises this and only resetTable sets it back to 0. MainMenu refunds it
     * when no deal happened.
     */
    public int totalBet = 0;
    /**
     * Set by onDeal and cleared by resetTable. MainMenu uses it to choose between a refund and a
     * top-up.
     */
    public boolean dealt = false;
    public Group chipArea;
    public Group betButtons = new Group();
    public List<Integer> bets;
    public Image dealButton;
    /**
     * Counts deals over this table's lifetime and is sent to the logger. resetTable does not clear
     * it.
     */
    public int round = 0;
    public Group messageGroup;

    public GameTable(float x, float y, int anchor, Group parent) {
        current = this;
        GameUtils.placeActor(this, x, y, anchor, GameStage.screenWidth, GameStage.screenHeight, parent);
        // The table itself ignores touches, so only its buttons and chips receive them.
        setTouchable(Touchable.childrenOnly);
        addActor(chipArea = new Group());
        bets = new ArrayList<>();
        addActor(betButtons);
        messageGroup = new Group();
        messageGroup.setSize(100, 100);
        messageGroup.setPosition(360, 260, Align.center);
        messageGroup.setOrigin(Align.center);
        ActorFactory.createLabelSimple("HÃY ĐẶT CƯỢC", Color.WHITE, 1, 50, 100, Align.center, messageGroup);
        addActor(messageGroup);
        // Six chip buttons, 120 apart, for values 10 to 500.
        addChipButton(10, 60);
        addChipButton(20, 180);
        addChipButton(50, 300);
        addChipButton(100, 420);
        addChipButton(200, 540);
        addChipButton(500, 660);
        dealButton = ActorFactory.createImageNamed("btChiaBai", 360, 550, Align.center, this);
        ActionUtils.onClickWithDefaults(dealButton, () -> onDeal());
    }

    private void placeBetFromButton(float buttonX, int chipValue) {
        placeBet(buttonX, 0, chipValue);
    }

    /**
     * The bet controls are hidden and dealt is set before the cards move, so no bet can be added
     * once the total is handed to Table.
     */
    private void onDeal() {
        Sounds.playPop();
        dealt = true;
        hideBetButtons();
        dealButton.setVisible(false);
        Table.instance.moveCards(totalBet);
        Sdk.Logger.onRoundPlayed(++round);
    }

    /**
     * The 10-chip cap is checked first, so a bet over the cap never touches the wallet.
     * changeBalance returning false means the amount could not be taken, and then nothing is
     * added.
     */
    public final void placeBet(float x, float y, int amount) {
        if (bets.size() >= 10) {
            Sounds.playWrong();
            Sounds.vibrateDefault();
            FloatingText.showFloatingText(messageGroup, "Chỉ được đặt tối đa 10 tờ tiền!", Color.RED, 1.1f, 0, 50, Align.bottom, this);
        } else if (!Wallet.instance.changeBalance(-amount, 10)) {
            Sounds.playWrong();
            Sounds.vibrateDefault();
            FloatingText.showFloatingText(messageGroup, "Có đủ tiền đâu mà đặt", Color.RED, 1.1f, 0, 50, Align.bottom, this);
        } else {
            Sounds.playBetOne();
            bets.add(amount);
            // Saves the total before addChipToTable raises it, so the label counts from the old
            // value to the new one. For example, 30 plus a 20 chip counts 30 to 50 in 10 steps.
            int fromTotal = totalBet;
            addChipToTable(x, y, amount, 1);
            GameScreen.current.setTotalText(fromTotal, totalBet, 10);
        }
    }

    /**
     * Adds a new chip actor for each recorded bet, starting at scale 0. Each one also passes
     * through addChipToTable's totalBet increment.
     */
    public void redrawBets(float x, float y) {
        for (int i = 0; i < bets.size(); i++) {
            addChipToTable(x, y, bets.get(i), 0);
        }
    }

    public final void addChipToTable(float x, float y, int amount, float startScale) {
        // The chip image is named after its value plus "k"; for example, 50 gives "50k".
        Actor chip = ActorFactory.createImageNamed(amount + "k", x, y, Align.bottom, chipArea);
        chip.setOrigin(Align.center);
        // Passing 1 makes a new chip shrink to 0.5; passing 0 makes a redrawn chip grow into it.
        chip.setScale(startScale);
        float rotation = GameUtils.randomInt(0, 360);
        ActionHelper.addRotateAction(chip, rotation, 0.5f, Interpolation.linear, null);
        ActionHelper.addScaleAction(chip, 0.5f, 0.5f, 0.5f, Interpolation.linear, null);
        // Each chip lands at a random point within 30 of (360, 640), so the pile looks scattered.
        float offsetX = GameUtils.randomInt(-30, 30) + 360;
        float offsetY = GameUtils.randomInt(-30, 30) + 640;
        ActionHelper.addMoveAction(chip, offsetX, offsetY, Align.center, 0.6f, Interpolation.smooth, null);
        totalBet += amount;
    }

    /**
     * Sends each chip to a random point within 10 of (dx, dy) over 0.2 to 1 s, so the pile drifts
     * unevenly.
     */
    public void jiggleChips(float dx, float dy) {
        for (Actor chip : chipArea.getChildren()) {
            float duration = GameUtils.randomFloat(0.2f, 1);
            float x = dx + GameUtils.randomInt(-10, 10);
            float y = dy + GameUtils.randomInt(-10, 10);
            ActionHelper.addMoveAction(chip, x, y, Align.center, duration, Interpolation.linear, null);
            ActionHelper.addRotateAction(chip, GameUtils.randomInt(0, 360), duration, Interpolation.linear, null);
        }
    }

    /**
     * The constructor places buttons 120 apart, x 60 to 660, for values 10 to 500, in a row just
     * above the 130-high header.
     */
    public final void addChipButton(int chipValue, float x) {
        // Every button sits at y 130. A click places a bet from the button's own x at y 0.
        Actor chipButton = ActorFactory.createImageNamed(chipValue + "k", x, 130, Align.bottom, betButtons);
        ActionUtils.onClickWithDefaults(chipButton, () -> placeBetFromButton(x, chipValue));
    }

    public void hideBetButtons() {
        messageGroup.addAction(Actions.fadeOut(0.3f));
        betButtons.addAction(Actions.fadeOut(0.3f));
        // The fade only changes the look, so touches are switched off here to block bets while the
        // buttons are hidden.
        betButtons.setTouchable(Touchable.disabled);
    }

    public void resetTable() {
        // Stops any fades still running before the fade-ins below start.
        clearActions();
        totalBet = 0;
        dealt = false;
        bets.clear();
        chipArea.clearChildren();
        GameScreen.current.setTotalText(0, 0, 0);
        GameScreen.current.hideRevealButton();
        dealButton.setVisible(true);
        setVisible(true);
        messageGroup.addAction(Actions.fadeIn(0.6f));
        betButtons.addAction(Actions.fadeIn(0.6f));
        betButtons.setTouchable(Touchable.enabled);
    }
}
