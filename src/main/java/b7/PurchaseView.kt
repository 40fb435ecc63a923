package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.zhifu.PayResultBean
import com.github.landerix.zhifu.PurchaseInfoBean

/** The chapter purchase screen: the purchase rules, and the result of buying chapters. */
interface PurchaseView : MvpView<PurchaseInfoBean> {
    fun onPurchaseInfoLoaded(data: PurchaseInfoBean)
    fun onPayResult(data: PayResultBean?)
    fun onRequestError(e: ApiException)

    /** The presenter's names for the three above. */
    override fun showData(data: PurchaseInfoBean) = onPurchaseInfoLoaded(data)
    /**
     * A success may come without a result body; the handler then gets null.
     */
    fun onPurchaseSuccess(data: PayResultBean?) = onPayResult(data)
    /**
     * A failure here always carries its ApiException.
     */
    fun onPurchaseFailed(e: ApiException) = onRequestError(e)
}
