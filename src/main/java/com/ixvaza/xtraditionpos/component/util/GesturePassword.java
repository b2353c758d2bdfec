/*
 * Holds the state of one setting or unlock session; after each setPattern or verifyPattern call
 * the screen reads isSuccess, isVerified and getMessage. Patterns are compared and stored as the
 * List's toString text, such as [1, 2, 3], under the key "gesture_" plus the user name.
 */
package com.ixvaza.xtraditionpos.component.util;

import com.ixvaza.xtraditionpos.component.common.base.BaseStorage;

import java.util.List;

/**
 * The gesture lock of one screen, stored per user name. Setting takes the same pattern drawn
 * twice; verifying allows 5 tries, and the message of the last failed one ends in "0次".
 */
public class GesturePassword {
    private static final int MAX_TRIES = 5;
    private String firstPattern;
    /**
     * Drops by one on each failed verifyPattern, so five failures give messages ending in 4, 3, 2,
     * 1 and 0.
     */
    private int triesLeft = MAX_TRIES;
    private boolean success;
    private boolean verified;
    private String message = "";

    public void setPattern(List<Integer> pattern, String userName) {
        String drawn = pattern.toString();
        // The first drawing stays in memory only; nothing is saved until a second drawing matches
        // it.
        if (firstPattern == null) {
            firstPattern = drawn;
            success = true;
            message = "请再次绘制解锁图案";
        } else if (firstPattern.equals(drawn)) {
            BaseStorage.save(key(userName), drawn);
            success = true;
            verified = true;
            message = "设置成功";
        } else {
            // A mismatch clears the first drawing, so the next call counts as a new first drawing.
            firstPattern = null;
            success = false;
            message = "两次绘制不一致，请重新绘制";
        }
    }

    public void verifyPattern(List<Integer> pattern, String userName) {
        // The comparison is on text, so order matters: [1, 2] does not match [2, 1].
        if (pattern.toString().equals(BaseStorage.config(key(userName), ""))) {
            success = true;
            verified = true;
            message = "解锁成功";
        } else {
            triesLeft--;
            success = false;
            message = "密码错误，还可以输入" + triesLeft + "次";
        }
    }

    private static String key(String userName) {
        return "gesture_" + userName;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getMessage() {
        return message;
    }
}
