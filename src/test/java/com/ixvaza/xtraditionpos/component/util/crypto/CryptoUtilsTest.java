/*
 * Round-trips a map, non-ASCII value included, through encrypt and decrypt, then parses the
 * decrypted JSON with Gson to compare it. Text that encrypt did not produce decrypts to an empty
 * string.
 */
package com.ixvaza.xtraditionpos.component.util.crypto;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void decryptGivesBackTheEncryptedMapAndEmptyForForeignText() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13800000000");
        map.put("merArea", "广东省,深圳市,南山区");
        String text = CryptoUtils.encrypt(map);

        assertEquals(map, new Gson().fromJson(CryptoUtils.decrypt(text), HashMap.class));
        assertEquals("", CryptoUtils.decrypt("not encrypted"));
    }
}
