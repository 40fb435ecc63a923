/*
 * Bottom dialog listing the languages returned by AutoBuyRepository.getLanguageList, with a
 * confirmation step before switching. Tapping an unselected row opens a CommonAlertFragment.
 * Confirming hands the code to AppInitGuard and updates the locale through ActivityInjector. It
 * then dismisses both dialogs and resets the analytics session. Last, it recreates MainActivity or
 * replaces MoreSettingActivity with a fresh MainActivity. The click listener attaches only if
 * initViews has already built the adapter, so an empty language list gives a dialog with no rows
 * and no listener.
 */
package com.talrenix.ui.main.bookstore

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendalin.baselibrary.base.fragment.BaseDialogFragment
import com.fendalin.baselibrary.base.fragment.CommonAlertFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentChangeLanguageBinding
import com.talrenix.fendalin.view.actvitity.MainActivity
import com.talrenix.fendalin.view.actvitity.MoreSettingActivity
import com.talrenix.fendalin.view.adapter.ChangeLanguageAdapter
import com.talrenix.sensors.SensorsConfig
import util.AppContextProvider
import e0.AppInitGuard
import x7.ActivityInjector
import x7.AutoBuyRepository

class ChangeLanguageFragment : BaseDialogFragment<FragmentChangeLanguageBinding, EmptyPresenter>() {

    /**
     * Null until initViews gets a non-empty list; bindEvents' safe call then attaches nothing.
     */
    private var adapter: ChangeLanguageAdapter? = null

    override fun initViews() {
        val autoBuyList = AutoBuyRepository.getLanguageList()
        // A null or empty list leaves the recycler with neither a layout manager nor an adapter.
        if (!autoBuyList.isNullOrEmpty()) {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            adapter = ChangeLanguageAdapter(R.layout.item_change_language, mContext, autoBuyList)
            binding.recyclerView.adapter = adapter
        }
    }

    override fun initData() {
        // empty
    }

    /**
     * Style resource for the dialog window's enter and exit animation.
     */
    override fun getAnimationRes(): Int {
        return R.style.dialogFragmentLanguageStyle
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_change_language
    }

    /**
     * 绑定adapter的item点击监听器
     * 以下是主要步骤：
     * 1. 当语言项被点击时，检查该语言是否已被选中。如果未被选中，则弹出确认切换语言的对话框。
     * 2. 在确认切换语言的对话框中，根据用户的的选择，执行相应的操作：
     *      - 如果用户选择取消，则关闭对话框。
     *      - 如果用户选择确认，则先保存选中的语言，然后根据当前的页面状态（主页面或非主页面），执行重新创建页面或启动新的页面的操作。
     *
     * This function is used to bind item click events for the ChangeLanguageAdapter.
     * It checks if the selected language is the same as the current language.
     * If not, it asks the user to confirm the language change.
     */
    override fun bindEvents() {
        // Only the bean is used: its selected flag, its language code and its des_local text.
        adapter?.setOnItemClickListener { holder, position, bean ->
            // 该方法用于监听列表项(item)的点击事件。当用户点击某个语言时，我们需要检查用户是否已经选择了这个语言。
            // 如果没有选择，那么我们需要弹出一个对话框，询问用户是否确定要切换到这个语言。只有当用户确认切换时，我们才会真正的切换语言。
            if (!bean.isSelected) {
                showChangeLanguageDialog(bean.language, bean.des_local)
            }
        }
    }

    /**
     * 显示语言切换对话框。
     * 此函数创建一个带有自定义内容的CommonAlertFragment对话框，用于提示用户确认是否需要切换语言。
     * 用户的选择（取消或确认更改语言）将通过ButtonListener进行响应。
     * @param language 当前选择的语言码。
     * @param desLocal 语言的本地化表示。
     */
    private fun showChangeLanguageDialog(language: String, desLocal: String) {
        // A new alert is built on every tap. Setting_Msg_ConfirmSwitchTo is formatted with
        // desLocal as its argument.
        val fragment = CommonAlertFragment()
            .setTitleVisible(false)
            .setContent(getString(R.string.Setting_Msg_ConfirmSwitchTo, desLocal))
            .setCancelTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.edit_hint_color
                )
            )
        // 检查CommonAlertFragment是否添加到FragmentManager。
        // 如果添加了，就解除对话框，以准备显示新的对话框。
        if (fragment.isAdded) {
            fragment.dismiss()
        }

        // 设置对话框按钮点击监听
        fragment.setButtonListener { buttonId, args ->
            when (buttonId) {
                // Cancel dismisses this language fragment through onDismissDialog. This listener
                // does not dismiss the alert itself.
                R.id.tv_cancel -> onDismissDialog()
                // The alert and this fragment are passed along so that both are dismissed before
                // the host activity is rebuilt.
                R.id.tv_confirm ->
                    onDialogButtonClick(language, fragment, this)
            }
        }

        // Shown on mContext under the tag "changeLanguageAlert".
        fragment.show(this.mContext, "changeLanguageAlert")
    }

    /**
     * 当对话框的确认按钮被点击时执行的函数。
     * 此函数主要负责更新语言设置、更新界面UI，并根据当前界面状态进行页面重建或重新开始主页面。
     * @param language 新选择的语言代码。
     * @param fragment 用于展示对话框的片段，可能需要进行退出操作。
     * @param changeFragment 当前处理语言变更逻辑的片段。
     */
    private fun onDialogButtonClick(language: String, fragment: CommonAlertFragment, changeFragment: ChangeLanguageFragment) {
        // The language is handed over and the locale updated before any activity is recreated or
        // started, so the rebuilt screen is created after the new setting is in place.
        AppInitGuard.saveLanguage(language)
        // 根据保存的语言设置更新屏幕上的内容
        ActivityInjector.updateLocale(AppContextProvider.getContext())
        fragment.dismiss()
        // Both dialogs close before the host is rebuilt. Any host other than MainActivity or
        // MoreSettingActivity gets no recreate or restart; only the setting and locale calls take
        // effect.
        changeFragment.dismiss()
        // 重新创建或开始新的会话
        SensorsConfig.resetSession()
        // 根据当前界面状态，重新创建主页面或设置界面
        when (val activity = changeFragment.mContext) {
            is MainActivity -> {
                // 如果当前是主页面，则重新创建主页面
                activity.recreate()
            }
            is MoreSettingActivity -> {
                // 如果当前是设置界面，则启动主页面，并结束当前设置界面
                val intent = Intent(changeFragment.mContext, MainActivity::class.java)
                // The started MainActivity receives the boolean extra "recreate" set to true.
                intent.putExtra("recreate", true)
                // The settings activity finishes right after starting MainActivity, so it is not
                // left in the back stack.
                activity.startActivity(intent)
                // 结束设置界面
                (changeFragment.mContext as MoreSettingActivity).finish()
            }
        }
    }


    /**
     * 对话框取消事件
     *
     * @receiver ChangeLanguageFragment
     */
    private fun onDismissDialog() {
        // Dismisses only this fragment; the alert's own dismissal is left to CommonAlertFragment.
        this.dismiss()
    }

}
