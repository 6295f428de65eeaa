/*
 * Derives a 256-bit AES key from a key text and wraps an output stream so that everything written
 * to it is encrypted with that key in CBC mode.
 */
package e.u;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key bytes and the encrypting stream of the image cipher; ImageCipher.decrypt reverses
 * encryptingStream.
 */
public final class ImageEncryptor {
    private ImageEncryptor() {
    }

    /** The 32 key bytes of a key text (its SHA-256); the first 16 are also the IV. */
    public static byte[] keyBytes(String key) {
        try {
            // SHA-256 always yields 32 bytes, so the same text always gives the same key and IV,
            // and the text alone is enough to rebuild both for decryption.
            return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stream that encrypts into out with AES/CBC/PKCS5PADDING under the key's bytes, or null. */
    public static OutputStream encryptingStream(OutputStream out, String key) {
        try {
            byte[] keyBytes = keyBytes(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
            // The final padded block is written only when the returned stream is closed, so
            // callers must close it.
            return new CipherOutputStream(out, cipher);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
