/*
 * Builds a ViewPager with one BookStoreTopChartsList page per finish status, and a row of three
 * tabs kept in step with it. Tab index, page position and place in FINISH_STATUSES line up, so tab
 * 1 shows page 1, which is status 1. A tab tap moves the pager. Any page change, by tap or by
 * swipe, goes through onPageSelected to selectTab, which marks only the matching tab.
 */
package com.talrenix.ui.main.bookstore.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fendalin.baselibrary.fragment.CustomFragment
import com.fendalin.baselibrary.fragment.adapter.CustomFragmentPagerAdapter
import com.talrenix.fendalin.R
import page.PageItem

/**
 * The Rankings page of Discover: three rankings by finish status (0 all books, 1 ongoing, 2
 * complete), one BookStoreTopChartsList each, chosen by the tabs above them or by swiping.
 */
class BookRankingFragment : CustomFragment() {
    /**
     * Kept so onDestroy can clear the adapter's items.
     */
    private var pagerAdapter: CustomFragmentPagerAdapter<Int>? = null
    private var tabs: List<TextView> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_book_ranking, container, false)
        val pager = root.findViewById<View>(R.id.ranking_pager) as ViewPager
        tabs = listOf(R.id.tv_rank_all, R.id.tv_rank_ongoing, R.id.tv_rank_complete).map { root.findViewById<View>(it) as TextView }
        val adapter = object : CustomFragmentPagerAdapter<Int>(fragmentHost, this) {
            override fun createFragment(position: Int, item: PageItem<Int>): CustomFragment =
                BookStoreTopChartsList.create(item.data)
        }
        pagerAdapter = adapter
        // With 3 pages no page is more than two away from the shown one, so a limit of 3 keeps all
        // of them created.
        pager.offscreenPageLimit = FINISH_STATUSES.size
        pager.adapter = adapter
        adapter.setItems(FINISH_STATUSES)
        // Passing false jumps to the page without the slide animation.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.setCurrentItem(index, false) } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // The listener is added after the adapter, so the tab of the first page shown is marked
        // here.
        selectTab(pager.currentItem)
        return root
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    override fun onDestroy() {
        // Destroys the three rankings with their page.
        pagerAdapter?.setItems(null)
        super.onDestroy()
    }

    private companion object {
        val FINISH_STATUSES = listOf(0, 1, 2)
    }
}
