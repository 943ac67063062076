package game.bubble.board;

import app.core.ActionUtils;
import app.core.GameUtils;
import app.core.Sounds;
import game.screens.GameScreen;
import e.b.a.y.a.l.e_2;

public class Bubble extends e.b.a.y.a.k.d_2 {
    public e.b.a.y.a.e_2 group;
    public e_2 idleRegion, popRegion;
    public String regionName;
    public boolean stopped = false;
    public Runnable onArrive;
    /**
     * Shared by every bubble, so the third tap on any bubble fires the callback; reset() sets it
     * back to zero.
     */
    public static int arrivedCount;
    
    public Bubble(String regionName, String idleRegion, float x, float y, float width, float height, e.b.a.y.a.e_2 par){
        this.regionName = regionName;
        this.popRegion = GameUtils.createDrawableByName(regionName);
        this.idleRegion = GameUtils.createDrawableByName(idleRegion);
        
        u0(this.idleRegion);
        j0(width, height);
        f0(x, y, 1);
        c0(1);
        group = par;
        group.s0(this);
        ActionUtils.onClick(this, () -> tick());
    }
    private void tick(){
        // Taps are ignored after a pop, and before launchBubbles has assigned onArrive.
        if (stopped) return;
        if (onArrive != null) {
            Sounds.playPunch();
            GameScreen.current.tapHint.m0(false);
            pop();
            arrivedCount++;
            // The shared callback runs once the third bubble has been tapped
            if (arrivedCount == 3) {
                if (onArrive != null) onArrive.run();
            }
        }
    }
    public void reset() {
        arrivedCount = 0;
        // Clearing onArrive keeps taps inert until the next launch.
        onArrive = null;
        group.s0(this);
        u0(idleRegion);
        g0(0);
        h0(1);
        f0(360, 640, 1);
        stopped = false;
    }
    public void pop(){
        stopped = true;
        u0(popRegion);
    }
}
