// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package files;

public final class FileUtils {
    public static String readText(java.io.File file) { return kotlin.io.FilesKt.readText(file, java.nio.charset.StandardCharsets.UTF_8); }
}
