/*
 * showSheet turns away a missing book or one with an empty book_id. Otherwise it puts the book,
 * the sort flag and the openReader flag into the arguments and shows the sheet, and each later
 * step reads them back from there. initViews must run before bindEvents and initData, which use
 * the lateinit views it sets. initData asks ChapterListPresenter for the chapters and refills the
 * chapters list in place; ChapterTitleAdapter shares that list. A tap comes back from the adapter
 * as a position to onChapterClick, which may save a ReadingRecord and start ReadActivity, then
 * dismisses the sheet.
 */
package com.talrenix.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c0.ApiCallback
import com.fendalin.baselibrary.base.fragment.BaseDialogFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.book.ChapterListBean
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentBookcatalogBinding
import com.talrenix.pv.presenter.ChapterListPresenter
import com.github.landerix.database.table.ReadingRecord
import com.talrenix.reader.reading.ReadActivity

/**
 * A book's chapter list in a bottom sheet (CHAPTER_LIST through ChapterListPresenter); tapping a
 * chapter opens the book in the reader when the sheet was opened with openReader.
 */
class ChaptersSheetDialogFragment : BaseDialogFragment<FragmentBookcatalogBinding, EmptyPresenter>() {

    /**
     * Argument keys: showSheet writes them, and initViews, initData and onChapterClick read them.
     */
    companion object {
        private const val KEY_BOOK = "book"
        private const val KEY_DESC = "descSort"
        private const val KEY_OPEN_READER = "openReader"

        @JvmStatic
        fun showSheet(fragmentManager: FragmentManager, bookInfo: BookInfo?, descSort: Boolean, openReader: Boolean) {
            // No sheet is shown for such a book, so no chapter request is sent for it.
            if (bookInfo == null || bookInfo.book_id.isNullOrEmpty()) return
            val sheet = ChaptersSheetDialogFragment()
            sheet.arguments = Bundle().apply {
                putParcelable(KEY_BOOK, bookInfo)
                putBoolean(KEY_DESC, descSort)
                putBoolean(KEY_OPEN_READER, openReader)
            }
            sheet.show(fragmentManager, "ChaptersSheetDialogFragment")
        }
    }

    private val chapterListPresenter = ChapterListPresenter()
    /**
     * The same list object is handed to ChapterTitleAdapter, so it is cleared and refilled rather
     * than replaced.
     */
    private val chapters = ArrayList<BookChapter>()
    private var bookInfo: BookInfo? = null
    private lateinit var titleView: TextView
    private lateinit var listView: RecyclerView

    override fun getLayoutId(): Int = R.layout.fragment_bookcatalog

    /**
     * Seven tenths of the screen height, e.g. a 2400 px screen gives 1680 px.
     */
    override fun getHeight(): Int = resources.displayMetrics.heightPixels * 7 / 10

    override fun initViews() {
        bookInfo = arguments?.getParcelable(KEY_BOOK)
        // The !! throws if the layout has no view with this id.
        titleView = binding.root.findViewById<TextView>(R.id.catalog_title)!!
        listView = binding.root.findViewById<RecyclerView>(R.id.catalog_list)!!
        titleView.text = bookInfo?.title
        listView.layoutManager = LinearLayoutManager(activity)
        listView.adapter = ChapterTitleAdapter(chapters, ::onChapterClick)
    }

    override fun bindEvents() {
        titleView.setOnClickListener { dismiss() }
    }

    override fun initData() {
        // Without a book no request is made and the list stays empty.
        val bookId = bookInfo?.book_id ?: return
        // The sort flag goes to the presenter as 1 for descending and 0 otherwise; a missing
        // argument counts as 0.
        val descSort = if (arguments?.getBoolean(KEY_DESC) == true) 1 else 0
        chapterListPresenter.getChapterList(bookId, descSort, object : ApiCallback<ChapterListBean>() {
            override fun onSuccess(result: HttpResult<*>?, bean: ChapterListBean?) {
                // Clearing first keeps a repeated callback from doubling the rows; a null bean or
                // chapter list leaves the list empty.
                chapters.clear()
                bean?.chapters?.let { chapters.addAll(it) }
                listView.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun onChapterClick(position: Int) {
        val book = bookInfo
        // Without openReader or a book, the tap only closes the sheet.
        if (arguments?.getBoolean(KEY_OPEN_READER) == true && book != null) {
            // The reader opens the book's saved chapter, so the tapped chapter is saved first.
            val index = if (arguments?.getBoolean(KEY_DESC) == true) chapters.size - 1 - position else position
            // chapterPos counts from the other end when the list is descending: with 10 chapters,
            // tapped row 0 is saved as 9. chapterId is taken from the tapped row itself.
            ReadingRecord().apply {
                bookId = book.book_id
                comBookId = book.com_book_id.orEmpty()
                chapterId = chapters[position].chapter_id
                chapterPos = index
            }.save()
            ReadActivity.launch(activity, book, true)
        }
        dismiss()
    }
}

/** The chapters' titles, one row each; a tap hands on the chapter's index. */
class ChapterTitleAdapter(
    private val chapters: List<BookChapter>,
    private val onChapterClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are plain TextViews made in code, with 16 dp padding at the sides and 8 dp at top and
     * bottom; at density 2.0 that is 32 px and 16 px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding / 2, padding, padding / 2)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = chapters[position].title
        // The position is read when the row is tapped, not when it is bound, so it follows later
        // moves of the row.
        holder.itemView.setOnClickListener { onChapterClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = chapters.size
}
