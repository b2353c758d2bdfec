/*
 * Drives settlement-card management, personal and enterprise business binding, the business query,
 * member opening, life-circle coupons and the locked card list through their screens. The
 * tall-screen qualifier makes lists lay out every row, which row, badge and the text-based taps
 * rely on. Bank-card recognition is fed by adding EXBankCardInfo objects to BankManager.seen
 * before a scan button is clicked. Results are checked in StubServer's state through where, last
 * and received.
 */
package com.ixvaza.xtraditionpos.mine;

import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.dialog;
import static com.ixvaza.xtraditionpos.ScreenDriver.find;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.launch;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.pick;
import static com.ixvaza.xtraditionpos.ScreenDriver.tap;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.SelectDataActivity;
import com.ixvaza.xtraditionpos.common.api.ApiRequests;
import com.ixvaza.xtraditionpos.life.ui.activity.LifeChildActivity;
import com.ixvaza.xtraditionpos.life.ui.fragment.LifeFragment;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.BindBusinessActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.BindEnterpriseBusinessActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.BusinessInfoActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.BusinessQueryActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivityNew;
import com.ixvaza.xtraditionpos.mine.ui.activity.OpeningMemberActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.ReplaceCardActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.SettlementActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthShopInfoActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import exocr.bankcard.BankManager;
import exocr.bankcard.EXBankCardInfo;

/** Settlement cards, business binding and query, member opening and the life circle, run through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class, qualifiers = "h2000dp") // a tall screen shows whole lists
public class SettlementJobsTest {

    /**
     * Login credentials shared by these tests.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "Abc12345";

    /** The list row (or tree row) showing text. */
    static View row(String text) {
        // find locates the view showing text in the top window. The loop then climbs to the first
        // clickable ancestor, which is the row. If no ancestor is clickable, the climb reaches a
        // parent that is not a View and the cast fails.
        View v = find(top().getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The colour of the badge on the card's row. */
    static int badge(String number) {
        // The badge's drawable must be a GradientDrawable; the colour returned is the default
        // colour of its ColorStateList.
        ImageView badge = row(number).findViewById(R.id.id_item_card_default_settlement_card);
        return ((GradientDrawable) badge.getDrawable()).getColor().getDefaultColor();
    }

    /**
     * A recognised bank card that carries the number and an 86x54 blank ARGB_8888 bitmap as its
     * photo.
     */
    static EXBankCardInfo card(String number) {
        EXBankCardInfo card = new EXBankCardInfo();
        card.strNumbers = number;
        card.fullImage = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        return card;
    }

    @Test
    public void settlementCardsAreListedMadeDefaultUnboundAddedAndScanned() throws Exception {
        login(PHONE, PASSWORD);
        tap("我的");
        assertEquals(CardListActivityNew.class, tap("结算卡信息").getClass());
        assertTrue(texts().containsAll(Arrays.asList("中国工商银行", "中国建设银行", "招商银行", "添加")));
        assertEquals(View.VISIBLE, row("6222021000112230").findViewById(R.id.id_item_card_default_settlement_card).getVisibility());
        // Tapping the current default card keeps the list on screen.
        assertEquals(CardListActivityNew.class, tap("6222021000112230").getClass()); // the default card opens nothing

        // Choosing another card and confirming the replacement makes it the default.
        assertEquals(SettlementActivity.class, tap("6217001234567893").getClass());
        assertEquals(CardListActivityNew.class, click(R.id.id_activity_replace_settlement_card_button).getClass());
        assertEquals("更换成功", toast());
        // On the server, card C2 now has isdefault 0, and the default badge moves from the old
        // card's row to this one.
        assertEquals(0, where("settlementCards", "id", "C2").get(0).get("isdefault").getAsInt());
        assertEquals(View.VISIBLE, row("6217001234567893").findViewById(R.id.id_item_card_default_settlement_card).getVisibility());
        assertEquals(View.GONE, row("6222021000112230").findViewById(R.id.id_item_card_default_settlement_card).getVisibility());

        // The old default card can now be opened and unbound, after which it leaves the list.
        tap("6222021000112230");
        assertEquals(CardListActivityNew.class, tap("解绑").getClass());
        assertEquals("解绑成功", toast());
        assertFalse(texts().contains("6222021000112230"));

        tap("添加");
        click(R.id.id_activity_add_settlement_card_button);
        // Submitting the add form with no number asks for the card number.
        assertEquals("请输入结算卡号", toast());
        // The card must be queued before the scan button is pressed.
        BankManager.seen.add(card("6222025555666672"));
        click(R.id.id_activity_replace_scan_code); // asks for the camera, which the user allows
        // With the camera now allowed, this click fills the form from the queued card.
        click(R.id.id_activity_replace_scan_code);
        type(R.id.id_activity_add_settlement_phone, PHONE);
        click(R.id.id_activity_add_settlement_account_opening);
        // Province, then city, are picked in the picker on the current window and confirmed.
        pick(top().getWindow().getDecorView(), "广东省", "深圳市");
        tap("确定");
        click(R.id.id_activity_add_settlement_opening_bank);
        pick(top().getWindow().getDecorView(), "中国工商银行");
        tap("确定");
        assertEquals(SelectDataActivity.class, click(R.id.id_activity_add_settlement_opening_subbranch).getClass());
        // The received requests are searched in order and the first one to the branch list is
        // kept. It carries the province, city and bank chosen above; if none was received, first
        // stays null and the next line fails.
        StubServer.Received first = null;
        for (StubServer.Received r : StubServer.received) if (first == null && r.path.equals("/basics/getBankInfoList.do")) first = r;
        assertEquals("广东省/深圳市/中国工商银行", first.get("province") + "/" + first.get("city") + "/" + first.get("bankName"));
        assertTrue(texts().containsAll(Arrays.asList("中国工商银行深圳南山支行", "中国工商银行深圳科技园支行", "中国工商银行深圳福田支行")));
        // Only branches of the chosen bank in the chosen city are listed.
        assertFalse(texts().contains("中国建设银行深圳南山支行") || texts().contains("中国工商银行广州天河支行"));
        tap("中国工商银行深圳科技园支行");
        click(R.id.id_activity_add_settlement_sc);
        // The photo dialog's album option starts an activity that expects a result.
        find(dialog().getWindow().getDecorView(), "从相册选择").performClick();
        // A 60x90 PNG is written to a temp file to act as the picked picture.
        File photo = File.createTempFile("hand", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album intent is taken from the application's started queue and from the activity's
        // for-result queue. receiveResult then answers it with RESULT_OK and the file's Uri as
        // data.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(top()).getNextStartedActivityForResult();
        shadowOf(top()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CardListActivityNew.class, click(R.id.id_activity_add_settlement_card_button).getClass());
        assertEquals("添加成功", toast());
        JsonObject added = where("settlementCards", "screenNum", "6222025555666672").get(0);
        // A newly added card gets isdefault 2, the same value the review test sets to mark a card
        // under review.
        assertEquals(2, added.get("isdefault").getAsInt());
        // Bank, branch, branch code, comma-joined area and reserved phone are compared as one
        // slash-joined string.
        assertEquals("中国工商银行/中国工商银行深圳科技园支行/S0002/广东省,深圳市/" + PHONE, added.get("bankHeadname").getAsString() + "/"
                + added.get("branchName").getAsString() + "/" + added.get("bankNum").getAsString() + "/" + added.get("areaName").getAsString()
                + "/" + added.get("resphone").getAsString());
        // The server stores two photo names, one per uploaded image.
        assertEquals("[\"jskz.jpg\",\"scjsk.jpg\"]", added.get("photos").toString());
        assertTrue(texts().contains("6222025555666672"));

        // On the replace screen a scan fills in the card number, and the bank is then derived from
        // that number.
        launch(new Intent(RuntimeEnvironment.getApplication(), ReplaceCardActivity.class));
        BankManager.seen.add(card("6217001234567893"));
        click(R.id.id_activity_replace_card_bank_scan);
        assertEquals("6217001234567893", ((TextView) view(R.id.id_activity_replace_card_bank_number)).getText().toString());
        assertEquals("中国建设银行", ((TextView) view(R.id.id_activity_replace_opening_bank)).getText().toString());
    }

    @Test
    public void businessesAreBoundQueriedAndShown() {
        login(PHONE, PASSWORD);
        launch(new Intent(RuntimeEnvironment.getApplication(), BindBusinessActivity.class));
        tap("个人商户");
        // The personal tab fills in the name from the logged-in account.
        assertEquals("张三", ((TextView) view(R.id.id_activity_bind_personal_business_name)).getText().toString());
        click(R.id.id_activity_bind_personal_business_button);
        assertEquals("请输入结算卡号", toast());
        type(R.id.id_activity_bind_personal_business_settlement_card, "6217009988776651");
        // With a card number, binding returns to MainActivity with a success toast.
        assertEquals(MainActivity.class, click(R.id.id_activity_bind_personal_business_button).getClass());
        assertEquals("绑定成功", toast());
        launch(new Intent(RuntimeEnvironment.getApplication(), BindBusinessActivity.class));
        tap("企业商户");
        type(R.id.id_activity_bind_business_enterprise_name, "王五");
        type(R.id.id_activity_bind_business_enterprise_idcard, "110105198503150027");
        type(R.id.id_activity_bind_business_enterprise_settlement_card, "6217001234567893");
        click(R.id.id_activity_bind_business_enterprise_button);
        // This card number matches no business, so the enterprise binding is refused.
        assertEquals("未找到匹配的商户信息", toast());
        // The other card matches. After binding, both M400001 and M400002 belong to PHONE.
        type(R.id.id_activity_bind_business_enterprise_settlement_card, "622202123456789012");
        assertEquals(MainActivity.class, click(R.id.id_activity_bind_business_enterprise_button).getClass());
        assertEquals(PHONE + "/" + PHONE, where("businesses", "merno", "M400001").get(0).get("owner").getAsString() + "/"
                + where("businesses", "merno", "M400002").get(0).get("owner").getAsString());

        launch(new Intent(RuntimeEnvironment.getApplication(), BusinessQueryActivity.class));
        // The query lists four businesses, with their type and review status.
        assertTrue(texts().containsAll(Arrays.asList("共4个商户", "张三五金店", "深圳市王五贸易有限公司", "类型：企业", "审核中")));
        assertEquals(BusinessInfoActivity.class, tap("张三便利店").getClass());
        assertTrue(texts().containsAll(Arrays.asList("商户信息", "商户编号", "M100001", "法人姓名", "张三", "签约信息")));
        // The signature link opens UrlActivity. The intent carries the title and a URL ending in
        // the merchant's signature image path.
        Intent link = tap("查看签名").getIntent();
        assertEquals(UrlActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("查看签名", link.getStringExtra("titleName"));
        assertTrue(link.getStringExtra("url").endsWith("/img/signature-M100001.png"));
    }

    /** The member screen, opened as the home entry does: with the member info the stand-in gives. */
    static Activity openMember(MainActivity main) {
        // requestVipInfo fetches the member info, and the callback starts OpeningMemberActivity
        // with it as the "result" extra. The cast requires that result be Serializable.
        ApiRequests.requestVipInfo(main, result -> main.startActivity(
                new Intent(main, OpeningMemberActivity.class).putExtra("result", (Serializable) result)));
        return follow();
    }

    @Test
    public void aMemberIsShownAndClaimed() {
        MainActivity main = (MainActivity) login(PHONE, PASSWORD);
        assertEquals(OpeningMemberActivity.class, openMember(main).getClass());
        assertTrue(texts().containsAll(Arrays.asList("开通会员", "开通会员即可享受0.38%的费率")));
        // Claiming is refused until the agreement checkbox is ticked.
        click(R.id.id_activity_open_member_btn);
        assertEquals("请先阅读并同意会员协议", toast());
        click(R.id.id_activity_member_upgrade_checkbox);
        click(R.id.id_activity_open_member_btn);
        assertEquals("领取会员成功", toast());
        assertTrue(texts().contains("会员权益"));
        // The server's vip record now has a non-empty vipStatus, which the screen shows as the
        // validity.
        String until = where("vip", "merno", "M100001").get(0).get("vipStatus").getAsString();
        assertFalse(until.isEmpty());

        // After finishing and reopening, the member screen shows the benefits, that validity and
        // the member rate.
        top().finish();
        openMember(main);
        assertTrue(texts().containsAll(Arrays.asList("会员权益", until, "会员费率：0.38%")));
    }

    @Test
    public void lifeOffersOfAClassAndRegionAreTakenAndGivenBack() {
        MainActivity main = (MainActivity) login(PHONE, PASSWORD);
        LifeFragment life = new LifeFragment();
        // commitNow attaches the fragment synchronously to the main container, so its view exists
        // before follow and the checks.
        main.getSupportFragmentManager().beginTransaction().add(R.id.id_activity_main_fragments, life).commitNow();
        follow();
        // By default the fragment shows the categories and an empty-coupon message.
        assertTrue(texts(life.getView()).containsAll(Arrays.asList("美食", "休闲娱乐", "丽人", "暂无优惠券")));
        click(life.getView().findViewById(R.id.id_fragment_life_location_text));
        pick(dialog().getWindow().getDecorView(), "广东省", "东莞市"); // a city with no districts
        tap("确定");
        // A city with no districts gives a location label of province plus city. A district pick
        // appends the district.
        assertTrue(texts(life.getView()).contains("广东省东莞市"));
        click(life.getView().findViewById(R.id.id_fragment_life_location_text));
        pick(dialog().getWindow().getDecorView(), "广东省", "深圳市", "南山区");
        tap("确定");
        assertTrue(texts(life.getView()).contains("广东省深圳市南山区"));

        assertEquals(LifeChildActivity.class, tap(life.getView(), "美食").getClass());
        // Opening a category sends area as the province, areas as the city and fineClass as the
        // category; the district is not among them.
        assertEquals("广东省/深圳市/美食", StubServer.last("/lifeCircle/getBinList.do").get("area") + "/"
                + StubServer.last("/lifeCircle/getBinList.do").get("areas") + "/" + StubServer.last("/lifeCircle/getBinList.do").get("fineClass"));
        assertTrue(texts().containsAll(Arrays.asList("南山海鲜酒家满100减20", "福田茶餐厅8折")));
        // Refreshing cycles through the batches. The second batch holds one offer; the third tap
        // finds no further batch and keeps the list; the fourth starts over; the fifth shows the
        // second batch again.
        tap("换一批");
        assertTrue(texts().contains("科技园面馆满50减10"));
        assertFalse(texts().contains("南山海鲜酒家满100减20"));
        tap("换一批"); // no further batch: the list stays
        assertTrue(texts().contains("科技园面馆满50减10"));
        tap("换一批"); // and the batches start over
        assertTrue(texts().containsAll(Arrays.asList("南山海鲜酒家满100减20", "福田茶餐厅8折")));
        tap("换一批");
        tap("科技园面馆满50减10");
        // The offer shows 30 claimed. Claiming it raises the server's nums for B003 to "31", and
        // the fragment then shows it.
        assertTrue(texts().containsAll(Arrays.asList("已领取30张", "有效期：至2026-12-31")));
        assertEquals(LifeChildActivity.class, tap("领取").getClass());
        assertEquals("添加成功", toast());
        assertEquals("31", where("lifeOffers", "bid", "B003").get(0).get("nums").getAsString());
        ScreenDriver.back();
        assertTrue(texts(life.getView()).contains("科技园面馆满50减10"));

        // The coupon list shows the new count. Transferring out returns to MainActivity, empties
        // lifeBindings, and the fragment goes back to its empty message.
        click(life.getView().findViewById(R.id.id_fragment_life_coupon_layout));
        assertTrue(texts().contains("已领取31张"));
        assertEquals(MainActivity.class, tap("转出").getClass());
        assertEquals("转让成功", toast());
        assertEquals(0, StubServer.state().getAsJsonArray("lifeBindings").size());
        assertTrue(texts(life.getView()).contains("暂无优惠券"));
    }

    @Test
    public void aCardUnderReviewLocksTheListAndItsBadgeTellsTheStates() {
        // Setting C3's isdefault to 2 before login puts that card under review, which locks the
        // whole list.
        JsonObject review = where("settlementCards", "id", "C3").get(0);
        review.addProperty("isdefault", 2);
        login(PHONE, PASSWORD);
        tap("我的");
        tap("结算卡信息");
        // While a card is under review, the add entry is hidden.
        assertFalse(texts().contains("添加"));
        assertEquals(0xFFFFA500, badge("6225888765432103")); // the review badge
        assertEquals(0xFF4788FF, badge("6222021000112230")); // the default badge
        assertEquals(CardListActivityNew.class, tap("6217001234567893").getClass()); // a bound card, but the list is locked
    }

    @Test
    public void bindingWithoutShopInfoOffersToCompleteIt() {
        login("13900139000", PASSWORD);
        launch(new Intent(RuntimeEnvironment.getApplication(), BindEnterpriseBusinessActivity.class));
        type(R.id.id_activity_bind_business_enterprise_name, "王五");
        type(R.id.id_activity_bind_business_enterprise_idcard, "110105198503150027");
        type(R.id.id_activity_bind_business_enterprise_settlement_card, "622202123456789012");
        click(R.id.id_activity_bind_business_enterprise_button);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("该账户需补全信息"));
        assertEquals(AuthShopInfoActivity.class, tap("去补全").getClass());
        assertFalse(where("businesses", "merno", "M400002").get(0).has("owner"));
    }
}
