/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: decrypts the passwords the app sends.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passwords the app sends: Helper.passwordEncryption makes them with AES/ECB/PKCS5Padding, the
 * key being the first 16 bytes of SHA-256 of Config.ENCRYPT_KEY, as Base64. Both servers take them.
 */
public final class Crypto {

    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

    private Crypto() {
    }

    private static SecretKeySpec key() throws Exception {
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8)), 16);
        return new SecretKeySpec(k, "AES");
    }

    /** The plain password, or null when the text is not such a cipher. */
    public static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key());
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the encrypted text the app sent is the stored plain password. */
    public static boolean matches(String encrypted, String storedPlain) {
        String plain = decrypt(encrypted);
        return plain != null && storedPlain != null && plain.equals(storedPlain);
    }
}
