package listener

/** Receives data read in the background, or learns that reading it failed. */
interface DataCallback {
    /**
     * The type of data depends on the caller.
     */
    fun onData(data: Any)
    /**
     * No cause is passed.
     */
    fun onError()
}
