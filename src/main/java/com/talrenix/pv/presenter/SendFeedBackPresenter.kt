/*
 * Submits a feedback report and loads the list of problem types, both through postWithLoading.
 * Results reach FeedbackView only when the response body is non-null.
 */
package com.talrenix.pv.presenter

import b7.FeedbackView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ProblemBean
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class SendFeedBackPresenter : BasePresenter<FeedbackView>() {
    /**
     * 提交问题
     */
    fun sendFeedBack(
            typeId: String,
            content: String,
            contacts: String,
            fromType: Int,
            bookId: String?,
            chapterId: String?,
            chapterIndex: Int
    ) {
        postWithLoading(ApiPaths.FEEDBACK_SUBMIT, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("type_id", typeId)
            put("content", content)
            put("contacts", contacts)
            put("from_type", fromType)
            // Book and chapter ids are sent only when non-empty, so a null or empty id adds no
            // key.
            if (!(bookId.isNullOrEmpty())) put("book_id", bookId)
            if (!(chapterId.isNullOrEmpty())) put("chapter_id", chapterId)
            // chapter_index needs both ids present and an index above zero; for example bookId
            // "12", chapterId null and index 3 send book_id only.
            if (!(bookId.isNullOrEmpty()) && !(chapterId.isNullOrEmpty()) && chapterIndex > 0) put("chapter_index", chapterIndex)
        }, object : ApiCallback<Any>() {
            override fun onSuccess(result: HttpResult<*>, any: Any?) {
                // A null payload means showSendSuccess is not called, even though the request
                // completed.
                any?.also { mView?.showSendSuccess() }
            }
        })
    }

    /**
     * 获取反馈问题列表
     */
    fun getFeedBackProblems() {
        postWithLoading(ApiPaths.PROBLEM_LIST, object : ApiCallback<List<ProblemBean>>() {
            override fun onSuccess(result: HttpResult<*>, problems: List<ProblemBean>?) {
                problems?.apply { mView?.showData(this) }
            }
        })
    }

}
