/*
 * Lays out chapter text into pages of lines and tracks which page of which chapter is on screen,
 * for a PageView that draws them. The current chapter's pages sit in pages, and the neighbouring
 * chapters' pages are kept in previousPages and nextPages so a turn across a chapter edge can swap
 * lists instead of paginating again. Page turns go through moveNext and movePrevious, which step
 * within pages and fall back to goToNextChapter or goToPrevChapter, while resolveCurrentPage
 * returns to savedPage. Subclasses decide where chapter text comes from through isChapterLocal,
 * openChapterReader and prefetchPages. Pagination gives usable pages only after onSizeChanged has
 * set the content size and the view is laid out, and saveProgressAsync writes the position back on
 * an I/O thread.
 */
package com.talrenix.reader.reading.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookMark;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.enumclz.PageType;
import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.talrenix.fendalin.view.actvitity.ReadLastUiActivity;
import com.talrenix.reader.reading.ReadActivity;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NetworkUtils;
import com.tencent.common.util.TimeUtils;

import e0.AppExecutors;
import util.FastClickGuard;
import util.ListUtils;

import settings.ReadSettings;

import i7.ApiCallback;

import j0.BookDeleter;

import j7.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import n0.ReadProgressCache;

import style.PageStyle;

import log.Logger;

import cache.ChapterCache;
import p0.ReadingRepo;

import common.RechargeTracker;

/**
 * Base class that handles the common reading view logic while delegating
 * source–specific behaviour to subclasses.
 */
public abstract class BaseView {

    /**
     * The view that supplies paints, margins and sizes for pagination and receives the chosen
     * page. destroy sets it to null.
     */
    private PageView pageView;
    protected Context context;
    /**
     * contentWidth and contentHeight are the text area inside the margins, set only in
     * onSizeChanged and zero until then. pageOffset is the vertical offset handed to
     * setBitmapBackground in renderPage.
     */
    private int contentWidth, contentHeight, pageOffset;
    protected BookInfo bookInfo;
    protected PageCallback callback;
    /**
     * pages belongs to the chapter at chapterIndex. nextPages and previousPages hold the
     * neighbouring chapters' pages when known, and they are nulled whenever the layout changes or
     * the reader jumps, so old pagination is not reused.
     */
    protected List<PageData> pages, nextPages, previousPages;
    public PageData currentPage;                       // Currently visible page
    private PageData savedPage;                        // Page shown before the last turn
    private PageAnimMode pageAnimMode;
    private PageStyle defaultStyle, activeStyle;
    private ReadSettings settings;
    private ReadingRecord readingRecord;
    /**
     * Gates page turns, repagination and restoring the position. It is cleared in destroy and is
     * never set to true in this class, so subclasses set it.
     */
    protected boolean loaded;
    private boolean layoutPending = true;              // true until restoreReadingPosition is first called
    private boolean positionRestored;                   // restored reading locator
    public int chapterIndex = 0;                        // active chapter index
    protected List<BookChapter> chapters;              // chapter directory
    /**
     * showPreviousChapter and showNextChapter swap it with chapterIndex, and resolveCurrentPage
     * compares the two to tell which way the last chapter switch went.
     */
    private int previousChapterIndex = 0;              // chapter index before the last chapter switch
    /**
     * moveNext compares it with chapters.size() to decide whether more chapters can still be
     * requested at the end of the loaded list.
     */
    private int chapterCountLimit = 0;                 // total number of chapters of the book

    /**
     * Settings are read before applyPageMode so the view gets the stored animation mode. The
     * context is taken from the view at once, so the view must not be null.
     */
    public BaseView(PageView pageView, BookInfo bookInfo) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        this.bookInfo = bookInfo;
        initSettings();
        applyPageMode();
    }

    /**
     * Persists the reading position and the read history.
     */
    private void saveReadingProgress() {
        // Without chapters there is no position to save, and the progress below divides by the
        // chapter count.
        if (chapters == null || chapters.isEmpty() || bookInfo == null) {
            return;
        }

        // A record given to setReadingRecord or found earlier is reused. Otherwise one is looked
        // up by book id, and a new one is created only when none exists.
        if (readingRecord == null) {
            readingRecord = ReadingRepo.getInstance().findRecord(bookInfo.getBook_id());
        }
        if (readingRecord == null) {
            readingRecord = new ReadingRecord();
        }

        readingRecord.setBookId(bookInfo.getBook_id());
        readingRecord.setComBookId(TextUtils.isEmpty(bookInfo.getCom_book_id()) ? "" : bookInfo.getCom_book_id());
        readingRecord.setChapterPos(chapterIndex);

        // Whole-book progress counts chapters, not pages. Chapter index 4 of 10 chapters gives (4
        // + 1) * 100 / 10 = 50. The cap at 100 covers an index at or past the end.
        int progress = (int) ((chapterIndex + 1) * 100f / chapters.size());
        if (progress > 100) {
            progress = 100;
        }
        readingRecord.setProgress(progress);

        String chapterTitle = "";
        // The chapter id and title are set only while chapterIndex is inside the list; otherwise
        // the history entry gets an empty title.
        if (chapterIndex <= chapters.size() - 1) {
            readingRecord.setChapterId(chapters.get(chapterIndex).getCid());
            chapterTitle = chapters.get(chapterIndex).getTitle();
        }

        // The character range of the visible page lets restoreReadingPosition find the same text
        // again after pagination at another size.
        if (currentPage != null) {
            readingRecord.setStartElement(currentPage.startElement);
            readingRecord.setEndElement(currentPage.endElement);
        }

        ReadProgressCache.getInstance().save(readingRecord);
        DataBaseManager.getInstance().saveReadHistory(bookInfo, chapterTitle, chapterIndex + 1);

        // The last-read time is stamped only once the book has loaded. bookInfo is already known
        // to be non-null from the first check.
        if (bookInfo != null && loaded) {
            bookInfo.setLastRead(TimeUtils.getNowString());
            BookDeleter.getInstance().update(bookInfo);
        }
    }

    /**
     * Paginate chapter content from the given reader.
     */
    private List<PageData> paginate(BookChapter bookChapter, BufferedReader reader, int status) {
        if (reader == null || bookChapter == null) {
            return new ArrayList<>(0);
        }

        // Lines gather in lineList until the height budget runs out, then they are copied into a
        // PageData and the list is cleared for the next page. The first chapter of the book gets a
        // head page before any text.
        List<PageData> pageList = new ArrayList<>();
        List<LineInfo> lineList = new ArrayList<>();
        addHeadPage(bookChapter, pageList);

        int remainingHeight = contentHeight;
        // The chapter title, with a trailing space, is laid out as the first paragraph at title
        // size. The loop reads from the reader only after this title pass.
        String line = bookChapter.getTitle() + " ";
        try {
            String bookName = bookInfo.getTitle();
            String chapterTitle = bookChapter.getTitle();

            // Header texts are cut to one line's width. If only 10 characters of 'The Long Road'
            // fit, the cut gives 'The Long R', which backs up to the last space and becomes 'The
            // Long...'. With no space in the cut, the cut text itself gets the ellipsis.
            int bookNameCount = pageView.getTopTipPaint().breakText(bookName, true, contentWidth, null);
            if (bookNameCount < bookName.length()) {
                bookName = bookName.substring(0, bookNameCount);
                int bookNameSpace = bookName.lastIndexOf(" ");
                bookName = (bookNameSpace >= 0 ? bookName.substring(0, bookNameSpace) : bookName) + "...";
            }

            int chapterTitleCount = pageView.getTopTipPaint().breakText(chapterTitle, true, contentWidth, null);
            if (chapterTitleCount < chapterTitle.length()) {
                chapterTitle = chapterTitle.substring(0, chapterTitleCount);
                int chapterTitleSpace = chapterTitle.lastIndexOf(" ");
                chapterTitle = (chapterTitleSpace >= 0 ? chapterTitle.substring(0, chapterTitleSpace) : chapterTitle) + "...";
            }

            boolean isTitle = true;
            boolean newParagraph;
            boolean done = false;
            // index numbers paragraphs, with the title as 0. chapterCharIndex counts the
            // characters placed so far, and paraStartElement is where the page being built began
            // in that count.
            int index = -1, pageLines = 0, paraStartElement = 0, chapterCharIndex = 0;

            while (!done) {
                if (!isTitle) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                }

                if (!isTitle) {
                    // Each body line passes through the filter. Lines that end up empty are
                    // skipped without using a paragraph number or paragraph space.
                    line = ApiCallback.getInstance().filterLine(line);
                    if (line.equals("")) {
                        continue;
                    }
                }

                index++;
                if (!isTitle) {
                    // Body paragraphs first take the paragraph gap from the budget; the title does
                    // not.
                    remainingHeight -= pageView.getParagraphSpace();
                }

                newParagraph = true;
                while (!done && line.length() > 0) {
                    int lineHeight;
                    if (isTitle) {
                        lineHeight = pageView.getTitleSize();
                    } else {
                        lineHeight = pageView.getTextSize();
                    }
                    // The line height is taken before the line is measured, so a line that would
                    // not fit closes the page first.
                    remainingHeight -= lineHeight;

                    // When the budget is spent, the lines gathered so far become a page. The loop
                    // then continues with the same unconsumed text, which starts the new page at
                    // full height.
                    if (remainingHeight <= 0) {
                        PageData page = new PageData();
                        // bookIndex is the page's position in pageList, counting a head page if
                        // one was added.
                        page.bookIndex = pageList.size();
                        page.bookTitle = bookName;
                        page.chapterTitle = chapterTitle;
                        page.lines = new ArrayList<>(lineList);
                        // titleLines is how many title lines this page holds. It is reset for each
                        // page, so only pages that carry title lines have a nonzero count.
                        page.titleLines = pageLines;
                        page.bookChapter = bookChapter;
                        page.status = status;
                        pageList.add(page);

                        // The page covers characters from paraStartElement to chapterCharIndex,
                        // and the next page starts where this one ended.
                        page.startElement = paraStartElement;
                        page.endElement = chapterCharIndex;

                        lineList.clear();
                        remainingHeight = contentHeight;
                        paraStartElement = chapterCharIndex;
                        pageLines = 0;

                        // Stop after the first paid page
                        if (bookChapter.introBean != null && bookChapter.introBean.needPay) {
                            // For a chapter that still needs payment only the first page is kept.
                            // Setting done also stops the closing page below from being added.
                            done = true;
                        }
                        continue;
                    }

                    int count;
                    if (isTitle) {
                        // breakText gives how many characters of the line fit in contentWidth with
                        // the title paint or the body paint.
                        count = pageView.getTilePaint().breakText(line, true, contentWidth, null);
                    } else {
                        count = pageView.getTextPaint().breakText(line, true, contentWidth, null);
                    }

                    String subLine = line.substring(0, count);
                    String remaining = line.substring(count);

                    // Keep words intact where possible
                    if (subLine.startsWith(" ")) {
                        // A leading space left over from the previous cut is dropped from both the
                        // piece and the line, so subLine stays a prefix of line for the word break
                        // below.
                        subLine = subLine.substring(1);
                        line = line.substring(1);
                    }
                    // When the cut falls inside a word, the piece backs up to its last space. With
                    // 'hello world again' and 8 characters fitting, 'hello wo' becomes 'hello' and
                    // the rest becomes ' world again', whose leading space is then removed. A
                    // space at index 0, or no space at all, keeps the mid-word cut.
                    if (!subLine.endsWith(" ") && !TextUtils.isEmpty(remaining) && !remaining.startsWith(" ") && !TextUtils.isEmpty(line)) {
                        int lastIndex = subLine.lastIndexOf(" ");
                        if (lastIndex > 0) {
                            subLine = line.substring(0, lastIndex);
                            remaining = line.substring(lastIndex);
                        }
                    }
                    if (remaining.startsWith(" ")) {
                        remaining = remaining.substring(1);
                    }
                    line = remaining;

                    // The LineInfo records the paragraph number, the first and last character
                    // index within the chapter, and whether the line starts or ends its paragraph.
                    boolean last = line.length() <= 0;
                    LineInfo lineInfo = new LineInfo(subLine, index, chapterCharIndex, chapterCharIndex + subLine.length() - 1, newParagraph, last);
                    lineList.add(lineInfo);

                    if (isTitle) {
                        pageLines += 1;
                    }
                    // After each line, the gap below it is taken from the budget, using title
                    // spacing or body spacing.
                    remainingHeight -= isTitle ? pageView.getTitleInterval() : pageView.getLineSpace();
                    newParagraph = false;
                    chapterCharIndex += subLine.length();
                }

                // Only the first paragraph is the title; every later pass reads from the reader.
                if (isTitle) {
                    isTitle = false;
                }
            }

            // Leftover lines make a closing page, except after a paid chapter's first page. Only
            // this closing page gets startParaId and endParaId, taken from its first and last
            // line.
            if (lineList.size() != 0 && !done) {
                PageData page = new PageData();
                page.bookIndex = pageList.size();
                page.bookTitle = bookName;
                page.chapterTitle = chapterTitle;
                page.titleLines = pageLines;
                page.lines = new ArrayList<>(lineList);
                page.bookChapter = bookChapter;
                page.status = status;
                pageList.add(page);

                if (!page.lines.isEmpty()) {
                    page.startParaId = page.lines.get(0).getParagphId();
                    page.endParaId = page.lines.get(page.lines.size() - 1).getParagphId();
                }
                page.startElement = paraStartElement;
                page.endElement = chapterCharIndex;

                lineList.clear();
            }
        } catch (IOException e) {
            // On a read error the pages built so far are kept, and the finally block closes the
            // reader in every case.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return pageList;
    }

    /**
     * Loads the stored animation mode and default style from the shared settings. It runs in the
     * constructor before the mode is applied to the view.
     */
    private void initSettings() {
        settings = ReadSettings.getInstance();
        pageAnimMode = settings.getPageAnimMode();
        defaultStyle = settings.getDefaultStyle();
    }

    /**
     * Paginates the current chapter again after a layout setting changes. It keeps the same page
     * number when the new pagination has that many pages, else it shows the last page. The
     * neighbour caches are dropped because they were laid out with the old settings.
     */
    private void refreshPages() {
        previousPages = null;
        nextPages = null;
        if (loaded) {
            loadChapterPages(chapterIndex);
            if (pages == null || currentPage == null) {
                return;
            }
            // The old page's bookIndex is clamped in place. For example, old page 12 with 9 new
            // pages selects page 8.
            if (currentPage.bookIndex >= pages.size()) {
                currentPage.bookIndex = pages.size() - 1;
            }
            setCurrentPage(pages.get(currentPage.bookIndex));
        }
        if (pageView != null) {
            pageView.refreshHorizonPage();
        }
    }

    /**
     * Adds a head page for the first chapter unless the list already has one.
     */
    private void addHeadPage(BookChapter bookChapter, List<PageData> pageList) {
        // Checking the list first keeps the head page from being added twice, and only the chapter
        // whose getIndex is 1 gets one.
        for (PageData page : pageList) {
            if (PageData.isHeadPage(page)) {
                return;
            }
        }
        if (bookChapter.getIndex() != 1) {
            return;
        }

        PageData headPage = new PageData();
        headPage.pageType = PageType.HEAD_PAGE;
        headPage.lines = new ArrayList<>();
        pageList.add(headPage);
    }

    /**
     * Steps back to the cached previous chapter without loading. Swapping the two indices returns
     * to the chapter shown before the last switch, the current pages become nextPages, and that
     * chapter's last page is shown. previousPages must be non-null and non-empty.
     */
    private void showPreviousChapter() {
        int temp = previousChapterIndex;
        previousChapterIndex = chapterIndex;
        chapterIndex = temp;
        nextPages = pages;
        pages = previousPages;
        previousPages = null;
        notifyChapterChanged();
        setCurrentPage(getLastPage());
        savedPage = null;
    }

    /**
     * Every change of the visible page goes through here, so the view receives the page together
     * with the chapter's page count. With no pages, the view is not told.
     */
    private void setCurrentPage(PageData pageData) {
        currentPage = pageData;
        if (pages != null) {
            pageView.setPageData(pageData, pages.size());
        }
    }

    /**
     * Mirrors showPreviousChapter: the indices swap, the current pages become previousPages, and
     * the first page of the cached next chapter is shown.
     */
    private void showNextChapter() {
        int temp = previousChapterIndex;
        previousChapterIndex = chapterIndex;
        chapterIndex = temp;
        previousPages = pages;
        pages = nextPages;
        nextPages = null;
        notifyChapterChanged();
        setCurrentPage(getPageAt(0));
        savedPage = null;
    }

    /**
     * Reports the chapter and its page count only when a callback is set and the index is inside
     * the chapter list.
     */
    private void notifyChapterChanged() {
        if (callback != null && CollectionUtils.isNotEmpty(chapters)) {
            if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                callback.onChapterChanged(chapterIndex, chapters.get(chapterIndex).getCid());
                callback.onPageCountChanged(pages != null ? pages.size() : 0);
            }
        }
    }

    /**
     * Pagination errors are logged and swallowed. A chapter that yields no pages gets a single
     * page from buildChapterPage, so pages is not left empty after this call.
     */
    private void loadChapterPages(int chapterIndex) {
        try {
            pages = loadPageList(chapterIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pages == null || pages.size() <= 0) {
            pages = new ArrayList<PageData>();
            pages.add(buildChapterPage(chapterIndex));
        }
        notifyChapterChanged();
    }

    /**
     * Turns night mode off in the settings and in the view, and drops the stashed style.
     * setPageStyle calls it when a non-default style is chosen.
     */
    private void clearNightMode() {
        if (pageView != null) {
            settings.setNightMode(false);
            pageView.setNightMode(false);
            activeStyle = null;
        }
    }

    /**
     * Tells the callback the chosen index and whether it is the last one, then returns that page,
     * or null when the index is at or past the end.
     */
    private PageData getPageAt(int index) {
        if (pages == null) {
            return null;
        }
        if (callback != null) {
            callback.onPageSelected(index, index == pages.size() - 1);
        }
        return pages != null && index < pages.size() ? pages.get(index) : null;
    }

    /**
     * Returns the page after currentPage in this chapter. At the chapter's end it returns null,
     * which moveNext takes as the cue to change chapter.
     */
    private PageData getNextPage() {
        if (currentPage == null) {
            return null;
        }
        int nextIndex = currentPage.bookIndex + 1;
        if (nextIndex >= pages.size()) {
            return null;
        }
        if (callback != null) {
            callback.onPageSelected(nextIndex, nextIndex == pages.size() - 1);
        }
        return pages.get(nextIndex);
    }

    /**
     * With no saved character range (endElement of 0 or less), the page is picked from the
     * fraction: progress 0.5 with 10 pages gives index 5, then one less, 4. Otherwise the first
     * page whose range encloses the saved range is returned, or null when none does.
     */
    private PageData findPageByProgress(int startElement, int endElement, double progress) {
        if (pages == null || pages.size() == 0) {
            return null;
        }

        PageData page = null;
        if (endElement <= 0) {
            int targetIndex = (int) (progress * pages.size());
            if (targetIndex >= pages.size() - 1) {
                targetIndex = pages.size() - 1;
            }
            if (targetIndex > 0) {
                targetIndex -= 1;
            }
            return pages.get(targetIndex);
        } else {
            for (PageData pageData : pages) {
                if (startElement >= pageData.startElement && endElement <= pageData.endElement) {
                    return pageData;
                }
            }
        }

        return page;
    }

    /**
     * Selects the chapter's last page, so pages must be non-empty.
     */
    private PageData getLastPage() {
        int index = pages.size() - 1;
        if (callback != null) {
            callback.onPageSelected(index, index == pages.size() - 1);
        }
        return pages.get(index);
    }

    /**
     * Returns the page before currentPage in this chapter. On the first page it returns null, so
     * movePrevious changes chapter.
     */
    private PageData getPrevPage() {
        if (currentPage == null) {
            return null;
        }
        int prevIndex = currentPage.bookIndex - 1;
        if (prevIndex < 0) {
            return null;
        }
        if (callback != null) {
            callback.onPageSelected(prevIndex, prevIndex == pages.size() - 1);
        }
        return pages.get(prevIndex);
    }

    /**
     * Checks only the loaded chapter list. Chapters past its end may still exist, and moveNext
     * handles them with chapterCountLimit.
     */
    public boolean hasNextChapter() {
        if (pages == null) {
            return false;
        }
        return chapterIndex + 1 < chapters.size();
    }

    /**
     * Jump to bookmark coordinates.
     */
    public void jumpToBookmark(BookMark bookMark) {
        if (bookMark == null) {
            return;
        }

        if (chapters == null || chapters.isEmpty()) {
            return;
        }

        // A bookmark in the current chapter only moves to the enclosing page without loading. If
        // no page encloses it, the current page stays.
        if (TextUtils.equals(bookMark.chapterId, chapters.get(chapterIndex).getCid())) {
            if (pages == null) {
                return;
            }
            for (PageData pageData : pages) {
                if (bookMark.startElement >= pageData.startElement && bookMark.endElement <= pageData.endElement) {
                    setCurrentPage(pageData);
                    break;
                }
            }
            pageView.refreshHorizonPage();
        } else {
            if (chapters == null) {
                return;
            }
            // If no chapter has the bookmark's id, chapterIndex stays as it was and that chapter
            // is loaded again.
            for (int i = 0; i < chapters.size(); i++) {
                BookChapter bookChapter = chapters.get(i);
                if (TextUtils.equals(bookMark.chapterId, bookChapter.getCid())) {
                    chapterIndex = i;
                    previousPages = null;
                    nextPages = null;
                    break;
                }
            }

            boolean loadOK = loadCurrentChapter();
            if (loadOK) {
                if (pages == null || pages.size() <= 0) {
                    return;
                }
                for (int i = 0; i < pages.size(); i++) {
                    PageData pageData = pages.get(i);
                    if (bookMark.startElement >= pageData.startElement && bookMark.endElement <= pageData.endElement) {
                        setCurrentPage(getPageAt(i));
                        break;
                    }
                }
                // The bookmark's page becomes savedPage, and positionRestored is set so
                // restoreReadingPosition does not move away from it.
                savedPage = currentPage;
                positionRestored = true;
                pageView.refreshHorizonPage();
            }
        }

    }

    /**
     * Loads and paginates the requested chapter.
     */
    protected List<PageData> loadPageList(int chapterIndex) throws Exception {
        List<PageData> list;
        Logger.debug("loadPageList------" + chapterIndex);
        BookChapter bookChapter = chapters.get(chapterIndex);
        BufferedReader reader;
        // status is 2 for text from the subclass or from the chapter's intro content. It is 1 when
        // neither is available and the network is connected, and 3 when offline. It is stored on
        // each page built.
        int status = 2;

        if (isChapterLocal(bookChapter)) {
            reader = openChapterReader(bookChapter);
            // Text read locally takes the place of any intro, so the intro is cleared from the
            // chapter.
            bookChapter.introBean = null;
        } else {
            if (bookChapter.introBean != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(bookChapter.introBean.content.getBytes());
                reader = new BufferedReader(new InputStreamReader(bais));
            } else {
                if (NetworkUtils.isConnected()) {
                    status = 1;
                } else {
                    status = 3;
                }
                // With no content to read, pagination runs on a body of two spaces, so the chapter
                // still gets its title page with the status.
                ByteArrayInputStream bais = new ByteArrayInputStream("  ".getBytes());
                reader = new BufferedReader(new InputStreamReader(bais));
            }
        }

        list = paginate(bookChapter, reader, status);

        return list;
    }

    /**
     * Show the next logical page (handles chapter transitions internally).
     */
    boolean moveNext() {
        // Turns within the chapter first, and tries to change chapter only on its last page.
        if (bookInfo == null || !loaded) {
            return false;
        }

        PageData pageData = getNextPage();
        if (pageData != null) {
            // The page being left is kept so resolveCurrentPage can return to it.
            savedPage = currentPage;
            setCurrentPage(pageData);
            pageView.refreshHorizonPage();
            return true;
        }

        if (!hasNextChapter()) {
            // At the end of the loaded list, more chapters are requested from the activity when
            // chapterCountLimit says they exist. This happens at most once per 2000 ms and only
            // while the activity is alive; otherwise the end-of-book activity is launched. Either
            // way no page turns and false is returned.
            if (chapters != null && chapters.size() < chapterCountLimit) {
                // More chapters exist than are loaded; ask the activity for them
                if (context instanceof ReadActivity && !((ReadActivity) context).isFinishing()
                        && !((ReadActivity) context).isDestroyed() && !FastClickGuard.isFastClick(2000)) {
                    ((ReadActivity) context).loadMoreChapters();
                }
            } else {
                ReadLastUiActivity.launch(context, bookInfo);
            }
            return false;
        }

        savedPage = currentPage;
        // goToNextChapter swaps in or loads the pages, and their first page is shown only if pages
        // is non-null.
        if (goToNextChapter()) {
            setCurrentPage(pages.get(0));
        }
        pageView.refreshHorizonPage();
        return true;
    }

    /**
     * Show the prior logical page (handles chapter transitions internally).
     */
    boolean movePrevious() {
        if (bookInfo == null || !loaded) {
            return false;
        }

        // Mirrors moveNext without the end-of-book handling: on the first chapter's first page it
        // just returns false.
        PageData pageData = getPrevPage();
        if (pageData != null) {
            savedPage = currentPage;
            setCurrentPage(pageData);
            pageView.refreshHorizonPage();
            return true;
        }

        // Not enough pages in current chapter; move to previous chapter
        if (hasPrevChapter()) {
            savedPage = currentPage;
            if (goToPrevChapter()) {
                setCurrentPage(getLastPage());
            }
            pageView.refreshHorizonPage();
            return true;
        } else {
            return false;
        }
    }

    public void jumpToChapterId(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // Matches by getChapter_id, not getCid, and only asks the callback to fetch that one
        // chapter, so the position does not change here. An unknown id does nothing.
        int cIndex = -1;
        if (ListUtils.isNotEmpty(chapters)){
            for (int i = 0; i < chapters.size(); i++) {
                BookChapter chapter = chapters.get(i);
                if (TextUtils.equals(chapterId, chapter.getChapter_id())) {
                    cIndex = i;
                    break;
                }
            }
            if (cIndex == -1) {
                return;
            }
            ArrayList<BookChapter> bookChapters = new ArrayList<BookChapter>();
            bookChapters.add(chapters.get(cIndex));
            callback.requestChapters(bookChapters, 0);
        }
    }

    /**
     * Marks a range of chapters as paid and saves the chapter list.
     */
    public void unlockChapters(List<BookChapter> tempList) {
        if (ListUtils.isNotEmpty(tempList)) {
            // The first and last cid of the given list mark a range in chapters. Inside it, a
            // chapter loses its intro and gets need_pay 0 only when its cid equals that of the
            // entry at the same offset in the list. With the list covering chapters 3 to 5 in
            // order, all three are unlocked; entries that do not line up stay as they were.
            String addStartcid = tempList.get(0).getCid();
            String addEndcid = tempList.get(tempList.size() - 1).getCid();
            int startIndex = -1, endIndex = -1;
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(addStartcid, chapters.get(i).getCid())) {
                    startIndex = i;
                }
                if (TextUtils.equals(addEndcid, chapters.get(i).getCid())) {
                    endIndex = i;
                }
                if (startIndex != -1 && endIndex != -1) {
                    break;
                }
            }

            if (startIndex != -1 && endIndex != -1) {
                if (startIndex <= endIndex) {
                    int tempIndex = startIndex;
                    // i and j start equal and step together, so both index the same chapter.
                    for (int i = startIndex, j = tempIndex; i <= endIndex; i++, j++) {
                        if (j > endIndex) {
                            break;
                        }
                        int randomIndex = i - startIndex;
                        if (randomIndex < tempList.size()) {
                            if (TextUtils.equals(chapters.get(j).getCid(), tempList.get(randomIndex).getCid())) {
                                chapters.get(i).introBean = null;
                                chapters.get(i).setNeed_pay(0);
                            }
                        }
                    }
                    // The updated chapter list is written to the chapter cache for this book.
                    ChapterCache.get().saveChapters(bookInfo.getBook_id(), chapters);
                }
            }
        }
    }

    public void updateChapters(List<BookChapter> tempList) {
        if (ListUtils.isNotEmpty(tempList)) {
            // Replaces chapters by position, up to the shorter of the two lists. An intro already
            // held by the old entry is moved onto its replacement. Entries past the end of the old
            // list are not added.
            for (int i = 0, length = Math.min(tempList.size(), chapters.size()); i < length; i++) {
                BookChapter oldChapter = chapters.get(i);
                if (oldChapter != null && oldChapter.introBean != null) {
                    tempList.get(i).introBean = oldChapter.introBean;
                }
                chapters.set(i, tempList.get(i));
            }
            ChapterCache.get().saveChapters(bookInfo.getBook_id(), chapters);
        }
    }

    public void refreshCurrentPage() {
        if (currentPage != null) {
            // Marks the visible page with status 1, the value loadPageList gives a chapter waiting
            // for network content, and redraws it.
            currentPage.status = 1;
        }
        pageView.refreshPageAnimation();
    }

    public void invalidatePageView() {
        if (pageView != null) {
            // Only resets the view's scroll state; pages are not rebuilt.
            pageView.resetScroll();
        }
    }

    /**
     * Replaces the book info and redraws the head page if it is showing.
     */
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        pageView.setBookInfo(bookInfo);
        if (currentPage != null && currentPage.pageType == PageType.HEAD_PAGE) {
            pageView.refreshCurrentPage(false);
        }
    }

    public void addChapters(List<BookChapter> chapters) {
        if (chapters == null) {
            return;
        }
        // Appends to the chapter list, creating it when absent; pages are not rebuilt.
        if (this.chapters == null) {
            this.chapters = new ArrayList<>();
        }
        this.chapters.addAll(chapters);
    }

    public void setChapters(List<BookChapter> chapters, boolean isNeedExchage) {
        // An empty list is ignored. With isNeedExchage true, an existing non-empty list is kept as
        // it is.
        if (ListUtils.isEmpty(chapters)) {
            return;
        }
        if (isNeedExchage && ListUtils.isNotEmpty(this.chapters)) {
            return;
        }
        this.chapters = chapters;
    }

    public void setLineSpace(float lineSpace) {
        if (pageView == null) {
            return;
        }
        // The spacing goes to the view, since pagination reads spacing from it, and to the
        // settings; then the chapter is paginated again.
        pageView.setLineSpace(lineSpace);
        settings.setLineSpace(lineSpace);
        refreshPages();
    }

    public void setNightMode(boolean nightModel) {
        settings.setNightMode(nightModel);
        if (pageView != null) {
            pageView.setNightMode(nightModel);
        }
        // Night mode shows PageStyle.getDefault(). setPageStyle clears night mode only for
        // non-default styles, so this call does not undo itself. Turning night mode off restores
        // the style saved in the settings, or else defaultStyle, which holds
        // PageStyle.getDefault() if the night branch ran earlier.
        if (nightModel) {
            activeStyle = defaultStyle;
            setPageStyle(PageStyle.getDefault());
        } else {
            activeStyle = ReadSettings.getInstance().getSavedStyle();
            if (activeStyle != null) {
                setPageStyle(activeStyle);
                activeStyle = null;
            } else {
                setPageStyle(defaultStyle);
            }
        }
    }

    public void updateChapterStatus(String cid) {

        // For the visible chapter, the page gets status 3, the value loadPageList uses when
        // offline, and is redrawn. positionRestored is cleared in both cases, so the next
        // restoreReadingPosition locates the page again.
        if (isCurrentChapter(cid)) {
            if (currentPage != null) {
                currentPage.status = 3;
            }
            pageView.refreshPageAnimation();
        } else {
            pageView.refreshHorizonPage();
        }

        positionRestored = false;
    }

    public void setCallback(PageCallback callback) {
        this.callback = callback;
        // If the book has already loaded, a newly set callback receives the chapters at once.
        if (loaded && callback != null) {
            callback.onChaptersSet(chapters);
        }
    }

    public boolean isCurrentChapter(String cid) {
        if (chapters == null) {
            return false;
        }
        // chapterIndex must be inside chapters here.
        return TextUtils.equals(cid, chapters.get(chapterIndex).getCid());
    }

    public void setPageAnimMode(PageAnimMode pageMode) {
        if (pageView == null || settings == null) {
            return;
        }
        // The mode is stored in the settings and applied to the view, then the page is redrawn
        // with it.
        this.pageAnimMode = pageMode;
        pageView.setPageMode(pageMode);
        settings.setPageAnimMode(pageAnimMode);
        pageView.refreshHorizonPage();
    }

    public void setPageStyle(PageStyle style) {
        if (style == null) {
            return;
        }
        defaultStyle = style;
        settings.setDefaultStyle(defaultStyle);
        // Any style other than the default turns night mode off and is saved as the chosen style,
        // which setNightMode(false) restores later.
        if (defaultStyle != PageStyle.getDefault()) {
            clearNightMode();
            ReadSettings.getInstance().saveStyle(defaultStyle);
        }
        if (pageView != null) {
            pageView.setPageStyle(style);
            pageView.refreshHorizonPage();
        }
    }

    public void setReadingRecord(ReadingRecord readingRecord) {
        this.readingRecord = readingRecord;
        // Both indices point at the saved chapter, so no earlier switch is on record. The record's
        // page locator is applied later by restoreReadingPosition.
        chapterIndex = readingRecord.getChapterPos();
        previousChapterIndex = chapterIndex;
    }

    /**
     * Clears the intro of the previous chapter and the lines of its single cached page.
     */
    public void clearIntroBean() {
        // chapterIndex 0 or 1 both give index 0. The lines in previousPages are cleared only when
        // that chapter had exactly one page.
        int prevIndex = chapterIndex > 1 ? (chapterIndex - 1) : 0;

        chapters.get(prevIndex).setIntroBean(null);

        if (previousPages != null && previousPages.size() == 1 && previousPages.get(0).lines != null) {
            previousPages.get(0).lines.clear();
        }
    }

    public void setTextSize(int textSize) {
        if (pageView == null) {
            return;
        }
        // Follows the same path as setLineSpace: view, then settings, then pagination again.
        pageView.setTextSize(textSize);
        settings.setTextSize(textSize);
        refreshPages();
    }

    public void destroy() {
        loaded = false;
        clearList(chapters);
        clearList(pages);
        clearList(nextPages);
        chapters = null;
        // pages is nulled before setCurrentPage(null), so setCurrentPage skips the view, which is
        // already null.
        pages = null;
        nextPages = null;
        pageView = null;
        setCurrentPage(null);
    }

    public void setTypeface(Typeface typeface) {
        if (pageView == null) {
            return;
        }
        // The typeface is only applied to the view before pagination; it is not stored in the
        // settings.
        pageView.setTypeface(typeface);
        refreshPages();
    }

    public void jumpToChapter(int chapterIndex) {
        // The index is not range-checked here; restoreReadingPosition clamps an index past the
        // end. Status 1 on the old page marks it as loading while the chapter opens.
        this.chapterIndex = chapterIndex;
        previousPages = null;
        nextPages = null;
        if (currentPage != null) {
            currentPage.status = 1;
        }
        restoreReadingPosition();
    }

    /**
     * 绘制页面
     */
    void renderPage(Bitmap bitmap, boolean isUpdate, boolean isFirstPage, boolean isLastPage, boolean isShowPay) {
        // The background with pageOffset is drawn on every call, while the page bitmap and the pay
        // view are set only when isUpdate is false. postInvalidate allows the call from any
        // thread.
        if (bitmap == null) {
            return;
        }

        // Apply the vertical offset
        pageView.setBitmapBackground(bitmap, isUpdate, pageOffset);

        if (!isUpdate) {
            pageView.setBitmap(bitmap, isFirstPage, isLastPage);
            pageView.showPayView(isShowPay);
        }

        pageView.postInvalidate();
    }

    public void jumpToChapterCid(String cid) {
        if (chapters == null) {
            return;
        }
        // Goes to the first chapter with the given cid; an unknown cid changes nothing.
        for (int i = 0; i < chapters.size(); i++) {
            BookChapter bookChapter = chapters.get(i);
            if (TextUtils.equals(cid, bookChapter.getCid())) {
                jumpToChapter(i);
                return;
            }
        }
    }


    public PageData buildChapterPage(int chapterIndex) {
        PageData pageData = new PageData();
        // Builds an empty page titled for the chapter. It is filled in only for an index above 0
        // and inside the list, so index 0 or bad input gives a bare PageData.
        if (bookInfo != null && chapters != null && chapterIndex > 0 && chapterIndex < chapters.size()) {
            BookChapter bookChapter = chapters.get(chapterIndex);
            String chapterTitle = bookChapter.getTitle();
            int chapterTitleCount = pageView.getTopTipPaint().breakText(chapterTitle, true, contentWidth, null);
            if (chapterTitleCount > 0 && chapterTitleCount < chapterTitle.length()) {
                chapterTitle = chapterTitle.substring(0, chapterTitleCount);
                int chapterTitleSpace = chapterTitle.lastIndexOf(" ");
                chapterTitle = (chapterTitleSpace >= 0 ? chapterTitle.substring(0, chapterTitleSpace) : chapterTitle) + "...";
            }
            pageData.bookTitle = bookInfo.getTitle();
            pageData.bookIndex = 0;
            pageData.chapterTitle = chapterTitle;
            pageData.lines = new ArrayList<LineInfo>();
            pageData.titleLines = 1;
            pageData.bookChapter = bookChapter;
        }
        return pageData;
    }

    public void setVerticalOffset(int offset) {
        this.pageOffset = offset;
        // Redraws at once unless a page animation is running; otherwise the new offset is used on
        // the next draw.
        if (pageView != null && !pageView.isAnimationRunning()) {
            pageView.refreshPage();
        }
    }

    public String getCurrentCid() {
        // Returns null when the chapter list is missing or has no entry at chapterIndex.
        if (chapters != null && chapters.size() > chapterIndex) {
            return chapters.get(chapterIndex).getCid();
        }
        return null;
    }

    public void updateChapterIntro(BookChapter bookChapter) {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                // Copies the intro onto the first chapter with the same chapter id; the given
                // chapter object itself is not stored.
                if (TextUtils.equals(bookChapter.getChapter_id(), chapters.get(i).getChapter_id())) {
                    chapters.get(i).setIntroBean(bookChapter.introBean);
                    return;
                }
            }
        }
    }

    public void refreshPage() {
        if (pageView != null && !pageView.isAnimationRunning()) {
            pageView.refreshPage();
        }
    }

    private void applyPageMode() {
        pageView.setPageMode(pageAnimMode);
    }

    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    public abstract void onPagesReady();

    public void saveProgressAsync() {
        // The save runs on the I/O pool and reads chapterIndex and currentPage when the task runs,
        // not when it is queued.
        AppExecutors.Companion.getInstance().getPools().io().execute(() -> {
            saveReadingProgress();
        });
    }

    public void setChapterCountLimit(int chapterLimit) {
        this.chapterCountLimit = chapterLimit;
    }

    public void prefetch() {
        prefetchPages();
    }

    public boolean hasPrevChapter() {
        // Checks only the index; the previous chapter's pages may still need loading.
        return chapterIndex - 1 >= 0;
    }

    public boolean isRestored() {
        return positionRestored;
    }

    public List<BookChapter> getChapters() {
        // Returns the live list held by this class, which pagination also reads.
        return chapters;
    }

    public List<PageData> getPages() {
        return pages;
    }

    public boolean canTurnLeft() {
        // A left turn maps to the view's next-page scroll and a right turn to its previous-page
        // scroll.
        return pageView.scrollNextPage();
    }

    public boolean canTurnRight() {
        return pageView.scrollPrePage();
    }

    /**
     * Receives chapter and page changes and requests to fetch chapter content. Every
     * requestChapters call in this class passes 0 as the second argument.
     */
    public interface PageCallback {

        void requestChapters(List<BookChapter> bookChapters, int type);

        void onChapterChanged(int chapterIndex, String cid);

        void onPageCountChanged(int count);

        /**
         * Called when a page is selected.
         *
         * @param pos
         * @param isLastPage Whether the last page
         */
        void onPageSelected(int pos, boolean isLastPage);

        void onChaptersSet(List<BookChapter> chapters);
    }

    /**
     * Whether the chapter's content is read through openChapterReader.
     */
    protected abstract boolean isChapterLocal(BookChapter bookChapter);

    /**
     * Opens a buffered reader for a local chapter.
     */
    protected abstract BufferedReader openChapterReader(BookChapter bookChapter) throws Exception;

    /**
     * Switches to the next chapter; returns whether its pages are available.
     */
    boolean goToNextChapter() {
        // previousChapterIndex records the chapter being left before the index advances, which
        // lets resolveCurrentPage tell the direction. A cached nextPages is reused; otherwise the
        // chapter is paginated now.
        int nextIndex = chapterIndex + 1;
        previousChapterIndex = chapterIndex;
        chapterIndex = nextIndex;
        previousPages = pages;
        if (nextPages != null) {
            pages = nextPages;
            nextPages = null;
            notifyChapterChanged();
        } else {
            loadChapterPages(nextIndex);
        }
        // A nearly empty chapter still needs its content
        if (pages != null && pages.size() == 1 && (pages.get(0).lines == null || pages.get(0).lines.size() <= 2) && callback != null
                && CollectionUtils.isNotEmpty(chapters)) {
            if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                // A single page with at most two lines is taken as content not yet present, so
                // that chapter alone is requested from the callback.
                ArrayList<BookChapter> bookChapters = new ArrayList<>();
                bookChapters.add(chapters.get(chapterIndex));
                callback.requestChapters(bookChapters, 0);
            }
        }
        try {
            // Prefetching is posted 80 ms later on this thread's looper, or on the main looper
            // when the thread has none.
            new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper())
                    .postDelayed(this::prefetchPages, 80L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages != null;
    }

    /**
     * Switches to the previous chapter; returns whether its pages are available.
     */
    boolean goToPrevChapter() {
        int prevIndex = chapterIndex - 1;
        previousChapterIndex = chapterIndex;
        chapterIndex = prevIndex;
        nextPages = pages;
        if (previousPages != null) {
            pages = previousPages;
            previousPages = null;
            notifyChapterChanged();
        } else {
            loadChapterPages(prevIndex);
        }
        // In chapter 0 a head page comes before the text, so a head page plus one page of at most
        // two lines also counts as nearly empty. For a single page the limit is five lines.
        boolean onlyHeadPage = chapterIndex == 0 && pages.size() == 2 && PageData.isHeadPage(pages.get(0))
                && (pages.get(1).lines == null || pages.get(1).lines.size() <= 2);
        // A nearly empty chapter still needs its content
        if (pages != null && (pages.size() == 1 && (pages.get(0).lines == null || pages.get(0).lines.size() <= 5) || onlyHeadPage)
                && callback != null && CollectionUtils.isNotEmpty(chapters)) {
            if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                ArrayList<BookChapter> bookChapters = new ArrayList<>();
                bookChapters.add(chapters.get(chapterIndex));
                callback.requestChapters(bookChapters, 0);
            }
        }
        return pages != null;
    }

    /**
     * Adjust view size and recalc pages.
     */
    public void onSizeChanged(int width, int height) {
        // The text area is the view minus its margins: width 1080 with a margin width of 40 gives
        // contentWidth 1000.
        contentWidth = width - pageView.getMarginWidth() * 2;
        contentHeight = height - pageView.getMarginTop() - pageView.getMarginBottom();
        pageView.setDisplaySize(width, height);
        pageView.setPageMode(pageAnimMode);
        // Before the position is restored, restoreReadingPosition runs again if it was already
        // called once, since that call may have returned early before layout. After the position
        // is restored, the chapter is paginated for the new size and the page number is kept,
        // clamped to the new count.
        if (!positionRestored) {
            pageView.refreshHorizonPage();
            if (!layoutPending) {
                restoreReadingPosition();
            }
        } else {
            loadChapterPages(chapterIndex);
            if (currentPage != null) {
                setCurrentPage(getPageAt(Math.min(currentPage.bookIndex, pages.size() - 1)));
            }
            pageView.refreshHorizonPage();
        }
    }

    protected abstract void prefetchPages();

    /**
     * Goes back to the page shown before the last turn, switching chapters when needed.
     */
    void resolveCurrentPage() {
        // On the first page of a chapter reached by moving forward, it returns to the previous
        // chapter's last page, from the cache or by loading. Otherwise it restores savedPage,
        // unless the current page is the last page of a chapter reached by moving back, in which
        // case it goes to the next chapter's first page. When loading fails it shows an empty
        // PageData.
        int bookIndex = currentPage.bookIndex;
        if (bookIndex == 0 && chapterIndex > previousChapterIndex) {
            if (previousPages != null) {
                showPreviousChapter();
            } else if (goToPrevChapter()) {
                currentPage = getLastPage();
            } else {
                currentPage = new PageData();
            }
        } else {
            if (pages != null && (bookIndex != pages.size() - 1 || chapterIndex >= previousChapterIndex)) {
                currentPage = savedPage;
            } else if (nextPages != null) {
                showNextChapter();
            } else if (goToNextChapter()) {
                currentPage = pages.get(0);
            } else {
                currentPage = new PageData();
            }
        }
        setCurrentPage(currentPage);
    }

    boolean loadCurrentChapter() {
        // loadChapterPages always leaves pages set to a non-empty list when it returns normally,
        // so the check below passes whenever that call returns.
        loadChapterPages(chapterIndex);
        return pages != null;
    }

    /**
     * Opens the current chapter and restores the saved reading locator
     * when it belongs to this chapter.
     */
    public void restoreReadingPosition() {
        int pageIndex = 0;
        // layoutPending is cleared before the early returns, so onSizeChanged calls this again
        // once the view has a size.
        layoutPending = false;
        if (pageView == null || !pageView.isLayoutReady()) {
            return;
        }
        if (!loaded) {
            pageView.refreshHorizonPage();
            return;
        }
        if (chapters.isEmpty()) {
            pageView.refreshHorizonPage();
            return;
        }
        // An index past the end, for example from a record made with more chapters, is clamped to
        // the last chapter.
        if (chapterIndex >= chapters.size()) {
            chapterIndex = chapters.size() - 1;
        }
        if (loadCurrentChapter()) {
            // The first restore into the recorded chapter looks for the saved character range,
            // falling back to the last page when no page encloses it. Later calls use the recorded
            // chapter progress: 0.5 with 11 pages gives (int)(0.5 * 10) = 5. Any other chapter
            // starts at page 0.
            if (!positionRestored && readingRecord != null
                    && TextUtils.equals(readingRecord.getChapterId(), chapters.get(chapterIndex).getCid())) {
                PageData pageData = findPageByProgress(readingRecord.getStartElement(), readingRecord.getEndElement(),
                        readingRecord.getChapterProgress());
                if (pageData != null) {
                    setCurrentPage(pageData);
                } else {
                    setCurrentPage(getPageAt(pages.size() - 1));
                }
                savedPage = currentPage;
                positionRestored = true;
            } else {
                if (readingRecord != null && TextUtils.equals(readingRecord.getChapterId(), chapters.get(chapterIndex).getCid())
                        && readingRecord.getChapterProgress() > 0.0 && ListUtils.isNotEmpty(pages)) {
                    int progressIndex = (int) (readingRecord.getChapterProgress() * (pages.size() - 1));
                    if (progressIndex >= pages.size() - 1) {
                        progressIndex = pages.size() - 1;
                    }
                    if (progressIndex > 0) {
                        pageIndex = progressIndex;
                    }
                }
                setCurrentPage(getPageAt(pageIndex));
                positionRestored = true;
            }
            // Each successful open reports the chapter read, its 1-based number, and whether the
            // book is on the shelf.
            if (bookInfo != null && currentPage != null && currentPage.bookChapter != null) {
                boolean inShelf = BookDeleter.getInstance().contains(bookInfo);
                RechargeTracker.getInstance().trackReadChapter(bookInfo.getBook_id(), bookInfo.getTitle(),
                        currentPage.bookChapter.getCid(), currentPage.chapterTitle, inShelf, chapterIndex + 1);
            }
        }
        // The view is redrawn on every path that passes the layout check.
        pageView.refreshHorizonPage();
    }
}
