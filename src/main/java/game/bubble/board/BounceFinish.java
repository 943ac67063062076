package game.bubble.board;

import e.b.a.y.a.a;

public class BounceFinish extends a { public final BounceStart start;
    public BounceFinish(BounceStart start){this.start=start;}
    /**
     * Restarts the bounce toward the original target, so the loop never ends.
     */
    @Override public boolean a(float dt){
        Crown.bounceCrown(start.crown,start.x2,start.y2); return true;}
}
