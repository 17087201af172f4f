// Replacement for the spinning-wheel library: a wheel of the given items that turns for the given
// time and reports the item that stops under the pointer at its top.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {

    private static final int[] COLORS = {Color.rgb(255, 193, 7), Color.rgb(3, 169, 244)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = {};
    private float angle;
    private OnRotationListener<String> listener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayResId) {
        items = getResources().getStringArray(arrayResId);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /** Turns for duration ms, by up to maxAngle degrees every interval ms, slowing to a stop. */
    public void rotate(float maxAngle, long duration, long interval) {
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                angle = (angle + maxAngle * millisUntilFinished / duration) % 360;
                invalidate();
                if (listener != null) {
                    listener.onRotation();
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    float sweep = 360f / items.length;
                    listener.onStopRotation(items[(int) (((630 - angle) % 360) / sweep)]);
                }
            }
        }.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float sweep = 360f / items.length;
        for (int i = 0; i < items.length; i++) {
            float start = angle + i * sweep;
            paint.setColor(COLORS[i % 2]);
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(items[i], cx + (float) Math.cos(middle) * radius * 0.7f,
                    cy + (float) Math.sin(middle) * radius * 0.7f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy - radius, radius / 20, paint);
    }

    public interface OnRotationListener<T> {

        void onRotation();

        void onStopRotation(T item);
    }
}
