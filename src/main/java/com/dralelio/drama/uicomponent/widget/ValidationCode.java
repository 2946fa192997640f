/*
 * A custom view holding a CODE_LENGTH-character code drawn from CHARS. refresh runs on
 * construction and on every tap, picks a new code and invalidates the view. onDraw paints the code
 * over noise lines, and isEqualsIgnoreCase checks typed input against it. Line positions and
 * colours are re-randomised on every draw while the code stays the same.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码: draws a random code of letters and digits over noise lines; a tap draws a new one.
 */
public class ValidationCode extends View {

    public static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    public static final int CODE_LENGTH = 4;

    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String code;

    public ValidationCode(Context context) {
        this(context, null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> refresh());
        refresh();
    }

    /** Draws a new code. */
    public void refresh() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        invalidate();
    }

    /** Whether the typed text is the code on screen, case ignored. */
    public boolean isEqualsIgnoreCase(String input) {
        // Null input is never a match, and surrounding spaces are trimmed before comparing.
        return input != null && code.equalsIgnoreCase(input.trim());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(236, 240, 246));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // nextInt(w + 1) keeps the bound above zero when the view has no size yet, since
            // nextInt throws on 0.
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), paint);
        }
        paint.setTextSize(h * 0.6f);
        // Splits the width into CODE_LENGTH + 1 slots. With a width of 250 the step is 50, the
        // characters start at x 30, 80, 130 and 180, and the baseline sits at 70% of the height.
        float step = w / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.6f), h * 0.7f, paint);
        }
    }
}
