/*
 * Declares the contract for the reading screen's presenter. It is an abstract presenter bound to
 * ReadView, and a subclass must implement it to load book settings and the catalog, load or
 * download chapters, and report the reading position.
 */
package com.talrenix.pv.contract

import com.fendalin.baselibrary.base.BasePresenter
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import reader.ReadView

object ReadContract {
    abstract class Presenter:BasePresenter<ReadView>(){

        abstract fun loadBookConfig(bookId:String?)
        abstract fun loadCatalog(bookId:String?)
        abstract fun loadChapter(bookInfo: BookInfo?,bookChapterBeans:List<BookChapter>?,chapterId:Int)
        abstract fun downloadAndOpenChapter(bookInfo: BookInfo?, bookChapter: BookChapter?)
        abstract fun uploadCurrentReadBookInfo(bookId:String,pageIndex:Int,pageCount:Int,currentPageIndex:Int)
    }
}
