/*
 * Stateless helpers in a companion object that cover immersive window setup, media metadata and
 * album art, a background file download with main-thread callbacks, and unit and time formatting.
 * Each helper takes the Context or Activity it needs as an argument. The exception is
 * hideBottomBar, which leaves a listener on the decor view that keeps hiding the system bars
 * again. getAlbumImage uses calculateInSampleSize for a two-pass bitmap decode, and downloadFile
 * returns its executor so the caller can manage it.
 */
package com.ralriren.tienbac.tvremote.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.ralriren.tienbac.tvremote.listener.IDownloadFileListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MyUtils {
    companion object {
        /**
         * color is a color resource id, resolved through ContextCompat.getColor, not a packed
         * color value; the method ends by going immersive through hideBottomBar.
         */
        fun setUpStatusBar(activity: Activity, color: Int) {
            activity.window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                WindowCompat.getInsetsController(this, decorView)
                    .isAppearanceLightStatusBars = false
                statusBarColor = ContextCompat.getColor(activity, color)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            hideBottomBar(activity)
        }

        private fun hideBottomBar(activity: Activity) {
            hideSystemUI(activity)
            // Whenever the reported visibility has the FULLSCREEN bit cleared (the bars came
            // back), the immersive flags are applied again, for as long as this decor view lives.
            activity.window.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    hideSystemUI(activity)
                }
            }
        }

        /**
         * The flags are assigned, not OR-ed, so they replace every systemUiVisibility bit set
         * earlier on this decor view, including the one set in setUpStatusBar.
         */
        fun hideSystemUI(activity: Activity) {
            activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        /**
         * Broadcasts a media-scanner request for the file so it gets indexed; nothing waits for
         * the scan.
         */
        fun refreshGallery(context: Context, file: File?) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            context.sendBroadcast(intent)
        }

        /**
         * Scales by the screen density, so 16dp on a density-2.0 screen gives 32.0 px.
         */
        fun dpToPixel(context: Context, dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            )
        }

        fun getIpAddress(context: Context): String {
            val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifiMgr.connectionInfo.ipAddress

            return Formatter.formatIpAddress(ip)
        }

        /**
         * Any exception, from an unreadable path or from bad image bytes, gives null instead of
         * propagating.
         */
        fun getAlbumImage(path : String, reqWidth : Int, reqHeight : Int) : Bitmap? {

            try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(path)
                val artBytes: ByteArray? = mediaMetadataRetriever.embeddedPicture
                mediaMetadataRetriever.release()

                if (artBytes != null) {
                    val options = BitmapFactory.Options()
                    // The first pass reads only outWidth and outHeight without allocating pixels;
                    // the second decodes with the sample size chosen from them.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeByteArray(artBytes, 0, artBytes.size, options)

                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
                    options.inJustDecodeBounds = false

                    return BitmapFactory.decodeByteArray(artBytes, 0, artBytes.size, options)
                }else {
                    return null
                }
            }catch (e : java.lang.Exception) {
                return null
            }
        }

        /**
         * Finds the audio row whose DATA column equals the path and builds an album-art content
         * URI from its ALBUM_ID. A null cursor or no matching row gives null, and the cursor is
         * closed on both paths.
         */
        fun getAudioAlbumImageContentUri(context: Context, filePath: String): Uri? {
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID)
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                projection,
                MediaStore.MediaColumns.DATA + "=? ",
                arrayOf(filePath),
                null
            )
            val MEDIA_PATH = "content://media/external/audio/albumart"

            if (cursor != null && cursor.moveToFirst()) {
                val albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                val albumArtUri = ContentUris.withAppendedId(Uri.parse(MEDIA_PATH), albumId)

                cursor.close()

                Log.d(Constants.TAG, albumArtUri.toString())

                return albumArtUri
            } else {
                cursor?.close()
                return null
            }
        }


        fun calculateInSampleSize(
            options: BitmapFactory.Options, reqWidth: Int,
            reqHeight: Int
        ): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // Example: a 4000x3000 image with reqWidth 500 and reqHeight 400 has halves of
            // 2000x1500. The loop passes at 1 and 2 and stops at 4, because 1500/4 = 375 < 400.
            // That decodes to 1000x750. An image already within the request keeps 1.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight &&
                    halfWidth / inSampleSize >= reqWidth
                ) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /**
         * The result is the duration metadata in milliseconds; when the metadata is missing it
         * becomes 0, while a failing setDataSource still throws to the caller.
         */
        fun getDurationFromFilePath(context: Context, path : String) : Long {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            val uri: Uri = Uri.fromFile(File(path))
            // The retriever is released even when the file cannot be read.
            val durationString = try {
                mediaMetadataRetriever.setDataSource(context, uri)
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            } finally {
                mediaMetadataRetriever.release()
            }

            return (durationString ?: "0").toLong()
        }

        /**
         * The output file is created on the calling thread; the URL is then streamed into it in
         * 4096-byte chunks on a new single-thread executor.
         */
        fun downloadFile(url: String, outputFile: File, listener: IDownloadFileListener) : ExecutorService {

            if(!outputFile.exists())
                outputFile.createNewFile()

            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute {
                try {
                    val fileUrl = URL(url);
                    val conn = fileUrl.openConnection();
                    conn.connect();

                    val fileLength = conn.contentLength
                    val input: InputStream = conn.getInputStream();
                    val output: OutputStream = FileOutputStream(outputFile);
                    val data = ByteArray(4096);
                    var total: Long = 0;
                    var count = 0;

                    while (input.read(data).also { count = it } != -1) {
                        total += count;

                        // contentLength is -1 when the length is unknown, so progress is posted
                        // only for a known positive length.
                        if (fileLength > 0) {
                            // The progress is a whole percent computed in Long, so large files do
                            // not overflow: 1,000 of 4,000 bytes gives 25.
                            val progress = (total * 100 / fileLength).toInt()
                            //post progress to the main UI thread
                            handler.post { listener.onProgress(progress) }
                        }

                        output.write(data, 0, count);
                    }

                    input.close();
                    output.flush();
                    output.close();
                }
                catch (e: OutOfMemoryError) {
                    // Failure callbacks run on the executor thread, unlike progress and success,
                    // which are posted to the main looper; each early return keeps
                    // onDownloadSuccess from firing after a failure.
                    listener.outOfMemoryError()
                    return@execute
                }
                catch (e: NegativeArraySizeException) {
                    listener.onDownloadFail(e)
                    return@execute
                }
                catch (e : FileNotFoundException) {
                    listener.onDownloadFail(e)
                    return@execute
                }
                catch (e : IOException) {
                    listener.onDownloadFail(e)
                    return@execute
                }

                //post success to the main UI thread
                handler.post { listener.onDownloadSuccess() }
            }

            return executor
        }

        /**
         * duration is in milliseconds, hours wrap at 24, and the hour field appears only when it
         * is nonzero. Example: 3,725,000 ms gives 01:02:05, and 125,000 ms gives 02:05.
         */
        fun timeToMinutes(duration : Int): String {
            val durationSecond = duration / 1000 % 60
            val durationMinute = duration / (1000 * 60) % 60
            val durationHour = duration / (1000 * 60 * 60) % 24

            if(durationHour > 0)
                return String.format(Locale.getDefault(), "%02d:%02d:%02d", durationHour, durationMinute, durationSecond)
            return String.format(Locale.getDefault(), "%02d:%02d", durationMinute, durationSecond)
        }
    }
}
