package game.bubble.board;

import app.ui.ActionHelper;
import e.b.a.y.a.a;
import e.b.a.y.a.b_2;

public class BounceStart extends a {
    public final Crown crown;
    public final b_2 target;
    public final float x1,y1,x2,y2;
    public BounceStart(Crown crown, b_2 target, float x1, float y1, float x2, float y2) {
        this.crown=crown; this.target=target; this.x1=x1; this.y1=y1; this.x2=x2; this.y2=y2;
    }
    /**
     * Runs once the forward move ends and returns true, so it fires once per cycle; BounceFinish
     * then queues the next cycle.
     */
    @Override public boolean a(float dt){
        ActionHelper.addShapeAction(target,x1,y1,1,0.4f, e.b.a.w.e_2.e_4, new BounceFinish(this));
        return true;
    }
}
