package io.bidmachine

import k30.d_2

import p30.c_2

// Keeps the suspended state of Task.runTask between resumptions.
class RunTaskContinuation(
    @JvmField val task: AdResponseCacheParamsCollector.Task,
    completion: c_2
) : c_2(completion) {

    /**
     * These fields hold runTask's state across suspension points. label records where to resume.
     */
    @JvmField
    var spilledTask: AdResponseCacheParamsCollector.Task? = null

    @JvmField
    var spilledState: Any? = null

    @JvmField
    var collectedParams: Map<*, *>? = null

    @JvmField
    var cacheParams: d_2? = null

    @JvmField
    var resultParams: d_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Stores the resumed value and re-enters runTask with this continuation instead of a fresh
     * one.
     */
    override fun invokeSuspend(value: Any): Any? {
        result = value
        // The sign bit marks a resumed call so runTask continues with this state.
        label = label or Int.MIN_VALUE
        return task.runTask(null, this)
    }
}
