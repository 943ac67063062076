/*
 * Middle step of the bounce loop: when run, it moves target back to (x1, y1) over 0.4 s and hands
 * a BounceFinish to addMoveAction as the follow-up, which restarts the bounce toward (x2, y2) on
 * crown.
 */
package game.bubble.board;

import app.ui.ActionHelper;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

public class BounceStart extends Action {
    public final Crown crown;
    public final Actor target;
    public final float x1,y1,x2,y2;
    public BounceStart(Crown crown, Actor target, float x1, float y1, float x2, float y2) {
        this.crown=crown; this.target=target; this.x1=x1; this.y1=y1; this.x2=x2; this.y2=y2;
    }
    @Override public boolean act(float dt){
        ActionHelper.addMoveAction(target,x1,y1,Align.center,0.4f, Interpolation.fade, new BounceFinish(this));
        return true;
    }
}
