/*
 * Exercises GesturePassword, which keeps one pattern per user name, across fresh instances.
 * Setting a pattern needs two matching drawings. Unlocking compares a drawing with the stored
 * pattern, and wrong tries are counted down in the message.
 */
package com.ixvaza.xtraditionpos.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvaza.xtraditionpos.component.AppContext;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules GestureActivity reads from the messages ("成功", "解锁成功", "密码错误" + "0"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GesturePasswordTest {
    /**
     * The pattern is a list of grid cell indices, and the same list is used both for setting and
     * for unlocking.
     */
    private final List<Integer> pattern = Arrays.asList(0, 1, 2, 5, 8);

    @Before
    public void setUp() {
        // The setup runs before each test, so GesturePassword always has the application context
        // before it is used.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void setTwiceThenUnlock() {
        GesturePassword setting = new GesturePassword();
        setting.setPattern(pattern, "alice");
        // A first drawing alone never gives a success message.
        assertFalse(setting.getMessage().contains("成功"));
        setting.setPattern(pattern, "alice");
        assertTrue(setting.getMessage().contains("成功"));
        assertTrue(setting.isVerified());

        // A new instance unlocks with the pattern, which shows the pattern outlives the instance
        // that set it.
        GesturePassword unlock = new GesturePassword();
        unlock.verifyPattern(pattern, "alice");
        assertTrue(unlock.getMessage().contains("解锁成功"));
        assertTrue(unlock.isVerified());

        GesturePassword other = new GesturePassword();
        // bob never set a pattern, so the same drawing does not succeed for him.
        other.verifyPattern(pattern, "bob");
        assertFalse(other.isSuccess());
    }

    @Test
    public void differentSecondDrawingDoesNotSet() {
        GesturePassword setting = new GesturePassword();
        setting.setPattern(pattern, "alice");
        setting.setPattern(Arrays.asList(0, 1, 2), "alice");
        assertFalse(setting.isSuccess());
        assertFalse(setting.getMessage().contains("成功"));
        GesturePassword unlock = new GesturePassword();
        // The mismatched second drawing stored nothing: the shorter pattern does not unlock.
        unlock.verifyPattern(Arrays.asList(0, 1, 2), "alice");
        assertFalse(unlock.isSuccess());
    }

    @Test
    public void onlyTheFifthWrongTryReportsZeroLeft() {
        GesturePassword unlock = new GesturePassword();
        for (int i = 1; i <= 5; i++) {
            unlock.verifyPattern(pattern, "carol");
            String message = unlock.getMessage();
            assertTrue(message.contains("密码错误"));
            // Only the character 0 is looked for, so the messages from tries 1 to 4 must contain
            // no 0 at all.
            assertEquals(i == 5, message.contains("0"));
        }
    }
}
