/*
 * Last step of the bounce loop: calls the crown's bounceTo toward the stored second point, then
 * reports itself finished at once.
 */
package game.bubble.board;

import com.badlogic.gdx.scenes.scene2d.Action;

public class BounceFinish extends Action { public final BounceStart start;
    public BounceFinish(BounceStart start){this.start=start;}
    @Override public boolean act(float dt){
        start.crown.bounceTo(start.x2,start.y2); return true;}
}
