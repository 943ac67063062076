/*
 * Builds the in-game screen. Its groups stack background, seats, chips, then header controls, and
 * it shows animated money and bet totals. The reveal button and crown start hidden: GameTable
 * calls hideRevealButton on reset, other code calls showRevealButton, and onReveal hides them
 * again before Table reveals the hands. The static current field lets GameTable and other callers
 * reach the live screen.
 */
package game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import app.core.Fonts;
import app.core.Sounds;
import game.session.Table;
import game.session.Wallet;
import game.bubble.board.Crown;
import app.ui.CountingLabel;

public class GameScreen extends FadePopup {
    public Group backgroundGroup = newGroup();
    /**
     * Bottom y of the 130-high header, so the header spans 110 to 240. The reveal button sits at
     * 250, 10 above the header's top.
     */
    public static float headerY = 110;
    public Group seatGroup = newGroup();
    /**
     * Set in the constructor. GameTable reads it to update the total label and the reveal button,
     * so each new GameScreen takes over that role.
     */
    public static GameScreen current;
    public Group tableGroup;
    public CountingLabel totalText;
    public Group chipRow = newGroup();
    public Crown crown;
    public CountingLabel moneyText;
    public Label moneyLabel;
    public Label totalLabel;
    public Image revealButton;

    /**
     * The field initializers have already added backgroundGroup, seatGroup and chipRow to content,
     * in that order, before this body adds tableGroup. tableGroup is therefore drawn above the
     * seats and chips.
     */
    public GameScreen() {
        super("bg");
        tableGroup = newGroup();
        current = this;
        Actor header = ActorFactory.createNamed("header", 0, headerY, Align.bottomLeft, FadePopup.screenWidth, 130, tableGroup);
        // The GameTable is centred on the header and added to chipRow, not tableGroup, so chips
        // and bet buttons draw under the header controls.
        new GameTable(header.getX(Align.center), header.getY(), Align.bottom, current.chipRow);
        Image tableImage = ActorFactory.createNamed("table", FadePopup.screenWidth / 2, header.getY(Align.bottom), Align.bottom, FadePopup.screenWidth, FadePopup.screenHeight, backgroundGroup);
        // Table's shared stage groups move into this screen's seatGroup each time a GameScreen is
        // built.
        seatGroup.addActor(Table.stageBase);
        seatGroup.addActor(Table.stageCards);
        seatGroup.addActor(Table.stageEffects);
        ActorFactory.createImageCentered("box", tableImage, tableGroup);
        totalLabel = ActorFactory.createLabelCentered("0", Color.WHITE, 0.5f,
                tableImage, tableGroup);
        totalText = new CountingLabel(totalLabel, "Tổng: ", "$");
        moneyLabel = ActorFactory.createLabelCentered("Tiền: ",
                Color.WHITE, 1, header, tableGroup);
        moneyLabel.moveBy(0, -20);
        moneyLabel.setStyle(new Label.LabelStyle(Fonts.moneyFont, Color.WHITE));
        moneyText = new CountingLabel(moneyLabel, "", "$");
        int balance = Wallet.instance.balance;
        // Zero steps with equal ends shows the current balance at once, with no count-up.
        setMoneyText(balance, balance, 0);
        revealButton = ActorFactory.createImageNamed("btHaBai", 10, header.getY(Align.top) + 10, Align.bottomLeft, tableGroup);
        ActionUtils.onClickWithDefaults(revealButton, () -> onReveal());
        // Stays hidden until showRevealButton is called.
        revealButton.setVisible(false);
        Actor backButton = ActorFactory.createImageNamed("menu", FadePopup.screenWidth - 20, header.getY(Align.bottom) + 10, Align.bottomRight, tableGroup);
        ActionUtils.onClickWithDefaults(backButton, () -> ExitDialog.showExit());
        // The icon's name comes from the current sound setting, and the click toggles that setting
        // and passes the image along.
        Image toggle = ActorFactory.createImageNamed(Sounds.settingLabel(Sounds.SoundSetting.sound), 20, backButton.getY(Align.center), Align.left, tableGroup);
        ActionUtils.onClickWithDefaults(toggle, () -> Sounds.toggleSetting(toggle, Sounds.SoundSetting.sound));
        crown = new Crown("hand", FadePopup.screenWidth / 2 + 250, header.getY(Align.top) + 80, chipRow);
        crown.setVisible(false);
    }

    private void onReveal() {
        // Hidden before revealHands, so a second tap can't run it again.
        hideRevealButton();
        Table.instance.revealHands();
    }

    public static void open() {
        new GameScreen();
    }

    public void showRevealButton() {
        revealButton.setVisible(true);
        crown.setVisible(true);
    }

    public void hideRevealButton() {
        revealButton.setVisible(false);
        crown.setVisible(false);
    }

    /**
     * Counts the label from one value to the other over the given number of steps, each 0.04 s
     * long. For example, 10 steps take 0.4 s.
     */
    public void setMoneyText(int fromBalance, int toBalance, int steps) {
        moneyText.start(fromBalance, toBalance, steps, 0.04f);
    }

    public void setTotalText(int fromBalance, int toBalance, int steps) {
        totalText.start(fromBalance, toBalance, steps, 0.04f);
    }

    public final Group newGroup() {
        Group group = new Group();
        content.addActor(group);
        return group;
    }
}
