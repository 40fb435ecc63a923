package com.talrenix.fendalin.view.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.fendalin.baselibrary.fragment.CustomFragmentActivity;
import com.talrenix.fendalin.R;

/** A plain activity holding the Library tab, as MainActivity holds it, until MainActivity is in the build. */
public class ShelfHostActivity extends CustomFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        fragmentHelper().pushFragment(new BookShelf2Fragment(), container);
    }
}
