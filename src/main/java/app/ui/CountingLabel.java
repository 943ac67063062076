/*
 * Animates a label from one integer to another by scheduling one Timer task at a time. Each task
 * shows the current value, adds step, and either ends by showing the exact target or schedules the
 * next task after speed seconds.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

public class CountingLabel {
    public Label label;
    public int target;
    public float speed, step, current;
    public boolean running = false;
    public String prefix, suffix;

    public CountingLabel(Label label, String prefix, String suffix) {
        this.label = label;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    // Groups digits with commas; every non-zero value also gets a trailing ",000"
    public final String formatNumber(int n) {
        if (n == 0)
            return "0";

        String str = String.valueOf(n);
        String result = ",000";
        int index = str.length() - 3;
        for (; index > 0; index -= 3)
            result = ',' + str.substring(index, index + 3) + result;
        return str.substring(0, index + 3) + result;
    }

    /**
     * Example: from 0 to 100 in 4 steps gives step 25, and the label shows 0, 25, 50, 75 and then
     * 100. If a count is already running, only the fields are updated, so the chain already in
     * progress picks up the new target instead of a second chain starting.
     */
    public void start(int from, int to, int steps, float speed) {
        target = to;
        this.speed = speed;
        current = from;

        if (from == to) {
            label.setText(prefix + formatNumber(from) + suffix);
            return;
        }
        step = (to - from) / (float) steps;
        if (running)
            return;

        scheduleTick();
    }

    public final void scheduleTick() {
        running = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                label.setText(prefix + formatNumber((int) current) + suffix);
                current += step;
                // The check depends on the direction of step, so counting down stops once current
                // reaches or passes a lower target.
                if ((current <= target && step < 0) || (current >= target && step > 0)) {
                    label.setText(prefix + formatNumber(target) + suffix);
                    running = false;
                    return;
                }
                scheduleTick();
            }
        }, speed);
    }
}
