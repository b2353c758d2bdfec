/*
 * Drives shop onboarding: the MCC picker, shop type and info, the settlement card that leads to
 * BindPosActivity, small/micro merchant signing with an SMS code, WeChat and Alipay merchant
 * registration, and two failure paths. The open helpers log in and launch a screen directly by
 * explicit intent. Card and ID recognition results are queued on BankManager.seen and
 * RecCardManager.seen before the capture buttons are pressed. Outcomes are checked in StubServer
 * state, mostly in the first account's merchants array, through merchant.
 */
package com.ixvaza.xtraditionpos.mine;

import static com.ixvaza.xtraditionpos.ScreenDriver.back;
import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.dialog;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.idCard;
import static com.ixvaza.xtraditionpos.ScreenDriver.launch;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.tap;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean;
import com.ixvaza.xtraditionpos.component.common.StoragePaths;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMerchantMccTypeActivity;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.AlipayActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.SmallMerchantActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.SmallMerchantTwoActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.WeChatActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.WeChatQRCodeActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthShopInfoActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthShopInfoTypeActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.BindSettlementCardActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import exocr.bankcard.BankManager;
import exocr.bankcard.EXBankCardInfo;
import exocr.cardrec.RecCardManager;

/** Shop onboarding, the MCC picker, small/micro signing, WeChat and Alipay merchants, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class ShopJobsTest {

    /**
     * The card number that bankCard queues and that the tests then expect on screen and in the
     * server.
     */
    private static final String CARD = "6222021000000000017";

    /**
     * Uses AccountJobsTest's phone number.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return open(AccountJobsTest.PHONE, screen);
    }

    /**
     * Logs in with phone, then launches screen by explicit intent rather than navigating to it.
     */
    private static Activity open(String phone, Class<? extends Activity> screen) {
        login(phone, AccountJobsTest.PASSWORD);
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The photo of a card that the camera sees. */
    private static Bitmap camera() {
        // A blank 64x40 ARGB_8888 bitmap used as the captured image.
        return Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
    }

    /**
     * Queues a recognised card with CARD as its number, to be picked up by the next bank-card
     * scan.
     */
    private static void bankCard() {
        EXBankCardInfo card = new EXBankCardInfo();
        card.strNumbers = CARD;
        card.fullImage = camera();
        BankManager.seen.add(card);
    }

    /**
     * Index into the merchants of the first account in StubServer's state. Index 3 is the merchant
     * the onboarding test creates; a missing index throws.
     */
    private static JsonObject merchant(int index) {
        return StubServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("merchants").get(index).getAsJsonObject();
    }

    @Test
    public void mccPickerDrillsDownSearchesAndHandsTheCodeBack() {
        Activity picker = open(LifeMerchantMccTypeActivity.class);
        // The top level lists four categories. Each tap drills one level down, and back returns
        // one level.
        assertEquals(Arrays.asList("零售", "餐饮", "线下零售", "零售批发"), texts(view(R.id.id_activity_mcc_type_recycler_view)));
        tap("零售");
        assertEquals(Arrays.asList("超市、便利店", "各类食品店及专门食品零售店"), texts(view(R.id.id_activity_mcc_list_recycler_view)));
        tap("超市、便利店");
        assertEquals(Arrays.asList("各类杂货店、便利店", "大型仓储式超级市场"), texts(view(R.id.id_activity_mcc_list_recycler_view)));
        back();
        // A search for the keyword lists matches from more than one level, both a category and a
        // leaf.
        type(R.id.id_activity_search_key_content, "便利");
        click(R.id.id_activity_search_btn);
        assertEquals(Arrays.asList("超市、便利店", "各类杂货店、便利店"), texts(view(R.id.id_activity_mcc_list_recycler_view)));
        tap("各类杂货店、便利店");
        // Picking a leaf sets a result intent whose "mccData" extra holds the MCC, then finishes
        // the picker.
        LifeMccDetailBean picked = (LifeMccDetailBean) shadowOf(picker).getResultIntent().getSerializableExtra("mccData");
        assertEquals("5331", picked.getMccNum());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void shopInfoAndSettlementCardOpenBindPosForTheNewMerchant() {
        open(AuthShopInfoTypeActivity.class);
        // The traditional list has two shop types. The third item of the other list opens the shop
        // info form; getChildAt(2) needs three laid-out rows.
        assertEquals(2, ((RecyclerView) view(R.id.id_activity_auth_shop_type_tradition_rv)).getAdapter().getItemCount());
        ((RecyclerView) view(R.id.id_activity_auth_shop_type_dp_pos_rv)).getChildAt(2).findViewById(R.id.auth_shop_info_type_item_iv).performClick();
        assertEquals(AuthShopInfoActivity.class, follow().getClass());
        click(R.id.id_activity_auth_shop_button);
        // An empty submit first asks for the shop name.
        assertEquals("请输入店铺名称", toast());

        type(R.id.id_activity_auth_shop_name, "张三超市");
        // Three taps go down to a leaf, and the leaf's name is shown in the MCC field.
        click(R.id.id_activity_auth_shop_mcc);
        tap("零售");
        tap("超市、便利店");
        tap("大型仓储式超级市场");
        assertEquals("大型仓储式超级市场", ((TextView) view(R.id.id_activity_auth_shop_mcc)).getText().toString());
        // The address switch opens the area picker, which is confirmed with its default selection.
        click(R.id.id_activity_auth_shop_addrsss_switch);
        tap("确定");
        type(R.id.id_activity_auth_shop_address, "科技园南路88号");
        assertEquals(BindSettlementCardActivity.class, click(R.id.id_activity_auth_shop_button).getClass());

        bankCard();
        // The first capture tap asks for the camera permission; the second reads the queued card
        // and derives the opening bank.
        click(R.id.id_activity_auth_bank_positive);
        tap("拍照"); // asks for the camera: allowed
        click(R.id.id_activity_auth_bank_positive);
        tap("拍照");
        assertEquals("中国工商银行", ((TextView) view(R.id.id_activity_auth_opening_bank)).getText().toString());
        type(R.id.id_activity_auth_res_phone, "13800138000");
        Activity bindPos = click(R.id.id_activity_auth_bind_settlement_card_button);

        // BindPosActivity receives the new merchant number as the "merno" extra.
        assertEquals(BindPosActivity.class, bindPos.getClass());
        assertEquals("M100004", bindPos.getIntent().getStringExtra("merno"));
        // The new merchant sits at index 3 with its type, its leaf MCC and a comma-joined area.
        // Its card is the fourth settlement card, linked by merno.
        JsonObject shop = merchant(3);
        assertEquals("5", shop.get("merType").getAsString());
        assertEquals("5411", shop.get("indMcc").getAsString());
        assertEquals("广东省,深圳市,南山区", shop.get("merArea").getAsString());
        JsonObject card = StubServer.state().getAsJsonArray("settlementCards").get(3).getAsJsonObject();
        assertEquals("M100004/" + CARD + "/中国工商银行", card.get("merno").getAsString() + "/"
                + card.get("screenNum").getAsString() + "/" + card.get("bankName").getAsString());
    }

    @Test
    public void smallMerchantSignsWithTheCodeSentToTheSigner() throws InterruptedException {
        open(SmallMerchantActivity.class);
        // The cardholder phone is filled in from the account.
        assertEquals("13800138000", ((TextView) view(R.id.id_activity_small_merchant_cardholder_phone)).getText().toString());
        click(R.id.id_activity_small_merchant_entication_button); // the server's ID number passes its check
        assertEquals("请输入证件有效期开始日期", toast());
        // Queued recognition results: side 1 carries the name and ID number, side 2 the validity
        // range.
        RecCardManager.seen.add(idCard(1, "姓名", "李四", "公民身份号码", "110105198503150027"));
        RecCardManager.seen.add(idCard(2, "有效日期", "20150101-20350101"));
        // The front is pressed twice, the first press only for permission; the back is pressed
        // once.
        click(R.id.id_activity_small_merchant_idcard_positive);
        tap("拍照"); // asks for the camera: allowed
        click(R.id.id_activity_small_merchant_idcard_positive);
        tap("拍照");
        click(R.id.id_activity_small_merchant_idcard_back);
        tap("拍照");
        click(R.id.id_activity_small_merchant_entication_button);
        // An address is still required; confirming the picker's default is enough to reach step
        // two.
        assertEquals("请选择地址", toast());
        click(R.id.id_activity_small_merchant_business_address);
        tap("确定");
        assertEquals(SmallMerchantTwoActivity.class, click(R.id.id_activity_small_merchant_entication_button).getClass());
        // The stored application takes its signer from the ID front, and its expiry is the end
        // half of the scanned validity range.
        JsonObject application = StubServer.state().getAsJsonArray("smallMicro").get(0).getAsJsonObject();
        assertEquals("李四", application.get("signName").getAsString());
        assertEquals("20350101", application.get("certNoExpired").getAsString());
        assertEquals("440300", application.get("city").getAsString());
        assertEquals(2, application.getAsJsonArray("photos").size()); // the ID card's two sides went with it

        click(R.id.id_small_merchant_two_verification_code_tv);
        // The wrong code is picked so that it always differs from the real one.
        String code = StubServer.smsCode("13800138000", 4);
        type(R.id.id_small_merchant_two_verification_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.id_activity_small_merchant_two_button);
        assertEquals("验证码错误", toast());
        type(R.id.id_small_merchant_two_verification_code, code);
        click(R.id.id_activity_small_merchant_two_button);
        // The correct code leaves step two and sets the application status to "1".
        assertTrue(top().getClass() != SmallMerchantTwoActivity.class);
        assertEquals("1", application.get("status").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore reads the saved picture back with ImageDecoder
    public void weChatMerchantWithItsMccShowsTheQrCodeThatSaves() {
        open(WeChatActivity.class);
        type(R.id.id_we_chat_business_name, "张三便利店");
        type(R.id.id_we_chat_business_short_name, "张三");
        type(R.id.id_we_chat_business_contact_person, "张三");
        type(R.id.id_we_chat_business_phone, "13800138000");
        click(R.id.id_we_chat_activity_button);
        // The industry is required before the form can go on.
        assertEquals("请选择经营类别", toast());
        click(R.id.id_we_chat_business_industry);
        // The WeChat industry picker offers only one top category.
        assertEquals(Arrays.asList("线下零售"), texts(view(R.id.id_activity_mcc_type_recycler_view)));
        tap("线下零售");
        tap("便利店");
        assertEquals(WeChatQRCodeActivity.class, click(R.id.id_we_chat_activity_button).getClass());
        // The chosen leaf's MCC is stored under the merchant's wechat object, and wechatPart
        // becomes "0".
        assertEquals("292", merchant(0).getAsJsonObject("wechat").get("mcc").getAsString());
        assertEquals("0", merchant(0).get("wechatPart").getAsString());

        View qrCode = view(R.id.id_activity_we_chat_qrcode);
        for (int press = 0; press < 3; press++) { // write and read storage asked for in turn (allowed), then the sheet
            qrCode.performLongClick();
            follow();
        }
        // Saving writes a file whose name starts with share_rate_ into PHOTO_DIR. File.list
        // returns null if that directory does not exist, which would fail this line.
        tap("保存图片");
        assertEquals("图片保存成功", toast());
        assertTrue(new File(StoragePaths.PHOTO_DIR).list((dir, name) -> name.startsWith("share_rate_")).length > 0);
    }

    @Test
    public void alipayMerchantIsStoredAndItsStatusChanges() {
        open(AlipayActivity.class);
        // The business address picker is confirmed with its default.
        click(R.id.id_activity_alipay_business_address);
        tap("确定");
        RecCardManager.seen.add(idCard(1, "姓名", "张三", "公民身份号码", "44030519900101123X"));
        // The first capture tap asks for permission; the second reads the queued ID and stores its
        // number.
        click(R.id.id_activity_alipay_id_card_iv); // asks for the camera: allowed
        AlipayActivity alipay = (AlipayActivity) click(R.id.id_activity_alipay_id_card_iv);
        assertEquals("44030519900101123X", alipay.getIdNumber());
        bankCard();
        // Scanning the card fills in its number and sends a card-BIN lookup for that number.
        click(R.id.id_activity_alipay_settlement_card_iv);
        assertEquals(CARD, ((TextView) view(R.id.id_activity_auth_settlement_card_num)).getText().toString());
        assertEquals(CARD, StubServer.last("/cardBag/getCardBinInfo.do").get("screenNum"));
        type(R.id.id_activity_alipay_business_name, "张三便利店");
        type(R.id.id_activity_alipay_business_short_name, "张三");
        type(R.id.id_activity_alipay_business_detailed_address, "科技园南路88号");
        type(R.id.id_activity_alipay_business_phone, "13800138000");
        click(R.id.id_activity_alipay_business_industry);
        tap("零售批发");
        tap("水果店");
        // The Alipay form's submit button uses the same id as the WeChat form's.
        click(R.id.id_we_chat_activity_button);

        // A successful submit finishes the screen. The server stores the Alipay MCC and district
        // code, and aliPart "0" is kept both on the server and in UserStorage.
        assertTrue(alipay.isFinishing());
        JsonObject stored = merchant(0).getAsJsonObject("alipay");
        assertEquals("2015091000052157", stored.get("mcc").getAsString());
        assertEquals("440305", stored.get("districtCode").getAsString());
        assertEquals("0", merchant(0).get("aliPart").getAsString());
        assertEquals("0", UserStorage.config("aliPart", ""));
    }

    @Test
    public void failuresReachTheirScreens() {
        // The second account has no legal-person info. Opening the small merchant form therefore
        // returns to MainActivity with a message to finish real-name verification first.
        assertEquals(MainActivity.class, open("13900139000", SmallMerchantActivity.class).getClass());
        assertEquals("未查询到法人信息，请先完成实名认证", toast());

        launch(new Intent(RuntimeEnvironment.getApplication(), BindSettlementCardActivity.class));
        type(R.id.id_activity_auth_settlement_card_num, "6230000000000000");
        // Moving focus from the card field to the phone field triggers the card-BIN lookup. An
        // unknown issuer gives the toast checked below.
        view(R.id.id_activity_auth_settlement_card_num).requestFocus();
        view(R.id.id_activity_auth_res_phone).requestFocus();
        follow();
        assertEquals("无法识别该卡号的发卡行", toast());
    }
}
