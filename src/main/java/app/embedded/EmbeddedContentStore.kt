/*
 * Stores each embedded content as one file under filesDir/embeddedcontent/<assetId>/, named
 * "content_" plus its fileName. openOutputStream clears and prepares that directory before
 * writing, while reads find the file by exact name or by searching for a "content_" entry.
 */
package app.embedded

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import app.embedded.model.EmbeddedContent

/**
 * Embedded content store.
 * Maps embedded contents to the private directory of the application.
 */
internal class EmbeddedContentStore(private val context: Context) : EmbeddedContentProvider {

    override fun isContentAvailable(embeddedContent: EmbeddedContent, checkContentFileName: Boolean): Boolean {
        // The search branch ignores fileName, so content saved under an earlier file name still
        // counts as available.
        val filePath = if (checkContentFileName) getContentFilePath(embeddedContent) else findContentFile(embeddedContent)
        return filePath != null && File(filePath).exists()
    }

    override fun openInputStream(embeddedContent: EmbeddedContent): FileInputStream? {
        val filePath = findContentFile(embeddedContent)
        // Gives null instead of throwing when nothing is found; the caller must close the stream.
        return filePath?.let { FileInputStream(it) }
    }

    override fun openOutputStream(embeddedContent: EmbeddedContent): FileOutputStream {
        val contentDirectory = File(getContentDirectory(embeddedContent))
        if (contentDirectory.exists()) {
            // Clean directory from old content
            contentDirectory.walkTopDown().forEach { it.delete() }
        } else {
            contentDirectory.mkdirs()
        }
        val outputFile = File(getContentFilePath(embeddedContent))
        outputFile.createNewFile()
        return FileOutputStream(outputFile)
    }

    fun findContentFile(embeddedContent: EmbeddedContent): String? {
        val contentDirectory = File(getContentDirectory(embeddedContent))
        return if (!contentDirectory.exists()) {
            null
        } else {
            contentDirectory
                .walkTopDown()
                .find { it.path.contains("content_") }
                ?.absolutePath
        }
    }

    /**
     * The trailing slash lets getContentFilePath append directly, e.g. assetId 7 with fileName
     * a.pdf gives <filesDir>/embeddedcontent/7/content_a.pdf.
     */
    fun getContentDirectory(embeddedContent: EmbeddedContent) =
        "${context.filesDir.absolutePath}/embeddedcontent/${embeddedContent.assetId}/"

    fun getContentFilePath(embeddedContent: EmbeddedContent) =
        "${getContentDirectory(embeddedContent)}content_${embeddedContent.fileName}"
}
