package com.talrenix.reader.reading.animation

import android.graphics.Canvas
import android.view.View

/** Both pages move together: the current one leaves as the other comes in beside it. */
class SlidePageAnim(w: Int, h: Int, view: View?, listener: Listener) : HorizonPageAnim(w, h, view, listener) {

    override fun drawStatic(canvas: Canvas) {
        canvas.drawBitmap(if (isCancel) curPage else nextPage, 0f, 0f, null)
    }

    override fun drawMove(canvas: Canvas) {
        val offset = offset()
        canvas.drawBitmap(curPage, offset, 0f, null)
        val other = if (direction == Direction.NEXT) offset + viewWidth else offset - viewWidth
        canvas.drawBitmap(nextPage, other, 0f, null)
    }
}
