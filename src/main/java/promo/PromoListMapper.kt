package promo

import com.github.landerix.model.BookStore
import x7.AutoBuyRepository

/**
 * The rows a store page shows for its modules: each module with the books the server has not
 * hidden from this user since, and no module left without books.
 */
object PromoListMapper {
    @JvmStatic
    fun toPromoItems(modules: List<BookStore>): List<BookStore> {
        val items = ArrayList<BookStore>()
        for (store in modules) {
            // Books without a book_id are kept; only books whose ids are hidden are dropped.
            val books = store.moduleData?.filter { it.book_id == null || !AutoBuyRepository.isHiddenBook(it.book_id) }
            // For example, a module of 3 books with 1 hidden gives a row of 2, and a module with
            // all books hidden gives no row.
            if (store.module == null || books.isNullOrEmpty()) continue
            // The new BookStore carries only the module and its books; other fields keep their
            // defaults.
            items.add(BookStore().apply {
                module = store.module
                moduleData = books
            })
        }
        return items
    }
}
