package com.talrenix.fendalin.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A strip of items with one focused item: the first item wholly in view. Items are [space]
 * pixels apart; the others are shrunk by [scale] (0: not at all); focusing an item scrolls it to
 * [offset] spaces from the strip's start. Direction 1 and 2 lay the strip out horizontally, 3 and
 * 4 vertically; [reverse] lays it out from the end.
 */
class FocusaaLayoutManager private constructor(builder: Builder) :
    LinearLayoutManager(null, if (builder.direction <= 2) HORIZONTAL else VERTICAL, builder.reverse) {
    private val space = builder.space
    private val scale = builder.scale
    private val offset = builder.offset

    private val spacing = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (orientation == HORIZONTAL) outRect.right = space else outRect.bottom = space
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.removeItemDecoration(spacing)
        view.addItemDecoration(spacing)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyScale()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        applyScale()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        applyScale()
        return scrolled
    }

    private fun applyScale() {
        val focused = focusedPosition()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val factor = if (getPosition(child) == focused) 1f else 1f - scale
            child.scaleX = factor
            child.scaleY = factor
        }
    }

    /** The focused item's adapter position (0 when nothing is laid out). */
    fun focusedPosition(): Int {
        val position = findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) return position
        return findFirstVisibleItemPosition().coerceAtLeast(0)
    }

    fun focusTo(position: Int) {
        scrollToPositionWithOffset(position, offset * space)
    }

    class Builder {
        internal var space = 0
        internal var scale = 0f
        internal var direction = 1
        internal var reverse = false
        internal var offset = 0

        fun space(space: Int) = apply { this.space = space }
        fun scale(scale: Float) = apply { this.scale = scale }
        fun direction(direction: Int) = apply { this.direction = direction }
        fun reverse(reverse: Boolean) = apply { this.reverse = reverse }
        fun offset(offset: Int) = apply { this.offset = offset }
        fun build() = FocusaaLayoutManager(this)
    }
}
