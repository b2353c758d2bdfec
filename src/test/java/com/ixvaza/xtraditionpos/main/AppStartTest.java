package com.ixvaza.xtraditionpos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.main.ui.activity.GuideActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.SplashActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README runs it (`mvn -B test -Dtest=AppStartTest`): the stand-in server,
 * the stored environment setting that points the app at it, the Application, then SplashActivity
 * as Android launches it; each screen the app opens is started in turn (a permission request is
 * answered "allow"), and the screen it ends on is printed with its texts and saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ScreenDriver.StartedApp.class)
public class AppStartTest {

    @Test
    public void firstStartEndsOnTheGuideScreen() throws Exception {
        Activity screen = ScreenDriver.startApp();

        System.out.println("Screen: " + screen.getClass().getName() + " " + ScreenDriver.texts());
        System.out.println("Saved " + ScreenDriver.save("start-screen").getAbsolutePath());
        assertEquals(GuideActivity.class, screen.getClass());
        assertEquals(Arrays.asList("/basics/getAreaList.do", "/basics/getAgreementInfo.do", "/basics/getReqUrl.do"), StubServer.paths());
    }

    @Test
    public void aSplashLeftBeforeItsLastReplyOpensNothing() {
        ScreenDriver.startApp(); // the permissions are allowed
        ScreenDriver.closeAll();
        ScreenDriver.launchUntil(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), "/basics/getReqUrl.do");
        ScreenDriver.closeAll(); // the user leaves before the reply
        assertNull(ScreenDriver.follow());
    }
}
