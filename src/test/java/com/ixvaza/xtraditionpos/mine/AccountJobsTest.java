package com.ixvaza.xtraditionpos.mine;

import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.restartApp;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static org.junit.Assert.assertEquals;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account jobs, run through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class AccountJobsTest {

    static final String PHONE = "13800138000";
    static final String PASSWORD = "Abc12345";

    @Test
    public void loginOpensMainAndARememberedSessionStartsThere() {
        assertEquals(MainActivity.class, login(PHONE, PASSWORD).getClass());
        assertEquals("张三", UserStorage.getUserName());

        assertEquals(MainActivity.class, restartApp().getClass());
    }
}
