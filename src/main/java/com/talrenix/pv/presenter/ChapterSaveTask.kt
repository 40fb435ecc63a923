/*
 * Runs on the presenter's thread pool after downloadAndOpenChapter receives chapter content. It
 * writes the content to the chapter cache first, then reports the chapter loaded and opens it.
 */
package com.talrenix.pv.presenter

import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.model.ChapterIntroBean
import com.talrenix.utils.Executor.Priority
import y7.PriorityRunnable

class ChapterSaveTask(private val presenter: ReadPresenter, private val info: BookInfo, private val chapter: BookChapter, private val bean: ChapterIntroBean, priority: Priority) : PriorityRunnable(priority) {
    override fun run() {
        presenter.saveChapterContentAsync(info.book_id, chapter, bean.content)
        presenter.readView()?.run {
            onChapterLoaded(chapter)
            openChapter(chapter)
        }
    }
}
