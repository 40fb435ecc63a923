package com.talrenix.reader.reading.animation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * A page lifted at its edge: the turned page is cut at the touch line, with a shadow along the
 * fold, and the page under it shows beyond.
 */
class SimulationPageAnim(w: Int, h: Int, view: View?, listener: Listener) : HorizonPageAnim(w, h, view, listener) {
    private val foldPaint = Paint().apply {
        color = Color.argb(60, 0, 0, 0)
        strokeWidth = 8f
    }

    override fun drawStatic(canvas: Canvas) {
        canvas.drawBitmap(if (isCancel) curPage else nextPage, 0f, 0f, null)
    }

    override fun drawMove(canvas: Canvas) {
        val offset = offset()
        // The fold sits where the turned page's edge is: turning on, it leaves the right edge;
        // turning back, the previous page comes in from the left.
        val fold = if (direction == Direction.NEXT) viewWidth + offset else offset
        val under = if (direction == Direction.NEXT) nextPage else curPage
        val turned = if (direction == Direction.NEXT) curPage else nextPage
        canvas.drawBitmap(under, 0f, 0f, null)
        canvas.save()
        canvas.clipRect(0f, 0f, fold, viewHeight.toFloat())
        canvas.drawBitmap(turned, fold - viewWidth, 0f, null)
        canvas.restore()
        canvas.drawLine(fold, 0f, fold, viewHeight.toFloat(), foldPaint)
    }
}
