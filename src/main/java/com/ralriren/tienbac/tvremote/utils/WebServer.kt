package com.ralriren.tienbac.tvremote.utils

import android.util.Log
import com.amazon.whisperlink.util.NanoHTTPD
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class WebServer(port: Int, private val type: Int, private var path: String) : NanoHTTPD(port) {
    fun setPath(path: String) {
        this.path = path
    }
    override fun serve(session: IHTTPSession?): Response? {
        // Each request is served on its own thread, so each keeps its own stream.
        var fileInputStream: FileInputStream? = null
        val mimeType = when (type) {
            // The MIME subtype is the text after the last dot, so VIDEO with "clip.mp4" gives
            // "video/mp4".
            MediaFragment.PHOTO -> "image/" + path.substring((path.lastIndexOf(".") + 1))
            MediaFragment.VIDEO -> "video/" + path.substring((path.lastIndexOf(".") + 1))
            else -> "audio/" + path.substring((path.lastIndexOf(".") + 1))
        }
        try {
            fileInputStream = FileInputStream(File(path))
        } catch (e: FileNotFoundException) {
            Log.d("bacdz","serve fail ${e.message}")
            return Response(Response.Status.NOT_FOUND, "text/plain", "Not found")
        }
        val header = session!!.headers
        val headerRangeVideo = header["range"]
        Log.d("bacdz","serve")
        return if (headerRangeVideo != null) {
            // The range reply opens its own stream, so the one opened here is closed first.
            cleanupStream(fileInputStream)
            getVideoResponse(path, mimeType, headerRangeVideo)
        } else Response(Response.Status.OK, mimeType, fileInputStream)
    }
    private fun getVideoResponse(filePath: String, mimeType: String, rangeHdr: String): Response {
        val file = File(filePath)
        // Strip the leading "bytes=" unit prefix from the Range header
        val range = rangeHdr.trim { it <= ' ' }.substring(6)
        val fileLength = file.length()
        var start: Long
        var end: Long
        if (range.startsWith("-")) {
            end = fileLength - 1
            // Suffix form "-N" is the last N bytes: for a 1000-byte file, "-100" gives start 900
            // and end 999.
            start = fileLength - range.substring(1).toLong()
        } else {
            val split = range.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            start = split[0].toLong()
            // An open range like "500-" drops its trailing empty part, so it runs to the last
            // byte.
            end = if (split.size > 1) split[1].toLong() else fileLength - 1
        }
        // Clamp an end past the file to its last byte.
        if (end > fileLength - 1) {
            end = fileLength - 1
        }
        val response: Response
        if (start <= end) {
            val contentLength = end - start + 1
            var fileInputStream: FileInputStream? = null
            try {
                fileInputStream = FileInputStream(file)
                fileInputStream.skip(start)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return Response(Response.Status.NOT_FOUND, "text/plain", "Not found")
            } catch (e: IOException) {
                e.printStackTrace()
            }
            response = Response(Response.Status.PARTIAL_CONTENT, mimeType, fileInputStream)
            response.addHeader("Content-Length", "" + contentLength)
            response.addHeader("Content-Range", "bytes $start-$end/$fileLength")
        } else {
            // Start past end gives 416, with the raw header as body.
            response = Response(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", rangeHdr)
        }
        return response
    }
    private fun cleanupStream(fileInputStream: FileInputStream?) {
        if (null != fileInputStream) fileInputStream.close()
    }
}
