/*
 * Checks a remote JSON descriptor for a newer build, then downloads the APK in the background into
 * an "updates" folder, exposing check, download and progress state as flows. checkForUpdate blocks
 * its caller on the network request. Only manual checks publish checking and status. A finished or
 * already present download sets installedVersion and removes other "xvpn-" files.
 */
package updater

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppUpdater {
    val updateInfo: MutableStateFlow<UpdateInfo?> = MutableStateFlow(null)
    val downloading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progress: MutableStateFlow<Int> = MutableStateFlow(0)
    val installedVersion: MutableStateFlow<Int?> = MutableStateFlow(null)
    val checking: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val status: MutableStateFlow<UpdateStatus?> = MutableStateFlow(null)

    private val scope = CoroutineScope(Dispatchers.Default)
    private const val URL = "http://203.0.113.10:880/version.json"

    fun checkForUpdate(context: Context, manual: Boolean) {
        if (manual) {
            checking.value = true
            status.value = null
        }
        // Any exception from fetching or parsing makes the outcome FAILED, which automatic checks
        // discard.
        val result = runCatching {
            val json = fetchVersionJson()
            val obj = JSONObject(json)
            // A missing versionCode defaults to 0 and so never qualifies.
            val code = obj.optInt("versionCode", 0)
            val name = obj.optString("versionName", "")
            val url = obj.optString("url", "")
            val notes = obj.optString("notes", "")
            val info = UpdateInfo(name, url, code, notes)
            // Only builds newer than version code 13 are offered
            if (code > 13 && url.isNotEmpty()) {
                updateInfo.value = info
                // The application context is captured so the background download holds no
                // Activity.
                val appCtx = context.applicationContext
                scope.launch { downloadUpdate(appCtx, info) }
                UpdateStatus.AVAILABLE
            } else {
                UpdateStatus.LATEST
            }
        }
        val outcome = result.getOrElse { UpdateStatus.FAILED }
        if (manual) {
            status.value = outcome
            checking.value = false
        }
    }

    /**
     * Keeps only the APK for currentVersion. With 15, xvpn-15.apk stays, while xvpn-14.apk and
     * xvpn-15.apk.part are deleted.
     */
    private fun deleteStaleApks(context: Context, currentVersion: Int) {
        val dir = File(context.getExternalFilesDir(null), "updates").apply { mkdirs() }
        dir.listFiles()?.forEach { f ->
            if (f.name.startsWith("xvpn-") && f.name != "xvpn-$currentVersion.apk") f.delete()
        }
    }

    private fun fetchVersionJson(): String {
        // A stored "update_url" preference overrides the built-in address.
        val url = URL(com.norvitix.app.SettingsStore.prefs?.getString("update_url", null) ?: URL)
        val conn = url.openConnection() as HttpURLConnection
        conn.connectTimeout = 12_000
        conn.readTimeout = 12_000
        return try {
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

    private fun downloadUpdate(context: Context, info: UpdateInfo): Boolean {
        val dir = File(context.getExternalFilesDir(null), "updates").apply { mkdirs() }
        val target = File(dir, "xvpn-${info.versionCode}.apk")
        // A non-empty file is taken as complete. The temp-file rename guarantees the target only
        // appears after a full download.
        if (target.exists() && target.length() > 0L) {
            installedVersion.value = info.versionCode
            deleteStaleApks(context, info.versionCode)
            return true
        }

        // compareAndSet lets only one download run at a time; a concurrent call returns false.
        if (!downloading.compareAndSet(false, true)) return false
        progress.value = 0
        // A network or IO exception counts as failure, and downloading is reset either way.
        val ok = runCatching { downloadFile(target, info.url) }.getOrDefault(false)
        downloading.value = false
        if (ok) {
            installedVersion.value = info.versionCode
            deleteStaleApks(context, info.versionCode)
        }
        return ok
    }

    private fun downloadFile(target: File, apkUrl: String): Boolean {
        target.parentFile?.mkdirs()
        // Bytes go to a .part file first, so an interrupted download never leaves a target that
        // looks complete.
        val temp = File(target.parentFile, "${target.name}.part")
        val conn = URL(apkUrl).openConnection() as HttpURLConnection
        conn.connectTimeout = 20_000
        conn.readTimeout = 60_000
        try {
            // -1 when the server sends no length: progress then stays unknown.
            val total = conn.contentLength.toLong()
            conn.inputStream.use { ins ->
                FileOutputStream(temp).use { out ->
                    val buffer = ByteArray(64 * 1024)
                    var received = 0L
                    while (true) {
                        val n = ins.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        received += n
                        // Multiplying before dividing keeps integer precision: 32 MB of 64 MB
                        // gives 50.
                        if (total > 0) progress.value = (received * 100 / total).toInt()
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
        // Clears any existing target before the rename, whose success is the method's result.
        if (target.exists()) target.delete()
        return temp.renameTo(target)
    }
}
