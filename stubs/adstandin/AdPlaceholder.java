// Stand-in helper shared by the TT and GDT ad SDK stand-ins: the plain placeholder ad they hand out.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public final class AdPlaceholder {
    /** How long a splash counts down and a video "plays" before it ends by itself. */
    public static final long SPLASH_MS = 5000, PLAY_MS = 5000;
    private static final int COLOR = 0xFF3F51B5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** SDK answers come on the main thread after the load call has returned. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Both SDKs refuse a request without a code id. */
    public static boolean noCode(String codeId) {
        return codeId == null || codeId.isEmpty();
    }

    public static String title(String codeId) {
        return "Ad " + codeId;
    }

    /** A solid image with the slot's aspect (at most 64 px wide), as a data URL that Glide reads. */
    public static String imageUrl(int width, int height) {
        int w = 64, h = width > 0 && height > 0 ? Math.max(1, 64 * height / width) : 36;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image(w, Math.min(h, 256)).compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap image(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        return bitmap;
    }

    /** Runs r once, when v is first on screen (at once if it already is). */
    public static void onShown(View v, Runnable r) {
        if (v.isAttachedToWindow()) {
            r.run();
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The ad itself: its title on a solid ground; a tap is the ad's click. */
    public static TextView view(Context context, String title, Runnable onClick) {
        TextView v = new TextView(context);
        v.setText(title);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(COLOR);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /** A word on a plain button, e.g. "Skip" or "Close". */
    public static TextView button(Context context, String label, Runnable onClick) {
        TextView v = new TextView(context);
        v.setText(label);
        v.setTextColor(Color.BLACK);
        v.setBackgroundColor(Color.LTGRAY);
        v.setPadding(24, 12, 24, 12);
        v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /** The ad view with a corner button (skip on a splash, close on a banner). */
    public static FrameLayout withCorner(View ad, TextView corner) {
        FrameLayout frame = new FrameLayout(ad.getContext());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(corner, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows content full screen over the activity with a Close button; onClose runs once. */
    public static Dialog dialog(Activity activity, View content, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(button(activity, "Close", dialog::dismiss));
        box.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        dialog.setContentView(box, new ViewGroup.LayoutParams(-1, -1));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
