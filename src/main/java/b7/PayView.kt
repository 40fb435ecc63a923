package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.qianbao.RechargePlatformBean
import com.github.landerix.zhifu.RechargeOrderBean
import com.github.landerix.zhifu.ZhifuBean

/**
 * The top-up screen: the coin packages, the payment platforms, and the created recharge order.
 * PayPresenter reports through the show/onRechargeOrder names, which reach the screen's own handlers.
 */
interface PayView : MvpView<List<ZhifuBean>> {
    fun onPlatformRulesLoaded(rechargePlatforms: MutableList<RechargePlatformBean>)
    fun onZhifuListLoaded(zhifuList: List<ZhifuBean>)
    fun onRechargeOrderCreated(item: RechargeOrderBean)
    fun onRequestFailed(e: ApiException?)

    /**
     * showData hands the package list to onZhifuListLoaded. A screen that also overrides showData
     * would bypass that handler.
     */
    override fun showData(data: List<ZhifuBean>) = onZhifuListLoaded(data)
    fun showRechargePlatforms(platforms: MutableList<RechargePlatformBean>) = onPlatformRulesLoaded(platforms)
    /**
     * Order success and failure arrive on separate handlers. onRequestFailed also accepts a null
     * error.
     */
    fun onRechargeOrderSuccess(order: RechargeOrderBean) = onRechargeOrderCreated(order)
    fun onRechargeOrderFailed(e: ApiException) = onRequestFailed(e)
}
