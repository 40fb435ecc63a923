package api;

/** Answer of SYNC_READ_TIME: the account's reading total for today. */
public class ReadTimeToday {
    /**
     * Gson fills it from the answer's "today" field; it stays 0 when the field is absent.
     */
    public int today;
}
