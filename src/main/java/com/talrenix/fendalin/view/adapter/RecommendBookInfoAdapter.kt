/*
 * Creates one page fragment per book in the pager. Each page gets the book's data, whether there
 * is more than one book, and the listener if one was set before the page was made.
 */
package com.talrenix.fendalin.view.adapter

import com.fendalin.baselibrary.fragment.CustomFragment
import com.fendalin.baselibrary.fragment.adapter.CustomFragmentPagerAdapter
import com.github.landerix.operation.ActivityDataBean.ActivityBookBean
import com.talrenix.fendalin.view.fragment.RecommendBookInfoFragment
import fragment.FragmentHost
import page.PageItem

/**
 * The recommend popup's pages: one RecommendBookInfoFragment per book (its first chapter), each
 * reporting its scrolls and close taps to the popup's listener.
 */
class RecommendBookInfoAdapter(host: FragmentHost, parent: CustomFragment) :
    CustomFragmentPagerAdapter<ActivityBookBean>(host, parent) {

    /**
     * Null until setListener is called; pages created earlier get no listener, and setting one
     * later does not reach them.
     */
    private var listener: RecommendBookInfoFragment.RecommendBookInfoListener? = null

    fun setData(books: List<ActivityBookBean>?) {
        // The list is passed to setItems as it is, including null.
        setItems(books)
    }

    fun setListener(listener: RecommendBookInfoFragment.RecommendBookInfoListener) {
        this.listener = listener
    }

    override fun createFragment(position: Int, item: PageItem<ActivityBookBean>): CustomFragment {
        // items.size > 1 tells each page whether other pages exist; a single book gives false.
        val fragment = RecommendBookInfoFragment.newInstance(items.size > 1, item.data)
        listener?.let { fragment.setListener(it) }
        return fragment
    }
}
