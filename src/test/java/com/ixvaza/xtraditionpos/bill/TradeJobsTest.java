/*
 * Drives the app's trade list, trade query, device binding and card authentication screens through
 * ScreenDriver under Robolectric, checking both what each screen shows and what StubServer
 * received or stored. Each test logs in first, then taps or launches into a screen and asserts on
 * visible texts, toasts, the top activity, the last request sent to a path and StubServer's state.
 * Scan tests put a value into CaptureFragment.seen or BankManager.seen before clicking scan, and
 * then check that the value appears in the form. The QR helpers draw one code two ways: an Android
 * Bitmap for the camera path, and a BufferedImage saved as a PNG for the album path, which
 * DecodingMedia reads back.
 */
package com.ixvaza.xtraditionpos.bill;

import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.dialog;
import static com.ixvaza.xtraditionpos.ScreenDriver.drag;
import static com.ixvaza.xtraditionpos.ScreenDriver.find;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.launch;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.tap;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.where;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeDetailedActivity;
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeQueryActivity;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity;
import com.ixvaza.xtraditionpos.main.ui.activity.DevicesListActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthCreditCardActivity;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

import exocr.bankcard.BankManager;
import exocr.bankcard.EXBankCardInfo;

/** Trades, devices and card authentication (jobs J11-J14), run through their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class TradeJobsTest {

    /**
     * Used as the login account, as the reserved phone on card forms, and as the key for
     * StubServer.smsCode.
     */
    static final String PHONE = "13800138000";
    /**
     * Read once when the class loads; list rows show the date plus six time digits, e.g. TODAY + "
     * 141715".
     */
    static final String TODAY = LocalDate.now().toString();

    @Test
    public void tradesTabListsTodayPagesFiltersAndOpensADetail() {
        login(PHONE, "Abc12345");
        tap("交易查询");
        RecyclerView list = view(R.id.id_fragment_bill_recycler_view);
        // The first page of today's trades holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts().containsAll(asList("1585.30", "12", "150.00", TODAY + " 141715")));

        // Dragging up (dy -300) from the last row asks for the next page: 10 rows plus 2 more
        // gives 12.
        list.scrollToPosition(9);
        pull(R.id.id_fragment_bill_smart_refresh_layout, -300);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        pull(R.id.id_fragment_bill_smart_refresh_layout, -300);
        // A further pull sends pageNo "2" but adds nothing, so the count stays 12 and the second
        // page held the last rows.
        assertEquals("2", StubServer.last("/auditData/getDataList.do").get("pageNo"));
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // Dragging down from the top refreshes: pageNo goes back to "0" and the list drops to the
        // first 10 rows.
        pull(R.id.id_fragment_bill_smart_refresh_layout, 300);
        assertEquals("0", StubServer.last("/auditData/getDataList.do").get("pageNo"));
        assertEquals(10, list.getAdapter().getItemCount());

        tap("筛选");
        dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_dialog_trade_query_time_readio_yesterday).performClick();
        dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_dialog_trade_query_state_readio_success).performClick();
        click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_dialog_trade_query_confirm_button));
        // Yesterday plus success leaves two trades, 50.00 and 200.00, whose sum 250.00 and count 2
        // also appear on screen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts().containsAll(asList("250.00", "2", "50.00", "200.00")));

        // The first row is the 50.00 trade, as the serial and amount on the detail screen show.
        click(list.getChildAt(0));
        assertEquals(TradeDetailedActivity.class, top().getClass());
        // Joined so that a failed assertion prints everything the detail screen showed.
        String detail = String.join("\n", texts());
        assertTrue(detail, detail.contains("交易流水号：T000014") && detail.contains("交易金额：50.00")
                && detail.contains("交易时间：" + LocalDate.now().minusDays(1) + " 143014") && detail.contains("交易状态：成功"));
    }

    @Test
    public void tradeQueryScreenFiltersByStatusClosesByBackAndAnUnknownTradeIsRefused() {
        login(PHONE, "Abc12345");
        launch(new Intent(RuntimeEnvironment.getApplication(), TradeQueryActivity.class));
        tap("筛选");
        dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_dialog_trade_query_state_readio_revoke).performClick();
        click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_dialog_trade_query_confirm_button));
        RecyclerView list = view(R.id.id_fragment_bill_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts().containsAll(asList("500.00", TODAY + " 101415")));
        // The revoke choice reaches the request as status "3".
        assertEquals("3", StubServer.last("/auditData/getDataList.do").get("status"));

        // tap returns the activity that ends up on top; back from the query screen lands on
        // MainActivity.
        assertEquals(MainActivity.class, tap("返回").getClass());

        // A serial StubServer has no record of is refused with a toast rather than an opened
        // detail.
        launch(new Intent(RuntimeEnvironment.getApplication(), TradeDetailedActivity.class).putExtra("serial", "T000019"));
        assertEquals("交易记录不存在", toast());
    }

    @Test
    public void scannedDeviceIsBoundThenACardIsAskedForAndTheListShowsIt() throws Exception {
        login(PHONE, "Abc12345");
        tap("我的终端");
        assertTrue(texts().containsAll(asList("新大陆ME31", "SN:SN10000001", "状态:关停", "SN:SN10000002")));
        tap("添加");
        // Submitting before any serial is scanned or typed only raises a toast.
        click(R.id.id_activity_bind_device_button);
        assertEquals("请扫描或输入机身编号", toast());

        // Must be set before the scan click so that the scan has this code to read.
        CaptureFragment.seen = qr("SN90000001");
        // The first click only obtains the camera permission; the second opens the scanner.
        click(R.id.id_activity_auth_scan_code); // asks for the camera: allowed
        click(R.id.id_activity_auth_scan_code);
        // The field groups the serial in fours: "SN90000001" shows as "SN90 0000 01".
        assertEquals("SN90 0000 01", ((TextView) view(R.id.id_activity_bind_device_text)).getText().toString());
        click(R.id.id_activity_bind_device_button);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("SN90 0000 01"));
        click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_bind_pos_confirm));

        assertEquals(AuthCreditCardActivity.class, top().getClass());
        // The intent carries the serial without spaces, so the grouping is only on screen.
        assertEquals("SN90000001", top().getIntent().getStringExtra("sn"));
        // The bound device is stored under M100001, the merchant the test expects for this login.
        assertEquals("M100001", where("devices", "machineNum", "SN90000001").get(0).get("merno").getAsString());
        type(R.id.id_activity_auth_credit_card, "6225880000005678");
        type(R.id.id_activity_auth_reserved_phone, PHONE);
        // click returns the new top activity, here the device list after the card is
        // authenticated.
        assertEquals(DevicesListActivity.class, click(R.id.id_activity_auth_credit_card_button).getClass());
        assertTrue(toEnd(R.id.id_activity_device_list_recycler_view).contains("SN:SN90000001"));
        // The authenticated card is stored with the serial it was added for.
        assertEquals("SN90000001", where("creditCards", "merno", "M100001").get(0).get("sn").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's PNG is decoded
    @Config(shadows = DecodingMedia.class)
    public void bindAsksForACardWithTheMerchantGivenRefusesUnknownAndBoundSerialsAndTakesAnAlbumPicture() throws Exception {
        login(PHONE, "Abc12345");
        // a merchant given to the screen (as onboarding gives it), which has no credit card: "0"
        launch(new Intent(RuntimeEnvironment.getApplication(), BindPosActivity.class).putExtra("merno", "M100001"));
        // With no credit card on file, the button reads only "绑定" and the longer hint is absent.
        assertTrue(texts().contains("绑定") && !texts().contains("请扫描或输入机身编号完成绑定"));
        type(R.id.id_activity_bind_device_text, "SN90000003");
        click(R.id.id_activity_bind_device_button);
        click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_bind_pos_confirm));
        assertEquals(AuthCreditCardActivity.class, top().getClass());
        assertEquals("M100001", top().getIntent().getStringExtra("merno"));
        assertEquals("SN90000003", top().getIntent().getStringExtra("sn"));
        ScreenDriver.back();

        // the merchant with a credit card (as J13 adds one): "1"
        JsonObject card = new JsonObject();
        card.addProperty("merno", "M100001");
        // A card entry with only merno set is enough for StubServer to count M100001 as having a
        // credit card.
        StubServer.state().getAsJsonArray("creditCards").add(card);
        tap("我的终端");
        tap("添加");
        // Once a card exists, the screen shows the hint and the "提交绑定" label, and binding leads
        // straight to the device list (see the album case below).
        assertTrue(texts().containsAll(asList("请扫描或输入机身编号完成绑定", "提交绑定")));
        // Each pair is a serial and the toast it must raise: first an unknown serial, then one
        // that is already bound.
        for (String[] refused : new String[][]{{"SN00000009", "机身编号不存在"}, {"SN20000001", "该机具已被绑定"}}) {
            type(R.id.id_activity_bind_device_text, refused[0]);
            click(R.id.id_activity_bind_device_button);
            click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_bind_pos_confirm));
            assertEquals(refused[1], toast());
        }
        // the album: a picture of the code picked through the system picker
        click(R.id.id_activity_auth_scan_code); // asks for the camera: allowed
        click(R.id.id_activity_auth_scan_code);
        find(top().getWindow().getDecorView(), "相册").performClick();
        // The picker intent is taken from the application's started list so that its action can be
        // checked.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Drains the activity's queue of started-for-result intents; the value is not used.
        shadowOf(top()).getNextStartedActivityForResult();
        // The PNG in the cache dir comes back as a file uri, which DecodingMedia opens and decodes
        // to real pixels.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        ImageIO.write(image(qrMatrix("SN90000002")), "png", png);
        shadowOf(top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Lets the result handling and the decode finish before the field is read.
        follow();
        assertEquals("SN90 0000 02", ((TextView) view(R.id.id_activity_bind_device_text)).getText().toString());
        click(R.id.id_activity_bind_device_button);
        // With a card on file, confirming goes straight to the device list instead of the card
        // screen.
        assertEquals(DevicesListActivity.class, click(dialog().findViewById(com.ixvaza.xtraditionpos.uikit.R.id.id_bind_pos_confirm)).getClass());
        // Both devices bound in this test appear: SN90000003 from the typed serial and SN90000002
        // from the album picture.
        assertTrue(toEnd(R.id.id_activity_device_list_recycler_view).containsAll(asList("SN:SN90000002", "SN:SN90000003")));
    }

    @Test
    public void creditCardScannedWithItsPhoneIsAuthenticatedAndListed() throws Exception {
        login(PHONE, "Abc12345");
        tap("信用卡认证");
        // The card list starts empty for this account.
        assertTrue(texts().contains("暂无记录"));
        tap("添加信用卡");
        click(R.id.id_activity_auth_credit_card_button);
        // An empty card number is refused before anything is sent.
        assertEquals("请输入卡号", toast());
        EXBankCardInfo card = new EXBankCardInfo();
        card.strNumbers = "6225880000005678";
        // Queued before the scan so that the scanned card fills in this number.
        BankManager.seen.add(card);
        click(R.id.id_activity_auth_scan_code); // asks for the camera: allowed
        click(R.id.id_activity_auth_scan_code);
        type(R.id.id_activity_auth_reserved_phone, PHONE);
        assertEquals(CardListActivity.class, click(R.id.id_activity_auth_credit_card_button).getClass());
        // The list masks all but the first and last four digits: "6225880000005678" shows as "6225
        // **** **** 5678".
        assertTrue(texts().containsAll(asList("招商银行", "贷记卡", "6225 **** **** 5678", "认证时间:" + TODAY)));
        JsonObject stored = where("creditCards", "merno", "M100001").get(0);
        // The reserved phone typed on the form is stored with the card.
        assertEquals(PHONE, stored.get("resphone").getAsString());
    }

    @Test
    public void creditCardScreenSendsTheMerchantDeviceAndSmsCodeItHolds() {
        login(PHONE, "Abc12345");
        launch(new Intent(RuntimeEnvironment.getApplication(), AuthCreditCardActivity.class)
                .putExtra("merno", "M100003").putExtra("sn", "SN10000001").putExtra("isSendCode", true));
        type(R.id.id_activity_auth_credit_card, "6259060000001111");
        type(R.id.id_activity_auth_reserved_phone, PHONE);
        // isSendCode in the intent brings up the SMS code field, which must be filled before
        // submitting.
        click(R.id.id_activity_auth_card_send_code);
        assertEquals("验证码已发送", toast());
        click(R.id.id_activity_auth_credit_card_button);
        assertEquals("请输入短信验证码", toast());
        // Types a code that is sure to differ from the one StubServer holds: "111111" if that code
        // is "000000", otherwise "000000".
        type(R.id.id_activity_auth_card_code, "000000".equals(StubServer.smsCode(PHONE, 3)) ? "111111" : "000000");
        click(R.id.id_activity_auth_credit_card_button);
        assertEquals("验证码错误", toast());

        type(R.id.id_activity_auth_card_code, StubServer.smsCode(PHONE, 3));
        assertEquals(MainActivity.class, click(R.id.id_activity_auth_credit_card_button).getClass());
        StubServer.Received sent = StubServer.last("/cardBag/addCardBagInfo.do");
        // The request carries the merchant and device from the intent extras, not M100001.
        assertEquals("M100003", sent.get("merno"));
        assertEquals("SN10000001", sent.get("sn"));
        assertEquals(1, where("creditCards", "merno", "M100003").size());
        // After a successful check the stored SMS code is gone, so it cannot be used twice.
        assertNull(StubServer.smsCode(PHONE, 3));
    }

    @Test
    public void stripeCardAddedIsListed() {
        login(PHONE, "Abc12345");
        tap("磁条卡认证");
        // The account already has one stripe card listed before anything is added.
        assertTrue(texts().containsAll(asList("中国工商银行", "6222 **** **** 1234")));
        tap("添加磁条卡");
        click(R.id.id_activity_auth_trade_card_button);
        assertEquals("请输入卡号", toast());
        type(R.id.id_activity_auth_trade_card_credit_card, "6217000000004321");
        type(R.id.id_activity_auth_trade_card_name, "张三");
        type(R.id.id_activity_auth_trade_card_idcard, "44030519900101123X");
        type(R.id.id_activity_auth_trade_card_reserved_phone, PHONE);

        assertEquals(CardListActivity.class, click(R.id.id_activity_auth_trade_card_button).getClass());
        assertEquals("添加成功", toast());
        // The new card is at the end of the list, so the list is scrolled there before its texts
        // are read.
        assertTrue(toEnd(R.id.id_activity_bank_card_recycler_view).containsAll(asList("中国建设银行", "借记卡", "6217 **** **** 4321")));
        // The holder name typed on the form is stored under screenName.
        JsonElement name = where("stripeCards", "number", "6217000000004321").get(0).get("screenName");
        assertEquals("张三", name.getAsString());
    }

    /**
     * MediaStore.Images.Media as Android has it: getBitmap decodes the picture behind the uri
     * (Robolectric's own shadow hands back a blank one).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces getBitmap for tests that use this shadow; the stream opened through the
         * resolver is closed by try-with-resources, and decodeStream gives null for data it cannot
         * decode.
         */
        @Implementation
        public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Scrolls the list to its last row; the texts then shown. */
    private static List<String> toEnd(int listId) {
        RecyclerView list = view(listId);
        // For an empty list this asks for position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the scroll lay out and bind the last rows before their texts are collected.
        follow();
        return texts();
    }

    /** A finger dragging the refresh layout by dy (down > 0) and letting go. */
    private static void pull(int layoutId, int dy) {
        // Pending work such as a page load finishes first, so the drag starts from a settled
        // layout.
        follow();
        drag(view(layoutId), dy);
    }

    private static BitMatrix qrMatrix(String text) throws Exception {
        // A 160 by 160 matrix, the size both image helpers assume when they walk it.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
    }

    /** What the camera sees: the QR code of text. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = qrMatrix(text);
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                // x walks columns and y walks rows; set modules become black and the rest white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static BufferedImage image(BitMatrix matrix) {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                // 0 is black and 0xffffff white in RGB, so the PNG carries the same code as the
                // camera Bitmap.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        return image;
    }
}
