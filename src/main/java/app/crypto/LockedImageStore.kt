/*
 * Base for stores that lock and unlock images, holding the shared directory, tag and type settings
 * and the byte layout of a locked file. encryptTo writes the cover asset, the marker text, the
 * 4-byte header value, the key bytes and then the encrypted source, in the order
 * ImageCipher.verifyHeader reads them back. decryptTo and isKeyValid reopen the same asset so that
 * its reported size tells the reader how much cover to skip. Subclasses supply listing, locking
 * and unlocking.
 */
package app.crypto

import android.content.Context
import android.net.Uri
import app.model.ImageInfo
import e.u.ImageEncryptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale

abstract class LockedImageStore(
    @JvmField val context: Context
) {
    @JvmField val lockedImageAssetFileName: String = "locked_image.png"

    @JvmField val cipher = ImageCipher()

    @JvmField val lockedDirectory = "Pictures/PhotoLocker/Locked"
    @JvmField val lockedTag = "locked"
    @JvmField val lockedMimeType = "image/png"
    @JvmField val lockedExtension = "png"

    @JvmField val unlockedDirectory = "Pictures/PhotoLocker/Unlocked"
    @JvmField val unlockedTag = "unlocked"
    @JvmField val unlockedMimeType = "image/jpg"
    @JvmField val unlockedExtension = "jpg"

    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS", Locale.getDefault())

    abstract fun listImages(directory: String): List<ImageInfo>

    abstract fun lockImage(photo: Uri, keyInput: String): Boolean

    abstract fun unlockImage(encrypted: Uri, keyInput: String): Boolean

    /**
     * Joins the prefix, a dateFormat timestamp and the extension; for example, prefix locked and
     * extension png give locked-<timestamp>.png.
     */
    protected fun buildFileName(prefix: String, fileExtension: String): String =
        "$prefix-${dateFormat.format(System.currentTimeMillis())}.$fileExtension"

    fun isKeyValid(srcUri: Uri, key: String): Boolean {
        // Gives false when the resolver returns no stream; the inner return exits the function
        // straight from the inline use blocks, which still close both streams.
        return context.contentResolver.openInputStream(srcUri)?.use {
            val lockedImage = context.resources.assets.open(lockedImageAssetFileName)
            return lockedImage.use { assets -> cipher.verifyHeader(key, assets, it) }
        } ?: false
    }

    protected fun encryptTo(keyInput: String, srcLockedImage: InputStream, dstLockedImage: OutputStream): Boolean {
        val assetsLockedImage = context.resources.assets.open(lockedImageAssetFileName)
        val keyBytes = ImageEncryptor.keyBytes(keyInput)
        dstLockedImage.use { dstLockedImage ->
            // copy initial locked image
            assetsLockedImage.use { input ->
                input.copyTo(dstLockedImage)
            }

            // add verification header
            ByteArrayInputStream(cipher.key.toByteArray()).use { input ->
                input.copyTo(dstLockedImage) // marker text
            }

            // Big-endian 4-byte form of headerMagic, the same order ByteBuffer uses when
            // verifyHeader reads it back.
            val signature = ByteBuffer.allocate(4).putInt(cipher.headerMagic).array()
            dstLockedImage.write(signature)

            dstLockedImage.write(keyBytes)

            // copy actual data
            srcLockedImage.use { input ->
                ImageEncryptor.encryptingStream(dstLockedImage, keyInput)?.use { output ->
                    input.copyTo(output)
                    // Returning here still runs use's close of the encrypting stream and then of
                    // the destination; the false below is reached only when encryptingStream
                    // returns null.
                    return true
                }
            }

            return false
        }
    }

    protected fun decryptTo(
        keyInput: String,
        srcLockedImage: InputStream,
        dstUnlockedImage: OutputStream
    ): Boolean {
        val lockedImage = context.resources.assets.open(lockedImageAssetFileName)
        dstUnlockedImage.use { output ->
            srcLockedImage.use { input ->
                return lockedImage.use { cipher.decrypt(keyInput, it, input) }?.use { decrypted ->
                    decrypted.copyTo(output)
                    true
                } ?: false
            }
        }
    }
}
