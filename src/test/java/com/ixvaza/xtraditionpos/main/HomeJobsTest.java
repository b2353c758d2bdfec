/*
 * Drives the main shell, the home tab, the web pages and the update check under Robolectric. Each
 * test logs in or restarts through ScreenDriver and clicks real views. It then reads the top
 * activity, dialogs, toasts and StubServer's JSON state. Several tests edit that shared state
 * partway through a flow, so the next request the app makes returns different data.
 * GeocoderService replaces Geocoder so that geocoding returns whatever addresses a test has put in
 * its static list. The @Before step empties that list and FileProvider's static cache before each
 * test. The helpers publish an update entry, rebuild the same package bytes, and poll until the
 * installer is started.
 */
package com.ixvaza.xtraditionpos.main;

import static android.os.Looper.getMainLooper;
import static com.ixvaza.xtraditionpos.ScreenDriver.back;
import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.recreate;
import static com.ixvaza.xtraditionpos.ScreenDriver.dialog;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.bill.ui.fragment.TradeQueryFragment;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalOneActivity;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalThreeActivity;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalTwoActivity;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.DevicesListActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesDetailsActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.AboutActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.SettingActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.UpdatePwdActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.LivingBodyActivity;
import com.ixvaza.xtraditionpos.mine.ui.fragment.UserFragment;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.ixvaza.xtraditionpos.uikit.widget.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import okio.Okio;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** The main shell and home jobs (J7, J8, J29's and J30's update check, J34), through their screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class, shadows = HomeJobsTest.GeocoderService.class)
public class HomeJobsTest {

    /**
     * PHONE names an account in StubServer's accounts that account() finds by userInfo.userName.
     * NEW_PHONE names a second account, whose starting status makes the gate open an onboarding
     * step.
     */
    static final String PHONE = "13800138000";
    static final String NEW_PHONE = "13900139000";
    static final String PASSWORD = "Abc12345";

    /** The device's geocoding service: the address it finds for a location fix. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        /**
         * Static, so one list serves every Geocoder instance and outlives a test unless
         * newProcess() clears it. Tests add an address before the location arrives.
         */
        static final List<Address> found = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, so every lookup returns this same list.
            // It stays empty until a test adds an address.
            return found;
        }
    }

    /** Each test is a new process: FileProvider would keep the folders of the first test's app. */
    @Before
    public void newProcess() throws Exception {
        // Reaches FileProvider's private static sCache by reflection, so getDeclaredField throws
        // NoSuchFieldException if the support library has no field of that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        GeocoderService.found.clear();
    }

    @Test
    public void forcedUpdateAfterLoginDownloadsThePackageAndCannotBeDismissed() throws Exception {
        // Version 2 is newer than the installed 1.0 that the About test reads, and force 1 makes
        // the offer that appears after login compulsory.
        publish(2, 1);
        login(PHONE, PASSWORD);
        Dialog offer = dialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("1. 首页新增昨日交易统计\n2. 修复已知问题"));
        // A forced offer ignores back and hides its left button, so rightButton is the only way
        // out.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        assertEquals(View.GONE, offer.findViewById(R.id.leftButton).getVisibility());

        // Starting the download replaces the offer with a progress dialog, which also survives
        // back.
        offer.findViewById(R.id.rightButton).performClick();
        Dialog progress = dialog();
        progress.onBackPressed();
        assertTrue(progress.isShowing());
        // apk(2) regenerates exactly the bytes that publish(2, 1) encoded, because both seed
        // Random with the version.
        assertInstalls(apk(2), progress);
    }

    @Test
    public void eachResumeRefreshesTheUserAndTheGateGuardsTheTabs() {
        login(PHONE, PASSWORD);
        // dialog() can return null when nothing was shown, hence the null check before isShowing.
        assertFalse(dialog() != null && dialog().isShowing());
        tab(1);
        assertTrue(shown("fragment:bill") instanceof TradeQueryFragment);
        tab(2);
        assertTrue(shown("fragment:user") instanceof UserFragment);
        recreate(); // as after a rotation: the restored tab no longer shows under the selected one
        assertFalse(((AppCompatActivity) top()).getSupportFragmentManager().findFragmentByTag("fragment:user").isVisible());
        tab(0);
        assertTrue(shown("fragment:main").isVisible());

        // account() returns the live object held in StubServer's state, so these edits change what
        // the next user query returns without a new login.
        JsonObject account = account(PHONE);
        account.getAsJsonObject("userInfo").addProperty("merStatus", "3");
        account.addProperty("upPwd", "1");
        // Opening the first banner page and coming back resumes MainActivity, and that resume
        // fetches the user again. The stored status becomes "3", and upPwd "1" raises the
        // default-password dialog.
        click(((ViewGroup) ((ViewGroup) view(R.id.id_fragment_home_banner_pager)).getChildAt(0)).getChildAt(0));
        back();
        assertEquals("3", UserStorage.getUser().getMerStatus());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您的密码为默认密码，请修改密码！"));
        assertEquals(UpdatePwdActivity.class, click(dialog().findViewById(R.id.rightButton)).getClass());
        back();
        dialog().dismiss();

        // With merStatus "3" the gate shows its dialog instead of the bill tab, so the home
        // fragment stays visible.
        tab(1);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("正在审核中"));
        assertTrue(shown("fragment:main").isVisible());
    }

    @Test
    public void theGateOpensTheOnboardingStepOfTheMerchantStatus() {
        login(NEW_PHONE, PASSWORD);
        // NEW_PHONE's initial status sends the gate's open button to step two.
        assertEquals(AddMerchantPersonalTwoActivity.class, click(dialog().findViewById(R.id.dialog_authenticate_bt_open)).getClass());
        // Each row pairs a merStatus value with the activity the gate's open button must start for
        // it.
        Object[][] steps = {{"6", AddMerchantPersonalOneActivity.class}, {"7", AddMerchantPersonalThreeActivity.class},
                {"9", LivingBodyActivity.class}};
        for (Object[] step : steps) {
            // The status is changed before back() so that the resume of MainActivity reads it. The
            // gated grid entry then shows the dialog and leaves MainActivity on top.
            account(NEW_PHONE).getAsJsonObject("userInfo").addProperty("merStatus", (String) step[0]);
            back();
            nav("我的终端");
            assertEquals(MainActivity.class, top().getClass());
            assertEquals(step[1], click(dialog().findViewById(R.id.dialog_authenticate_bt_open)).getClass());
        }
    }

    @Test
    public void homeShowsNoticesAndYesterdayTotalsAndItsEntriesOpenTheirScreens() throws Exception {
        login(PHONE, PASSWORD);
        // The notice text and the yesterday totals (250.00 over 2 trades) come from StubServer's
        // initial state.
        assertTrue(texts().contains("本周六凌晨系统升级，期间暂停交易"));
        assertEquals("250.00", text(R.id.id_fragment_home_yesterday_pay_amout_text));
        assertEquals("2", text(R.id.id_fragment_home_yesterday_pay_count_text));

        // subView1 is the first notice row, and it opens that notice's details with its title and
        // time.
        assertEquals(MessagesDetailsActivity.class, click(view(R.id.subView1)).getClass());
        assertTrue(texts().containsAll(Arrays.asList("公告详情", "系统升级公告", "2024-05-20 10:00:00")));
        back();
        assertEquals(DevicesListActivity.class, nav("我的终端").getClass());
        back();

        // the sign-in button: the location permission is allowed; no fix yet; then the device gets one
        click(R.id.id_fragment_home_title_right_button);
        // A second tap with no location yet produces the toast asserted next.
        click(R.id.id_fragment_home_title_right_button);
        assertEquals("暂未获取到定位", toast());
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        address.setAddressLine(0, "广东省深圳市南山区科技园");
        // The address is queued before the location is simulated, so the geocoding that follows
        // the location has something to return.
        GeocoderService.found.add(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // The shadow LocationManager delivers the simulated location to the listeners the home
        // fragment registered.
        shadowOf((LocationManager) top().getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        follow();
        click(R.id.id_fragment_home_title_right_button);
        assertEquals("签到成功", toast());
        // The sign-in label joins locality and subLocality, while the server stores admin area,
        // locality and subLocality joined by commas on the first merchant.
        assertEquals("深圳市南山区", text(R.id.id_fragment_home_sign_in));
        assertEquals("广东省,深圳市,南山区",
                account(PHONE).getAsJsonArray("merchants").get(0).getAsJsonObject().get("area").getAsString());
    }

    @Test
    public void webPagesOpenUnderTheirTitles() {
        // restartApp() with no stored session lands on the login screen, from which the register
        // and forgotten-password links are reached.
        ScreenDriver.restartApp();
        click(R.id.id_activity_login_register);
        assertPage(click(R.id.tv_protocol1), "《服务协议》", "h5/registration.html");
        back();
        assertPage(click(R.id.tv_privacy_protocol1), "《隐私声明》", "h5/policy.html");
        back();
        assertPage(click(R.id.tv_cooperation_protocol1), "《合作协议》", "h5/cooperation.html");
        back();
        // Two backs are needed: the first leaves the web page, the second leaves the register
        // screen.
        back();
        click(R.id.id_activity_login_forget_password);
        assertPage(click(R.id.tv_protocol1), "《服务协议》", "h5/registration.html");
        back();
        back();
        login(PHONE, PASSWORD);
        // The banner pager's first child holds the page views, and its first child is the first
        // banner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) view(R.id.id_fragment_home_banner_pager)).getChildAt(0);
        assertPage(click(pager.getChildAt(0)), "新商户开通有礼", "h5/banner1.html");
        back();
        RecyclerView ads = view(R.id.id_fragment_home_banner_rv);
        assertPage(click(ads.getChildAt(0)), "电签POS免费领", "h5/ad1.html");
        back();
        tab(2);
        click(R.id.id_fragment_user_setting_layout);
        assertPage(click(R.id.id_activity_setting_policy), "隐私政策", "h5/policy.html");
    }

    @Test
    public void aboutShowsTheVersionAndOffersAnUpdateToDownload() throws Exception {
        openAbout();
        assertTrue(texts().contains("版本号：1.0"));
        // Against the initial update entry the check reports that the app is up to date, and no
        // dialog appears.
        click(R.id.id_activity_about_check_update);
        assertEquals("当前已是最新版本", toast());

        publish(2, 0);
        click(R.id.id_activity_about_check_update);
        dialog().findViewById(R.id.rightButton).performClick();
        assertInstalls(apk(2), dialog());
    }

    @Test
    public void settingsChecksForAnUpdateAndShowsWhyACheckOrDownloadFailed() {
        login(PHONE, PASSWORD);
        tab(2);
        click(R.id.id_fragment_user_setting_layout);
        // Removing the entry makes the check report that there is no version information. The
        // removed element is put back afterwards because publish() reads "update" with
        // getAsJsonObject and would fail on null.
        JsonElement update = StubServer.state().remove("update");
        click(R.id.id_activity_setting_check_update);
        assertEquals("暂无版本信息", toast());

        StubServer.state().add("update", update);
        // The address points to a package StubServer does not hold, so the download fails, the
        // toast starts with the failure prefix, and the settings screen stays on top.
        publish(2, 0).addProperty("address", "app/missing.apk");
        click(R.id.id_activity_setting_check_update);
        click(dialog().findViewById(R.id.rightButton));
        assertEquals(SettingActivity.class, top().getClass());
        assertTrue(toast().startsWith("下载失败"));
    }

    /** The version comparison and the force flag, through the About screen's check. */
    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionWithAnAddressAndForcedOnlyByFlagOne() {
        openAbout();
        // an older or the installed version, or a newer one without an address: no offer
        for (String c : new String[]{"0 app/xtraditionpos.apk", "1 app/xtraditionpos.apk", "2 "}) {
            publish(c.charAt(0) - '0', 1).addProperty("address", c.substring(2));
            click(R.id.id_activity_about_check_update);
            assertEquals("当前已是最新版本", toast());
            // dialog() may still return an earlier dialog, so the check is only that no
            // MessageDialog offer is current.
            assertFalse(dialog() instanceof MessageDialog);
        }
        // Force values 0 and 2 behave alike and only 1 forces. For 2, back closes the offer and
        // the left button is visible; for 1, back is ignored and that button is hidden.
        for (int force : new int[]{0, 2, 1}) {
            publish(2, force);
            click(R.id.id_activity_about_check_update);
            Dialog offer = dialog();
            offer.onBackPressed();
            assertEquals(force != 1, !offer.isShowing());
            assertEquals(force != 1, offer.findViewById(R.id.leftButton).getVisibility() == View.VISIBLE);
            // The offer is dismissed so the next round's dialog() finds the newly shown one.
            offer.dismiss();
        }
    }

    /** Publishes version (with force) in the stand-in's state: a 40 KB package made from the version number. */
    private static JsonObject publish(int version, int force) {
        // This mutates the live "update" object in StubServer's shared state. It returns that
        // object so callers can override single fields, as the address cases do.
        JsonObject update = StubServer.state().getAsJsonObject("update");
        update.addProperty("version", version);
        update.addProperty("force", force);
        update.addProperty("address", "app/xtraditionpos.apk");
        // The package travels as Base64 in the JSON state, and apk(version) makes it reproducible.
        update.addProperty("package", Base64.getEncoder().encodeToString(apk(version)));
        return update;
    }

    private static byte[] apk(int version) {
        // 40 * 1024 = 40960 bytes, which the progress dialog reports as 40 KB.
        byte[] apk = new byte[40 * 1024];
        // Seeding with the version makes apk(v) return the same bytes on every call for the same
        // v.
        new Random(version).nextBytes(apk);
        return apk;
    }

    /** Waits for the download to end in the package installer, as the user sees it open. */
    private static void assertInstalls(byte[] apk, Dialog progress) throws Exception {
        Intent installer = null;
        // Up to 500 rounds, each sleeping 10 ms of real time and advancing the main looper by 10
        // ms, give the download about five seconds. The loop stops at the first recorded activity
        // start; if none comes, installer stays null and getType throws.
        for (int i = 0; i < 500 && installer == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The intent must carry the Android package MIME type and a data URI ending in update.apk.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("update.apk", installer.getData().getLastPathSegment());
        // The downloaded file in the app's external files directory must match the published bytes
        // exactly.
        assertArrayEquals(apk, Okio.buffer(Okio.source(new File(top().getExternalFilesDir(null), "update.apk"))).readByteArray());
        // The progress dialog has closed, but its views still hold the last progress text.
        assertFalse(progress.isShowing());
        assertTrue(texts(progress.getWindow().getDecorView()).contains("正在下载... 40 KB"));
    }

    private static void assertPage(Activity page, String title, String path) {
        assertEquals(UrlActivity.class, page.getClass());
        assertTrue(texts().contains(title));
        WebView web = view(R.id.id_activity_url_web_view);
        // The expected URL is the value of the system property named by
        // NetConfig.DEV_URL_PROPERTY, followed by the page's relative path.
        assertEquals(System.getProperty(NetConfig.DEV_URL_PROPERTY) + path, shadowOf(web).getLastLoadedUrl());
    }

    private static void openAbout() {
        login(PHONE, PASSWORD);
        tab(2);
        assertEquals(AboutActivity.class, click(R.id.id_fragment_user_about_layout).getClass());
    }

    private static Activity tab(int position) {
        // Bottom navigation children are taken in order: 0 shows fragment:main, 1 fragment:bill
        // and 2 fragment:user.
        return click(((ViewGroup) view(R.id.id_activity_main_bottom_navigation)).getChildAt(position));
    }

    private static Activity nav(String name) {
        // Only rows currently laid out as RecyclerView children are searched, so an entry scrolled
        // out of view is not found.
        RecyclerView grid = view(R.id.id_fragment_home_function_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                return click(grid.getChildAt(i));
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static Fragment shown(String tag) {
        // Fails with the tag as the message when that fragment is not visible.
        Fragment fragment = ((AppCompatActivity) top()).getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, fragment.isVisible());
        return fragment;
    }

    private static String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    private static JsonObject account(String phone) {
        // A linear search by userInfo.userName; the object returned is the live entry, not a copy
        // made here.
        for (JsonElement e : StubServer.state().getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().getAsJsonObject("userInfo").get("userName").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(phone);
    }
}
