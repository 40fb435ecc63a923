package store

/**
 * What this app session has already shown the user: the marketing popups of the store pages, each
 * shown once a session. reset() starts a new session (another account, another language).
 */
object SessionStore {
    /**
     * A null id is stored as one shared entry. The object's lock guards the set.
     */
    private val shownPromos = HashSet<String>()

    /** Records the popup as shown; false when it was shown before in this session. */
    @Synchronized
    fun markPromoShown(marketingId: String?): Boolean = shownPromos.add(marketingId ?: "")

    @Synchronized
    fun reset() {
        shownPromos.clear()
    }
}
