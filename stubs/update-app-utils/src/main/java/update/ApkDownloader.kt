/*
 * Stand-in for the UpdateAppUtils library (packages update/model/listener, not served at this
 * API): downloads the APK and hands it to the system installer.
 *
 * The download runs on its own thread with HttpURLConnection, writes to "<name>.part" and renames
 * it when complete; progress and the outcome are delivered on the main thread.
 * Installing: Android 7+ refuses file:// Uris in Intents to other apps (FileUriExposedException).
 * If the app declares an androidx FileProvider with the authority "<packageName>.fileprovider"
 * whose paths cover the file, a content:// Uri from it is used; otherwise a file:// Uri is tried,
 * and when that is refused install() returns false so the caller can tell the user where the
 * file is.
 */
package update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.FileUriExposedException
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class ApkDownloader(
    private val url: String,
    private val target: File,
    private val listener: Listener
) {

    interface Listener {
        fun onProgress(percent: Int)
        fun onDone(file: File)
        fun onFailed(error: Exception)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun start() {
        Thread({ download() }, "apk-download").start()
    }

    private fun download() {
        val partial = File(target.path + ".part")
        var connection: HttpURLConnection? = null
        try {
            target.parentFile?.let { dir ->
                if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create $dir")
            }
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.instanceFollowRedirects = true
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for $url")
            val total = connection.contentLengthLong
            var written = 0L
            var lastPercent = -1
            connection.inputStream.use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        written += read
                        if (total > 0) {
                            val percent = (written * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                mainHandler.post { listener.onProgress(percent) }
                            }
                        }
                    }
                }
            }
            if (target.exists() && !target.delete()) throw IOException("Cannot replace $target")
            if (!partial.renameTo(target)) throw IOException("Cannot rename $partial")
            mainHandler.post { listener.onDone(target) }
        } catch (e: Exception) {
            partial.delete()
            mainHandler.post { listener.onFailed(e) }
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val APK_MIME = "application/vnd.android.package-archive"

        /** Opens the system installer for [file]; false when no Uri for it could be handed over. */
        fun install(context: Context, file: File): Boolean {
            val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val contentUri = fileProviderUri(context, file)
            if (contentUri != null) {
                intent.setDataAndType(contentUri, APK_MIME)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.setDataAndType(Uri.fromFile(file), APK_MIME)
            }
            return try {
                context.startActivity(intent)
                true
            } catch (e: FileUriExposedException) {
                false
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        private fun fileProviderUri(context: Context, file: File): Uri? {
            val authority = context.packageName + ".fileprovider"
            if (context.packageManager.resolveContentProvider(authority, 0) == null) {
                return null
            }
            return try {
                FileProvider.getUriForFile(context, authority, file)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
