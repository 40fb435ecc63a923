package n0;

/** A book's reader configuration from BOOK_CONFIG: flag 1 turns the book's configured payment on. */
public class BookConfig {
    /**
     * Only the value 1 has a meaning here.
     */
    public int flag;
}
