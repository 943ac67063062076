/*
 * One player's seat in a three-bubble reveal: a scaled 100x100 group on Table.stageBase that holds
 * the player's bubbles, a panel on Table.stageEffects with the result badge and crown, and an
 * avatar group with name and remaining count. A round calls addBubble for each dealt bubble, then
 * launchBubbles to fan them out and make them tappable, then showResult with a rank, and finally
 * hideAll to reset. The bubbles list, the busy flag and the remaining count are the state these
 * calls share; launchBubbles needs at least three bubbles in the list.
 */
package game.bubble.board;

import app.core.ActorFactory;
import app.core.Colors;
import app.core.Fonts;
import app.core.GameUtils;
import app.core.Sounds;
import game.session.Table;
import app.ui.ActionHelper;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class BubbleBoard extends Group {
    public Group panel, badge;
    public Image avatarImage,avatarBox, crownImage;
    public Drawable avatarRegion;
    public Label titleLabel, nameLabel, scoreLabel;
    public String playerName;
    /**
     * Count shown by scoreLabel through formatCount; it starts at 1000 and is changed here by
     * setPlayer and adjustRemaining.
     */
    public int remaining;
    /**
     * Set by showResult so that a second call does nothing until hideAll clears it.
     */
    public boolean busy = false;
    public Group avatarGroup;
    /**
     * Chooses the direction moveAvatarIn slides the avatar: 0 left, 1 right, 2 up.
     */
    public int  slot = 0;
    /**
     * Scale given to the constructor; addBubble and launchBubbles treat exactly 1 as a special
     * case with an extra 120 units of vertical offset.
     */
    public float baseScale;
    /**
     * Bubbles dealt to this seat, in deal order; launchBubbles places the first three by index.
     */
    public List<Bubble> bubbles;
    
    /**
     * buildLayout creates the labels that setPlayer and adjustRemaining later write to.
     */
    public BubbleBoard(float x, float y, float scale) {
        remaining = 1000;
        setupBoard(x, y, scale);
        bubbles = new ArrayList<>();
        buildLayout(x, y);
    }
    
    /**
     * The panel is placed on Table.stageEffects, not inside this group, so the board's scale does
     * not apply to the badge or crown. The badge starts at scale 3 and the crown fully
     * transparent; showResult and popCrown bring them in.
     */
    public final void buildLayout(float x, float y) {
        panel = new Group();
        panel.setSize(160f, 160f);
        panel.setPosition(x, y, Align.center);
        Table.stageEffects.addActor(panel);
        buildAvatar(x, y);
        badge = new Group();
        badge.setSize(180f, 100f);
        badge.setPosition(80, 0f, Align.center);
        badge.setOrigin(Align.center);
        badge.setScale(3);
        badge.setTouchable(Touchable.disabled);
        titleLabel = ActorFactory.createLabel(Fonts.silverFont,"1 NÚT",Align.center, Color.WHITE,1, 90f, 50f,Align.center, 380, 100, badge);
        panel.addActor(badge);
        crownImage = ActorFactory.createImageNamed("crown",80 ,180 ,Align.center, panel);
        crownImage.setOrigin(Align.top);
        crownImage.setColor(1,1,1,0);
        crownImage.setTouchable(Touchable.disabled);
    }
    /**
     * Keeps only the leading digit group and appends a letter by digit count: 500 has 3 digits, so
     * all 3 stay and K is added, giving 500K; 1234 has 4 digits and 4 % 3 = 1, giving 1M; 123456
     * gives 123M; 1234567 gives 1G.
     */
    public final String formatCount(int count) {
        String str = String.valueOf(count);
        String s = "";
        int numZeros = str.length() % 3;
        // A length divisible by 3 means the leading group is a full three digits.
        if (numZeros == 0) numZeros = 3;
        // Up to three digits the whole number is kept.
        if (str.length() < 4) numZeros = str.length();
        for (int i = 0; i < numZeros; i++) s += str.charAt(i);
        if (str.length() < 4) s += "K";
        if (str.length() > 3 && str.length() < 7) s += "M";
        if (str.length() > 6) s += "G";
        return s;
    }
    public final void buildAvatar(float x, float y) {
        
        avatarGroup = new Group();
        avatarGroup.setPosition(x - 50, y - 66);
        avatarGroup.setSize(50, 50);
        Table.stageBase.addActor(avatarGroup);
        
        avatarBox = ActorFactory.createImageNamed("avatar_box", -54, 167, Align.left, avatarGroup);
        avatarImage = ActorFactory.createDrawable(Color.WHITE,0f,167, Align.center, 80,80, avatarGroup);
        
        scoreLabel = ActorFactory.createLabelSimple("1k", Color.YELLOW, 0.5f, 45, 183, Align.left, avatarGroup);
        nameLabel = ActorFactory.createStyledLabel("name", Align.left, Color.WHITE,0.38f, 45, 151, Align.left, 100, 50, avatarGroup);
        GameUtils.setText(nameLabel,"name");
    }
    public final void setupBoard(float x, float y, float scale) {
        
        // The 100x100 size puts the local centre at (50, 50), which addBubble relies on when it
        // moves bubbles into this group.
        setSize(100, 100);
        setPosition(x, y, Align.center);
        setOrigin(Align.center);
        setScale(scale);
        baseScale = scale;
        Table.stageBase.addActor(this);
    }
    /**
     * Flies a bubble from wherever it is to this board's centre over 0.4 s, with a random spin and
     * up to 10 units of jitter on each axis, then makes it a child of this group. While in flight
     * it is scaled to baseScale to match the board. Once it becomes a child, its scale is reset to
     * 1, because the board's own scale then applies to it.
     */
    public void addBubble(Bubble b) {
        Sounds.playCard();
        bubbles.add(b);
        if(baseScale!=1)ActionHelper.addScaleAction(b, baseScale, baseScale, 0.4f, Interpolation.linear,null);
        float rotation = GameUtils.randomInt(0,360);
    
        ActionHelper.addRotateAction(b, rotation, 0.4f, Interpolation.linear,null);
        final float jitterX = GameUtils.randomInt(-10, 10);
        final float jitterY = GameUtils.randomInt(-10, 10);
        // With baseScale 1 the bubbles sit 120 units higher, both in flight and inside the board.
        float yOffset = baseScale == 1 ? 120f : 0f;
        
        ActionHelper.addMoveAction(b,getX(Align.center) + jitterX,getY(Align.center)+ jitterY + yOffset,Align.center,0.4f,Interpolation.linear, new Action() {
            @Override
            public boolean act(float dt) {
                b.setScale(1);
                // (50, 50) is the centre of the 100x100 board, so the local position matches the
                // centre the move aimed at, plus the same jitter and offset.
                b.setPosition(jitterX+50, jitterY+50 + yOffset, Align.center);
                BubbleBoard.this.addActor(b);
                return true;
            }
        });
    }
    
    /**
     * Returns the seat to its state before the round. The crown and badge shrink and fade, and
     * busy is cleared so showResult can run again. Every bubble is reset, which moves it back to
     * its own group at (360, 640), before the list is emptied.
     */
    public void hideAll() {
        
        ActionHelper.addScaleAction(crownImage, 0, 0, 0.4f, Interpolation.fade,null);
        ActionHelper.addColorAction(crownImage,Colors.WHITE_CLEAR,.3f,Interpolation.fade,null);
        busy = false;
        for (Bubble bubble : bubbles) {
            bubble.reset();
        }
        bubbles.clear();
        // Scale 3 with a clear colour is the badge's hidden state, which showResult animates from.
        ActionHelper.addScaleAction(badge, 3, 3, 0.2f, Interpolation.fade, null);
        ActionHelper.addColorAction(badge,Colors.WHITE_CLEAR,.2f,Interpolation.fade,null);
    }
    /**
     * Gives every bubble the same callback, which makes them tappable, then fans the first three
     * out across the board. After the third tap the callback plays a sound by rank: 20 or 10 play
     * surprise, 9 plays yeah, 3 or less plays disappoint, and any other rank is silent.
     */
    public void launchBubbles(int rank) {
        int delay = 15;
        // With baseScale 1 the row sits at 160, otherwise at 40, matching the offset addBubble
        // used.
        float launchY = 40f + (baseScale == 1 ? 120f : 0f);
        Runnable onThirdTap = new Runnable() {
            @Override
            public void run() {
                if(rank == 20)Sounds.playSurprise();
                if(rank == 10)Sounds.playSurprise();
                if(rank == 9)Sounds.playYeah();
                if(rank<=3)Sounds.playDisappoint();
            }
        };

        for (Bubble b : bubbles) {
            b.onThirdTap = onThirdTap;
            // delay - 5 gives 10, 0 and -10 for the first three bubbles, so the rotation argument
            // steps down by 10 for each bubble.
            ActionHelper.addRotateTween(b, delay - 5, 0.3f, Interpolation.linear,null);
            delay -= 10;
        }
        // Indexes 0 to 2 are read directly, so fewer than three bubbles throws
        // IndexOutOfBoundsException. The bubbles end 60 units apart at x -10, 50 and 110, each
        // with a small vertical offset.
        ActionHelper.addMoveTween(bubbles.get(0),-10,launchY-8, Align.center, 0.4f,Interpolation.linear,null);
        ActionHelper.addMoveTween(bubbles.get(1), 50, launchY, Align.center, 0.4f,Interpolation.linear,null);
        ActionHelper.addMoveTween(bubbles.get(2),110, launchY-5, Align.center, 0.4f,Interpolation.linear,null);
    }
    public void setPanelsVisible(boolean visible) {
        avatarGroup.setVisible(visible);
        badge.setVisible(visible);
    }
    
    /**
     * adjustRemaining(0) reformats the score label from the new count; if count is negative the
     * label keeps its old text.
     */
    public void setPlayer(Drawable avatar, String name, int count, int slot) {
        this.avatarRegion = avatar;
        this.playerName = name;
        this.remaining = count;
        adjustRemaining(0);
        nameLabel.setText(name);
        avatarImage.setDrawable(avatar);
        this.slot = slot;
    }
    /**
     * Every change here is relative except the badge's Y, so calling this twice moves the crown up
     * and the title down a second time.
     */
    public void slideOut(float offset) {
        crownImage.setY(crownImage.getY() + 90+ offset);
        panel.setTouchable(Touchable.disabled);
        avatarGroup.setVisible(false);
        badge.setY(offset+160f, Align.center);
        titleLabel.setFontScale(1.6f);
        titleLabel.moveBy(0,-50);
    }

    /**
     * Drops the crown from 260 units above its place at triple size and bounces it into position
     * at scale 1 over 0.8 s, while it fades to opaque white.
     */
    public void popCrown() {
        float x = crownImage.getX(Align.center), y = crownImage.getY(Align.center);
        crownImage.setPosition(x, y + 260f,Align.center);
        crownImage.setScale(3f);
        crownImage.setVisible(true);
        ActionHelper.addMoveAction(crownImage, x, y, Align.center, 0.8f, Interpolation.bounceOut,null);
        ActionHelper.addScaleAction(crownImage, 1, 1, 0.8f, Interpolation.bounceOut,null);
        ActionHelper.addColorAction(crownImage, Color.WHITE, .6f, Interpolation.fade,null);
    }
    /**
     * The checks run in order and later ones overwrite earlier ones. Rank 5 gives silver "5 NÚT".
     * Rank 9 first gets silver, then gold "9 NÚT". Rank 0 or less ends as silver "BÙ". Ranks 11 to
     * 19 and above 20 keep the current title.
     */
    public void showResult(int rank) {
        if (busy) return;
        busy = true;
        // pop marks each bubble stopped, so later taps on it are ignored.
        for (Bubble b : bubbles) {
            b.pop();
        }
        if (rank == 20) {
            titleLabel.setStyle(new Label.LabelStyle(Fonts.goldFont, Color.WHITE));
            titleLabel.setText("3 CÀO");
        }
        if (rank == 10) {
            titleLabel.setStyle(new Label.LabelStyle(Fonts.goldFont, Color.WHITE));
            titleLabel.setText("3 TIÊN");
        }
        if (rank < 10) {
            titleLabel.setStyle(new Label.LabelStyle(Fonts.silverFont, Color.WHITE));
            titleLabel.setText(rank + " NÚT");
        }
        if (rank == 9) {
            titleLabel.setStyle(new Label.LabelStyle(Fonts.goldFont, Color.WHITE));
            titleLabel.setText("9 NÚT");
        }
        if (rank <= 0) {
            titleLabel.setStyle(new Label.LabelStyle(Fonts.silverFont, Color.WHITE));
            titleLabel.setText("BÙ");
        }
        // Brings the badge from its hidden state at scale 3 and clear colour to full size and
        // opacity.
        ActionHelper.addScaleTween(badge, 1, 1, 0.4f,Interpolation.fade,null);
        ActionHelper.addColorTween(badge, Color.WHITE, .4f, Interpolation.fade,null);
    }
    /**
     * The delta is applied even when the result goes below zero; in that case it returns false and
     * the label keeps showing the previous value.
     */
    public boolean adjustRemaining(int delta) {
        remaining += delta;
        if (remaining < 0) return false;
        scoreLabel.setText(formatCount(remaining));
        return true;
    }
    /**
     * Slides the avatar group 200 units left for slot 0, 200 right for slot 1 or 300 up for slot
     * 2. It swaps in the new player while the group is away, then slides it back to the position
     * read at the start. Any other slot value leaves the target unchanged, so the group stays in
     * place while the data is swapped.
     */
    public void moveAvatarIn(Drawable avatar, String name, int remainingArg) {
        float x = avatarGroup.getX();
        float y = avatarGroup.getY();
        final float x_pos = (slot == 0)?x - 200:x;
        final float x_pos2 = (slot == 1)?x_pos + 200:x_pos;
        final float y_pos = (slot == 2)?y + 300:y;
        ActionHelper.addMoveAction(avatarGroup, x_pos2, y_pos,Align.bottomLeft,0.6f,Interpolation.fade,new Action() {
            @Override
            public boolean act(float dt) {
                setPlayer(avatar, name, remainingArg, slot);
                ActionHelper.addMoveAction(avatarGroup, x, y,Align.bottomLeft,0.6f,Interpolation.fade, null);
                return true;
            }
        });
    }
    
    /**
     * addActor takes each bubble from its old parent, so the bubbles switch boards at once and
     * keep their current local positions. Each bubble's group field is left unchanged, so reset
     * still returns it to the group it was built with.
     */
    public void swapBubbles(BubbleBoard b) {
        	// After the lists are exchanged, each board calls addActor on the bubbles it now holds.
        	List<Bubble> list = b.bubbles;
            b.bubbles = bubbles;
            bubbles = list;
            for (Bubble bub : bubbles) addActor(bub);
            for (Bubble bub : b.bubbles) b.addActor(bub);
    }
}
