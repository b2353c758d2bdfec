package com.ixvaza.xtraditionpos.component.util.crypto;

import java.util.Base64;

/**
 * Text-safe encoding of binary data (Base64).
 */
public class CipherUtil {

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
