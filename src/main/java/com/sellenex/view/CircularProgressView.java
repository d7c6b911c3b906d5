/*
 * onDraw paints a grey full circle as the track, then a blue arc clockwise from twelve o'clock for
 * the progress, then the text in the middle. Both setters repaint through invalidate.
 */
package com.sellenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to the given percentage, with a text in its middle.
 */
public class CircularProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String text = "";

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the size, so the ring fits a non-square view, drawn from its
        // top-left corner.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ring.setStrokeWidth(stroke);
        // With a size of 200 the stroke is 20 and the oval runs from 20 to 180 on both axes.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // The sweep is that percentage of 360 degrees: a progress of 25 sweeps 90 degrees, and -90
        // starts it at the top.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ring);
        label.setTextSize(size / 4);
        // The baseline is lowered by size/12 so the size/4 text sits near the vertical middle.
        canvas.drawText(text, size / 2, size / 2 + size / 12, label);
    }
}
