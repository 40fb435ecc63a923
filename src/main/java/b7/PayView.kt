package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.qianbao.RechargePlatformBean
import com.github.landerix.zhifu.RechargeOrderBean
import com.github.landerix.zhifu.ZhifuBean

/** The top-up screen: the coin packages, the payment platforms, and the created recharge order. */
interface PayView : MvpView<List<ZhifuBean>> {
    fun showRechargePlatforms(platforms: MutableList<RechargePlatformBean>)
    fun onRechargeOrderSuccess(order: RechargeOrderBean)
    fun onRechargeOrderFailed(e: ApiException)
}
