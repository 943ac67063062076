package game.screens;

import e.b.a.u.Color;
import e.b.a.y.a.Actor;
import e.b.a.y.a.Group;
import e.b.a.y.a.k.Label;
import e.b.a.y.a.k.d_2;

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
    /**
     * Each newGroup field adds its group to content in declaration order. tableGroup is added
     * last, in the constructor.
     */
    public Group bankerHand = newGroup();
    public static float headerY = 110;
    public Group playerHand = newGroup();
    public static GameScreen current;
    public Group tableGroup;
    public CountingLabel totalText;
    public Group chipRow = newGroup();
    public Crown crown;
    public CountingLabel moneyText;
    public Label moneyLabel;
    public Label totalLabel;
    public d_2 hitButton;

    public GameScreen() {
        super("bg");
        tableGroup = newGroup();
        // Must be set before the GameTable is built, since its parent is read through
        // current.chipRow.
        current = this;
        Actor header = ActorFactory.createNamed("header", 0, headerY, 12, FadePopup.screenWidth, 130, tableGroup);
        new GameTable(header.K(1), header.L(), 4, current.chipRow);
        d_2 handArea = ActorFactory.createNamed("table", FadePopup.screenWidth / 2, header.M(4), 4, FadePopup.screenWidth, FadePopup.screenHeight, bankerHand);
        // Table's shared stage groups move into this screen's playerHand each time a GameScreen is
        // built.
        playerHand.s0(Table.stageBase);
        playerHand.s0(Table.stageCards);
        playerHand.s0(Table.stageEffects);
        ActorFactory.createImageSized("box", handArea, tableGroup);
        totalLabel = ActorFactory.createLabelSized("0", Color.a, 0.5f,
                handArea, tableGroup);
        totalText = new CountingLabel(totalLabel, "Tổng: ", "$");
        moneyLabel = ActorFactory.createLabelSized("Tiền: ",
                Color.a, 1, header, tableGroup);
        moneyLabel.Q(0, -20);
        moneyLabel.B0(new Label.LabelStyle(Fonts.moneyFont, Color.a));
        moneyText = new CountingLabel(moneyLabel, "", "$");
        int balance = Wallet.instance.balance;
        // The same start and end value shows the balance without a count-up.
        setMoneyText(balance, balance, 0);
        hitButton = ActorFactory.createImageNamed("btHaBai", 10, header.M(2) + 10, 12, tableGroup);
        ActionUtils.onClickWithDefaults(hitButton, () -> onHit());
        // Stays hidden until showHitButtons is called.
        hitButton.m0(false);
        Actor backButton = ActorFactory.createImageNamed("menu", FadePopup.screenWidth - 20, header.M(4) + 10, 20, tableGroup);
        ActionUtils.onClickWithDefaults(backButton, () -> ExitDialog.showExit());
        d_2 toggle = ActorFactory.createImageNamed(Sounds.settingLabel(Sounds.SoundSetting.sound), 20, backButton.M(1), 8, tableGroup);
        ActionUtils.onClickWithDefaults(toggle, () -> Sounds.toggleSetting(toggle, Sounds.SoundSetting.sound));
        crown = new Crown("hand", FadePopup.screenWidth / 2 + 250, header.M(2) + 80, chipRow);
        crown.m0(false);
    }

    private void onHit() {
        // Hidden before highlightWinner, so a second tap can't run it again.
        hitButton.m0(false);
        crown.m0(false);
        Table.instance.highlightWinner();
    }

    public static void open() {
        new GameScreen();
    }

    /**
     * The button and the crown are always shown and hidden together.
     */
    public void showHitButtons() {
        hitButton.m0(true);
        crown.m0(true);
    }

    public void hideHitButtons() {
        hitButton.m0(false);
        crown.m0(false);
    }

    public void setMoneyText(int fromBalance, int toBalance, int delta) {
        moneyText.start(fromBalance, toBalance, delta, 0.04f);
    }

    public void setTotalText(int fromBalance, int toBalance, int delta) {
        totalText.start(fromBalance, toBalance, delta, 0.04f);
    }

    public final Group newGroup() {
        Group group = new Group();
        content.s0(group);
        return group;
    }
}
