/*
 * Offers a left arrow, a right arrow and a label that shows the current option, placed in the
 * group's own coordinates and scaled together. Clicking steps through options in a wrapping cycle.
 * options is null until setOptions is called, so that call must come before any click or setIndex.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.ActorFactory;
import app.core.ActionUtils;

public class ArrowSelector extends Group {
    public Label valueLabel;
    public int index = 0;
    public String[] options;

    public ArrowSelector(float x, float y, float scale, float labelScale, Group parent) {
        setPosition(x, y);
        setScale(scale);
        ActionUtils.onClickWithDefaults(ActorFactory.createNamed("arrowLeft", 0, 0, Align.bottomLeft, 59, 92, this), this::selectPrevious);
        ActionUtils.onClickWithDefaults(ActorFactory.createNamed("arrowRight", 400, 0, Align.bottomLeft, 59, 92, this), this::selectNext);
        valueLabel = ActorFactory.createLabelSimple("Easy", Color.WHITE, labelScale, 241, 40, Align.center, this);
        parent.addActor(this);
    }

    /**
     * Wraps from the first option to the last: with 3 options, index 0 becomes 2.
     */
    private void selectPrevious() {
        index -= 1;
        if (index < 0) index = options.length - 1;
        valueLabel.setText(options[index]);
    }

    /**
     * Wraps from the last option back to the first: with 3 options, index 2 becomes 0.
     */
    private void selectNext() {
        index += 1;
        if (index >= options.length) index = 0;
        valueLabel.setText(options[index]);
    }

    public void setOptions(String[] array) {
        options = array;
        valueLabel.setText(options[index]);
    }

    public void setIndex(int i) {
        index = i;
        valueLabel.setText(options[i]);
    }
}
