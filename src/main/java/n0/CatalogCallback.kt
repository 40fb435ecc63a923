package n0

/** Hears about a book's catalog: the chapter list, or that none can be had. */
interface CatalogCallback {
    /**
     * The type of data is not fixed here.
     */
    fun onLoaded(data: Any)
    /**
     * No cause is given.
     */
    fun onDataNotAvailable()
}
