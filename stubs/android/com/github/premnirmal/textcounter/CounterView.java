/*
 * Stand-in for the TextCounter library's CounterView (com.github.premnirmal.textcounter), written
 * from its caller YuEActivity, not from the library. A TextView that, on start(), counts from the
 * start value up to the end value, adding the increment every time interval (ms); the last step
 * shows the end value itself. With auto format on, values show with two decimals (0.00), else as
 * plain floats. The ticks run on a timer thread and each value is set on the main thread.
 */
package com.github.premnirmal.textcounter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CounterView extends TextView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean autoFormat;
    private float startValue;
    private float endValue;
    private float increment = 1f;
    private long timeInterval = 5;
    private Timer timer;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void start() {
        if (timer != null) timer.cancel();
        show(startValue);
        if (increment <= 0 || startValue >= endValue) {
            show(endValue);
            return;
        }
        final Timer t = new Timer(true);
        timer = t;
        t.scheduleAtFixedRate(new TimerTask() {
            float value = startValue;

            @Override
            public void run() {
                value = Math.min(value + increment, endValue);
                final float shown = value;
                if (shown >= endValue) t.cancel();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timer == t) show(shown);
                    }
                });
            }
        }, Math.max(1, timeInterval), Math.max(1, timeInterval));
    }

    private void show(float value) {
        setText(autoFormat ? String.format(Locale.US, "%.2f", value) : String.valueOf(value));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }
}
