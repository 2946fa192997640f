// Stand-in for the com.agg.common native crypto helper: real AES-128 (CBC, random IV) with keys it makes, and the backend stand-in's RSA public key.
package com.agg.common.love;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.BackendServer;

public class Love {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Nothing native to load here. */
    public static void loadSo() {
    }

    /** Makes a new 16-character AES key. */
    public static String g(Context context, String kind) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return key.toString();
    }

    /** The server's RSA public key (X.509, Base64) for this coid/ncoid. */
    public static String gr(Context context, int coid, int ncoid) {
        return BackendServer.publicKey();
    }

    /** AES-encrypts text; Base64 of IV followed by the cipher text. */
    public static String e(Context context, String text, String aesKey) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] out = cipher(Cipher.ENCRYPT_MODE, aesKey, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, 16 + out.length);
        System.arraycopy(out, 0, all, 16, out.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /** Reverses {@link #e}. */
    public static String d2(Context context, String text, String aesKey) throws Exception {
        byte[] all = Base64.getDecoder().decode(text.trim());
        byte[] plain = cipher(Cipher.DECRYPT_MODE, aesKey, Arrays.copyOf(all, 16)).doFinal(all, 16, all.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String aesKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
