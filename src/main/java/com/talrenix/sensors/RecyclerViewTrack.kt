/*
 * Tracks how long each item of a RecyclerView using a LinearLayoutManager stays on screen and
 * reports each visible and invisible transition to a VisibilityListener. registerListener installs
 * a scroll listener that rechecks the items in the current visible range on every scroll. It can
 * also install a lifecycle observer that marks every tracked position invisible on pause and
 * visible again on resume. All paths share visibleSince, which maps an adapter position to the
 * wall-clock millis it became visible, or -1 once it left. Durations passed to onItemInvisible are
 * the difference between those millis and the current time.
 */
package com.talrenix.sensors

import android.graphics.Rect
import android.util.SparseLongArray
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.Logger

class RecyclerViewTrack(private val recyclerView: RecyclerView) {

    private var listener: VisibilityListener? = null
    /**
     * Position to visible-since millis: a positive value means currently visible, -1 means seen
     * and then gone, and SparseLongArray.get returns 0 for a position never recorded.
     */
    private val visibleSince = SparseLongArray(10)

    private fun notifyInvisible(position: Int, visibleSinceTime: Long, currentTime: Long) {
        // A visible-then-invisible change within the same millisecond is dropped here, so the
        // position keeps its stored time and still counts as visible.
        if (visibleSinceTime == currentTime) {
            return
        }
        // -1 marks the position as no longer visible
        visibleSince.put(position, -1L)
        listener?.onItemInvisible(position, currentTime - visibleSinceTime)
    }

    private fun checkItemVisibility(view: View?, position: Int, orientation: Int) {
        if (view != null) {
            val rect = Rect()
            val globalVisibleRect = view.getGlobalVisibleRect(rect)

            // an item counts as visible once at least a tenth of it is on screen
            val visibleVertical = orientation == RecyclerView.VERTICAL && rect.height() >= view.measuredHeight / 10
            val visibleHorizontal = orientation == RecyclerView.HORIZONTAL && rect.width() >= view.measuredWidth / 10
            // getGlobalVisibleRect returns false when the view is fully clipped, which overrides
            // the size test.
            val actuallyVisible = (visibleVertical || visibleHorizontal) && globalVisibleRect

            val visibleSinceTime = visibleSince. get(position)
            val currentTime = System.currentTimeMillis()
            // Only a positive stored time means previously visible, so both unseen positions (0)
            // and departed ones (-1) take the else branch and can become visible again.
            if (visibleSinceTime > 0) {
                if (!actuallyVisible) {
                    notifyInvisible(position, visibleSinceTime, currentTime)
                }
            } else {
                if (actuallyVisible) {
                    notifyVisible(position, currentTime)
                }
            }
        }
    }

    private fun notifyVisible(position: Int, currentTime: Long) {
        visibleSince.put(position, currentTime)
        listener?.onItemVisible(position)
    }

    /**
     * Layout managers other than LinearLayoutManager (or its subclasses) make this a no-op, and a
     * position with no laid-out view is skipped by checkItemVisibility's null check.
     */
    fun checkCurrentVisibleItems() {
        val visibleRange = IntArray(2)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            visibleRange[0] = layoutManager.findFirstVisibleItemPosition()
            visibleRange[1] = layoutManager.findLastVisibleItemPosition()

            val orientation = layoutManager.orientation
            Logger.log("checkCurrentVisibleItem==> ${visibleRange[0]} ===== ${visibleRange[1]}")
            for (i in visibleRange[0]..visibleRange[1]) {
                val item = layoutManager.findViewByPosition(i)
                checkItemVisibility(item, i, orientation)
            }
        }
    }

    /**
     * Walks backwards because delete shifts later indices. Visible positions are reported
     * invisible and kept as -1, while entries already at -1 are removed.
     */
    fun dispatchAllInvisible() {
        for (i in visibleSince.size() - 1 downTo 0) {
            val position = visibleSince.keyAt(i)
            val visibleSinceTime = visibleSince.valueAt(i)
            if (visibleSinceTime > 0) {
                notifyInvisible(position, visibleSinceTime, System.currentTimeMillis())
            } else {
                visibleSince.delete(position)
            }
        }
    }

    /**
     * Every key still stored is reported visible again with the same start time, without checking
     * whether its view is actually on screen.
     */
    fun dispatchAllVisible() {
        val size = visibleSince.size()
        val currentTime = System.currentTimeMillis()
        for (i in size - 1 downTo 0) {
            val position = visibleSince.keyAt(i)
            notifyVisible(position, currentTime)
        }
    }

    /**
     * Replaces any earlier listener, but each call adds another scroll listener and lifecycle
     * observer.
     */
    fun registerListener(lifecycle: Lifecycle?, listener: VisibilityListener) {
        this.listener = listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkCurrentVisibleItems()
            }
        })

        lifecycle?.addObserver(LifecycleEventObserver { owner, event -> handleLifecycleEvent(this, owner, event) })
    }

    interface VisibilityListener {
        fun onItemVisible(position: Int)

        fun onItemInvisible(position: Int, duration: Long)
    }

    companion object {

        /**
         * Only ON_RESUME and ON_PAUSE have an effect; every other lifecycle event is ignored.
         */
        private fun handleLifecycleEvent(track: RecyclerViewTrack, owner: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                track.dispatchAllVisible()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                track.dispatchAllInvisible()
            }
        }
    }
}
