package b7

/** Told when a token refresh has ended, whether it succeeded or failed. */
fun interface TokenRefreshListener {
    /**
     * It carries no result, so a listener cannot tell success from failure here.
     */
    fun onRefreshFinished()
}
