package com.ixvaza.xtraditionpos;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.kernel.Appli;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.main.ui.activity.SplashActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.LiveDetectActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import exocr.bankcard.BankManager;
import exocr.cardrec.CardInfo;
import exocr.cardrec.RecCardManager;
import exocr.cardrec.RecoItem;
import io.reactivex.plugins.RxJavaPlugins;
import rx.plugins.RxJavaHooks;

/**
 * Runs the app as a user does, under Robolectric: launches a screen as Android would, then follows
 * the screens the app opens (a permission request is answered "allow", a screen started for a
 * result hands it back when it closes, a covered screen is paused and resumed again), waiting for
 * the stand-in server's replies and the main looper between steps.
 */
public final class ScreenDriver {

    /**
     * kernel.Appli, started after the stand-in server (its seed state loaded afresh) and after the
     * debug settings' environment (this machine) was stored, unless one is stored already.
     */
    public static class StartedApp extends Appli {
        @Override
        public void onCreate() {
            try {
                StubServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // a new process: the last test's screens end, and the cameras have seen nothing yet
            closeAll();
            RecCardManager.seen.clear();
            BankManager.seen.clear();
            MegLiveManager.seen.clear();
            LiveDetectActivity.seen.clear();
            CaptureFragment.seen = null;
            AppContext.init(this);
            if (ConfigStorage.config("current_env", "").isEmpty()) {
                ConfigStorage.setCurrentEnv(NetConfig.Environment.DEV);
            }
            super.onCreate();
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final boolean forResult;
        boolean covered;

        Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    /** How long nothing must happen (no screen opened or closed, no request) before a step ends. */
    private static final long QUIET_MS = 300;
    /** The app's time a step takes at least: a user's pause before the next tap. */
    private static final long STEP_MS = 1000;
    private static final long IDLE_MS = 50;
    private static final Deque<Screen> stack = new ArrayDeque<>();

    private ScreenDriver() {
    }

    /** Launches the app from its launcher screen and follows it. */
    public static Activity startApp() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** A start after the guide was seen once (the routing's migration flag set). */
    public static Activity restartApp() {
        UserStorage.markVersionMigrated();
        closeAll();
        return startApp();
    }

    /** Logs in through the login screen with the stand-in's account, and ends on the main screen. */
    public static Activity login(String phone, String password) {
        restartApp();
        type(R.id.id_activity_login_edit_phone, phone);
        type(R.id.id_activity_login_edit_password, password);
        return click(R.id.id_activity_login_button);
    }

    /** Launches a screen as Android would from its intent (e.g. one that nothing in the app opens). */
    public static Activity launch(Intent intent) {
        open(intent, false);
        return follow();
    }

    /** The top screen made anew with its saved state, as after a rotation. */
    public static Activity recreate() {
        stack.peek().controller.recreate();
        return follow();
    }

    public static Activity top() {
        return stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on " + top());
        }
        return (T) view;
    }

    public static void type(int id, String text) {
        TextView field = view(id);
        field.setText(text);
    }

    public static Activity click(int id) {
        return click(view(id));
    }

    public static Activity click(View view) {
        view.performClick();
        return follow();
    }

    public static Activity back() {
        top().onBackPressed();
        return follow();
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog shown. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a user sees in view and under it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The texts the top screen shows. */
    public static List<String> texts() {
        return texts(top().getWindow().getDecorView());
    }

    /** The first visible text view under root showing text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap on the text, in the open dialog if it shows it, else on the top screen. */
    public static Activity tap(String text) {
        boolean inDialog = dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), text) != null;
        return tap(inDialog ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView(), text);
    }

    /** A tap on the text under root: the list item, or the view around it that takes clicks. */
    public static Activity tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        for (; !v.hasOnClickListeners(); v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return follow();
            }
        }
        return click(v);
    }

    /** A finger dragging layout by dy from its middle (down > 0) and letting go. */
    public static void drag(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x, y + e[1], 0));
        }
        follow();
    }

    /** Picks each text in the wheel (list) that holds it, as a user does before confirming. */
    public static void pick(View root, String... choices) {
        for (String choice : choices) {
            ListView wheel = wheel(root, choice);
            for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                if (choice.equals(String.valueOf(wheel.getAdapter().getItem(i)))) wheel.performItemClick(null, i, i);
            }
        }
    }

    private static ListView wheel(View root, String choice) {
        if (root instanceof ListView) {
            for (int i = 0; i < ((ListView) root).getAdapter().getCount(); i++) {
                if (choice.equals(String.valueOf(((ListView) root).getAdapter().getItem(i)))) return (ListView) root;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = wheel(((ViewGroup) root).getChildAt(i), choice);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lets the app run until nothing has happened for a while: replies arrive and are handled on
     * the main looper, screens the app opens are started (a permission request is allowed), a
     * finished screen is closed and its result handed to the one under it.
     */
    public static Activity follow() {
        int requests = StubServer.received.size();
        long appTime = 0;
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < QUIET_MS || appTime < STEP_MS; appTime += IDLE_MS) {
            sleep();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(IDLE_MS));
            if (StubServer.isBusy() || StubServer.received.size() != requests || background.get() > 0) {
                requests = StubServer.received.size();
                quiet = System.currentTimeMillis();
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(top()).peekNextStartedActivityForResult();
                boolean forAResult = forResult != null && forResult.intent.filterEquals(next);
                if (forAResult) {
                    shadowOf(top()).getNextStartedActivityForResult();
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    allow(top(), next, forAResult ? forResult.requestCode
                            : shadowOf(top()).getLastRequestedPermission().requestCode);
                } else {
                    open(next, forAResult);
                }
                quiet = System.currentTimeMillis();
                continue;
            }
            if (closeFinished()) {
                quiet = System.currentTimeMillis();
            }
        }
        return stack.isEmpty() ? null : top();
    }

    /** Does action and waits until the request it sends is answered, the reply not yet handled on the main looper. */
    public static void beforeReply(Runnable action) {
        int requests = StubServer.received.size();
        action.run();
        while (StubServer.received.size() == requests || StubServer.isBusy() || background.get() > 0) {
            sleep();
        }
    }

    /** Launches a screen and lets the app run until its request to path is answered, the reply not yet handled. */
    public static Activity launchUntil(Intent intent, String path) {
        int sent = Collections.frequency(StubServer.paths(), path);
        open(intent, false);
        while (Collections.frequency(StubServer.paths(), path) == sent || StubServer.isBusy() || background.get() > 0) {
            sleep();
            if (Collections.frequency(StubServer.paths(), path) == sent) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(IDLE_MS));
        }
        return top();
    }

    /** Saves what the top screen shows as a PNG under target/. */
    public static File save(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void open(Intent intent, boolean forResult) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeAll();
        }
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (target == null) {
            throw new AssertionError("no activity for " + intent);
        }
        System.out.println("Opens " + target.getClassName());
        if (!stack.isEmpty() && !stack.peek().covered) {
            stack.peek().controller.pause().stop();
            stack.peek().covered = true;
        }
        try {
            Class<? extends Activity> cls = Class.forName(target.getClassName()).asSubclass(Activity.class);
            stack.push(new Screen(Robolectric.buildActivity(cls, intent), intent, forResult));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.peek().controller.setup();
    }

    /** Closes the finished screens; the top one's result goes to the screen under it. */
    private static boolean closeFinished() {
        boolean closed = false;
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = screen == stack.peek();
            it.remove();
            close(screen);
            closed = true;
            if (wasTop && !stack.isEmpty()) {
                Screen under = stack.peek();
                if (under.covered) {
                    under.controller.restart().start();
                }
                if (screen.forResult) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(under.controller.get()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (under.covered) {
                    under.controller.resume();
                    under.covered = false;
                }
            }
        }
        return closed;
    }

    private static void close(Screen screen) {
        if (!screen.covered) {
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
    }

    /** Ends every screen, as a process end or a cleared task does. */
    public static void closeAll() {
        while (!stack.isEmpty()) {
            Screen screen = stack.pop();
            screen.controller.get().finish();
            close(screen);
        }
    }

    /** A user tapping "allow" on the system's permission dialog that request opened. */
    private static void allow(Activity activity, Intent request, int requestCode) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, granted);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The app's background work (RxJava's io and computation schedulers, both versions) runs on one pool that counts
     * the tasks handed to it and not yet finished, so a step knows when it is done.
     */
    private static final AtomicInteger background = new AtomicInteger();

    static {
        ExecutorService pool = Executors.newCachedThreadPool();
        Executor counted = task -> {
            background.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    background.decrementAndGet();
                }
            });
        };
        RxJavaHooks.setOnIOScheduler(scheduler -> rx.schedulers.Schedulers.from(counted));
        RxJavaHooks.setOnComputationScheduler(scheduler -> rx.schedulers.Schedulers.from(counted));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(counted));
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(counted));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks view, which starts another app's screen for a result (the camera, the album), and
     * hands back what that app would: app gets the intent and gives the result data (null for a
     * cancel, RESULT_OK otherwise).
     */
    public static Activity clickForResult(View view, java.util.function.Function<Intent, Intent> app) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent data = app.apply(started.intent);
        shadowOf(top()).receiveResult(started.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        return follow();
    }

    /** What the ID-card OCR reads off a card the camera sees: its side (1 front, 2 back) and key/text pairs. */
    public static CardInfo idCard(int side, String... keysAndTexts) {
        CardInfo card = new CardInfo();
        card.pageType = side;
        card.cardImg = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            RecoItem item = new RecoItem();
            item.KeyWord = keysAndTexts[i];
            item.OCRText = keysAndTexts[i + 1];
            card.itemArray.add(item);
        }
        return card;
    }
}
