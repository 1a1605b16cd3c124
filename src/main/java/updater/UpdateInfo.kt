package updater

/** A build offered by version.json. */
data class UpdateInfo(val versionName: String, val url: String, val versionCode: Int, val notes: String)

/** The outcome of a manual update check. */
enum class UpdateStatus { AVAILABLE, LATEST, FAILED }
