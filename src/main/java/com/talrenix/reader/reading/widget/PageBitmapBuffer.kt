/*
 * Keeps two screen-sized RGB_565 bitmaps for page drawing and recreates either one on demand after
 * release or recycling. getOrCreate reuses the stored instance only while width and height match.
 * recycleInstance drops the bitmaps but keeps the instance, so the next getter allocates fresh
 * ones.
 */
package com.talrenix.reader.reading.widget

import android.graphics.Bitmap

/**
 * Holds the front and back page bitmaps, shared through a single instance.
 */
class PageBitmapBuffer(
    private val width: Int,
    private val height: Int
) {

    /**
     * RGB_565 uses two bytes per pixel and has no alpha channel.
     */
    private var frontBitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    private var backBitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

    fun getFrontBitmap(): Bitmap {
        if (frontBitmap == null) {
            frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }
        if (frontBitmap!!.isRecycled) {
            frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }
        return frontBitmap!!
    }

    fun getBackBitmap(): Bitmap {
        if (backBitmap == null) {
            backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }
        if (backBitmap!!.isRecycled) {
            backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }
        return backBitmap!!
    }

    fun release() {
        frontBitmap = null
        backBitmap = null
    }

    fun swap() {
        // Only references are exchanged, so no pixels are copied and the old front becomes the
        // back.
        val tmp = frontBitmap
        frontBitmap = backBitmap
        backBitmap = tmp
    }

    fun syncBackFromFront() {
        // Makes a mutable copy of the front; if the front is null, the back becomes null and
        // getBackBitmap later creates a blank one.
        backBitmap = frontBitmap?.copy(Bitmap.Config.RGB_565, true)
    }

    companion object {
        private var instance: PageBitmapBuffer? = null

        fun recycleInstance() {
            instance?.release()
        }

        @JvmStatic
        fun getOrCreate(width: Int, height: Int): PageBitmapBuffer {
            var buffer = instance
            if (buffer == null || buffer.width != width || buffer.height != height) {
                buffer = PageBitmapBuffer(width, height)
                instance = buffer
            }
            return buffer
        }
    }
}
