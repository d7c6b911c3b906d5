package com.sellenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with four stops (font sizes small, normal, large, largest). The stops sit at the
 * middles of four equal columns, so labels laid out with equal weights line up under them. The
 * thumb follows the finger and snaps to the nearest stop on release; a new stop is reported to
 * the listener as its position 0 to 3. It starts on position 1 (normal).
 */
public class SetTextSizeView extends View {

    public interface OnPointResultListener {
        void onPointResult(int position);
    }

    private static final int POINTS = 4;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPointResultListener listener;
    private int position = 1;
    private float dragX = -1;

    public SetTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.GRAY);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumb.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb on a stop without reporting it. */
    public void setDefaultPosition(int position) {
        this.position = Math.max(0, Math.min(POINTS - 1, position));
        invalidate();
    }

    private float pointX(int i) {
        return getWidth() * (2 * i + 1) / (2f * POINTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float tick = getHeight() / 6f;
        canvas.drawLine(pointX(0), y, pointX(POINTS - 1), y, line);
        for (int i = 0; i < POINTS; i++) {
            canvas.drawLine(pointX(i), y - tick, pointX(i), y + tick, line);
        }
        canvas.drawCircle(dragX >= 0 ? dragX : pointX(position), y, getHeight() / 4f, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        float x = Math.max(pointX(0), Math.min(pointX(POINTS - 1), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                break;
            case MotionEvent.ACTION_UP:
                dragX = -1;
                int nearest = Math.round(x / getWidth() * POINTS - 0.5f);
                if (nearest != position) {
                    position = nearest;
                    if (listener != null) listener.onPointResult(position);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragX = -1;
                break;
        }
        invalidate();
        return true;
    }
}
