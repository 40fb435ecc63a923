/*
 * Keeps a cache of recommended books for the bookshelf, stored as JSON through AutoBuyRepository,
 * together with a stored value of removed book ids. cacheRecommendBooks flattens the
 * recommendation groups into one book list and tags each book with its group's marketing type,
 * skipping books whose ids appear in the removed-id value. nextShelfBook cycles through the cached
 * list using a static index. removeShelfBook deletes one book and records its id. resetShelfCache
 * empties both stored values.
 */
package app.promo;

import android.text.TextUtils;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.operation.BookShelfRecommendBookBean;

import java.util.ArrayList;
import java.util.List;

import e0.JsonUtils;
import util.ListUtils;
import x7.AutoBuyRepository;

public class BookShelfCache {

    // 缓存一部分推荐书籍到书架上
    /**
     * 重置书架缓存
     */
    public static void resetShelfCache() {
        AutoBuyRepository.setShelfBooksJson("");
        AutoBuyRepository.setRemovedBookIds("");
    }

    // 维护全局轮播序号
    private static int rotationIndex = 0;

    /**
     * rotationIndex is shared by every caller. With three cached books, successive calls return
     * entries 0, 1, 2 and then 0 again.
     */
    public static BookInfo nextShelfBook() {
        List<BookInfo> shelfBooks = AutoBuyRepository.getShelfBooks();
        if (ListUtils.isEmpty(shelfBooks)) {
            return null;
        }
        // The cached list can shrink between calls, so the index is brought back to 0 whenever it
        // is past the end, not only when it is exactly at the end.
        if (rotationIndex >= shelfBooks.size()) {
            rotationIndex = 0;
        }
        return shelfBooks.get(rotationIndex++);
    }

    public static void removeShelfBook(String bookId) {
        List<BookInfo> shelfBooks = AutoBuyRepository.getShelfBooks();
        // Only the first book with a matching id is removed. The list is written back even when
        // nothing matched.
        for (int i = 0; i < shelfBooks.size(); i++) {
            BookInfo book = shelfBooks.get(i);
            if (TextUtils.equals(bookId, book.getBook_id())) {
                shelfBooks.remove(i);
                break;
            }
        }
        // 以新的书籍更新缓存
        AutoBuyRepository.setShelfBooksJson(JsonUtils.toJson(shelfBooks));
        AutoBuyRepository.setRemovedBookIds(bookId);
    }

    public static void cacheRecommendBooks(List<BookShelfRecommendBookBean> recommendList) {
        List<BookInfo> shelfBooks = new ArrayList<>();
        // The removed ids are held as one string, and the test below is a substring test. A book
        // is skipped when its id occurs anywhere in that string, e.g. a stored "123" also skips id
        // "12".
        String recommendIds = AutoBuyRepository.getRemovedBookIds();
        for (int i = 0; i < recommendList.size(); i++) {
            BookShelfRecommendBookBean shelfRecommendBook = recommendList.get(i);
            if (shelfRecommendBook != null) {
                int marketingType = shelfRecommendBook.getType();
                List<BookInfo> books = shelfRecommendBook.getBooks();
                if (ListUtils.isNotEmpty(books)) {
                    for (int j = 0; j < books.size(); j++) {
                        BookInfo bookInfo = books.get(j);
                        if (!recommendIds.contains(bookInfo.getBook_id())) {
                            bookInfo.setMarketing_type(marketingType);
                            bookInfo.setRecommendBook(true);
                            shelfBooks.add(bookInfo);
                        }
                    }
                }
            }
        }
        // An empty result leaves the existing cache as it was, instead of overwriting it with an
        // empty list.
        if (ListUtils.isNotEmpty(shelfBooks)) {
            AutoBuyRepository.setShelfBooksJson(JsonUtils.toJson(shelfBooks));
        }
    }
}
