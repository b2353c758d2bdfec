/*
 * Runs the account flows through their real screens with ScreenDriver's helpers. These cover
 * login, start routing, registration, SMS codes, password reset and change, the gesture lock, the
 * login mode, logout, account switching and debug settings. Outcomes are read from the top
 * activity, toasts, UserStorage and the requests StubServer recorded. restartApp() opens the app
 * again, showing which screen the stored session, remember choice and gesture flag lead to. draw()
 * turns cell indices into a touch sequence on the pattern view, and its result is the activity
 * that follows.
 */
package com.ixvaza.xtraditionpos.mine;

import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.launch;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.restartApp;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.component.util.GesturePassword;
import com.ixvaza.xtraditionpos.component.util.LogUtils;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.DebugSettingsActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.GuideActivity;
import com.ixvaza.xtraditionpos.mine.presenter.LoginPresenter;
import com.ixvaza.xtraditionpos.mine.ui.activity.ForgetPwdActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.GestureActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginModelActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.RegisterActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.SettingActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.SwitchAccountActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.ixvaza.xtraditionpos.uikit.widget.navigation.BottomNavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The account jobs, run through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class AccountJobsTest {

    /**
     * PHONE names an account that StubServer already knows, and PASSWORD is its password.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "Abc12345";

    @Test
    public void loginOpensMainAndARememberedSessionStartsThere() {
        // login() returns the activity on top once the attempt ends, so MainActivity means the
        // session was stored.
        assertEquals(MainActivity.class, login(PHONE, PASSWORD).getClass());
        assertEquals("张三", UserStorage.getUserName());

        // With the session remembered, a restart skips the login screen.
        assertEquals(MainActivity.class, restartApp().getClass());
    }

    @Test
    public void loginShowsThePromptOrTheServersRefusal() {
        restartApp();
        // A ten-digit number fails the phone check on the device before any request is sent.
        type(R.id.id_activity_login_edit_phone, "1380013800");
        click(R.id.id_activity_login_button);
        assertEquals(string(R.string.text_please_input_phone_hint), toast());

        // With a valid phone and an empty password, the password prompt comes next.
        type(R.id.id_activity_login_edit_phone, PHONE);
        click(R.id.id_activity_login_button);
        assertEquals(string(R.string.text_please_input_pwd), toast());

        type(R.id.id_activity_login_edit_password, "Wrong1234");
        // The server refuses a wrong password; the login screen stays on top and no session is
        // stored.
        assertEquals(LoginActivity.class, click(R.id.id_activity_login_button).getClass());
        assertEquals(string(R.string.text_login_user_or_pwd_fail), toast());
        assertFalse(UserStorage.isLoggedIn());

        // Calling the presenter directly with an empty phone skips the screen's own checks, so the
        // request reaches the server and the general failure toast is shown.
        new LoginPresenter((LoginActivity) top()).login("", PASSWORD); // refused as bad parameters
        follow();
        assertEquals(string(R.string.text_login_fail), toast());
    }

    @Test
    public void startRoutesByGuideSessionRememberAndGesture() {
        // A fresh install opens the guide, and its third page holds the button that leads to
        // login.
        assertEquals(GuideActivity.class, ScreenDriver.startApp().getClass());
        ((ViewPager) view(R.id.view_pager)).setCurrentItem(2);
        assertEquals(LoginActivity.class, click(R.id.btnClick).getClass());

        click(R.id.id_activity_login_remember_pwd_ll); // not remembered
        type(R.id.id_activity_login_edit_phone, PHONE);
        type(R.id.id_activity_login_edit_password, PASSWORD);
        click(R.id.id_activity_login_button);
        // Even after a successful login, a restart returns to the login screen when the password
        // was not remembered.
        assertEquals(LoginActivity.class, restartApp().getClass());

        // A remembered password together with an enabled gesture makes the start open the gesture
        // check.
        UserStorage.setRemember("psw");
        UserStorage.setGestureEnabled(true);
        assertEquals(GestureActivity.class, restartApp().getClass());
    }

    @Test
    public void registerSendsTheCodeAndTheNewAccountLogsIn() {
        restartApp();
        click(R.id.id_activity_login_register);
        type(R.id.id_activity_register_edit_phone, PHONE);
        type(R.id.id_activity_register_edit_password, "Pass1234");
        type(R.id.id_activity_confirm_register_edit_password, "Pass1234");
        click(R.id.id_activity_register_btn_send_verify_code);
        // PHONE is already registered, so the code request is refused; 13700137000 is an unused
        // number.
        assertEquals("该手机号已注册", toast());
        type(R.id.id_activity_register_edit_phone, "13700137000");
        click(R.id.id_activity_register_btn_send_verify_code);
        // A code other than the one issued is refused at registration.
        type(R.id.id_activity_register_edit_code, "000000");
        click(R.id.id_activity_register_button);
        assertEquals("验证码错误", toast());

        // StubServer.smsCode gives the code issued to this number, so the registration passes.
        type(R.id.id_activity_register_edit_code, StubServer.smsCode("13700137000", 1));
        // The agreement box starts checked, and clicking its row toggles it. Registering with it
        // unchecked shows the agreement prompt.
        assertTrue(((CheckBox) view(R.id.cb_checkbox)).isChecked());
        click(R.id.cb_checkbox_ll);
        assertFalse(((CheckBox) view(R.id.cb_checkbox)).isChecked());
        click(R.id.id_activity_register_button);
        assertEquals("请同意服务协议", toast());
        click(R.id.cb_checkbox_ll);
        // Registration returns to login with the new number filled in, and the login button then
        // succeeds with no more typing.
        assertEquals(LoginActivity.class, click(R.id.id_activity_register_button).getClass());
        assertEquals("13700137000", ((TextView) view(R.id.id_activity_login_edit_phone)).getText().toString());
        assertEquals(MainActivity.class, click(R.id.id_activity_login_button).getClass());
        // A newly registered account has merStatus "5".
        assertEquals("5", UserStorage.getUser().getMerStatus());
    }

    @Test
    public void aCodeAskedAgainTooSoonIsRefused() {
        restartApp();
        click(R.id.id_activity_login_forget_password);
        type(R.id.id_activity_forget_edit_phone, PHONE);
        click(R.id.id_activity_forget_btn_send_verify_code);
        assertEquals(string(R.string.text_send_sms_success), toast());
        // A second code request for the same number, made from a fresh forgotten-password screen
        // right after the first, is refused as too frequent.
        ScreenDriver.back();
        click(R.id.id_activity_login_forget_password);
        type(R.id.id_activity_forget_edit_phone, PHONE);
        click(R.id.id_activity_forget_btn_send_verify_code);
        assertEquals(string(R.string.text_send_sms_often), toast());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        restartApp();
        assertEquals(ForgetPwdActivity.class, click(R.id.id_activity_login_forget_password).getClass());
        type(R.id.id_activity_forget_edit_phone, PHONE);
        click(R.id.id_activity_forget_btn_send_verify_code);
        // The code issued for PHONE is used here, and the new password is entered twice.
        type(R.id.id_activity_forget_edit_code, StubServer.smsCode(PHONE, 2));
        type(R.id.id_activity_forget_edit_password, "New12345");
        type(R.id.id_activity_confirm_forget_edit_password, "New12345");
        assertEquals(LoginActivity.class, click(R.id.id_activity_forget_button).getClass());

        // After the reset the old password is refused, so login() stays on LoginActivity, while
        // the new one opens MainActivity.
        assertEquals(LoginActivity.class, login(PHONE, PASSWORD).getClass());
        assertEquals(MainActivity.class, login(PHONE, "New12345").getClass());
    }

    @Test
    public void changedPasswordEndsTheSessionAndReplacesTheOldOne() {
        openSettings();
        click(R.id.id_activity_setting_modify_pass);
        type(R.id.id_activity_update_pwd_old_pwd_lable, "Wrong1234");
        type(R.id.id_activity_update_pwd_edit_new_pwd, "New12345");
        type(R.id.id_activity_update_pwd_edit_affirm_new_pwd, "New12345");
        click(R.id.id_activity_update_pwd_save_button);
        // The server checks the old password first, and a wrong one keeps the user on this screen.
        assertEquals("原密码错误", toast());

        type(R.id.id_activity_update_pwd_old_pwd_lable, PASSWORD);
        // A successful change ends the session and shows the login screen.
        assertEquals(LoginActivity.class, click(R.id.id_activity_update_pwd_save_button).getClass());
        assertFalse(UserStorage.isLoggedIn());
        assertEquals(LoginActivity.class, login(PHONE, PASSWORD).getClass());
        assertEquals(MainActivity.class, login(PHONE, "New12345").getClass());
    }

    @Test
    public void gestureSetInSettingsUnlocksTheNextStart() {
        openSettings();
        assertEquals(GestureActivity.class, click(R.id.id_activity_setting_setting_gesture).getClass());
        // The first drawing records the pattern and the second, identical one confirms it and
        // returns to settings.
        draw(0, 1, 2, 5);
        assertEquals(SettingActivity.class, draw(0, 1, 2, 5).getClass());
        assertTrue(UserStorage.isGestureEnabled());

        assertEquals(GestureActivity.class, restartApp().getClass());
        draw(0, 3, 6);
        // A wrong pattern leaves four attempts according to the message, and the right pattern
        // then opens MainActivity.
        assertEquals("密码错误，还可以输入4次", ((TextView) view(R.id.id_activity_textMsg)).getText().toString());
        assertEquals(MainActivity.class, draw(0, 1, 2, 5).getClass());
    }

    @Test
    public void theLastWrongGestureEndsTheSession() {
        login(PHONE, PASSWORD);
        // Sets the pattern for the stored user name directly, without going through the settings
        // screen.
        new GesturePassword().setPattern(Arrays.asList(0, 1, 2), "张三");
        UserStorage.setGestureEnabled(true);
        restartApp();
        // Four wrong drawings leave one attempt, and the fifth ends the session and returns to
        // login.
        for (int i = 0; i < 4; i++) {
            draw(0, 3, 6);
        }
        assertEquals(LoginActivity.class, draw(0, 3, 6).getClass());
        assertEquals(string(R.string.text_verify_gesture_fail_transfinite), toast());
        assertFalse(UserStorage.isLoggedIn());
    }

    @Test
    public void loginModelSwitchesBetweenGestureAndPassword() {
        login(PHONE, PASSWORD);
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginModelActivity.class));
        Switch gesture = view(R.id.id_activity_login_model_gesture);
        Switch password = view(R.id.id_activity_login_model_password);
        assertTrue(password.isChecked());

        // Checking the gesture switch opens the gesture screen, and follow() returns it. Drawing
        // the pattern twice there returns to the mode screen.
        gesture.setChecked(true);
        assertEquals(GestureActivity.class, follow().getClass());
        draw(4, 5, 8);
        assertEquals(LoginModelActivity.class, draw(4, 5, 8).getClass());
        assertTrue(gesture.isChecked());
        assertFalse(password.isChecked());
        assertTrue(UserStorage.isGestureEnabled());

        // The two switches exclude each other, and choosing password also clears the stored
        // gesture flag.
        password.setChecked(true);
        assertFalse(gesture.isChecked());
        assertFalse(UserStorage.isGestureEnabled());
    }

    @Test
    public void logoutDropsTheSessionOnBothSides() {
        openSettings();
        String token = UserStorage.getToken();
        assertEquals(LoginActivity.class, click(R.id.id_activity_setting_exit_login).getClass());
        assertEquals(string(R.string.text_exit_success), toast());
        assertFalse(UserStorage.isLoggedIn());
        // The logout request StubServer recorded carries the token the session held before
        // leaving.
        assertEquals(token, StubServer.last("/userLogin/outLogin.do").token);
        assertEquals(LoginActivity.class, restartApp().getClass());
    }

    @Test
    public void switchingAccountStoresTheNewTokenAndMovesTheDefault() {
        login(PHONE, PASSWORD);
        mineTab();
        assertEquals(SwitchAccountActivity.class, click(R.id.id_fragment_user_switch_user).getClass());
        RecyclerView list = view(R.id.id_activity_switch_account_recycler_view);
        // Three rows are listed for this user, and two of them are shown by their shop names.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("张三水果店", "张三茶饮店")));
        String token = UserStorage.getToken();

        // The button in the second row switches to that account. A new token is stored, and
        // updateLogin is sent with that account's userNum.
        click(list.getChildAt(1).findViewById(R.id.id_item_switch_account_button));
        assertEquals(string(R.string.text_switch_success), toast());
        assertNotEquals(token, UserStorage.getToken());
        assertEquals("M100002", StubServer.last("/userLogin/updateLogin.do").get("userNum"));
        // After the switch the second row shows the default label and the other two rows offer
        // switching.
        assertEquals(Arrays.asList("切换", "默认", "切换"), Arrays.asList(button(list, 0), button(list, 1), button(list, 2)));
    }

    private static String button(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.id_item_switch_account_button)).getText().toString();
    }

    @Test
    public void debugSettingsAreAppliedAtTheNextStart() {
        launch(new Intent(RuntimeEnvironment.getApplication(), DebugSettingsActivity.class));
        // Ticking the box and confirming stores the TEST environment in ConfigStorage.
        click(R.id.id_activity_debug_box);
        click(R.id.id_activity_debug_open_yes);
        assertEquals(NetConfig.Environment.TEST, ConfigStorage.getCurrentEnv());

        // a new process: the settings come back from storage only
        ScreenDriver.closeAll();
        // Logging is disabled and BASE_URL is cleared first, so the checks below can pass only if
        // onCreate restores both from storage.
        LogUtils.getConfig().setEnabled(false);
        NetConfig.BASE_URL = null;
        RuntimeEnvironment.getApplication().onCreate();
        // The log is emptied and one line is written, so exactly one entry under the tag shows
        // that logging is on again.
        ShadowLog.clear();
        LogUtils.log("debug", "on");
        assertEquals(1, ShadowLog.getLogsForTag("debug").size());
        launch(new Intent(RuntimeEnvironment.getApplication(), DebugSettingsActivity.class));
        String status = ((TextView) view(R.id.id_activity_debug_ide)).getText().toString();
        // The status text must name the sandbox environment and include the restored base URL.
        assertTrue(status, status.contains("沙盒环境") && status.contains(NetConfig.BASE_URL));
        assertEquals(NetConfig.Environment.TEST.getBaseUrl(), NetConfig.BASE_URL);
    }

    private static void mineTab() {
        // Tab 2 of the bottom navigation is the user tab, which holds settings and account
        // switching.
        click(((BottomNavigationView) view(R.id.id_activity_main_bottom_navigation)).getTab(2));
    }

    private static void openSettings() {
        login(PHONE, PASSWORD);
        mineTab();
        assertEquals(SettingActivity.class, click(R.id.id_fragment_user_setting_layout).getClass());
    }

    /** A finger drawn over the pattern cells (0..8, row by row). */
    private static android.app.Activity draw(int... cells) {
        // Cell c lies in column c % 3 and row c / 3, and the touch lands at that cell's centre.
        // For example, cell 5 is column 2, row 1, giving x = 2.5 × width / 3 and y = 1.5 × height
        // / 3.
        PatternLockerView lock = view(R.id.id_activity_pattern_lock_view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * lock.getWidth() / 3, y = (cells[i] / 3 + 0.5f) * lock.getHeight() / 3;
            // The first cell gets ACTION_DOWN and every later cell ACTION_MOVE, and ACTION_UP
            // follows at the last cell. All events share one time stamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        return follow();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
