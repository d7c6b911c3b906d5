package com.sellenex.my.hongbao.flake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Red packets falling down the view, redrawn every frame while it runs and has packets.
 */
public class FlakeView extends View {
    private final List<float[]> flakes = new ArrayList<>(); // x, y (fractions of the view), speed (views per second)
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean running = true;
    private long last;

    public FlakeView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void addFlakes(int count) {
        for (int i = 0; i < count; i++) {
            flakes.add(new float[]{random.nextFloat(), -random.nextFloat(), 0.2f + random.nextFloat() * 0.3f});
        }
        invalidate();
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
        last = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float seconds = last == 0 ? 0 : (now - last) / 1000f;
        last = now;
        float w = getWidth(), h = getHeight(), size = Math.min(w, h) / 12;
        for (float[] f : flakes) {
            if (running) {
                f[1] += f[2] * seconds;
                if (f[1] > 1) f[1] -= 1.2f;
            }
            canvas.drawRect(f[0] * w, f[1] * h, f[0] * w + size, f[1] * h + size * 1.4f, paint);
        }
        if (running && !flakes.isEmpty()) postInvalidateOnAnimation();
    }
}
