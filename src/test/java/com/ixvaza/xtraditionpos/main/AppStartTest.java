package com.ixvaza.xtraditionpos.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.kernel.Appli;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.main.ui.activity.GuideActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.SplashActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, as the README runs it (`mvn -B test -Dtest=AppStartTest`): the stand-in server,
 * the stored environment setting that points the app at it, the Application, then SplashActivity
 * as Android launches it; each screen the app opens is started in turn (a permission request is
 * answered "allow"), and the screen it ends on is printed with its texts and saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.StartedApp.class)
public class AppStartTest {

    /** kernel.Appli, started after the debug settings' environment (this machine) was stored. */
    public static class StartedApp extends Appli {
        @Override
        public void onCreate() {
            AppContext.init(this);
            ConfigStorage.setCurrentEnv(NetConfig.Environment.DEV);
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void firstStartEndsOnTheGuideScreen() throws Exception {
        Activity screen = start();

        assertEquals(GuideActivity.class, screen.getClass());
        List<String> paths = new ArrayList<>();
        for (StubServer.Received request : StubServer.received) paths.add(request.path);
        assertEquals(Arrays.asList("/basics/getAreaList.do", "/basics/getAgreementInfo.do", "/basics/getReqUrl.do"), paths);
    }

    static Activity start() throws Exception {

        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Follows the screens until none has opened or closed for three seconds.
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 3000; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = stack.peek();
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            boolean forAResult = next != null && forResult != null && forResult.intent.filterEquals(next);
            if (forAResult) shadow.getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(top);
                quiet = System.currentTimeMillis();
                continue;
            }
            if (next != null) {
                ComponentName target = next.resolveActivity(top.getPackageManager());
                System.out.println("Opens " + target.getClassName());
                Activity opened = Robolectric.buildActivity(
                        Class.forName(target.getClassName()).asSubclass(Activity.class), next).setup().get();
                if (!forAResult) stack.clear();
                stack.push(opened);
                quiet = System.currentTimeMillis();
                continue;
            }
            if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                shadowOf(stack.peek()).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                quiet = System.currentTimeMillis();
            }
        }
        Activity screen = stack.peek();
        show(screen);
        return screen;
    }

    /** A user tapping "allow" on the system's permission dialog. */
    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName() + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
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
}
