/*
 * Runs the network layer against StubServer, which is started once for the whole class, so its
 * state is shared across the tests. Requests complete on io threads and post their results to the
 * main looper. await polls until a condition holds, and each test then checks what was stored,
 * raised or received.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.TextUtils;

import com.ixvaza.xtraditionpos.common.api.ApiRequests;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryUtilsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started only once, before any test in the class.
        StubServer.start();
    }

    /** Waits for the reply on the io threads, running what they post to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls every 20 ms for up to 10 s. Each pass idles the main looper so callbacks
        // posted from the io threads run. The final assertTrue fails if time ran out.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadAreaListStoresTheServersCities() throws Exception {
        // loadAreaList returns nothing to wait on, so await watches ConfigStorage until the cities
        // arrive.
        ApiRequests.loadAreaList();

        await(() -> !ConfigStorage.getCityList().isEmpty());
        assertEquals("广东省", ConfigStorage.getCityList().get(0).getName());
        // The list has three levels, province then city then district, reached through two nested
        // getList calls.
        assertEquals("南山区", ConfigStorage.getCityList().get(0).getList().get(0).getList().get(0).getName());
    }

    @Test
    public void code999ClearsTheSessionAndOpensLogin() throws Exception {
        // The stale token makes the server reply with code 999. That reply arrives as a
        // ResponseException on the error path.
        UserStorage.setToken("stale-token");
        AtomicReference<Throwable> error = new AtomicReference<>();

        RepositoryUtils.postEmpty("/userLogin/outLogin.do", BaseResult.class)
                .subscribe(result -> { }, error::set);

        await(() -> error.get() != null);
        BaseResult reply = ((ResponseException) error.get()).baseResult;
        assertEquals(999, reply.getCode());
        assertEquals("登录已失效，请重新登录", reply.getMsg());
        // Handling code 999 clears the stored token and starts the login screen by its intent
        // action.
        assertTrue(TextUtils.isEmpty(UserStorage.getToken()));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.ixvaza.xtraditionpos.intent.action.LoginActivity",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void uploadSendsDataAndFileParts() throws Exception {
        File front = File.createTempFile("jskz", ".jpg");
        File back = File.createTempFile("scjsk", ".jpg");
        // The bytes run 0 to 255, so values above 127 are stored as negative bytes (128 becomes
        // -128). assertArrayEquals then checks every byte value survives the upload.
        byte[] image = new byte[256];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        Files.write(front.toPath(), image);
        Files.write(back.toPath(), new byte[] {1, 2, 3});
        AtomicReference<Object> outcome = new AtomicReference<>();

        // Both the success and the error handler set outcome, so the wait ends either way.
        RepositoryUtils.uploadWithFiles("/cardBag/addAccountInfo.do",
                Collections.singletonMap("screenNum", "6222020000000000"),
                Arrays.asList(front, back), BaseResult.class)
                .subscribe(outcome::set, outcome::set);

        await(() -> outcome.get() != null);
        StubServer.Received got = StubServer.received.get(StubServer.received.size() - 1);
        assertEquals("/cardBag/addAccountInfo.do", got.path);
        assertEquals("6222020000000000", got.fields.get("screenNum"));
        // sysMark was not in the given map, so uploadWithFiles adds that field on its own.
        assertEquals("1", got.fields.get("sysMark"));
        // File parts are keyed by file name and must arrive in list order, front before back.
        assertEquals(Arrays.asList(front.getName(), back.getName()), Arrays.asList(got.files.keySet().toArray()));
        assertArrayEquals(image, got.files.get(front.getName()));
    }
}
