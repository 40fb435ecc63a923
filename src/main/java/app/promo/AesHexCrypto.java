/*
 * Decrypts hex-encoded AES-GCM ciphertext into a UTF-8 string, using hexToBytes to turn the key,
 * IV and ciphertext into bytes. Any failure is logged and gives an empty string rather than an
 * exception, including bad hex, a bad key length or a failed tag check.
 */
package app.promo;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger;

public class AesHexCrypto {

    public static String decryptAesGcm(String encryptedHex, String keyHex, String ivHex) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(keyHex), "AES");
            // The tag length is 128 bits, so the ciphertext bytes passed to doFinal must end with
            // a 16-byte authentication tag.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, hexToBytes(ivHex));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);

            byte[] decrypted = cipher.doFinal(hexToBytes(encryptedHex));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] result;
        // An odd-length input gets a leading zero, so "abc" is read as "0abc" and gives the bytes
        // 0x0a and 0xbc.
        if (len % 2 == 1) {
            result = new byte[(len + 1) / 2];
            hex = "0" + hex;
        } else {
            result = new byte[len / 2];
        }
        // len still holds the unpadded length. For "abc" (len 3) the loop reads pairs at j = 0 and
        // j = 2 of "0abc" and stops at j = 4, which fills both bytes.
        for (int i = 0, j = 0; j < len; j += 2) {
            result[i++] = parseHexByte(hex.substring(j, j + 2));
        }
        return result;
    }

    public static byte parseHexByte(String hex) {
        // parseInt returns 0 to 255 for a two-digit pair, and the cast wraps values above 127,
        // e.g. "ff" becomes -1. A non-hex pair throws NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }
}
