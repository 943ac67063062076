/*
 * Static shortcuts that create a scene2d color, move, rotate or scale action from the Actions
 * factory and attach it to an actor. Because a SequenceAction runs its children in order, the
 * callback action starts only after the tween has completed.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

/**
 * Each method builds one action and adds it to a. When a callback is given, the action and
 * callback are first wrapped together in an SequenceAction. Each ...Action method and its ...Tween twin make
 * identical calls and differ only in parameter names.
 */
public class ActionHelper {
    /**
     * Tweens the actor's color from its current value to c over duration seconds.
     */
    public static void addColorAction(Actor a, Color c, float duration, Interpolation interpolation, Action callback) {
        ColorAction action = Actions.color(c, duration, interpolation);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * Same color tween as addColorAction, with t as the duration.
     */
    public static void addColorTween(Actor a, Color c, float t, Interpolation interpolator, Action callback) {
        ColorAction action = Actions.color(c, t, interpolator);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * align picks which point of the actor ends at (x, y); with Align.center, for example, the
     * actor's center lands on that point.
     */
    public static void addMoveAction(Actor a, float x, float y, int align, float duration, Interpolation interpolation, Action callback) {
        MoveToAction action = Actions.moveToAligned(x, y, align, duration, interpolation);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * Same aligned move as addMoveAction, with t as the duration.
     */
    public static void addMoveTween(Actor a, float x, float y, int align, float t, Interpolation interpolator, Action callback) {
        MoveToAction action = Actions.moveToAligned(x, y, align, t, interpolator);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * rotation is an absolute target angle, not an amount added to the current one.
     */
    public static void addRotateAction(Actor a, float rotation, float duration, Interpolation interpolation, Action callback) {
        RotateToAction action = Actions.rotateTo(rotation, duration, interpolation);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * Same absolute rotation as addRotateAction, with t as the duration.
     */
    public static void addRotateTween(Actor a, float rotation, float t, Interpolation interpolator, Action callback) {
        RotateToAction action = Actions.rotateTo(rotation, t, interpolator);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * x and y are absolute target scale factors, reached over duration seconds.
     */
    public static void addScaleAction(Actor a, float x, float y, float duration, Interpolation interpolation, Action callback) {
        ScaleToAction action = Actions.scaleTo(x, y, duration, interpolation);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }

    /**
     * Same absolute scale as addScaleAction, with t as the duration.
     */
    public static void addScaleTween(Actor a, float x, float y, float t, Interpolation interpolator, Action callback) {
        ScaleToAction action = Actions.scaleTo(x, y, t, interpolator);
        if (callback == null)
            a.addAction(action);
        else
            a.addAction(new SequenceAction(action, callback));
    }
}
