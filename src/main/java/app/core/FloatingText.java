/*
 * Shows a label that drifts up 50 units over 0.5 s, then fades out over 0.5 s and removes itself
 * from its group.
 */
package app.core;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class FloatingText {

    public static void showFloatingText (Actor point, String text, Color color, float size, float offsetX, float offsetY, int align, Group group) {
        // With a point actor, the offsets are relative to its centre, so offsetX 10 on an actor
        // centred at x 100 places the text at 110. With a null point, the offsets are absolute
        // coordinates.
        if(point != null){
            offsetX += point.getX(Align.center);
            offsetY += point.getY(Align.center);
        }

        // The label is screen-wide and 200 tall. removeActor comes last in the sequence, so the
        // label is detached only after the fade ends.
        ActorFactory.createLabelDefault(text, color, size, offsetX, offsetY, align, GameStage.screenWidth,200, group)
            .addAction(sequence(moveBy(0,50,0.5f), fadeOut(0.5f), removeActor()));
        };
}
