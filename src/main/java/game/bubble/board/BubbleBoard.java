package game.bubble.board;

import app.core.ActorFactory;
import app.core.Fonts;
import app.core.GameUtils;
import app.core.Sounds;
import game.session.Table;
import app.ui.ActionHelper;
import e.b.a.y.a.a;
import e.b.a.y.a.e_2;
import e.b.a.y.a.i_2;
import e.b.a.y.a.k.g_2;

import java.util.ArrayList;
import java.util.List;

public class BubbleBoard extends e_2 {
    public e_2 panel, badge;
    public e.b.a.y.a.k.d_2 avatarImage,avatarBox, crownImage;
    public e.b.a.y.a.l.e_2 avatarRegion;
    public g_2 titleLabel, nameLabel, scoreLabel;
    public String playerName;
    public int remaining;
    public boolean busy = false;
    public e_2 avatarGroup;
    public int  slot = 0;
    public float baseScale;
    public List<Bubble> bubbles;
    
    public BubbleBoard(float x, float y, float scale) {
        // Starting count until setPlayer replaces it.
        remaining = 1000;
        setupCard(x, y, scale);
        bubbles = new ArrayList<>();
        buildLayout(x, y);
    }
    
    public final void buildLayout(float x, float y) {
        panel = new e_2();
        panel.j0(160f, 160f);
        panel.f0(x, y, 1);
        Table.stageEffects.s0(panel);
        buildAvatar(x, y);
        badge = new e_2();
        badge.j0(180f, 100f);
        badge.f0(80, 0f, 1);
        badge.c0(1);
        badge.h0(3);
        badge.l0(i_2.disabled);
        titleLabel = ActorFactory.createLabel(Fonts.silverFont,"1 NÚT",1, e.b.a.u.b_2.a,1, 90f, 50f,1, 380, 100, badge);
        panel.s0(badge);
        crownImage = ActorFactory.createImageNamed("crown",80 ,180 ,1, panel);
        crownImage.c0(2);
        crownImage.Y(1,1,1,0);
        crownImage.l0(i_2.disabled);
    }
    /**
     * Keeps the leading group of one to three digits and picks the suffix from the digit count:
     * 500 -> "500K", 1234 -> "1M", 123456 -> "123M", 1234567 -> "1G". Digits after the leading
     * group are dropped, not rounded.
     */
    public final String formatCount(int count) {
        String str = String.valueOf(count);
        String s = "";
        int numZeros = str.length() % 3;
        if (numZeros == 0) numZeros = 3;
        // Under four digits the whole number is kept.
        if (str.length() < 4) numZeros = str.length();
        for (int i = 0; i < numZeros; i++) s += str.charAt(i);
        if (str.length() < 4) s += "K";
        if (str.length() > 3 && str.length() < 7) s += "M";
        if (str.length() > 6) s += "G";
        return s;
    }
    public final void buildAvatar(float x, float y) {
        
        avatarGroup = new e_2();
        avatarGroup.e0(x - 50, y - 66);
        avatarGroup.j0(50, 50);
        Table.stageBase.s0(avatarGroup);
        
        avatarBox = ActorFactory.createImageNamed("avatar_box", -54, 167, 8, avatarGroup);
        avatarImage = ActorFactory.createDrawable(e.b.a.u.b_2.a,0f,167, 1, 80,80, avatarGroup);
        
        scoreLabel = ActorFactory.createLabelSimple("1k", e.b.a.u.b_2.t, 0.5f, 45, 183, 8, avatarGroup);
        nameLabel = ActorFactory.createStyledLabel("name", 8, e.b.a.u.b_2.a,0.38f, 45, 151, 8, 100, 50, avatarGroup);
        GameUtils.setText(nameLabel,"name");
    }
    public final void setupCard(float x, float y, float scale) {
        
        j0(100, 100);
        f0(x, y, 1);
        c0(1);
        h0(scale);
        baseScale = scale;
        Table.stageBase.s0(this);
    }
    public void addBubble(Bubble b) {
        Sounds.playCard();
        bubbles.add(b);
        if(baseScale!=1)ActionHelper.addColorAction(b, baseScale, baseScale, 0.4f, e.b.a.w.e_2.a,null);
        float randomRoataion = GameUtils.randomInt(0,360);
    
        ActionHelper.addRotateAction(b, randomRoataion, 0.4f, e.b.a.w.e_2.a,null);
        final float jitterX = GameUtils.randomInt(-10, 10);
        final float jitterY = GameUtils.randomInt(-10, 10);
        // Boards at scale 1 place bubbles 120 units higher; launchBubbles adds the same offset.
        float yOffset = baseScale == 1 ? 120f : 0f;
        float finalYOffset = yOffset;
        
        // When the tween ends, the bubble is added to this board and repositioned around (50, 50),
        // using the same jitter and offset.
        ActionHelper.addShapeAction(b,K(1) + jitterX,M(1)+ jitterY + yOffset,1,0.4f,e.b.a.w.e_2.a, new a() {
            @Override
            public boolean a(float dt) {
                b.h0(1);
                b.f0(jitterX+50, jitterY+50 + finalYOffset, 1);
                BubbleBoard.this.s0(b);
                return true;
            }
        });
    }
    
    public void hideAll() {
        
        float a = 0f,b = 0f;
        ActionHelper.addColorAction(crownImage, a, b, 0.4f, e.b.a.w.e_2.e_4,null);
        ActionHelper.addSpriteAction(crownImage,new e.b.a.u.b_2(1, 1, 1, 0),.3f,e.b.a.w.e_2.e_4,null);
        // Lets showResult run again.
        busy = false;
        // reset() also zeroes the shared tap counter and drops each callback. It runs before
        // clear() so every bubble is reached.
        for (Bubble bubble : bubbles) {
            bubble.reset();
        }
        bubbles.clear();
        ActionHelper.addColorAction(badge, 3, 3, 0.2f, e.b.a.w.e_2.e_4, null);
        ActionHelper.addSpriteAction(badge,new e.b.a.u.b_2(1, 1, 1, 0),.2f,e.b.a.w.e_2.e_4,null);
    }
    public void launchBubbles(int rank) {
        // The first bubble gets 10, and each later one gets 10 less (0, -10, ...).
        int delay = 15;
        float launchY = 40f + (baseScale == 1 ? 120f : 0f);
        // One callback is shared by all bubbles, and Bubble runs it on the third tap. Sounds
        // depend on rank: 20 and 10 surprise, 9 yeah, 3 or below disappointment, any other rank
        // nothing.
        Runnable onArrive = new Runnable() {
            @Override
            public void run() {
                if(rank == 20)Sounds.playSurprise();
                if(rank == 10)Sounds.playSurprise();
                if(rank == 9)Sounds.playYeah();
                if(rank<=3)Sounds.playDisappoint();
            }
        };

        for (Bubble b : bubbles) {
            b.onArrive = onArrive;
            ActionHelper.addSizeTween(b, delay - 5, 0.3f, e.b.a.w.e_2.a,null);
            delay -= 10;
        }
        // Needs at least three bubbles, or get throws IndexOutOfBoundsException.
        ActionHelper.addShapeTween(bubbles.get(0),-10,launchY-8, 1, 0.4f,e.b.a.w.e_2.a,null);
        ActionHelper.addShapeTween(bubbles.get(1), 50, launchY, 1, 0.4f,e.b.a.w.e_2.a,null);
        ActionHelper.addShapeTween(bubbles.get(2),110, launchY-5, 1, 0.4f,e.b.a.w.e_2.a,null);
    }
    public void setPanelsVisible(boolean visible) {
        avatarGroup.m0(visible);
        badge.m0(visible);
    }
    
    public void setPlayer(e.b.a.y.a.l.e_2 avatar, String name, int count, int slot) {
        this.avatarRegion = avatar;
        this.playerName = name;
        this.remaining = count;
        // A zero delta only refreshes the score label; a negative count leaves the label
        // unchanged.
        adjustRemaining(0);
        nameLabel.C0(name);
        avatarImage.u0(avatar);
        this.slot = slot;
    }
    public void slideOut(float duration) {
        crownImage.o0(crownImage.L() + 90+ duration);
        panel.l0(i_2.disabled);
        avatarGroup.m0(false);
        badge.p0(duration+160f, 1);
        titleLabel.z0(1.6f);
        titleLabel.Q(0,-50);
    }

    public void popCrown() {
        float scaleI = 3f;
        float x = crownImage.K(1), y = crownImage.M(1);
        // Starts 260 above its resting point at scale 3, then moves back to (x, y) over 0.8 s.
        crownImage.f0(x, y + 260f,1);
        crownImage.h0(scaleI);
        crownImage.m0(true);
        ActionHelper.addShapeAction(crownImage, x, y, 1, 0.8f, e.b.a.w.e_2.R,null);
        ActionHelper.addColorAction(crownImage, 1, 1, 0.8f, e.b.a.w.e_2.R,null);
        ActionHelper.addSpriteAction(crownImage, new e.b.a.u.b_2(1,1,1,1), .6f, e.b.a.w.e_2.e_4,null);
    }
    public void showResult(int rank) {
        // Only the first call after hideAll takes effect.
        if (busy) return;
        busy = true;
        for (Bubble b : bubbles) {
            b.pop();
        }
        if (rank == 20) {
            titleLabel.B0(new g_2.a(Fonts.goldFont, e.b.a.u.b_2.a));
            titleLabel.C0("3 CÀO");
        }
        if (rank == 10) {
            titleLabel.B0(new g_2.a(Fonts.goldFont, e.b.a.u.b_2.a));
            titleLabel.C0("3 TIÊN");
        }
        // Order matters: the rank == 9 and rank <= 0 checks below override this text. Ranks 11 to
        // 19 and above 20 leave the title as it was.
        if (rank < 10) {
            titleLabel.B0(new g_2.a(Fonts.silverFont, e.b.a.u.b_2.a));
            titleLabel.C0(rank + "NÚT");
        }
        if (rank == 9) {
            titleLabel.B0(new g_2.a(Fonts.goldFont, e.b.a.u.b_2.a));
            titleLabel.C0("9 NÚT");
        }
        if (rank <= 0) {
            titleLabel.B0(new g_2.a(Fonts.silverFont, e.b.a.u.b_2.a));
            titleLabel.C0("BÙ");
        }
        ActionHelper.addColorTween(badge, 1, 1, 0.4f,e.b.a.w.e_2.e_4,null);
        ActionHelper.addSpriteTween(badge, new e.b.a.u.b_2(1,1,1,1), .4f, e.b.a.w.e_2.e_4,null);
    }
    public boolean adjustRemaining(int delta) {
        // The delta is kept even when the result goes negative. The label then keeps its last text
        // and false is returned.
        remaining += delta;
        if (remaining < 0) return false;
        scoreLabel.C0(formatCount(remaining));
        return true;
    }
    public void moveAvatarIn(e.b.a.y.a.l.e_2 avatar, String name, int remainingArg) {
        float x = avatarGroup.J();
        float y = avatarGroup.L();
        // Slot 0 exits 200 to the left, slot 1 200 to the right, slot 2 300 up; any other slot
        // moves in place.
        final float x_pos = (slot == 0)?x - 200:x;
        final float x_pos2 = (slot == 1)?x_pos + 200:x_pos;
        final float y_pos = (slot == 2)?y + 300:y;
        ActionHelper.addShapeAction(avatarGroup, x_pos2, y_pos,12,0.6f,e.b.a.w.e_2.e_4,new a() {
            @Override
            public boolean a(float dt) {
                // Player data changes while the avatar is away from its spot; the slot stays the
                // same.
                setPlayer(avatar, name, remainingArg, getSlot(BubbleBoard.this));
                // Returns to the x and y captured before the exit.
                ActionHelper.addShapeAction(BubbleBoard.getAvatarGroup(BubbleBoard.this), x, y,12,0.6f,e.b.a.w.e_2.e_4, null);
                return true;
            }
        });
    }
    // Static accessors used by the avatar move callback
    public static int getSlot(BubbleBoard board) { return board.slot; }
    public static e_2 getAvatarGroup(BubbleBoard board) { return board.avatarGroup; }
    
    public void swapBubbles(BubbleBoard b) {
        	// After the lists are exchanged, each board calls s0 on the bubbles it now holds.
        	List<Bubble> list = b.bubbles;
            b.bubbles = bubbles;
            bubbles = list;
            for (Bubble bub : bubbles) s0(bub);
            for (Bubble bub : b.bubbles) b.s0(bub);
    }
}
