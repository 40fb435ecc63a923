/*
 * Declares the callbacks that deliver a stream's events, keyed by stream id: push promises, header
 * blocks, data payloads and resets. Each callback except onReset returns a Boolean to its caller.
 * The companion holds one shared listener that accepts every event and throws away any data it is
 * given.
 */
package app.http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

/**
 * 流监听
 */
interface StreamListener {

    /**
     * 接收到push请求
     */
    fun onPushPromise(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * 接收到Header
     */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    /**
     * 接收到数据
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

    /**
     * 流被重置
     */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * noOpListener is created once and shared by every caller that reads it.
     */
    companion object {
        // 空实现
        @JvmField
        val noOpListener: StreamListener = NoOpStreamListener()

        // Every Boolean callback returns true, and onReset does nothing.
        private class NoOpStreamListener : StreamListener {
            override fun onPushPromise(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                inFinished: Boolean
            ): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                inFinished: Boolean
            ): Boolean {
                // 表示要访问流中读取的 byte_count 字节，但不将它们存储在任何地方
                source.skip(byteCount.toLong())
                // By this point the skip has used up all byteCount bytes, so the source now sits
                // just past this payload.
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
