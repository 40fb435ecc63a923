/*
 * Shows the genre grid. launch starts it from an Activity with a custom enter transition.
 * bindRetryListener pushes a BookGenresFragment into the booklist container of the layout it
 * shares with CategoryBookListActivity. initData takes the title from a string resource.
 */
package com.talrenix.fendalin.view.actvitity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.fragment.CustomFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityLibraryBooklistBinding
import com.talrenix.fendalin.view.fragment.BookGenresFragment

class CategoryGridActivity : BaseActivity<ActivityLibraryBooklistBinding, EmptyPresenter>() {

    companion object Launcher {
        fun launch(context: Activity) {
            context.startActivity(Intent(context, CategoryGridActivity::class.java))
            // An exit animation of 0 leaves the outgoing activity unanimated.
            context.overridePendingTransition(2130772036, 0)
        }
    }

    override fun bindRetryListener() {
        super.bindRetryListener()
        (BookGenresFragment() as CustomFragment)
                .apply {
                    val bundle = Bundle()
                    // The arguments are set before the push, so the fragment already has
                    // "isSubTab" when it reads them.
                    bundle.putBoolean("isSubTab", false)
                    setArguments(bundle)
                }
                .let { fragmentHelper().pushFragment(it, viewBinding.booklistContainer) }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this pair replaces the default close transition.
        this.overridePendingTransition(2130771987, 2130772038)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_library_booklist
    }

    override fun initView() {}
    override fun initEvents() {}
    override fun initData(bundle: Bundle?) {
        contentBinding.titleBar.setTitle(getString(2131820719))
    }
}
