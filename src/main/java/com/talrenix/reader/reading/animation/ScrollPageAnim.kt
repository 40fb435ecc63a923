/*
 * Scrolls pages vertically with the finger, with its own vertical touch handling on top of
 * PageAnimation. The first move past the touch slop fixes the direction and asks the listener
 * whether that page exists; later moves set isCancel whenever the finger reverses. On release,
 * startScroll runs the Scroller from the touch point either one screen height past the start or
 * back to it, and computeScroll feeds that into touchY until the end. draw puts curPage at
 * offset() and nextPage one view height beside it.
 */
package com.talrenix.reader.reading.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Vertical scrolling: the pages move up or down with the drag, the next page below the current
 * one and the previous page above it. Releasing finishes the move unless it was dragged back.
 */
class ScrollPageAnim(
    w: Int,
    h: Int,
    marginWidth: Int,
    marginHeight: Int,
    view: View?,
    listener: Listener
) : PageAnimation(w, h, marginWidth, marginHeight, view, listener) {
    /**
     * Both bitmaps are view-sized and drawn at x 0, shifted down by marginHeight.
     */
    private var curPage: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
    private var nextPage: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
    private var isMove = false
    private var isCancel = false
    private var noNext = false
    /**
     * Y of the last move past the slop; 0 means no such move yet in this drag.
     */
    private var moveY = 0f

    override fun startAnimation(direction: Direction) {
        // A turn started by code goes down the page for NEXT and up for PRE.
        super.startAnimation(if (direction == Direction.NEXT) Direction.DOWN else Direction.UP)
        // Cleared so that draw doesn't copy curPage over nextPage for a cancel left from the last
        // drag.
        isCancel = false
        keepShownPage()
    }

    /** The page on screen becomes the moving one; the loader then draws the new page behind. */
    private fun keepShownPage() {
        // A copy, not the same bitmap, so later drawing into nextPage leaves curPage unchanged.
        curPage = nextPage.copy(Bitmap.Config.RGB_565, true)
    }

    /** Drops any running scroll and shows the current page unmoved. */
    fun reset() {
        scroller.abortAnimation()
        running = false
        isMove = false
        isCancel = false
        noNext = false
        moveY = 0f
        // With touchY equal to startY, offset() is 0.
        touchY = startY
        view?.postInvalidate()
    }

    override fun onTouch(event: MotionEvent): Boolean {
        val y = event.y
        setTouchPoint(event.x, y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMove = false
                isCancel = false
                noNext = false
                moveY = 0f
                running = false
                setStartPoint(event.x, y)
                // Runs after the start point is set; if a scroll was still running, touchY jumps
                // to its end.
                abort()
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view!!.context).scaledTouchSlop
                if (!isMove) {
                    // Only vertical distance counts toward the slop.
                    isMove = abs(startY - y) > slop
                }
                if (isMove) {
                    if (moveY == 0f) {
                        keepShownPage()
                        if (y - startY < 0) {
                            direction = Direction.DOWN
                            if (!listener.hasNext()) {
                                noNext = true
                                // moveY stays 0, so each later move repeats this check, and
                                // ACTION_UP skips startScroll.
                                return true
                            }
                        } else {
                            direction = Direction.UP
                            if (!listener.hasPrePage()) {
                                noNext = true
                                return true
                            }
                        }
                    } else {
                        // Only the latest step counts: for DOWN with moveY 500, a move to 510
                        // gives +10 and cancels; a move to 490 clears it.
                        isCancel = if (direction == Direction.DOWN) y - moveY > 0 else y - moveY < 0
                    }
                    moveY = y
                    running = true
                    view?.invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isMove) {
                    // A tap without a drag does not turn the page.
                    return true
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

    private fun offset(): Float {
        val dy = touchY - startY
        // With startY 800 and touchY 300, dy is -500; for DOWN it is kept within -viewHeight..0.
        return if (direction == Direction.DOWN) dy.coerceIn(-viewHeight.toFloat(), 0f)
        else dy.coerceIn(0f, viewHeight.toFloat())
    }

    override fun draw(canvas: Canvas) {
        if (!running) {
            if (isCancel) {
                // Once a cancelled turn stops, the page from before the turn is shown again.
                nextPage = curPage.copy(Bitmap.Config.RGB_565, true)
            }
            canvas.drawBitmap(nextPage, 0f, marginHeight.toFloat(), null)
            return
        }
        val offset = offset()
        canvas.drawBitmap(curPage, 0f, marginHeight + offset, null)
        // For DOWN the other page sits below: offset -500 and viewHeight 1000 put it at 500 plus
        // marginHeight.
        val other = if (direction == Direction.DOWN) offset + viewHeight else offset - viewHeight
        canvas.drawBitmap(nextPage, 0f, marginHeight + other, null)
    }

    override fun startScroll() {
        val target = when {
            isCancel -> startY
            // The target uses screenHeight, but offset() stops the pages once they have moved
            // viewHeight.
            direction == Direction.DOWN -> startY - screenHeight
            else -> startY + screenHeight
        }
        val dy = (target - touchY).toInt()
        // With screenHeight 2000 and dy -1000, the duration is 400*1000/2000 = 200 ms;
        // coerceAtLeast(1) keeps the divisor nonzero.
        val duration = 400 * abs(dy) / screenHeight.coerceAtLeast(1)
        running = true
        scroller.startScroll(0, touchY.toInt(), 0, dy, duration)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Sets the fields directly, so listener.onTouchPoint is not called and lastX/lastY
            // stay as they were during the scroll.
            touchX = scroller.currX.toFloat()
            touchY = scroller.currY.toFloat()
            if (scroller.finalY == scroller.currY) {
                running = false
                if (!isCancel) {
                    listener.onPageChanged()
                }
            }
            view?.postInvalidate()
        }
    }

    /**
     * Jumps touchY to the scroll's end without calling onPageChanged.
     */
    override fun abort() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            running = false
            touchY = scroller.finalY.toFloat()
            view?.postInvalidate()
        }
    }

    /**
     * backgroundBitmap and nextBitmap both hand out nextPage.
     */
    override fun backgroundBitmap(): Bitmap = nextPage
    override fun currentBitmap(): Bitmap = curPage
    override fun nextBitmap(): Bitmap = nextPage
}
