/*
 * Inflates nine app layouts with a themed inflater and builds each generated binding on the
 * result, asserting that the field for the layout's custom view is set. The discover screen's
 * error view is also driven once, to check that it shows the title it is given.
 */
package com.talrenix.fendalin.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.talrenix.fendalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts whose custom views were missing inflate them, and their bindings map them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBindingsTest {

    @Test
    public void layoutsInflateTheirCustomViewsIntoTheBindings() {
        // Wraps the application in AppTheme, so the theme attributes these layouts and their views
        // resolve come from the app's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertNotNull(new ActivityMainBindingImpl(null, inflater.inflate(R.layout.activity_main, null)).floatView);
        assertNotNull(new FragmentBookshelfBindingImpl(null, inflater.inflate(R.layout.fragment_bookshelf, null)).bannerView);
        FragmentDiscoverBindingImpl discover = new FragmentDiscoverBindingImpl(null, inflater.inflate(R.layout.fragment_discover, null));
        // setError takes a string and a drawable resource. The title read back must be that
        // string's text, which checks the view's behaviour and not just that the view exists.
        discover.errorView.setError(R.string.error_view_title_network, R.drawable.module_ic_no_connection);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_view_title_network),
                discover.errorView.getTitle().toString());
        assertNotNull(new FragmentSearchBindingImpl(null, inflater.inflate(R.layout.fragment_search, null)).searchView);
        assertNotNull(new FragmentSearchresultLayoutBindingImpl(null, inflater.inflate(R.layout.fragment_searchresult_layout, null)).searchView);
        assertNotNull(new FragmentRecommendBookBindingImpl(null, inflater.inflate(R.layout.fragment_recommend_book, null)).rvBook);
        assertNotNull(new FragmentRecommendBookInfoBindingImpl(null, inflater.inflate(R.layout.fragment_recommend_book_info, null)).scrollView);
        assertNotNull(new FragmentListToolbarBindingImpl(null, inflater.inflate(R.layout.fragment_list_toolbar, null)).scrollerLayout);
        assertNotNull(new LayoutHeadpageBindingImpl(null, inflater.inflate(R.layout.layout_headpage, null)).tagFlowLayout);
    }
}
