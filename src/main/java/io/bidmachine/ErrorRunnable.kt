/*
 * Serves as a lazy log message and as a j_2. The type picks what value must be, and a mismatched
 * value fails the cast.
 */
package io.bidmachine

import logging.LazyMessage

import com.google.gson.JsonIOException

import io.bidmachine.protobuf.sdk.OverlapMetric

import qm.j_2

class ErrorRunnable(
    private val value: Any,
    private val type: Int
) : LazyMessage, j_2 {

    override fun d(): Any {
        // d never returns; it always throws, with value as the message.
        throw JsonIOException(value as String)
    }

    override fun get(): Any? {
        return when(type) {
            0 -> "Load network from json config completed successfully: ${(value as NetworkConfig).getNetworkKey()}"
            else ->
                "Unsupported OverlapScope - ${(value as OverlapMetric.OverlapScope).name}"
        }
    }
}
