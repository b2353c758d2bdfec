/*
 * Drives whole user journeys through the app's screens with ScreenDriver against StubServer, then
 * checks what the screens show and what the server's stored state records. Each test logs in, then
 * moves through screens with click, type, pick and tap. Scan and face results are queued on the
 * seen lists before the click that is meant to read them. Camera and album requests are answered
 * by the camera and album helpers below. The helpers user and onboarding read one account from the
 * server's accounts array by index, and shownDialog finds the dialog on the top screen to act on.
 */
package com.ixvaza.xtraditionpos.businessmanager;

import static com.ixvaza.xtraditionpos.ScreenDriver.beforeReply;
import static com.ixvaza.xtraditionpos.ScreenDriver.click;
import static com.ixvaza.xtraditionpos.ScreenDriver.clickForResult;
import static com.ixvaza.xtraditionpos.ScreenDriver.closeAll;
import static com.ixvaza.xtraditionpos.ScreenDriver.find;
import static com.ixvaza.xtraditionpos.ScreenDriver.follow;
import static com.ixvaza.xtraditionpos.ScreenDriver.idCard;
import static com.ixvaza.xtraditionpos.ScreenDriver.launch;
import static com.ixvaza.xtraditionpos.ScreenDriver.login;
import static com.ixvaza.xtraditionpos.ScreenDriver.pick;
import static com.ixvaza.xtraditionpos.ScreenDriver.tap;
import static com.ixvaza.xtraditionpos.ScreenDriver.texts;
import static com.ixvaza.xtraditionpos.ScreenDriver.toast;
import static com.ixvaza.xtraditionpos.ScreenDriver.top;
import static com.ixvaza.xtraditionpos.ScreenDriver.type;
import static com.ixvaza.xtraditionpos.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.ScreenDriver;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalOneActivity;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalThreeActivity;
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.AddMerchantPersonalTwoActivity;
import com.ixvaza.xtraditionpos.component.util.RxBus;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.main.ui.MainActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.LiveDetectActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthFaceActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.FaceRecognitionActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.LivingBodyActivity;
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.RealAuthentication;
import com.ixvaza.xtraditionpos.stubserver.StubServer;
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog;
import com.ixvaza.xtraditionpos.uikit.widget.navigation.BottomNavigationView;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.Function;

import exocr.bankcard.BankManager;
import exocr.bankcard.EXBankCardInfo;
import exocr.cardrec.RecCardManager;

/** Personal merchant onboarding, real-name authentication and the face checks, through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenDriver.StartedApp.class)
public class OnboardingJobsTest {

    /**
     * The two phone numbers are login names. In these tests, index 0 of the server's accounts is
     * read after MERCHANT logs in and index 1 after NEW_MERCHANT logs in, and user and onboarding
     * rely on that.
     */
    static final String MERCHANT = "13800138000";
    static final String NEW_MERCHANT = "13900139000";
    static final String PASSWORD = "Abc12345";
    static final String ID = "110105198505052017";

    @Test
    public void newMerchantGoesThroughTheThreeStepsAndTheFaceCheckToReview() {
        login(NEW_MERCHANT, PASSWORD);
        gate();
        // The gate dialog's open button leads to AddMerchantPersonalTwoActivity, which holds step
        // one. In this flow the Two screen comes first, the One screen second and the Three screen
        // third.
        click(shownDialog().findViewById(R.id.dialog_authenticate_bt_open));
        assertEquals(AddMerchantPersonalTwoActivity.class, top().getClass());
        assertTrue(texts().contains("商户信息"));
        // step 1: payee ID card and settlement card by the OCR stand-ins (the camera is allowed first)
        RecCardManager.seen.add(idCard(1, "姓名", "李四", "公民身份号码", ID));
        // The entry queued just above is what this front-side scan should read. The step1 check
        // below expects its name and number.
        click(R.id.id_activity_add_merchant_personal_scan_idcard);
        // The back side's validity range is given as one dash-joined text. step1 later holds it
        // split into startDate and endDate.
        RecCardManager.seen.add(idCard(2, "有效日期", "20150101-20350101"));
        click(R.id.id_activity_add_merchant_personal_scan_idcard_back);
        // The bank card result carries a number and a full image. That number must come back as
        // screenNum in step1.
        EXBankCardInfo card = new EXBankCardInfo();
        card.strNumbers = "6217001234567890123";
        card.fullImage = picture();
        BankManager.seen.add(card);
        click(R.id.id_activity_add_merchant_personal_scan_card);
        type(R.id.id_activity_add_personal_merchant_phone, NEW_MERCHANT);
        // The bank region picker lives in the top screen's own view tree rather than in a dialog,
        // so pick searches the decor view and tap then confirms the choice.
        click(R.id.id_activity_add_personal_bank_address);
        pick(top().getWindow().getDecorView(), "广东省", "深圳市");
        tap("确定");
        click(R.id.id_activity_add_personal_bank_head);
        pick(top().getWindow().getDecorView(), "中国建设银行");
        tap("确定");
        click(R.id.id_activity_add_personal_bank_sub_branch);
        // find matches the branch's name text, and the click goes to its parent, the row that
        // contains it.
        View branch = find(top().getWindow().getDecorView(), "中国建设银行深圳蛇口支行");
        click((View) branch.getParent());
        // The first submit, made with no photos added, is refused with a toast. The photos at list
        // positions 2 (camera) and 4 (album) are then added before the second submit.
        click(R.id.id_activity_add_merchant_personal_two_button);
        assertEquals("请上传手持身份证照片", toast());
        photo(R.id.id_activity_add_personal_two_recycler_view, 2, "拍照", OnboardingJobsTest::camera);
        photo(R.id.id_activity_add_personal_two_recycler_view, 4, "从相册选择", OnboardingJobsTest::album);
        click(R.id.id_activity_add_merchant_personal_two_button);
        // step1 is always read from account 1, which is NEW_MERCHANT's account in this test.
        JsonObject step = onboarding("step1");
        // The fields are joined into one space-separated string so a single assertion shows every
        // mismatch at once. The validity range 20150101-20350101 appears here as two separate
        // dates.
        assertEquals("李四 " + ID + " 20150101 20350101 6217001234567890123 S0005 5", step.get("LegalName").getAsString() + " "
                + step.get("legalCerno").getAsString() + " " + step.get("startDate").getAsString() + " " + step.get("endDate").getAsString()
                + " " + step.get("screenNum").getAsString() + " " + step.get("bankNum").getAsString() + " " + step.getAsJsonObject("files").size());

        // step 2: the shop, its region from the picker and only the cashier photo
        assertEquals(AddMerchantPersonalOneActivity.class, top().getClass());
        type(R.id.id_activity_add_personal_business_name, "李四小吃");
        type(R.id.id_activity_add_personal_business_address, "科技园1号");
        // The region switch opens a dialog, so the three-level pick runs on shownDialog instead of
        // on the screen.
        click(R.id.id_activity_add_personal_business_addrsss_switch);
        pick(shownDialog(), "广东省", "深圳市", "南山区");
        tap("确定");
        // Only the photo at position 2 is added on this screen, which the files count of 1 below
        // confirms.
        photo(R.id.id_activity_add_personal_one_recycler_view, 2, "从相册选择", OnboardingJobsTest::album);
        click(R.id.id_activity_add_merchant_personal_one_button);
        // merArea keeps the three picked levels joined by commas, with no spaces.
        assertEquals("广东省,深圳市,南山区", onboarding("step2").get("merArea").getAsString());
        assertEquals(1, onboarding("step2").getAsJsonObject("files").size());

        // step 3: the card and phone, under the payee's name
        assertEquals(AddMerchantPersonalThreeActivity.class, top().getClass());
        // The payee name scanned in step one is shown on this screen.
        assertTrue(texts().contains("李四"));
        type(R.id.id_activity_add_personal_credit_card, "6217001234567890123");
        type(R.id.id_activity_add_personal_reserved_phone, NEW_MERCHANT);
        click(R.id.id_activity_add_merchant_personal_three_button);

        // the face check: the payee's face is verified, the merchant goes to review
        assertEquals(LivingBodyActivity.class, top().getClass());
        // The face result is queued under the payee's name. The click on start_living is expected
        // to end on MainActivity.
        MegLiveManager.seen.add("李四");
        assertEquals(MainActivity.class, click(R.id.start_living).getClass());
        // The new merStatus is checked in two places, the server's userInfo and the local
        // UserStorage. Opening the gate again then shows the under-review text.
        assertEquals("3", user(1).get("merStatus").getAsString());
        assertEquals("3", UserStorage.getUser().getMerStatus());
        gate();
        assertTrue(texts(shownDialog()).contains("正在审核中"));
    }

    @Test
    public void realNameAuthenticationFromTheNoticeStoresNameIdAndDates() {
        login(MERCHANT, PASSWORD);
        // A notice event is posted on RxBus under opening_notice_success. follow lets its dialog
        // appear, and the dialog's right button leads to RealAuthentication.
        RxBus.getInstance().post("opening_notice_success", "请完成实名认证");
        follow();
        click(shownDialog().findViewById(R.id.rightButton));
        assertEquals(RealAuthentication.class, top().getClass());
        RecCardManager.seen.add(idCard(1, "姓名", "李四", "公民身份号码", ID));
        // Each ID side opens a choice sheet, and the camera entry is picked from it after the
        // matching scan result has been queued.
        click(R.id.id_activity_auth_idcard_positive);
        click(find(shownDialog(), "拍照"));
        RecCardManager.seen.add(idCard(2, "有效日期", "20150101-20350101"));
        click(R.id.id_activity_auth_idcard_back);
        click(find(shownDialog(), "拍照"));
        // Submitting without the hand-held photo is refused with the same toast as the onboarding
        // step.
        click(R.id.id_activity_auth_authentication_button);
        assertEquals("请上传手持身份证照片", toast());
        click(R.id.id_activity_auth_upload_card_hold);
        // The first camera round writes a picture through the camera helper. The second round
        // returns null, and the submit still succeeds.
        clickForResult(find(shownDialog(), "拍照"), OnboardingJobsTest::camera);
        click(R.id.id_activity_auth_upload_card_hold);
        clickForResult(find(shownDialog(), "拍照"), intent -> null); // the camera is left: the photo taken stays
        assertEquals(MainActivity.class, click(R.id.id_activity_auth_authentication_button).getClass());
        assertEquals("认证成功", toast());
        // The real-name record is read from account 0, which is MERCHANT's account.
        JsonObject stored = StubServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("realName");
        // The name and number come from userInfo, while the dates and the files count come from
        // the realName record. All of them are joined into one string for a single check.
        assertEquals("李四 " + ID + " 20150101 20350101 3", user(0).get("fullName").getAsString() + " " + user(0).get("idnumber").getAsString()
                + " " + stored.get("startDate").getAsString() + " " + stored.get("endDate").getAsString() + " " + stored.getAsJsonObject("files").size());
    }

    @Test
    public void faceCheckUploadsTheLivePictureAndFaceRecognitionReturnsItsPath() {
        login(MERCHANT, PASSWORD);
        // AuthFaceActivity is launched directly, without going through any gate or notice.
        Activity face = launch(new Intent(RuntimeEnvironment.getApplication(), AuthFaceActivity.class));
        click(R.id.id_activity_auth_face_img); // the camera is allowed
        click(R.id.id_activity_auth_face_img); // nothing seen: the detection fails
        assertEquals("活体检测失败，请根据提示完成", toast());
        click(R.id.id_activity_auth_face_img);
        click(R.id.id_activity_auth_face_img); // the third failure offers a manual review, which the user asks for
        assertTrue(texts(shownDialog()).contains("是否进人工审核？"));
        tap("确定");
        // Confirming the dialog sends the manual review request. A non-null StubServer.last for
        // that path shows the server received it.
        assertNotNull(StubServer.last("/ocr/ocrExamine.do"));
        // With a picture queued, the next click succeeds. The screen finishes and account 0's face
        // record holds one file.
        LiveDetectActivity.seen.add(picture());
        click(R.id.id_activity_auth_face_img);
        assertEquals("认证成功", toast());
        assertTrue(face.isFinishing());
        assertEquals(1, StubServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("face").getAsJsonObject("files").size());

        // The path goes in under the facePecognitionPath extra. It must come back under the same
        // key in the result intent, with the picture written to that file.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg").getPath();
        Activity recognition = launch(new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionActivity.class).putExtra("facePecognitionPath", path));
        LiveDetectActivity.seen.add(picture());
        click(R.id.start_living);
        assertEquals(path, shadowOf(recognition).getResultIntent().getStringExtra("facePecognitionPath"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void aStepOutOfTurnIsRefused() {
        login(NEW_MERCHANT, PASSWORD);
        // Step three is opened without steps one and two. The server refuses the submit as out of
        // order, and merStatus stays at 5.
        launch(new Intent(RuntimeEnvironment.getApplication(), AddMerchantPersonalThreeActivity.class));
        type(R.id.id_activity_add_personal_credit_card, "6217001234567890123");
        type(R.id.id_activity_add_personal_reserved_phone, NEW_MERCHANT);
        click(R.id.id_activity_add_merchant_personal_three_button);
        assertEquals("商户资料提交顺序有误", toast());
        assertEquals("5", user(1).get("merStatus").getAsString());

        user(1).addProperty("merStatus", "7"); // its turn now, but the app is left before the reply comes
        // The click runs inside beforeReply, and closeAll then closes every screen. follow
        // returning null means the reply opened no screen.
        beforeReply(() -> view(R.id.id_activity_add_merchant_personal_three_button).performClick());
        closeAll();
        assertNull(follow());
        assertEquals("商户资料提交顺序有误", toast()); // nothing more shows once the app is left
        // The server still applied the submit: merStatus went from the 7 set above to 9, even
        // though no screen showed the reply.
        assertEquals("9", user(1).get("merStatus").getAsString());
    }

    @Test
    public void theThirdFailedFaceUploadAsksForAnAudit() {
        login(NEW_MERCHANT, PASSWORD); // no identity on file yet: the face comparison fails
        launch(new Intent(RuntimeEnvironment.getApplication(), AuthFaceActivity.class));
        // As in the face check test, this first click answers the camera permission.
        click(R.id.id_activity_auth_face_img);
        for (int failures = 1; failures <= 3; failures++) {
            LiveDetectActivity.seen.add(picture());
            click(R.id.id_activity_auth_face_img);
            assertEquals("人脸比对失败，请先完成实名认证", toast());
            // Only the third failure sends the audit request. last is null after failures 1 and 2
            // and non-null after failure 3.
            assertEquals(failures == 3, StubServer.last("/ocr/ocrExamine.do") != null);
        }
        // The server counts the failures per account, and account 1 (NEW_MERCHANT's) ends at 3.
        assertEquals(3, StubServer.state().getAsJsonArray("accounts").get(1).getAsJsonObject().getAsJsonObject("audit").get("faceFailures").getAsInt());
    }

    /** The gate as a user meets it: the "我的" tab, then the merchant status line. */
    private static void gate() {
        BottomNavigationView tabs = view(R.id.id_activity_main_bottom_navigation);
        // The tab at index 2 is the one named in the method's doc, and the status line is clicked
        // inside that tab.
        click(tabs.getTab(2));
        click(R.id.id_fragment_user_status);
    }

    /**
     * Returns the live userInfo object from the server state, so changes made to it, like the
     * merStatus change in aStepOutOfTurnIsRefused, reach the server.
     */
    private static JsonObject user(int account) {
        return StubServer.state().getAsJsonArray("accounts").get(account).getAsJsonObject().getAsJsonObject("userInfo");
    }

    /**
     * The index is fixed at 1, so onboarding only reads NEW_MERCHANT's progress.
     */
    private static JsonObject onboarding(String step) {
        return StubServer.state().getAsJsonArray("accounts").get(1).getAsJsonObject().getAsJsonObject("onboarding").getAsJsonObject(step);
    }

    /** The root of the last dialog still showing over the top screen (a loading dialog aside). */
    private static View shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first, so when several are showing, the latest one on the top
        // screen wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            // The dialog's context is unwrapped until an Activity or a plain non-wrapper Context
            // is reached. A dialog whose context chain holds no Activity never equals top().
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A LoadingDialog shown on top is skipped, so the dialog under it is returned instead.
            if (owner == top() && dialogs.get(i).isShowing() && !(dialogs.get(i) instanceof LoadingDialog)) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        // Failing here tells the test that no matching dialog was showing on the top screen.
        throw new AssertionError("no dialog shown");
    }

    /** Scrolls to the photo at index of a step's list, taps it, then choice in the sheet, answered by app. */
    private static void photo(int list, int index, String choice, Function<Intent, Intent> app) {
        RecyclerView photos = view(list);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out. The
        // scroll and follow therefore come before the lookup.
        photos.scrollToPosition(index);
        follow();
        click(photos.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.id_item_upload_user_photo_icon));
        // The choice is found by its text in the sheet, and the resulting activity request is
        // answered by app.
        clickForResult(find(shownDialog(), choice), app);
    }

    private static Bitmap picture() {
        // This is a small 48 by 64 bitmap filled with one opaque colour, so its JPEG form is never
        // empty.
        Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        return picture;
    }

    /** The camera app: writes what it sees where the intent asks. */
    private static Intent camera(Intent intent) {
        // The camera request names its target through EXTRA_OUTPUT. The JPEG is written to that
        // Uri through the content resolver, opened in write mode.
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getContentResolver()
                .openFileDescriptor(output, "w").getFileDescriptor())) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Any failure here becomes an AssertionError, so the test stops with the cause
            // attached.
            throw new AssertionError(e);
        }
        // The returned intent carries nothing, because the photo already sits at the output Uri.
        return new Intent();
    }

    /** The album app: hands back a picture from the device. */
    private static Intent album(Intent intent) {
        // The picture is written to album.jpg in the cache directory and handed back as the
        // result's data Uri, the way a gallery returns the chosen file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
