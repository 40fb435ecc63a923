package com.talrenix.utils

/** Background work of the app: how urgent a task is, for the pools that order tasks by it. */
object Executor {
    /**
     * Listed from least to most urgent, so a constant's ordinal grows with its urgency.
     */
    enum class Priority {
        LOW, NORMAL, HIGH
    }
}
