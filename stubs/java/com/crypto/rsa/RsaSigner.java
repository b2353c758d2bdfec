// Stand-in for the RsaSigner library (com.crypto.rsa, not served): the app's RSA key. The key pair
// (2048 bits) is derived from a fixed seed by the JDK's own providers (Conscrypt, which Robolectric
// puts first, ignores the seed), so every run and class loader has the same one: the
// public key encrypts fields for the backend, sign gives the Base64 SHA256withRSA signature of a
// text's UTF-8 bytes, which the public key verifies.
package com.crypto.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

public class RsaSigner {
    private static final KeyPair KEY_PAIR = createKeyPair();

    private static KeyPair createKeyPair() {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            random.setSeed("com.crypto.rsa.RsaSigner".getBytes(StandardCharsets.UTF_8));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            generator.initialize(2048, random);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PublicKey getPublicKey() {
        return KEY_PAIR.getPublic();
    }

    public static String sign(String text) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KEY_PAIR.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
