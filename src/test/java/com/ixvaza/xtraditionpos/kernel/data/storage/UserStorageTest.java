/*
 * Checks that clearUser ends the login, turns the gesture lock off and drops the merchant state,
 * while the merchant number is kept. It also checks that version migration stays pending until
 * markVersionMigrated is called.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;
import com.ixvaza.xtraditionpos.kernel.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

    @Test
    public void logoutEndsSessionButKeepsMerchantNumber() {
        assertFalse(UserStorage.isLoggedIn());
        User user = new User();
        user.setToken("t-1");
        // A merStatus of 0 is what makes isMerchantNormal true here.
        user.setMerStatus("0");
        SessionManager.getInstance().saveUser(user);
        UserStorage.setMerNo("M001");
        UserStorage.setGestureEnabled(true);
        assertTrue(UserStorage.isLoggedIn());
        assertTrue(UserStorage.isMerchantNormal());

        // Everything that follows checks what survives clearUser.
        UserStorage.clearUser();

        assertFalse(UserStorage.isLoggedIn());
        assertFalse(UserStorage.isGestureEnabled());
        assertFalse(UserStorage.isMerchantNormal());
        assertEquals("M001", UserStorage.getMerNo());
    }

    @Test
    public void versionMigrationIsNeededUntilMarked() {
        // A fresh store always reports that migration is needed.
        assertTrue(UserStorage.needsVersionMigration());
        UserStorage.markVersionMigrated();
        assertFalse(UserStorage.needsVersionMigration());
    }
}
