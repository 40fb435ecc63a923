package event;

/**
 * Posted after a top-up bought through a marketing offer, so that offer's screen reloads it.
 */
public class MarketRefreshEvent {
    public final String marketId;

    public MarketRefreshEvent(String marketId) {
        // The offer id is stored unchecked; null is accepted.
        this.marketId = marketId;
    }
}
