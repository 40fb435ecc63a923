package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.zhifu.PayResultBean
import com.github.landerix.zhifu.PurchaseInfoBean

/** The chapter purchase screen: the purchase rules, and the result of buying chapters. */
interface PurchaseView : MvpView<PurchaseInfoBean> {
    fun onPurchaseSuccess(data: PayResultBean?)
    fun onPurchaseFailed(e: ApiException)
}
