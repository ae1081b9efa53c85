/*
 * Stand-in for androidx.core.content.FileProvider (androidx.core:core), which Maven Central does
 * not serve: content:// URIs for files in the app's files folder, and the provider that opens them
 * for other apps (declared in the manifest with the authority <application id>.fileprovider).
 */
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

open class FileProvider : ContentProvider() {

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(context!!, uri), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val file = fileFor(context!!, uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file.name, file.length())) }
    }

    /**
     * Always application/octet-stream, whereas AndroidX's FileProvider guesses the MIME type from
     * the file extension.
     */
    override fun getType(uri: Uri) = "application/octet-stream"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException("No external deletes")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("No external updates")

    companion object {
        // The URI holds the path relative to the files folder, with no root name from an XML path
        // config as in AndroidX's FileProvider.
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val root = context.filesDir.canonicalFile
            val path = file.canonicalFile
            require(path.startsWith(root)) { "Not in the files folder: $file" }
            return Uri.Builder().scheme("content").authority(authority).path(path.relativeTo(root).path).build()
        }

        private fun fileFor(context: Context, uri: Uri): File {
            val root = context.filesDir.canonicalFile
            return File(root, uri.path.orEmpty()).canonicalFile.also {
                require(it.startsWith(root)) { "Not in the files folder: $uri" }
            }
        }
    }
}
