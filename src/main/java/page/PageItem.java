package page;

import com.fendalin.baselibrary.fragment.CustomFragment;

/**
 * One page of a CustomFragmentPagerAdapter: its data, the title the pager shows and the fragment
 * made for it (null until the page is first shown).
 */
public class PageItem<T> {
    public T data;
    public String title;
    /**
     * Null until the page is first shown, so check it before use.
     */
    public CustomFragment fragment;

    public PageItem(T data) {
        this.data = data;
    }
}
