package game.bubble.board;

import app.core.AssetLoader;
import app.ui.ActionHelper;
import e.b.a.u.s.m_2;
import e.b.a.y.a.e_2;
import e.b.a.y.a.l.k_2;

public class Crown extends e.b.a.y.a.k.d_2 {
    public Crown(String regionName, float x , float y, e_2 par){
        m_2 random = AssetLoader.loadTexture(regionName);
        u0(new k_2(random));
        j0(random.c(), random.b());
        f0(x, y, 1);
        par.s0(this);
        // Starts the endless bounce 100 units to the left of the start point.
        bounceTo(x - 100f, y);
    }
    // Moves to the target, back to the current position, then repeats
    public final void bounceTo(float x, float y){
        float targetX = x, targetY = y;
        // The position is captured when this call begins, so each cycle returns to where the crown
        // stood at that moment.
        float x1 = K(1), y1 = M(1);
        ActionHelper.addShapeAction(this,x,y,1,0.4f, e.b.a.w.e_2.e_4, new BounceStart(this, this, x1, y1, targetX, targetY));
    }
    public static void bounceCrown(Crown c, float x, float y) {
        c.bounceTo(x, y);
    }
}
