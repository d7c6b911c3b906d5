/*
 * Stand-in for the WaterWaveProgress view: a circle filled with water up to the progress, with the
 * percentage in its middle; animateWave() sets the water's surface moving.
 */
package cn.modificator.waterwave_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WaterWaveProgress extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path water = new Path();
    private float phase;
    private boolean waving;

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void animateWave() {
        waving = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        waving = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float r = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xE3, 0xF2, 0xFD));
        canvas.drawCircle(r, r, r, paint);
        float level = size * (1 - getProgress() / 100f);
        water.reset();
        water.moveTo(0, level);
        for (int x = 0; x <= size; x += 4) {
            water.lineTo(x, level + (float) Math.sin((x / size) * 2 * Math.PI + phase) * size / 30);
        }
        water.lineTo(size, size);
        water.lineTo(0, size);
        water.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(r, r, r, Path.Direction.CW);
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawPath(water, paint);
        canvas.restore();
        paint.setColor(Color.rgb(0x21, 0x21, 0x21));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        canvas.drawText(getProgress() + "%", r, r + size / 15, paint);
        if (waving) {
            phase += 0.3f;
            postInvalidateDelayed(50);
        }
    }
}
