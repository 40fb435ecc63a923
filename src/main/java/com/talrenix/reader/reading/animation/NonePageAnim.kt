/*
 * Turns pages with no motion: both draw paths show the current page if the turn was cancelled, and
 * the next page otherwise.
 */
package com.talrenix.reader.reading.animation

import android.graphics.Canvas
import android.view.View

/** Turns without motion: the page is swapped at once. */
class NonePageAnim(w: Int, h: Int, view: View?, listener: Listener) : HorizonPageAnim(w, h, view, listener) {

    override fun drawStatic(canvas: Canvas) {
        canvas.drawBitmap(if (isCancel) curPage else nextPage, 0f, 0f, null)
    }

    override fun drawMove(canvas: Canvas) {
        canvas.drawBitmap(if (isCancel) curPage else nextPage, 0f, 0f, null)
    }

    /**
     * No Scroller runs here, so the turn ends at once and the listener hears of the change unless
     * it was cancelled.
     */
    override fun startScroll() {
        running = false
        if (!isCancel) {
            listener.onPageChanged()
        }
    }
}
