/*
 * Attaches click handling and touch feedback to scene2d actors. onClickWithEffects adds one
 * listener that dims the actor on press, then restores and pulses it on release. It then calls
 * onClickWithSound, which adds a second listener that plays the pop sound and runs the user code
 * on a completed click. Both listeners act only for pointer 0, so extra fingers in a multi-touch
 * gesture trigger nothing. pulse and pulseScale queue a shrink-then-restore scale sequence on the
 * actor.
 */
package app.core;

import static app.core.GameUtils.runSafely;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ActionUtils {

    public static void pulse(Actor actor, float size1, float size2, float duration){
       pulseScale(actor, size1, size2, duration);
    }

    public static void onClick(Actor actor, Runnable click) {
        onClickWithSound(actor, click, false);
    }

    public static void onClickWithSound(Actor actor, Runnable userCode, boolean playSound){
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the first touch pointer counts as a click; pointer 1 and above are ignored.
                if (event.getPointer() != 0) {
                    return;
                }

                if(playSound)
                {
                    Sounds.playPop();
                }

                // A null userCode is skipped; an exception thrown by userCode is not caught here
                // and leaves the listener.
                runSafely(userCode);
            }
        });
    }

    public static void onClickWithEffects(Actor actor, Runnable userCode, boolean sound, boolean pulse,
                                    boolean highlight){
        actor.setTouchable(Touchable.enabled);

        actor.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (pointer != 0) {

                    // Returning true still claims the touch, so this listener also receives the
                    // matching touchUp, where non-zero pointers are ignored again.
                    return true;
                }

                // Pressing dims the actor to light gray; touchUp sets it back to white.
                if(highlight) setHighlight(actor, false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(pointer != 0) return;

                if(highlight) setHighlight(actor, true);

                // With size 1 and scale 0.02 the actor shrinks to 0.98 over 0.1 s, then returns to
                // 1 over another 0.1 s.
                if(pulse) pulse(actor, 1, 0.02f,0.1f);
            }

        });

        // The click action lives in its own listener, so the effects above and the sound and user
        // code run independently from the same touch events.
        onClickWithSound(actor, userCode, sound);
    }

    public static void onClickWithDefaults(Actor actor, Runnable userCode){
        onClickWithEffects(actor,userCode,true,true,true);
    }

    public static void setHighlight(Actor actor, boolean highlight) {
        // a group is colored through its first child
        if (actor instanceof Group) {
            // A Group passed here must have at least one child, since get(0) on an empty children
            // array throws.
            actor = ((Group) actor).getChildren().get(0);
        }

        // Uses libGDX Color constants; WHITE is full brightness and LIGHT_GRAY is the pressed
        // look.
        actor.setColor(highlight ? Color.WHITE : Color.LIGHT_GRAY);
    }

    public static void pulseScale(Actor actor, float size, float scale, float duration){

        // scale is subtracted from size, not multiplied: size 1 and scale 0.02 give 0.98. Each
        // step takes the full duration, so the pulse lasts twice duration.
        float minsize = size - scale;
        actor.addAction(Actions.sequence(Actions.scaleTo(minsize, minsize, duration), Actions.scaleTo(size, size, duration)));
    }
}
