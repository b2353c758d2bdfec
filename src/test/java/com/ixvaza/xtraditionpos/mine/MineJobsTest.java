/*
 * Drives the message lists, the push receiver, the Mine page, the rate screen and the feedback
 * form through their real screens under Robolectric. Every test checks both the texts on screen
 * and what StubServer recorded or now holds. Most tests begin at mine(), which logs in and opens
 * the Mine tab. From there nav taps a grid entry, messages switches the message pager and returns
 * the tab's fragment, and pull drags a list to refresh it or load more. The receiver test skips
 * login and sends broadcasts straight to the application, reading started services and activities
 * from Robolectric's shadows.
 */
package com.ixvaza.xtraditionpos.mine;

import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.dialog;
import static com.ixvaza.xtraditionpos.ScreenDriver.drag;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesDetailsActivity;
import com.ixvaza.xtraditionpos.main.ui.fragment.MeassageChildFragment;
import com.ixvaza.xtraditionpos.mine.ui.activity.FeedbackActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.FeedbackSuccessActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.MyRateActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.UserInfoActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog;
import com.ixvaza.xtraditionpos.uikit.widget.navigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

/** Messages, push, the Mine page, my rate and feedback, run through their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class MineJobsTest {

    /**
     * Extra key under which broadcast, and one call in receiverBranches, put the JSON payload of a
     * push.
     */
    private static final String EXTRA = "cn.jpush.android.EXTRA";

    /** Logs in and opens the "我的" tab. */
    private static Activity mine() {
        login(AccountJobsTest.PHONE, AccountJobsTest.PASSWORD);
        // Tab index 2 of the bottom navigation is the Mine tab; the tests compare the class of
        // whatever click returns, so it is treated as the activity now on top.
        return click(((BottomNavigationView) view(R.id.id_activity_main_bottom_navigation)).getTab(2));
    }

    /** Taps the Mine grid entry named name. */
    private static Activity nav(String name) {
        RecyclerView grid = view(R.id.id_fragment_user_function_view);
        // Only rows currently laid out as children of the grid are searched, so an entry that is
        // not laid out is reported as missing through the AssertionError below.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) return click(grid.getChildAt(i));
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Pager index tab maps to message type tab + 1, so index 0 is type 1 (notices) and index 1 is
     * type 2. Every fragment in the manager is cast, so a fragment of any other class would throw
     * ClassCastException.
     */
    private static MeassageChildFragment messages(int tab) {
        ViewPager pager = view(R.id.id_activity_messages_view_pager);
        pager.setCurrentItem(tab);
        // Lets pending work run so the newly selected page's fragment exists before the manager is
        // searched.
        follow();
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            MeassageChildFragment child = (MeassageChildFragment) f;
            if (child.getType() == tab + 1) return child;
        }
        throw new AssertionError("no tab " + tab);
    }

    private static RecyclerView list(MeassageChildFragment tab) {
        return tab.getView().findViewById(R.id.id_activity_messages_recycler_view);
    }

    /** A finger dragging the message list by dy (down > 0: refresh from its top; up < 0: load more from its end). */
    private static void pull(MeassageChildFragment tab, int dy) {
        RecyclerView rv = list(tab);
        // The drag must start at the edge the gesture acts on: the first row for a refresh, the
        // last row for loading more.
        rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        follow();
        drag(tab.getView().findViewById(R.id.id_activity_messages_smart_refresh_layout), dy);
    }

    private static String firstTitle(MeassageChildFragment tab) {
        // The first text of the first laid-out row, which these tests treat as the message title.
        return texts(list(tab).getChildAt(0)).get(0);
    }

    private static Activity broadcast(String action, String extra) {
        // Each push carries the app package as its category. With a null extra, neither the
        // payload nor the alert text is added, so the receiver gets a bare action.
        Intent intent = new Intent(action).addCategory("com.ixvaza.xtraditionpos");
        RuntimeEnvironment.getApplication().sendBroadcast(extra == null ? intent : intent.putExtra(EXTRA, extra)
                .putExtra("cn.jpush.android.ALERT", "提醒内容"));
        // The receiver tests expect null here when the broadcast opens no screen.
        return follow();
    }

    @Test
    public void messagesListByTypeRefreshMoreAndDetail() {
        mine();
        assertEquals(MessagesActivity.class, nav("我的消息").getClass());
        MeassageChildFragment notices = messages(0);
        // The first page of notices holds 10 rows.
        assertEquals(10, list(notices).getAdapter().getItemCount());
        assertEquals("系统升级公告", firstTitle(notices));
        // The request for the first tab asks for type "1", matching the index-to-type mapping in
        // messages.
        assertEquals("1", StubServer.last("/messageInfo/getDataList.do").get("type"));

        // Pulling up loads page index 1, which adds 2 rows: 10 + 2 = 12. Pulling down then reloads
        // page 0, so the list goes back to 10 rows and getPage returns to 0.
        pull(notices, -300);
        assertEquals("1", StubServer.last("/messageInfo/getDataList.do").get("pageNo"));
        assertEquals(12, list(notices).getAdapter().getItemCount());
        pull(notices, 300);
        assertEquals(10, list(notices).getAdapter().getItemCount());
        assertEquals(0, notices.getPage());

        MeassageChildFragment news = messages(1);
        assertEquals("2", StubServer.last("/messageInfo/getDataList.do").get("type"));
        assertEquals(3, list(news).getAdapter().getItemCount());
        assertEquals("交易到账通知", firstTitle(news));
        // Tapping the first news row opens the detail screen, which shows a heading, the title,
        // the time and the body.
        assertEquals(MessagesDetailsActivity.class, click(list(news).getChildAt(0)).getClass());
        assertTrue(texts().containsAll(Arrays.asList("消息详情", "交易到账通知", "2024-06-27 15:30:00", "您的交易款128.50元已结算至尾号1234的银行卡。")));
    }

    @Test
    public void anEmptyPageStepsThePageBackAndKeepsTheRows() {
        mine();
        nav("我的消息");
        MeassageChildFragment notices = messages(0);
        // The first load-more brings page 1 (two rows). The second load-more asks for pageNo "2"
        // and gets nothing back, so getPage steps back to 1 and the 12 rows stay.
        pull(notices, -300);
        pull(notices, -300);
        assertEquals("2", StubServer.last("/messageInfo/getDataList.do").get("pageNo"));
        assertEquals(1, notices.getPage());
        assertEquals(12, list(notices).getAdapter().getItemCount());
        // The third pull asks for page 2 again, which shows the counter did not move past the
        // empty page.
        pull(notices, -300);
        assertEquals("2", StubServer.last("/messageInfo/getDataList.do").get("pageNo"));
    }

    @Test
    public void anOpenedNotificationShowsItsNotice() {
        // An opened notification whose payload has a title, msg and updateTime goes straight to
        // the detail screen, headed as a notice rather than a message.
        Activity shown = broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"title\":\"维护通知\",\"msg\":\"今晚系统维护\",\"updateTime\":\"2024-06-30 20:00\"}");
        assertEquals(MessagesDetailsActivity.class, shown.getClass());
        assertTrue(texts().containsAll(Arrays.asList("公告详情", "维护通知", "今晚系统维护", "2024-06-30 20:00")));
    }

    @Test
    public void receiverBranches() {
        Application app = RuntimeEnvironment.getApplication();
        // A boot broadcast and a connectivity broadcast each start the push service.
        // getNextStartedService takes that start off the queue, so each turn of the loop checks a
        // fresh one.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION}) {
            app.sendBroadcast(new Intent(action));
            follow();
            assertEquals("cn.jpush.android.service.PushService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        // Registration, custom-message and notification-received actions open no screen, even when
        // they carry a payload.
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED"}) {
            assertNull(broadcast("cn.jpush.android.intent." + action, "{\"title\":\"t\"}"));
        }
        // An opened action with no payload opens nothing and starts no service.
        assertNull(broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", null));
        assertNull(shadowOf(app).getNextStartedService());
        // An empty JSON payload falls back to a generic push notice, whose body is the alert text
        // that broadcast adds.
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "{}");
        assertTrue(texts().containsAll(Arrays.asList("推送公告", "提醒内容")));
        // Sent directly and followed by an idle of the main looper, so the started MainActivity
        // intent is read from the shadow application's queue. A payload type of "2" leads there.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra(EXTRA, "{\"type\":\"2\"}"));
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minePageShowsTheMerchantItsInfoAndTheServiceNumbers() {
        mine();
        BigDecimal sum = BigDecimal.ZERO;
        int counts = 0;
        // The expected totals come from StubServer's trades: only trades of merchant M100001 with
        // status 0 count. For example, amounts 128.5 and 20 give "148.50" and a count of 2;
        // setScale(2) with no rounding mode would throw on an amount with more than two decimals.
        for (JsonElement e : StubServer.state().getAsJsonArray("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if (trade.get("merno").getAsString().equals("M100001") && trade.get("status").getAsInt() == 0) {
                sum = sum.add(trade.get("amount").getAsBigDecimal());
                counts++;
            }
        }
        assertTrue(texts().containsAll(Arrays.asList("正式商户", "M100001", sum.setScale(2).toPlainString(), String.valueOf(counts), "400-800-1234")));

        click(R.id.id_fragment_user_contact_layout);
        // The call dialog's texts are matched as one string: the question, a newline, then the two
        // service numbers run together.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认拨打客服电话吗？\n400-800-12340755-8888-1234"));
        dialog().dismiss();

        // The My Info screen shows the holder's name and the merchant number.
        assertEquals(UserInfoActivity.class, nav("我的信息").getClass());
        assertTrue(texts().containsAll(Arrays.asList("张三", "M100001")));
    }

    @Test
    public void myRateListsTheSectionsAndWithoutADeviceOffersToBindOne() {
        mine();
        assertEquals(MyRateActivity.class, nav("我的费率").getClass());
        // The rate screen lists card, member and scan rate sections, each with its own rows and
        // percentages.
        assertTrue(texts().containsAll(Arrays.asList("刷卡费率", "借记卡", "0.50%", "会员费率", "扫码费率", "支付宝", "0.38%")));
        // Going back to the Mine page lets the grid be tapped again.
        ScreenDriver.back();

        // JsonObject.add replaces the "devices" member with an empty array. With no device, the
        // rate entry shows a dialog offering to bind one instead of opening the rate screen.
        StubServer.state().add("devices", new JsonArray());
        nav("我的费率");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否去绑定机器"));
        // rightButton, from the uikit module's resources, is the dialog's confirm button; it opens
        // BindPosActivity.
        assertEquals(BindPosActivity.class, click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.rightButton)).getClass());
    }

    @Test
    public void feedbackReachesTheServerAndOpensTheSuccessScreen() {
        mine();
        assertEquals(FeedbackActivity.class, click(R.id.id_fragment_user_feed_back_layout).getClass());
        type(R.id.id_activity_feedback_phone_edit, "13800138000");
        click(R.id.id_activity_feedback_button);
        // With only a phone number entered, the form asks for the content.
        assertEquals("请输入反馈内容", toast());
        type(R.id.id_activity_feedback_edit, "   ");
        click(R.id.id_activity_feedback_button);
        // Content made only of spaces is rejected with its own message, separate from the empty
        // case.
        assertEquals("反馈内容不能为空", toast());

        type(R.id.id_activity_feedback_edit, "希望增加按月统计");
        type(R.id.id_activity_feedback_email_edit, "a@b.cn");
        // A valid submit opens the success screen. The last dialog shown is the loading dialog,
        // and it is already closed by then.
        assertEquals(FeedbackSuccessActivity.class, click(R.id.id_activity_feedback_button).getClass());
        assertTrue(dialog() instanceof LoadingDialog);
        assertFalse(dialog().isShowing());
        // The first stored feedback holds the session's merchant number and the three typed
        // fields. They are joined with spaces here so one assertion can compare them all.
        JsonObject stored = StubServer.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("M100001 希望增加按月统计 a@b.cn 13800138000", stored.get("merno").getAsString() + " "
                + stored.get("content").getAsString() + " " + stored.get("email").getAsString() + " " + stored.get("phone").getAsString());
    }
}
