/*
 * Loads an image sized to its texture region, adds it to the given parent and starts an endless
 * horizontal bounce between its placed position and a point 100 units to the left.
 */
package game.bubble.board;

import app.core.AssetLoader;
import app.ui.ActionHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

public class Crown extends Image {
    public Crown(String regionName, float x , float y, Group parent){
        TextureRegion region = AssetLoader.loadTexture(regionName);
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setPosition(x, y, Align.center);
        parent.addActor(this);
        bounceTo(x - 100f, y);
    }
    // Moves to the target, back to the current position, then repeats
    public final void bounceTo(float x, float y){
        // The start position is read anew on each call. BounceStart moves back to it and
        // BounceFinish calls this method again, so the loop has no end of its own.
        float x1 = getX(Align.center), y1 = getY(Align.center);
        ActionHelper.addMoveAction(this,x,y,Align.center,0.4f, Interpolation.fade, new BounceStart(this, this, x1, y1, x, y));
    }
}
