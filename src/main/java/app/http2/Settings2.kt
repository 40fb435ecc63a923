/*
 * Stores up to ten integer settings by id, with one bit per id in presentFlags marking which ones
 * were set, so each getter can fall back to a default for an absent id. set writes a value and
 * raises its bit, merge copies in only the ids marked in another instance, and size counts the
 * marked bits.
 */
package app.http2

class Settings2 {

    private var presentFlags = 0

    private val values = IntArray(10)

    fun getMaxConcurrentStreams(): Int {
        // 16 is 1 shl 4, the bit that set(4, …) raises, so values[4] is read only after id 4 was
        // set; the other getters pair masks and indexes the same way.
        return if (presentFlags and 16 != 0)
            values[4]
        else
            Int.MAX_VALUE
    }

    fun getInitialWindowSize(): Int {
        return if (presentFlags and 128 != 0)
            values[7]
        else
            65535
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (presentFlags and 32 != 0)
            values[5]
        else
            defaultValue
    }

    fun getEnablePush(): Int {
        return if (presentFlags and 4 != 0)
            values[2]
        else
            -1
    }

    /**
     * An id set in other overwrites the value here, and ids left unset in other keep their current
     * value.
     */
    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (other.isSet(i)) {
                set(i, other.valueAt(i))
            }
        }
    }

    fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0 until values.size are dropped without error, and this is still returned
        // for chaining.
        if (id >= 0) {
            if (id < values.size) {
                presentFlags = presentFlags or (1 shl id)
                values[id] = value
            }
        }
        return this
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    fun valueAt(id: Int): Int {
        return values[id]
    }

    /**
     * 查找此位图中设置了值的位数。
     */
    fun size(): Int {
        return Integer.bitCount(presentFlags)
    }

    companion object
}
