/*
 * Hashes the UTF-8 bytes with SHA-256 and writes each byte as two hex digits, 64 characters in
 * all.
 */
package com.ixvaza.xtraditionpos.component.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digest: SHA-256 of the text as lower-case hex (callers upper-case it).
 */
public class DigestUtil {

    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero, so 0x0a gives "0a"; a negative byte formats
                // unsigned, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-256, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
