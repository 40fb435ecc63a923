/*
 * Shows the books of one category. start and launch put the category id and name into the intent.
 * bindRetryListener reads those extras into categoryId and categoryName, then pushes a
 * CategoryBookListFragmentV2 built from them into the booklist container. initData puts
 * categoryName in the title bar. updateTitle lets a caller fill the title in later, but only when
 * no name arrived. initView and onStop report page exposure and page leave to FacebookController
 * under the same page names.
 */
package com.talrenix.fendalin.view.actvitity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityLibraryBooklistBinding
import com.talrenix.fendalin.view.fragment.CategoryBookListFragmentV2
import com.talrenix.sensors.base.BaseSensorsTrackActivity
import app.obvano.FacebookController
import utils.ActivityAnimUtil

@Route(path = "/app/category/CategoryBookListActivity")
class CategoryBookListActivity : BaseSensorsTrackActivity<ActivityLibraryBooklistBinding, EmptyPresenter>() {

    /**
     * Stays "" until readIntent runs; updateTitle reads "" as "no name was passed".
     */
    private var categoryName = ""
    private var categoryId = ""

    companion object launcher {
        /** The same as start. */
        @JvmStatic
        fun launch(ctx: Context, categoryId: String, name: String?) = start(ctx, categoryId, name)

        @JvmStatic
        fun start(ctx: Context, categoryId: String, name: String?) {
            // The "id" and "name" keys must match the ones readIntent reads back.
            ctx.startActivity(Intent(ctx, CategoryBookListActivity::class.java)
                    .apply {
                        putExtra("id", categoryId)
                        putExtra("name", name)
                    })
            // Only an Activity can override the transition, so other contexts skip it.
            if (ctx is Activity) {
                ctx.overridePendingTransition(2130772023, 2130771987)
            }
        }
    }

    // Only used when no category name was passed in the intent
    fun updateTitle(name: String?) {
        // Example: if the intent carried "Fantasy", a later updateTitle("Drama") is ignored. If
        // the intent had no name, categoryName is "" and updateTitle("Drama") sets the title. A
        // null or empty argument never changes it.
        if (TextUtils.isEmpty(categoryName) && !name.isNullOrEmpty()) {
            contentBinding.titleBar.setTitle(name)
        }
    }

    private fun readIntent() {
        val intent = intent
        if (intent != null) {
            // Missing extras become "", so the fragment never receives null.
            categoryId = intent.getStringExtra("id") ?: ""
            categoryName = intent.getStringExtra("name") ?: ""
        }
    }

    override fun bindRetryListener() {
        super.bindRetryListener()
        readIntent()
        // readIntent must run first, or the fragment is built with empty id and name.
        fragmentHelper().pushFragment(CategoryBookListFragmentV2.newInstance(categoryId, categoryName), viewBinding.booklistContainer)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so it replaces the default close transition.
        ActivityAnimUtil.overrideTransition(this, 2130771987, 2130772026)
    }

    override fun onStop() {
        super.onStop()
        FacebookController.getInstance().trackPageLeave("genres","genres_list")
    }
    override fun getTrackPageName() = "genres_list"

    override fun getLayoutId() = R.layout.activity_library_booklist

    override fun initView() {
        FacebookController.getInstance().trackPageExpose("genres","genres_list")
    }

    override fun initEvents() {}

    override fun initData(bundle: Bundle?) {
        contentBinding.titleBar.setTitle(categoryName)
    }
}
