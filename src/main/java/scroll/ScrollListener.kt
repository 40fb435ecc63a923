package scroll

/** Told of each scroll of a store page's module list, by how far it moved. */
fun interface ScrollListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onScrolled(dx: Int, dy: Int)
}
