/*
 * Builds a log line only when invoked: the task's action value, followed by the params as
 * formatted by ParamsFormatter.
 */
package io.bidmachine

import k30.d_2

import utils.ParamsFormatter

import x30.a_2

class CollectedParamsMessage(
    private val task: AdResponseCacheParamsCollector.Task,
    private val params: d_2
) : a_2 {

    override operator fun invoke(): Any {
        val paramsContent: String = ParamsFormatter.format(params)
        return "${task.actionType.actionValue}. Collected cache params: $paramsContent"
    }
}
