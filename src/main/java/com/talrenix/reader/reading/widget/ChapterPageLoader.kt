/*
 * Gives PageLoader chapter text read from ChapterCache files and, after each refresh or page move,
 * asks the listener through onChaptersNeeded for uncached chapters near chapterIndex. Each move or
 * refresh runs the PageLoader behaviour first, then picks an index range; loadChapters clamps that
 * range, drops the cached chapters and reports the rest. No request is made while no listener is
 * set.
 */
package com.talrenix.reader.reading.widget

import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import cache.ChapterCache
import helper.FileUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader

class ChapterPageLoader(pageView: PageView, collBook: BookInfo) : PageLoader(pageView, collBook) {
    override fun prepareNextPage() {
        val nextChapter = chapterIndex + 1
        if (!isNextChapterAvailable()) {
            return
        }

        // The next chapter's cached pages are used if there are any; otherwise a single page from
        // createPageData stands in, and either list becomes the current pages.
        var pages = cachedPages(nextChapter)
        if (pages == null || pages.size <= 0) {
            pages = mutableListOf()
            pages.add(createPageData(nextChapter))
        }
        this.pages = pages
    }

    override fun finishLoading() {
        isLoadFinished = true
        listener?.onLoadFinished(chapters)
        // The chapter list is reported first, and pages are prepared only if none are ready yet.
        if (!isPageReady()) {
            prepareCurrentPages()
        }
    }

    override fun openChapterReader(chapter: BookChapter): BufferedReader? {
        val localBook = bookInfo ?: return null
        val path = ChapterCache.getPath(
            localBook.book_id,
            chapter.chapter_id,
            chapter.update_time
        )
        val chapterFile = File(path)
        // No book, a missing file or empty content each give null; otherwise the whole file is
        // read and wrapped in an in-memory UTF-8 reader.
        if (!chapterFile.exists()) {
            return null
        }
        val fileContent = FileUtils.readFileToString(chapterFile)
        if (fileContent.isNullOrEmpty()) {
            return null
        }
        val reader = InputStreamReader(ByteArrayInputStream(fileContent.toByteArray(Charsets.UTF_8)))
        return BufferedReader(reader)
    }

    override fun refresh(): Boolean {
        return refreshPages()
    }

    fun refreshPages(): Boolean {
        val finish = super.refresh()
        val page = currentPage
        // The current chapter is requested unless a current page exists with status 2.
        if (page == null || page.status != 2) {
            loadCurrentChapter()
        }
        return finish
    }

    override fun moveToNext(): Boolean {
        return moveToNextChapter()
    }

    fun moveToNextChapter(): Boolean {
        val finished = super.moveToNext()

        loadNextChapter()

        return finished
    }

    override fun moveToPrevious(): Boolean {
        return moveToPreviousChapter()
    }

    fun moveToPreviousChapter(): Boolean {
        val finished = super.moveToPrevious()

        loadPreviousChapter()

        return finished
    }

    private fun loadCurrentChapter() {
        val listener = listener ?: return

        val start = chapterIndex.coerceAtLeast(0)
        // With chapterIndex 3 of 10 chapters this is min(4, 9, 3) = 3, so only the current chapter
        // is checked.
        val end = minOf(chapterIndex + 1, chapters.size - 1, chapterIndex)

        loadChapters(start, end)
    }

    private fun loadNextChapter() {
        val listener = listener ?: return

        val nextIndex = chapterIndex + 1
        // At the last chapter, for example index 9 of 10, nextIndex is 10 and nothing is
        // requested.
        if (nextIndex >= chapters.size) {
            return
        }

        val end = if (nextIndex > chapters.size) {
            chapters.size - 1
        } else {
            nextIndex
        }
        loadChapters(nextIndex, end)
    }

    private fun loadPreviousChapter() {
        val listener = listener ?: return

        // At chapterIndex 0, prevIndex is -1, so start and end both clamp to 0 and chapter 0 is
        // checked again.
        val prevIndex = chapterIndex - 1
        val start = if (prevIndex < 0) {
            prevIndex.coerceAtLeast(0)
        } else {
            prevIndex.coerceAtLeast(0)
        }

        val end = maxOf(prevIndex, 0)
        loadChapters(start, end)
    }

    private fun loadChapters(startIndex: Int, endIndex: Int) {
        var start = startIndex.coerceAtLeast(0)
        // End is capped at the last index; when start is greater than end, the loop runs zero
        // times and no request is sent.
        val end = if (endIndex >= chapters.size) {
            chapters.size - 1
        } else {
            endIndex
        }

        val requiredChapters = mutableListOf<BookChapter>()
        for (i in start..end) {
            val chapter = chapters[i]
            if (!isChapterCached(chapter)) {
                requiredChapters.add(chapter)
            }
        }

        if (requiredChapters.isNotEmpty()) {
            // The listener receives only the uncached chapters plus the current index, and is not
            // called with an empty list.
            listener?.onChaptersNeeded(requiredChapters, chapterIndex)
        }
    }

    override fun isChapterCached(chapter: BookChapter): Boolean {
        val collBook = bookInfo ?: return false
        return ChapterCache.isCached(
            collBook.book_id,
            chapter.chapter_id,
            chapter.update_time
        )
    }
}
