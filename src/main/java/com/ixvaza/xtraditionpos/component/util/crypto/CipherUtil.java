package com.ixvaza.xtraditionpos.component.util.crypto;

import android.util.Base64;

/**
 * Text-safe encoding of binary data (Base64).
 */
public class CipherUtil {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
