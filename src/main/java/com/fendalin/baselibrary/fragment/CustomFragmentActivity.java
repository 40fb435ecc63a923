package com.fendalin.baselibrary.fragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the app's CustomFragments (pages and dialogs) through its support
 * FragmentManager.
 */
public abstract class CustomFragmentActivity extends AppCompatActivity {
}
