package com.talrenix.reader.reading.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller

/**
 * Base of the page-turn animations: keeps the start and touch points of a turn, a Scroller that
 * finishes or cancels it, and tells the listener when a page is needed or has changed.
 */
abstract class PageAnimation(
    protected var screenWidth: Int,
    protected var screenHeight: Int,
    protected var marginWidth: Int,
    protected var marginHeight: Int,
    protected var view: View?,
    protected var listener: Listener
) {
    constructor(w: Int, h: Int, view: View?, listener: Listener) : this(w, h, 0, 0, view, listener)

    protected val viewWidth: Int = screenWidth - marginWidth * 2
    protected val viewHeight: Int = screenHeight - marginHeight * 2
    protected val scroller: Scroller = Scroller(view!!.context, LinearInterpolator())
    protected var direction = Direction.NONE
    protected var running = false

    protected var startX = 0f
    protected var startY = 0f
    protected var touchX = 0f
    protected var touchY = 0f
    protected var lastX = 0f
    protected var lastY = 0f

    open fun setStartPoint(x: Float, y: Float) {
        startX = x
        startY = y
        lastX = x
        lastY = y
    }

    open fun setTouchPoint(x: Float, y: Float) {
        lastX = touchX
        lastY = touchY
        touchX = x
        touchY = y
        listener.onTouchPoint(x, y)
    }

    /** Sets the direction of a turn started by code (not by a drag). */
    open fun startAnimation(direction: Direction) {
        this.direction = direction
    }

    fun isRunning(): Boolean = running

    /** Moves the touch point along the running scroll; a finished scroll ends the turn. */
    open fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.currX.toFloat(), scroller.currY.toFloat())
            if (scroller.finalX == scroller.currX && scroller.finalY == scroller.currY) {
                onScrollFinished()
            }
            view?.postInvalidate()
        }
    }

    protected open fun onScrollFinished() {
        running = false
    }

    open fun release() {
        view = null
    }

    abstract fun onTouch(event: MotionEvent): Boolean
    abstract fun draw(canvas: Canvas)
    abstract fun startScroll()
    abstract fun abort()
    abstract fun backgroundBitmap(): Bitmap?
    abstract fun currentBitmap(): Bitmap?
    abstract fun nextBitmap(): Bitmap?

    enum class Direction(val isHorizontal: Boolean) {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false)
    }

    interface Listener {
        fun onPageChanged()
        fun onTouchPoint(x: Float, y: Float)
        fun onAnimationCancel()
        fun hasNext(): Boolean
        fun hasPrePage(): Boolean
    }
}
