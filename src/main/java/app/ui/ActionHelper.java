package app.ui;

import e.b.a.y.a.a;
import e.b.a.y.a.b_2;
import e.b.a.y.a.j.c_2;
import e.b.a.y.a.j.i_2;
import e.b.a.y.a.j.k_2;
import e.b.a.y.a.j.l_2;

/**
 * Each method builds one action and adds it to a. When a callback is given, the action and
 * callback are first wrapped together in an l_2. Each ...Action method and its ...Tween twin make
 * identical calls and differ only in parameter names.
 */
public class ActionHelper {
    public static void addSpriteAction(b_2 a, e.b.a.u.b_2 c, float duration, e.b.a.w.e_2 interpolation, a callback) {
        c_2 action = e.b.a.y.a.j.a.d(c, duration, interpolation);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addSpriteTween(b_2 a, e.b.a.u.b_2 c, float t, e.b.a.w.e_2 interpolator, a callback) {
        c_2 action = e.b.a.y.a.j.a.d(c, t, interpolator);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addShapeAction(b_2 a, float x, float y, int shape, float duration, e.b.a.w.e_2 interpolation, a callback) {
        e.b.a.y.a.j.e_2 action = e.b.a.y.a.j.a.i(x, y, shape, duration, interpolation);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addShapeTween(b_2 a, float x, float y, int shape, float t, e.b.a.w.e_2 interpolator, a callback) {
        e.b.a.y.a.j.e_2 action = e.b.a.y.a.j.a.i(x, y, shape, t, interpolator);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    /**
     * Unlike the other kinds, the size variants take no duration argument.
     */
    public static void addSizeAction(b_2 a, float w, float h, e.b.a.w.e_2 interpolation, a callback) {
        i_2 action = e.b.a.y.a.j.a.l(w, h, interpolation);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addSizeTween(b_2 a, float w, float h, e.b.a.w.e_2 interpolator, a callback) {
        i_2 action = e.b.a.y.a.j.a.l(w, h, interpolator);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addColorAction(b_2 a, float x, float y, float duration, e.b.a.w.e_2 interpolation, a callback) {
        k_2 action = e.b.a.y.a.j.a.o(x, y, duration, interpolation);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }

    public static void addColorTween(b_2 a, float x, float y, float t, e.b.a.w.e_2 interpolator, a callback) {
        k_2 action = e.b.a.y.a.j.a.o(x, y, t, interpolator);
        if (callback == null)
            a.k(action);
        else
            a.k(new l_2(action, callback));
    }
}
