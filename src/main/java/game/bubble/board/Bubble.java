/*
 * An Image that shows an idle drawable until tapped and a pop drawable after; it is built inside a
 * home group and is later moved onto a BubbleBoard. BubbleBoard.launchBubbles assigns onThirdTap
 * to enable taps. Because tapCount is static, taps on every Bubble instance add to one shared
 * count, and the callback fires when that count reaches three. reset clears both the callback and
 * the count to end a round.
 */
package game.bubble.board;

import app.core.ActionUtils;
import app.core.GameUtils;
import app.core.Sounds;
import game.screens.GameScreen;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class Bubble extends Image {
    public Group group;
    public Drawable idleRegion, popRegion;
    public String regionName;
    public boolean stopped = false;
    public Runnable onThirdTap;
    /**
     * Shared by all bubbles, so reset on any one bubble sets it back to 0 for all of them.
     */
    public static int tapCount;
    
    public Bubble(String regionName, String idleRegion, float x, float y, float width, float height, Group parent){
        this.regionName = regionName;
        this.popRegion = GameUtils.createDrawableByName(regionName);
        this.idleRegion = GameUtils.createDrawableByName(idleRegion);
        
        setDrawable(this.idleRegion);
        setSize(width, height);
        setPosition(x, y, Align.center);
        setOrigin(Align.center);
        group = parent;
        group.addActor(this);
        ActionUtils.onClick(this, () -> onTap());
    }
    private void onTap(){
        // Taps are ignored after a pop, and before launchBubbles has assigned onThirdTap.
        if (stopped) return;
        if (onThirdTap != null) {
            Sounds.playPunch();
            GameScreen.current.crown.setVisible(false);
            // pop sets stopped, so each bubble counts at most once per round.
            pop();
            tapCount++;
            // The shared callback runs once the third bubble has been tapped
            if (tapCount == 3) {
                if (onThirdTap != null) onThirdTap.run();
            }
        }
    }
    public void reset() {
        tapCount = 0;
        // Clearing onThirdTap keeps taps inert until the next launch.
        onThirdTap = null;
        group.addActor(this);
        setDrawable(idleRegion);
        setRotation(0);
        setScale(1);
        setPosition(360, 640, Align.center);
        stopped = false;
    }
    public void pop(){
        stopped = true;
        setDrawable(popRegion);
    }
}
