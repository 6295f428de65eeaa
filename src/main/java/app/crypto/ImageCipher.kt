/*
 * Checks and opens files that hide AES-encrypted data behind a cover image. verifyHeader skips the
 * cover and marker text, reads a 4-byte signature and the stored key bytes, and compares both with
 * the caller's key. decrypt calls it first, so the stream is left at the ciphertext, then wraps
 * the rest in an AES/CBC decrypting stream.
 */
package app.crypto

import e.u.ImageEncryptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ImageCipher {
    /**
     * Marker text written after the cover image; its encoded byte count is part of what
     * verifyHeader skips.
     */
    val key = "CODEMAKER"
    val headerMagic = 0x0001

    fun decrypt(
        key: String,
        assets: InputStream,
        encrypted: InputStream
    ): InputStream? {

        if (verifyHeader(key, assets, encrypted)) {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")

                val keyBytes = ImageEncryptor.keyBytes(key)
                val sk = SecretKeySpec(keyBytes, "AES")
                // The IV is the first 16 key bytes, indices 0 through 15 inclusive; a shorter key
                // array makes sliceArray throw, and the catch then leads to null.
                val iv = IvParameterSpec(keyBytes.sliceArray(0x00..0x0f))

                cipher.init(Cipher.DECRYPT_MODE, sk, iv)
                return CipherInputStream(encrypted, cipher)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

    fun verifyHeader(
        key: String,
        assets: InputStream,
        encrypted: InputStream
    ): Boolean {
        val userKeyBytes = ImageEncryptor.keyBytes(key)

        // skip the cover image and the marker text
        encrypted.skip(
            assets.available().toLong() +
            ByteArrayInputStream(this.key.toByteArray()).available()
        )

        // read stored header value
        val signatureBuffer = ByteBuffer.allocate(4)
        encrypted.read(signatureBuffer.array())
        val signatureInFile = signatureBuffer.asIntBuffer().get()

        // read stored key bytes
        val keyBuffer = ByteBuffer.allocate(userKeyBytes.size)
        encrypted.read(keyBuffer.array())
        val keyInFile = keyBuffer.array()

        // compare verification headers
        return headerMagic == signatureInFile &&
                userKeyBytes.contentEquals(keyInFile)
    }
}
