/*
 * A custom view that draws a two-state switch: a pill-shaped track, red when open and light gray
 * when closed, with a white thumb at the matching end. The view handles no touches itself;
 * openButton and closeButton set the state and call invalidate to redraw.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dralelio.drama.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; the owner flips it with
 * openButton and closeButton.
 */
public class SwitchButton extends View {

    public boolean open;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openButton() {
        open = true;
        invalidate();
    }

    public void closeButton() {
        open = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the round ends of the track are full semicircles. Example: a
        // 100x40 view gives r = 20. The thumb is centred at x 80 when open and x 20 when closed,
        // with radius 17 to leave a 3 px rim.
        float w = getWidth(), h = getHeight(), r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(open ? getResources().getColor(R.color.main_red) : Color.LTGRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(open ? w - r : r, r, r - 3, paint);
    }
}
