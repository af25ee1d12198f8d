/*
 * Encrypts and decrypts the server's message bodies. Any failure is logged and turned into "", so
 * callers cannot tell a failure apart from an empty result.
 */
package com.syretra.game;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Message bodies for the game's server: AES/CBC/PKCS5Padding with the key and IV of res/values,
 * UTF-8 text in and Base64 (NO_WRAP) out.
 */
public class NetAes {

    /**
     * A new Cipher is made on every call, so no cipher state is shared between calls or threads.
     * The key must be 16, 24 or 32 UTF-8 bytes and the IV exactly 16, or init throws and the
     * caller returns "".
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = Global.getContext().getString(R.string.aes_key).getBytes(StandardCharsets.UTF_8);
        byte[] iv = Global.getContext().getString(R.string.aes_iv).getBytes(StandardCharsets.UTF_8);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypte(String text) {
        try {
            // PKCS5 padding always adds 1 to 16 bytes; a 24-byte text becomes 32 bytes, that is 44
            // Base64 characters.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("NetAes", "encrypte: " + e);
            return "";
        }
    }

    public static String decrypte(String body) {
        try {
            // Text that is not Base64, or a ciphertext that is not a whole number of 16-byte
            // blocks or is badly padded, throws here and ends as "".
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(body, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("NetAes", "decrypte: " + e);
            return "";
        }
    }
}
