package com.dralelio.drama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): runs the app's launcher activity, or the one named by -Dstart, under
 * Robolectric as the system would, and shows what is on screen.
 *
 * <pre>mvn -B -o test -Dtest=Start [-Dstart=ActivityClass] [-Dextras="--es key value --ei n 3 --ez flag true"]
 *     [-Dclick=view_id,text:Words,view_id=Words,...] [-Dwait=milliseconds] [-Dstarts=2] [-Dpick=picture]</pre>
 *
 * It starts the backend stand-in, starts the activity with the extras, follows every activity the
 * app starts (and returns to the one below when the front one finishes), runs the main looper,
 * clicks the views named by -Dclick one after another, each that is enabled (view_id=Words types into a text field,
 * start:Activity starts that screen, tap:view_id touches it, back: the back key, wait:N: N seconds pass), then prints the
 * activity in front and the texts on its screen and writes target/start-ActivityName.png. A permission the app asks for is
 * granted as a user would, the overlay permission too; a gallery or camera the app asks answers
 * with the -Dpick picture; an intent for another app (the installer, a browser) is printed as the
 * phone hands it on, and each toast is printed as the app shows it. -Dstarts=2 then closes the app and starts it again with its data kept,
 * as a second start from the launcher, and shows that screen too. Its name keeps it out of the plain
 * `mvn test` run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.BackKey.class)
public class Start {

    /** On a phone the back key ends in the activity's own finish(); Robolectric's onBackPressed skips it. */
    @Implements(Activity.class)
    public static class BackKey extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            // Finishing here lets settle() see isFinishing() on the front activity, pop it and
            // resume the one below; without it the back key would leave the stack as it was.
            activity.finish();
        }
    }

    /**
     * The activities as the system would stack them; the last element is the front one. Every use
     * of stack.size() - 1 assumes at least one activity was started.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Index of the next toast not yet printed: getShownToasts() keeps every toast of the run, so
     * this keeps each from being printed twice.
     */
    private int toastsPrinted;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        startBackend();
        playPhonePart(app);

        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = screen(app, name);
        }
        putExtras(intent, System.getProperty("extras", ""));
        launch(intent);
        settle(app);
        clickAndShow(app);
        // Runs starts - 1 times: the default 1 gives no restart, 2 gives one.
        for (int i = 1; i < Integer.getInteger("starts", 1); i++) {
            System.out.println("Closing the app and starting it again");
            while (!stack.isEmpty()) {
                // Closed from the top down; the emptied stack makes the next launch a fresh start,
                // while files and preferences stay.
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
            launch(intent);
            settle(app);
            // The -Dclick steps apply only to the first start; later starts are only shown.
            show();
        }
        System.out.println("Requests that reached the stand-in:");
        for (BackendServer.Req req : BackendServer.requests) {
            System.out.println("  " + req);
        }
    }

    private void clickAndShow(Application app) throws Exception {

        // An item can hold no comma; the empty item from an empty property, or from doubled
        // commas, is skipped.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (id.trim().startsWith("start:")) {   // a screen started by name while the app runs, as `am start` does
                System.out.println(id.trim());
                launch(screen(app, id.trim().substring(6)));
                settle(app);
                continue;
            }
            if (id.trim().equals("back") || id.trim().startsWith("wait:")) {
                // The phone's back key, or the user waiting so many seconds.
                System.out.println(id.trim());
                Activity front = stack.get(stack.size() - 1).get();
                if (id.trim().equals("back")) {
                    front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    // wait:N advances the main looper's clock by N seconds; a non-numeric N
                    // throws.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(id.trim().substring(5))));
                }
                settle(app);
                continue;
            }
            if (id.trim().startsWith("tap:")) {   // a finger's touch, for a view that acts on touch (the player's controls)
                View view = findView(id.trim().substring(4));
                System.out.println(id.trim() + (view == null ? ": no such view on screen" : ""));
                if (view != null) {
                    long now = SystemClock.uptimeMillis();
                    // Down and up at the view's centre, 50 ms apart, as one short tap.
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    // idle() runs only what is due now and does not advance the clock, unlike
                    // settle(), which would run the delayed hide.
                    shadowOf(Looper.getMainLooper()).idle();   // no more: what it shows may hide after a few seconds
                }
                continue;
            }
            // An '=' at position 0 is not a typing item; such an item falls through to a click by
            // that name.
            int eq = id.indexOf('=');
            if (eq > 0) {   // view_id=Words types them; view_id=@captcha_id types the code that captcha view draws
                String words = id.substring(eq + 1);
                View shown = words.startsWith("@") ? findView(words.substring(1)) : null;
                // The captcha view's public field "code" is read by reflection; a view without it
                // throws. If the @-name is no view on screen, the words are typed as written, @
                // included.
                words = shown != null ? String.valueOf(shown.getClass().getField("code").get(shown)) : words;
                System.out.println("type " + words + " into " + id.substring(0, eq));
                ((TextView) findView(id.substring(0, eq))).setText(words);
                continue;
            }
            View view = findView(id.trim());
            System.out.println("click " + id + (view == null ? ": no such view on screen" : view.isEnabled() ? "" : ": not enabled"));
            if (view != null && view.isEnabled()) {
                view.performClick();
                settle(app);
            }
        }
        show();
    }

    private void show() throws Exception {
        Activity front = stack.get(stack.size() - 1).get();
        System.out.println("Front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        for (View window : overlays()) {
            System.out.println("Window over other apps: " + window.getResources().getResourceEntryName(window.getId()));
            printTexts(window, "  ");
        }
        File png = new File("target", "start-" + front.getClass().getSimpleName() + ".png");
        screenshot(front.getWindow().getDecorView(), png);
        System.out.println("Screenshot: " + png.getPath());
    }

    /** The system creates the manifest's content providers when the app's process starts. */
    @SuppressWarnings("unchecked")
    private static void startProviders(Application app) throws Exception {
        for (android.content.pm.ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            // Each provider is created with its manifest info before any activity starts, as on a
            // process start.
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /**
     * What a phone gives and Robolectric lacks: the data partition's size (this machine's disk where
     * the app's files are), and each media source's length, which a phone's decoder reads from the
     * file: here the duration the backend stand-in serves with the track's URL.
     */
    private static void playPhonePart(Application app) {
        File disk = app.getFilesDir();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        Map<DataSource, Integer> lengths = new HashMap<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The catalog is fetched once, at the first media source asked, and kept; if it yields
            // no tracks the map stays empty and the fetch repeats for every source.
            if (lengths.isEmpty()) {
                for (JsonElement c : audioApi("categories/list?").getAsJsonArray("categories")) {
                    for (JsonElement a : audioApi("albums/list?count=1000&category_id=" + c.getAsJsonObject().get("id")).getAsJsonArray("albums")) {
                        for (JsonElement t : audioApi("tracks/list?count=1000&album_id=" + a.getAsJsonObject().get("id")).getAsJsonArray("tracks")) {
                            JsonObject track = t.getAsJsonObject();
                            // Durations come in seconds and MediaInfo takes milliseconds: 620
                            // becomes 620000. Tracks are keyed by their play_url_32 URL only.
                            lengths.put(DataSource.toDataSource(track.get("play_url_32").getAsString()), track.get("duration").getAsInt() * 1000);
                        }
                    }
                }
                // These lookups are the start command's, not the app's.
                BackendServer.requests.removeIf(r -> "start".equals(r.params.get("app_key")));
            }
            Integer length = lengths.get(source);
            // A source not in the catalog gets no media info.
            return length == null ? null : new ShadowMediaPlayer.MediaInfo(length, 0);
        });
    }

    private static int blocks(long bytes) {
        // Capped at Integer.MAX_VALUE so a large disk does not wrap to a negative block count in
        // the int cast.
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    private static JsonObject audioApi(String query) {
        // Every query must already hold a '?' (and any parameters) so that "&app_key=start" can be
        // appended.
        try (InputStreamReader in = new InputStreamReader(new URL("http://api.ximalaya.service.example/" + query + "&app_key=start").openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            // Wrapped as unchecked so it can be thrown from the media info lambda.
            throw new IllegalStateException(e);
        }
    }

    /** The app's requests go to the backend stand-in through the JVM proxy settings it sets. */
    private static void startBackend() throws Exception {
        System.out.println("Backend stand-in on 127.0.0.1:" + BackendServer.start());
    }

    /** The intent that starts an activity named by simple or full class name, as `am start` does. */
    private static Intent screen(Application app, String name) {
        // A name with a dot is taken as a full class name; otherwise it is looked up in the
        // manifest.
        return new Intent(Intent.ACTION_MAIN).setClassName(app, name.contains(".") ? name : findClass(name));
    }

    private static String findClass(String simpleName) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (android.content.pm.ActivityInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                // Matching on "." plus the name keeps "Main" from matching an activity named
                // "XMain"; the first in manifest order wins.
                if (info.name.endsWith("." + simpleName)) {
                    return info.name;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No activity " + simpleName + " in the manifest");
    }

    /** Extras written as for am start: --es/--ei/--el/--ez/--ef key value. */
    private static void putExtras(Intent intent, String extras) {
        String[] t = extras.trim().isEmpty() ? new String[0] : extras.trim().split("\\s+");
        // Items are read in threes: flag, key, value. An incomplete trailing group is ignored, and
        // any flag not listed, --es included, puts a String.
        for (int i = 0; i + 2 < t.length; i += 3) {
            String key = t[i + 1], value = t[i + 2];
            switch (t[i]) {
                // A value that does not parse throws NumberFormatException.
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--el": intent.putExtra(key, Long.parseLong(value)); break;
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "--ef": intent.putExtra(key, Float.parseFloat(value)); break;
                default: intent.putExtra(key, value); break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component is used as it is; otherwise the intent is resolved against the
        // package manager, and null means nothing matched.
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            // Names no activity of the app: on a phone another app (installer, browser ...) takes it.
            System.out.println("Handed to another app: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
            return;
        }
        String className = component.getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the very first launch fails hard; later starts of an activity not in the build
            // leave the current screen in front.
            if (stack.isEmpty()) {
                throw new IllegalStateException(className + " is not in the build; name another activity with -Dstart", e);
            }
            System.out.println("started " + className + ": not in the build, stays on the screen before");
            return;
        }
        if (singleTask(component)) {
            // The first matching class from the bottom is the one brought forward.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    // A singleTask screen that runs: the screens above it close and it gets the intent.
                    boolean front = i == stack.size() - 1;
                    for (int top = stack.size() - 1; top > i; top--) {
                        System.out.println("finish " + stack.get(top).get().getClass().getName());
                        (top == stack.size() - 1 ? stack.remove(top).pause().stop() : stack.remove(top)).destroy();
                    }
                    System.out.println("new intent to " + className);
                    // A resumed front activity is paused around onNewIntent; a stopped one below
                    // gets the intent first, then restarts and resumes.
                    if (front) {
                        stack.get(i).pause().newIntent(intent).resume();
                    } else {
                        stack.get(i).newIntent(intent).restart().resume();
                    }
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The one below is paused and stopped before the new one is set up, as when a
            // full-screen activity covers it.
            stack.get(stack.size() - 1).pause().stop();
        }
        System.out.println("start " + className);
        // setup() takes the new activity through create, start, resume and visible in one call.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private static boolean singleTask(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs the looper, follows started activities and finished ones, until nothing changes and no
     * request reaches the stand-in for a second.
     */
    private void settle(Application app) throws Exception {
        // Each round sleeps 250 ms of real time and advances the looper by wait / 3 (1000 ms with
        // the default 3000). It stops after 4 quiet rounds in a row, or after 60 rounds (at least
        // 15 s of real sleep).
        long wait = Long.parseLong(System.getProperty("wait", "3000"));
        int quiet = 0;
        for (int round = 0; round < 60 && quiet < 4; round++) {
            // Counted before the sleep, so a request that arrives during this round keeps the loop
            // going.
            int seen = BackendServer.requests.size();
            // Real time for the app's network threads to get their answers.
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait / 3));
            printToasts(app);
            // Only one started intent is handled per round; the continue lets the next round take
            // the next one and run the looper again in between.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                grant(app, next);
                quiet = 0;
                continue;
            }
            if (next != null && pick(next)) {
                quiet = 0;
                continue;
            }
            if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                // The user allows it on that screen and comes back; the answer goes to the activity that asked.
                System.out.println("allow drawing over other apps");
                ShadowSettings.setCanDrawOverlays(true);
                for (ActivityController<? extends Activity> c : stack) {
                    // Which activity asked is not tracked, so every activity on the stack gets the
                    // answer.
                    shadowOf(c.get()).receiveResult(next, Activity.RESULT_OK, null);
                }
                quiet = 0;
                continue;
            }
            if (next != null) {
                launch(next);
                quiet = 0;
                continue;
            }
            ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
            // The bottom activity is never popped even when finishing, so show() and findView()
            // always have a front activity.
            if (front.get().isFinishing() && stack.size() > 1) {
                System.out.println("finish " + front.get().getClass().getName());
                // Read before destroy(), while the finishing activity still holds its result.
                Intent result = shadowOf(front.get()).getResultIntent();
                front.pause().stop().destroy();
                stack.remove(stack.size() - 1);
                if (result != null) {   // started for a result (the crop screen): the one below gets it
                    // The intent that started the finished activity is passed as the request,
                    // since the request code is not tracked here.
                    shadowOf(stack.get(stack.size() - 1).get()).receiveResult(front.get().getIntent(), shadowOf(front.get()).getResultCode(), result);
                }
                stack.get(stack.size() - 1).restart().resume();
                quiet = 0;
                continue;
            }
            quiet = BackendServer.requests.size() > seen ? 0 : quiet + 1;
        }
    }

    /** Prints the toasts the app showed since the last call, in order: a toast's own view shows its message. */
    private void printToasts(Application app) {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsPrinted < shown.size(); toastsPrinted++) {
            Toast toast = shown.get(toastsPrinted);
            TextView message = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
            // A toast with no view of its own keeps its text only in the shadow's private "text"
            // field.
            System.out.println("toast: " + (message != null ? message.getText() : ReflectionHelpers.getField(shadowOf(toast), "text")));
        }
    }

    /** Answers the system's permission dialog as a user who allows them. */
    private void grant(Application app, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("allow " + String.join(", ", names));
        shadowOf(app).grantPermissions(names);
        // All zeros: 0 is PackageManager.PERMISSION_GRANTED, one entry per asked permission.
        int[] results = new int[names.length];
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer goes to the front activity, which is the one that asked.
        shadowOf(stack.get(stack.size() - 1).get()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * The gallery (ACTION_PICK, GET_CONTENT) answers with the picture's file URI, the camera writes it
     * to EXTRA_OUTPUT: the picture -Dpick names, or a drawn one (target/pick.png).
     */
    private boolean pick(Intent request) throws Exception {
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction());
        if (!camera && !Intent.ACTION_PICK.equals(request.getAction()) && !Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            return false;
        }
        File picture = new File(System.getProperty("pick", "target/pick.png")).getAbsoluteFile();
        // The drawn picture is made only when -Dpick is not given; a given path must already
        // exist.
        if (System.getProperty("pick") == null) {
            Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(40, 90, 160));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(240, 190, 60));
            canvas.drawCircle(240, 160, 110, paint);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Activity front = stack.get(stack.size() - 1).get();
        Intent answer = new Intent().setData(Uri.fromFile(picture));
        if (camera) {
            // The camera answers by writing the bytes to the URI the app passed in EXTRA_OUTPUT
            // and returns no data intent.
            try (OutputStream out = front.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(picture.toPath()));
            }
            answer = null;
        }
        System.out.println((camera ? "camera" : "gallery") + " answers " + picture);
        shadowOf(front).receiveResult(request, Activity.RESULT_OK, answer);
        return true;
    }

    /** A view id name, or text:Words for the clickable view around a text on screen. */
    private View findView(String idName) {
        Activity front = stack.get(stack.size() - 1).get();
        if (idName.startsWith("text:")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
            View view = findText(root, idName.substring(5));
            // Climbs to the nearest clickable ancestor; with none, it returns the topmost view
            // reached, which is not clickable.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // getIdentifier() returns 0 for an unknown name, which then finds nothing.
        int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looked up first in a showing dialog, then in the first overlay that has the id, and last
        // in the activity.
        View view = dialog != null && dialog.isShowing() && id != 0 ? dialog.findViewById(id) : null;
        for (View window : overlays()) {
            view = view == null && id != 0 ? window.findViewById(id) : view;
        }
        return view != null ? view : id == 0 ? null : front.findViewById(id);
    }

    /** The app's windows over other apps (such as a floating window) now on screen. */
    private static List<View> overlays() {
        List<View> windows = new ArrayList<>();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (view.isAttachedToWindow() && view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                windows.add(view);
            }
        }
        return windows;
    }

    private static View findText(View view, String text) {
        // Hidden or gone subtrees are skipped, so their texts are neither found nor printed.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole, exact text matches; the search is depth-first in child order and the first
        // match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint instead.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                // A view without a positive id prints as "-".
                String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
                System.out.println(indent + id + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View decor, File file) throws Exception {
        // At least 1 by 1, since a bitmap cannot have a zero side and a view not laid out measures
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
