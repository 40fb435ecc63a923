/*
 * Shows a centred popup that only its own controls can close, built entirely from the Bundle that
 * newInstance writes: an optional rounded image and an optional horizontal row of book covers.
 * Tapping a book opens the reader with that book. Tapping the image either opens a URI or starts
 * the pay screen. It then reports the popup id and whether the pay path was taken to the listener,
 * dismisses, and records tracking. The close button reports false. The listener must be set before
 * these taps, because every call to it is null-safe and is silently skipped when none is set.
 */
package com.talrenix.fendalin.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.fendalin.baselibrary.base.fragment.BaseDialogFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.ActivityDataBean.ActivityBookBean
import com.talrenix.fendalin.databinding.FragmentActivityBinding
import com.talrenix.fendalin.databinding.ItemActivityBookBinding
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.pay.PayActivity
import utils.DensityUtils
import utils.ViewUtils2
import image.ImageLoader
import image.ImageLoader2
import transform.RoundedCornersTransform
import converter.RequestOptionsConverter
import options.ImageOptions
import common.AppUtil

class ActivityFragment  : BaseDialogFragment<FragmentActivityBinding, EmptyPresenter>() {
    private var activityId: String = ""
    private var imgUrl: String = ""
    private var title: String = ""
    /**
     * Stays null when the argument is missing; initViews treats null and empty alike.
     */
    private var books: ArrayList<ActivityBookBean>? = null
    /**
     * Defaults to 1; only the value 2, together with a non-empty uri, opens the URI instead of the
     * pay screen.
     */
    private var jumpType: Int = 1
    /**
     * initViews always stores a non-null value here, so the null part of the click check only
     * matters before initViews runs.
     */
    private var uri: String? = ""
    private var listener: OnResultListener? = null

    override fun getLayoutId(): Int {
        return 2131558488
    }

    /**
     * Together with isBackCancelable, this leaves the close and image taps as the only ways out of
     * the popup.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isBackCancelable(): Boolean {
        return false
    }

    override fun initViews() {
        // The keys match newInstance. A key that was put with a null value, such as a null title,
        // makes getString return null, and the elvis turns it into "".
        activityId = arguments?.getString("id", "") ?: ""
        title = arguments?.getString("title", "") ?: ""
        imgUrl = arguments?.getString("imgUrl") ?: ""
        books = arguments?.getParcelableArrayList("books")
        jumpType = arguments?.getInt("jumpType", 1) ?: 1
        uri = arguments?.getString("uri", "") ?: ""

        val ivCover: ImageView = binding.ivImg
        // Each view is shown only when it has content, so the popup may show the image, the books,
        // both, or neither.
        ViewUtils2.setVisible(ivCover, imgUrl.isNotEmpty())
        val recyclerView = binding.rvBook
        ViewUtils2.setVisible(recyclerView, !books.isNullOrEmpty())
        if (imgUrl.isNotEmpty()) {
            // Cross-fades the image in, with corners rounded by 10dp converted to pixels for this
            // context.
            ImageLoader.with(activity)
                .load(imgUrl)
                .skipTransition()
                .options(
                    RequestOptionsConverter.toRequestOptions(
                        ImageOptions.Builder()
                            .crossFade(true)
                            .build()
                    )
                )
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransform(
                            DensityUtils.dpToPx(context, 10f)
                        )
                    )
                )
                .into(ivCover)
        }
        if (!books.isNullOrEmpty()) {
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL, false
                )
            )
            // Only the left inset is set: the first cover is pushed in by 48dp and every later
            // cover is spaced 20dp from the one before it.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    val paddingStart: Int = AppUtil.dpToPx(48f)

                    if (position == 0) {
                        outRect.left = paddingStart
                    } else {
                        outRect.left = AppUtil.dpToPx(20f)
                    }
                }
            })
            // An inline adapter over the same books list, using its own item layout resource.
            recyclerView.adapter = object : RecyclerViewBaseAdapter<ActivityBookBean>(
                2131558518, activity,
                books
            ) {
                override fun onBindItem(
                    holder: MyViewHolder?,
                    position: Int,
                    t: ActivityBookBean
                ) {
                    super.onBindItem(holder, position, t)
                    val binding = holder?.binding as ItemActivityBookBinding
                    ImageLoader2.loadRounded(
                        binding.ivCover, t.bookCover,
                        10
                    )
                    // Every item shows the popup's title rather than the book's own title;
                    // bookTitle is used only for the reader.
                    binding.tvTitle.text = title
                    binding.getRoot().setOnClickListener(
                        View.OnClickListener {
                            // Only the id, cover and title are filled in before the book is handed
                            // to the reader.
                            val bookInfo = BookInfo()
                            bookInfo.book_id = t.bookId
                            bookInfo.cover = t.bookCover
                            bookInfo.title = t.bookTitle
                            ReadActivity.COMPANION.open(activity, bookInfo)
                        })
                }
            }
        }
    }

    override fun bindEvents() {
        binding.ivClose
            .setOnClickListener(View.OnClickListener {
                // An empty id suppresses the report, but the popup is dismissed either way.
                if (activityId.isNotEmpty()) {
                    listener?.onResult(activityId, false)
                }
                dismiss()
            })
        binding.ivImg.setOnClickListener(View.OnClickListener {
            // The URI branch reports false even when the id is empty. The pay branch starts
            // PayActivity even with an empty id, but it reports true only when the id is
            // non-empty.
            if (jumpType == 2 && !uri.isNullOrEmpty()) {
                AppUtil.openUri(activity, uri)
                listener?.onResult(activityId, false)
            } else {
                PayActivity.startWithMarket(activity, activityId)
                if (activityId.isNotEmpty()) {
                    listener?.onResult(activityId, true)
                }
            }
            // Dismissal comes before tracking; the tracking calls read only this fragment's
            // fields, which remain set.
            dismiss()
            SensorsConfig.trackPopupClick(
                SensorsConfig.getPageExposureName(),
                "pop-ups", "20"
            )
            // Runs on both branches, so the popup id and title are recorded as top-up context even
            // when a URI was opened.
            SensorsConfig.setTopUpContext(
                "Pop-ups",
                activityId, title, "Pop-ups_top_up"
            )
        })
    }

    override fun initData() {
    }

    fun setListener(listener: OnResultListener?) {
        this.listener = listener
    }

    /** The main screen's listener: told the popup's id and whether it led to a top-up. */
    fun interface OnActivityFragmentListener {
        fun onResult(id: String, payResult: Boolean)
    }

    /**
     * Both setters share the single listener field, so this replaces any listener set earlier; a
     * null id reaches the caller as "".
     */
    fun setOnActivityFragmentListener(listener: OnActivityFragmentListener) {
        setListener(object : OnResultListener {
            override fun onResult(id: String?, payResult: Boolean) = listener.onResult(id.orEmpty(), payResult)
        })
    }

    interface OnResultListener {
        fun onResult(
            id: String?,
            payResult: Boolean
        )
    }

    companion object {
        /**
         * The title, list and uri may be null; a null list means initViews hides the book row.
         */
        fun newInstance(
            id: String,
            title: String?,
            imgUrl: String,
            list: ArrayList<ActivityBookBean>?,
            jumpType: Int,
            uri: String?
        ): ActivityFragment {
            val fragment = ActivityFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("title", title)
            args.putString("imgUrl", imgUrl)
            args.putParcelableArrayList("books", list)
            args.putInt("jumpType", jumpType)
            args.putString("uri", uri)
            fragment.arguments = args
            return fragment
        }
    }
}
