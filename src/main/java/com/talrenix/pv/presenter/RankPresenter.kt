/*
 * Loads ranked book lists page by page and shows them in the view. A first-page request with
 * finish status 0 clears both stored rank lists. On success it refills them with the ongoing and
 * complete lists from the response, stored as JSON. A later first-page call with status 1 or 2 is
 * then served once from the matching store, which is cleared after use, and no request is sent. An
 * empty store falls through to the network.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.ExtendedMvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.BookStore
import com.github.landerix.operation.RankListBean
import e0.JsonUtils
import e0.UserSession
import w9.NetworkConfig
import x7.AutoBuyRepository
import y6.ApiPaths

class RankPresenter : BasePresenter<ExtendedMvpView<List<BookStore.DataBean>>>() {

    fun getRankBooksV2(page: Int, finishStatus: Int, showLoader: Boolean = true) {
        if (page == 1) {
            // The first page may be served from the lists cached by an earlier request with finish status 0
            when (finishStatus) {
                // Status 0 starts fresh, so stale lists from an earlier response are dropped
                // before the new request.
                0 -> {
                    AutoBuyRepository.clearOngoingRankCache()
                    AutoBuyRepository.clearCompleteRankCache()
                }

                1 -> {
                    val cached = AutoBuyRepository.getOngoingRankCache()
                    if (!cached.isNullOrEmpty()) {
                        mView?.showData(cached)
                        AutoBuyRepository.clearOngoingRankCache()
                        return
                    }
                }

                2 -> {
                    val cached = AutoBuyRepository.getCompleteRankCache()
                    if (!cached.isNullOrEmpty()) {
                        mView?.showData(cached)
                        AutoBuyRepository.clearCompleteRankCache()
                        return
                    }
                }
            }
        }

        val url = ApiPaths.RANK_LIST
        // Paging is derived from page. For page 3, offset is (3 - 1) * 10 = 20 and limit is 10 * 3
        // = 30.
        val params = mutableMapOf<String, Any>(
            "offset" to (page - 1) * 10,
            "limit" to 10 * page,
            "account_id" to UserSession.getUserId(),
            "finish_status" to finishStatus,
            "rank_type" to 0,
            "sub_type" to 0
        )
        // The loader is requested only for the first page, and only when showLoader is true.
        val isLoading = page == 1 && showLoader
        NetworkConfig.let {
            post(
                url,
                params,
                isLoading,
                object : ApiCallback<RankListBean>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        mView?.showRequestError(e)
                        mView?.onRetry()
                    }

                    override fun onSuccess(result: HttpResult<*>?, data: RankListBean?) {
                        // Only the status-0 first page fills the stores. Empty lists are skipped,
                        // so a later read finds nothing and sends a request instead.
                        if (page == 1 && finishStatus == 0) {
                            if (data?.onGoingList?.isNotEmpty() == true) {
                                AutoBuyRepository.cacheOngoingRanks(JsonUtils.toJson(data.onGoingList))
                            }
                            if (data?.completeList?.isNotEmpty() == true) {
                                AutoBuyRepository.cacheCompleteRanks(JsonUtils.toJson(data.completeList))
                            }
                        }
                        // The stores are filled before this check, so they are updated even when
                        // booksList is null.
                        if (data?.booksList != null) {
                            mView?.showData(data.booksList)
                            mView?.onRetry()
                        }
                    }
                }
            )
        }
    }
}
