package com.talrenix.reader.reading.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * A turn along x: the current page and the page being turned to, each in its own bitmap. A drag
 * past the touch slop asks the listener for the page in its direction; dragging back cancels;
 * a tap turns by the half of the view it falls in. Subclasses draw the two pages.
 */
abstract class HorizonPageAnim : PageAnimation {
    protected var curPage: Bitmap
    protected var nextPage: Bitmap
    protected var isCancel = false
    private var moveX = 0f
    private var moveY = 0f
    private var isMove = false
    private var noNext = false

    constructor(w: Int, h: Int, view: View?, listener: Listener) : this(w, h, 0, 0, view, listener)

    constructor(w: Int, h: Int, mw: Int, mh: Int, view: View?, listener: Listener) :
        super(w, h, mw, mh, view, listener) {
        curPage = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
        nextPage = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
    }

    /** The page just drawn becomes the current one; the old one is drawn over next. */
    fun changePage() {
        val bitmap = curPage
        curPage = nextPage
        nextPage = bitmap
    }

    fun refresh() {
        changePage()
    }

    abstract fun drawStatic(canvas: Canvas)
    abstract fun drawMove(canvas: Canvas)

    override fun startAnimation(direction: Direction) {
        super.startAnimation(direction)
        isCancel = false
    }

    override fun onTouch(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        setTouchPoint(x, y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                abort()
                moveX = 0f
                moveY = 0f
                isMove = false
                noNext = false
                isCancel = false
                running = false
                setStartPoint(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view!!.context).scaledTouchSlop
                if (!isMove) {
                    isMove = abs(startX - x) > slop || abs(startY - y) > slop
                }
                if (isMove) {
                    if (moveX == 0f && moveY == 0f) {
                        if (x - startX > 0) {
                            direction = Direction.PRE
                            if (!listener.hasPrePage()) {
                                noNext = true
                                return true
                            }
                        } else {
                            direction = Direction.NEXT
                            if (!listener.hasNext()) {
                                noNext = true
                                return true
                            }
                        }
                    } else {
                        // Moving back against the turn's direction cancels it.
                        isCancel = if (direction == Direction.NEXT) x - moveX > 0 else x - moveX < 0
                    }
                    moveX = x
                    moveY = y
                    running = true
                    view?.invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isMove) {
                    if (x < screenWidth / 2) {
                        direction = Direction.PRE
                        if (!listener.hasPrePage()) return true
                    } else {
                        direction = Direction.NEXT
                        if (!listener.hasNext()) return true
                    }
                }
                if (isCancel) {
                    listener.onAnimationCancel()
                }
                if (!noNext) {
                    startScroll()
                    view?.invalidate()
                }
            }
        }
        return true
    }

    override fun draw(canvas: Canvas) {
        if (running) {
            drawMove(canvas)
        } else {
            if (isCancel) {
                nextPage = curPage.copy(Bitmap.Config.RGB_565, true)
            }
            drawStatic(canvas)
        }
    }

    /** Scrolls the touch point to where the turn ends: a page width past the start, or back. */
    override fun startScroll() {
        val target = when {
            isCancel -> startX
            direction == Direction.NEXT -> startX - screenWidth
            else -> startX + screenWidth
        }
        val dx = (target - touchX).toInt()
        val duration = 400 * abs(dx) / screenWidth.coerceAtLeast(1)
        running = true
        scroller.startScroll(touchX.toInt(), 0, dx, 0, duration)
    }

    override fun onScrollFinished() {
        super.onScrollFinished()
        if (!isCancel) {
            listener.onPageChanged()
        }
    }

    override fun abort() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            running = false
            setTouchPoint(scroller.finalX.toFloat(), scroller.finalY.toFloat())
            onScrollFinished()
            view?.postInvalidate()
        }
    }

    /** How far the page has moved, within one page width in the turn's direction. */
    protected fun offset(): Float {
        val dx = touchX - startX
        return if (direction == Direction.NEXT) dx.coerceIn(-viewWidth.toFloat(), 0f)
        else dx.coerceIn(0f, viewWidth.toFloat())
    }

    override fun backgroundBitmap(): Bitmap = nextPage
    override fun currentBitmap(): Bitmap = curPage
    override fun nextBitmap(): Bitmap = nextPage
}
