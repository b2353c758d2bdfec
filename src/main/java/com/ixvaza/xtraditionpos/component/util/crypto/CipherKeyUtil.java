/*
 * RSA with PKCS#1 v1.5 padding encrypts one block: the data must fit the key size minus 11 bytes,
 * or doFinal throws.
 */
package com.ixvaza.xtraditionpos.component.util.crypto;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * RSA encryption with the given (public) key.
 */
public class CipherKeyUtil {

    public static byte[] encrypt(byte[] data, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
