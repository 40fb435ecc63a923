package event;

/** The Discover page shown: the code of its selected store page ("" before the pages arrive). */
public class SolutionsMessage {
    public final String code;

    public SolutionsMessage(String code) {
        // Subscribers treat "" as no page yet, not as a page code.
        this.code = code;
    }
}
