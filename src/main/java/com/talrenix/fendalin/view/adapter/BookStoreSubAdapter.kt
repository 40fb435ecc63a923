/*
 * Turns a list of store modules into rows whose view type is the module's type code, so a recycled
 * row is only reused for modules of the same code. A trailing row of type -1 is added while the
 * end flag is on. onCreateViewHolder wraps the inner list view chosen for the type in a shared row
 * layout, and onBindViewHolder fills the name, shows or hides "View all" and hands the books to
 * that inner view. a0 and setLoadEndVisible both redraw the whole list.
 */
package com.talrenix.fendalin.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.landerix.model.BookStore
import com.talrenix.fendalin.R
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.main.bookstore.ViewAllActivity
import com.talrenix.ui.main.bookstore.sub.OneLineSmallRecyclerView
import com.talrenix.ui.main.bookstore.sub.OneLineViewNumRecyclerView
import com.talrenix.ui.main.bookstore.sub.RowNColumn1RecyclerView
import com.talrenix.ui.main.bookstore.sub.ThreeLineRecyclerView

/**
 * The modules of one store page, one row each: the module's name, its "View all" link and its books
 * laid out by module type (4 and 20 a three-row ranked grid, 15 and 21 a vertical list, 81 a row of
 * category tiles, the others a horizontal row of covers), then an end row once the page says so.
 */
class BookStoreSubAdapter(
    private var items: List<BookStore>,
    private val activity: FragmentActivity,
    private val pageIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a row's links do; by default "View all" opens the module's full list. */
    interface OnItemListener {
        /**
         * A default body lets the no-op object below open the full list, and callers override it
         * only to change that. The module id is passed as a string.
         */
        fun onViewAll(activity: Activity, store: BookStore, source: String) {
            ViewAllActivity.start(activity, store, store.module.name, store.module.module_id.toString(), source)
        }
    }

    /**
     * Starts with the default behavior, so "View all" works before setOnItemListener is called.
     */
    private var listener: OnItemListener = object : OnItemListener {}
    private var loadEndVisible = false

    /** bindToRecyclerView: the list shows this adapter. */
    fun k(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    /** setNewData: the page's modules. */
    @SuppressLint("NotifyDataSetChanged")
    fun a0(list: List<BookStore>?) {
        // A null list becomes empty, which leaves only the end row if that row is shown.
        items = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    /** Shows (or hides) the end row under the modules. */
    @SuppressLint("NotifyDataSetChanged")
    fun setLoadEndVisible(visible: Boolean) {
        // Redraws only when the flag actually changes.
        if (loadEndVisible != visible) {
            loadEndVisible = visible
            notifyDataSetChanged()
        }
    }

    /**
     * For example, 5 modules with the end row on give 6 rows: positions 0 to 4 are modules and
     * position 5 is the end row.
     */
    override fun getItemCount(): Int = items.size + if (loadEndVisible) 1 else 0

    /**
     * Any position at or past items.size is the end row. Otherwise the module's own type code
     * picks the inner view.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) TYPE_END else items[position].module.module_type_code

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The end row has nothing to bind, so an anonymous holder is enough and onBindViewHolder
        // skips it.
        if (viewType == TYPE_END) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_bookstore_load_end, parent, false)) {}
        }
        val row = inflater.inflate(R.layout.item_bookstore_module, parent, false)
        val moduleView: View = when (viewType) {
            4, 20 -> ThreeLineRecyclerView(parent.context, null).apply { setup(parent.context, 3) }
            15, 21 -> RowNColumn1RecyclerView(parent.context, null).apply { setup(parent.context) }
            81 -> OneLineSmallRecyclerView(parent.context, null)
            else -> OneLineViewNumRecyclerView(parent.context, null).apply { setup(parent.context, viewType) }
        }
        (row.findViewById<View>(R.id.module_container) as FrameLayout).addView(moduleView)
        // Keeping the inner view on the holder lets binding pick its data call by class without
        // searching the row.
        return ModuleHolder(row, moduleView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // End rows carry no data.
        if (holder !is ModuleHolder) return
        val store = items[position]
        val module = store.module
        // A module without books binds an empty list rather than null.
        val books = store.moduleData ?: ArrayList()
        holder.name.text = module.name
        // Type 81 rows hide the link but still get a click listener.
        holder.viewAll.visibility = if (module.module_type_code == 81) View.GONE else View.VISIBLE
        holder.viewAll.setOnClickListener {
            // The source is computed when the link is tapped, not when the row is bound. It is
            // SensorsConfig's current discover tab or, when that is empty, "discover_" plus this
            // page's index, for example discover_2 for page 2.
            listener.onViewAll(activity, store, SensorsConfig.discoverTab.ifEmpty { "discover_$pageIndex" })
        }
        // The inner view was created for this row's type, which is the module's type code, so its
        // class matches the kind of data passed here.
        when (val view = holder.moduleView) {
            is ThreeLineRecyclerView -> view.bindData(books, module)
            is RowNColumn1RecyclerView -> view.bindData(books, module)
            is OneLineSmallRecyclerView -> view.setData(books)
            is OneLineViewNumRecyclerView -> view.bindData(books, module.module_type_code, module)
        }
    }

    /**
     * The two text views are looked up once, when the holder is created, not on every bind.
     */
    private class ModuleHolder(row: View, val moduleView: View) : RecyclerView.ViewHolder(row) {
        val name = row.findViewById<View>(R.id.tv_module_name) as TextView
        val viewAll = row.findViewById<View>(R.id.tv_view_all) as TextView
    }

    private companion object {
        /**
         * View type of the end row, kept apart from the module type codes used for the other rows.
         */
        const val TYPE_END = -1
    }
}
