/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, passing the ciphertext
 * around as Base64 text. The caller's key string is turned into raw key bytes, and those bytes
 * serve as both the AES key and the initialization vector. Decryption first tries the caller's key
 * and then retries with the fixed key in AppConstants. If both fail, it reports the failure as a
 * JSON string rather than as an exception.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCrypto {

    public static String encrypt(String key, String plainText) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // The key string is converted here with the platform default charset, while decrypt uses
        // UTF-8, so the two key byte arrays match only when both charsets encode the key the same
        // way.
        byte[] enckey = aesKey(key.getBytes());
        // Plain text is encoded as UTF-8 before encryption, and the cipher bytes are returned as
        // Base64 text.
        return toBase64(encryptBytes(enckey, plainText.getBytes("UTF-8")));
    }

    /**
     * Decrypt using AES CBC with a given encryption key, falling back to the built-in key.
     */
    public static String decrypt(String key, String encryptedText)
            throws JSONException {
        String decryptedString = "";

        try {
            byte[] deckey = aesKey(key.getBytes("UTF-8"));
            // The recovered bytes are turned into a String with the platform default charset.
            decryptedString = new String(decryptBytes(deckey,
                    fromBase64(encryptedText)));
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure with the caller's key, such as a bad key length, malformed Base64 or a
            // padding error, leads to a second attempt with the built-in key.
            try {
                byte[] deckey;
                deckey = aesKey(
                        AppConstants.keyMaterial.getBytes("UTF-8"));
                decryptedString = new String(decryptBytes(deckey,
                        fromBase64(encryptedText)));
            } catch (Exception e1) {
                e1.printStackTrace();
                // When both keys fail, the result is JSON text whose statuscode member holds code
                // 9999 and the message "EnxDec Error", so callers must check for this value
                // instead of catching an exception.
                JSONObject inputJson = new JSONObject();

                JSONObject codeObj = new JSONObject();

                codeObj.put("code", 9999);

                codeObj.put("messagetodisplay", "EnxDec Error");

                inputJson.put("statuscode", codeObj);
                // The result falls back to "0" if turning the JSON into text fails.
                String result = "0";
                try {
                    result = inputJson.toString();
                } catch (Exception excep) {
                    result = "0";
                }

                decryptedString = result;
            }
        }
        return decryptedString;
    }

    /**
     * Returns the given bytes as AES key material.
     */
    private static byte[] aesKey(byte[] keyBytes) {
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        return skeySpec.getEncoded();
    }

    /**
     * Encrypts a byte array using the key material as both key and initialization
     * vector.
     */
    private static byte[] encryptBytes(byte[] keyMaterial, byte[] src)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyMaterial, "AES");
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance("AES/CBC/PKCS5Padding");
        // The key bytes also serve as the IV, and CBC needs a 16-byte IV, so a 24- or 32-byte key
        // makes init throw InvalidAlgorithmParameterException.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec,
                new IvParameterSpec(keyMaterial));
        return cipher.doFinal(src);
    }

    /**
     * Decrypts a byte array using the key material as both key and initialization
     * vector.
     */
    private static byte[] decryptBytes(byte[] keyMaterial, byte[] encrypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyMaterial, "AES");
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec,
                new IvParameterSpec(keyMaterial));
        return cipher.doFinal(encrypted);
    }

    /**
     * BASE64 encode byte to String conversion
     */
    public static String toBase64(byte[] buf) {
        return Base64.encode(buf);
    }

    /**
     * BASE64 decode String to byte conversion
     */
    public static byte[] fromBase64(String in) {
        return Base64.decode(in);

    }
}
