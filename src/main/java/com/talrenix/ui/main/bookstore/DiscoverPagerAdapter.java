/*
 * Maps each SolutionBean page to the fragment that shows it: built-in rankings and genres screens
 * for matching type-1 entries, and a generic bookstore sub-page for everything else. Arguments
 * travel in a Bundle, and each branch also writes the item's title as a side effect.
 */
package com.talrenix.ui.main.bookstore;

import android.os.Bundle;
import android.text.TextUtils;

import com.fendalin.baselibrary.fragment.CustomFragment;
import com.fendalin.baselibrary.fragment.FragmentFactory;
import fragment.FragmentHost;
import com.fendalin.baselibrary.fragment.adapter.CustomFragmentPagerAdapter;
import com.github.landerix.model.SolutionBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.fragment.BookGenresFragment;
import com.talrenix.fendalin.view.fragment.BookstoreSubFragment;
import com.talrenix.ui.main.bookstore.top.BookRankingFragment;

import util.AppContextProvider;

import page.PageItem;

public class DiscoverPagerAdapter extends CustomFragmentPagerAdapter<SolutionBean> {

    public DiscoverPagerAdapter(FragmentHost host, CustomFragment fragment) {
        super(host, fragment);
    }

    @Override
    public CustomFragment createFragment(int position, PageItem<SolutionBean> item) {
        if (null != item.data) {
            // Type 1 may be the built-in Rankings or Genres page
            if (item.data.getType() == 1) {
                if (TextUtils.equals("2", item.data.getCode()) || TextUtils.equals("Rankings", item.data.getName())) {
                    item.title = AppContextProvider.getString(R.string.rankings);
                    Bundle args = new Bundle();
                    args.putString("pageTitle", item.title);
                    args.putBoolean("isSubTab", true);
                    return FragmentFactory.create(BookRankingFragment.class, args);
                }
                if (TextUtils.equals("3", item.data.getCode()) || TextUtils.equals("Genres", item.data.getName())) {
                    item.title = AppContextProvider.getString(R.string.module_label_genres);
                    Bundle args = new Bundle();
                    args.putInt("type", 1);
                    args.putString("pageTitle", item.title);
                    args.putBoolean("isSubTab", true);
                    return FragmentFactory.create(BookGenresFragment.class, args);
                }
            }

            item.title = item.data.getName();
            Bundle args = new Bundle();
            args.putString("pageCode", item.data.getCode());
            args.putString("pageName", item.data.getName());
            args.putString("pageTitle", item.title);
            // Passes the adapter position, so the sub page receives its own tab index.
            args.putInt("pageIndex", position);
            args.putBoolean("isSubTab", true);
            return FragmentFactory.create(BookstoreSubFragment.class, args);
        }
        return null;
    }

}
