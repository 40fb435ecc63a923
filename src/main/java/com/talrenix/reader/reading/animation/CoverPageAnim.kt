/*
 * Draws a cover-style turn: for NEXT the current page slides left off the still next page, and for
 * PRE the next page slides in from the left over the still current page.
 */
package com.talrenix.reader.reading.animation

import android.graphics.Canvas
import android.view.View

/** The turned page slides over (or off) the page under it, which stays still. */
class CoverPageAnim(w: Int, h: Int, view: View?, listener: Listener) : HorizonPageAnim(w, h, view, listener) {

    override fun drawStatic(canvas: Canvas) {
        // A cancelled turn rests on the page from before it; a finished turn rests on the page
        // turned to.
        canvas.drawBitmap(if (isCancel) curPage else nextPage, 0f, 0f, null)
    }

    override fun drawMove(canvas: Canvas) {
        val offset = offset()
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(nextPage, 0f, 0f, null)
            canvas.drawBitmap(curPage, offset, 0f, null)
        } else {
            canvas.drawBitmap(curPage, 0f, 0f, null)
            // For PRE, offset runs from 0 to viewWidth, so this page starts fully off the left
            // edge and ends at x 0.
            canvas.drawBitmap(nextPage, offset - viewWidth, 0f, null)
        }
    }
}
