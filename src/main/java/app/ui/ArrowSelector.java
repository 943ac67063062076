package app.ui;

import e.b.a.u.b_2;
import e.b.a.y.a.e_2;
import e.b.a.y.a.k.g_2;

import app.core.ActorFactory;
import app.core.ActionUtils;

public class ArrowSelector extends e_2 {
    public g_2 valueLabel;
    public int index = 0;
    public String[] options;

    public ArrowSelector(float x, float y, float width, float labelX, e_2 parent) {
        e0(x, y);
        h0(width);
        ActionUtils.onClickWithDefaults(ActorFactory.createNamed("arrowLeft", 0, 0, 12, 59, 92, this), this::selectPrevious);
        ActionUtils.onClickWithDefaults(ActorFactory.createNamed("arrowRight", 400, 0, 12, 59, 92, this), this::selectNext);
        valueLabel = ActorFactory.createLabelSimple("Easy", b_2.a, labelX, 241, 40, 1, this);
        parent.s0(this);
    }

    /**
     * Wraps around at both ends. options must be set and non-empty before any click.
     */
    private void selectPrevious() {
        index -= 1;
        if (index < 0) index = options.length - 1;
        valueLabel.C0(options[index]);
    }

    private void selectNext() {
        index += 1;
        if (index >= options.length) index = 0;
        valueLabel.C0(options[index]);
    }

    /**
     * The current index is kept, so it must be below the new array's length.
     */
    public void setOptions(String[] array) {
        options = array;
        valueLabel.C0(options[index]);
    }

    /**
     * There is no range check, so i must be a valid index into options.
     */
    public void setIndex(int i) {
        index = i;
        valueLabel.C0(options[i]);
    }
}
