/*
 * Answers page-view note clicks with an empty handler, so clicks on selected areas do nothing.
 */
package com.talrenix.reader.reading

import com.talrenix.reader.reading.widget.PageView

class SelectionHandler internal constructor() : PageView.BookNoteClickListener {
    override fun onNoteClick(userSelection: PageView.SelectArea?, bookNoteClick: Int) {
        // Selections need no handling here.
    }
}
