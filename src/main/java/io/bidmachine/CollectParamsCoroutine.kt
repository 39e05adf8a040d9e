/*
 * Hands collected params to the task's listener: invoke builds a fresh instance with the same task
 * and params, then runs invokeSuspend. That passes the result to t_2.b, calls
 * listener.onCollected(params) and returns h0_2.a.
 */
package io.bidmachine

import i30.h0_2
import i30.t_2

import i40.j0_2

import k30.d_2

import n30.f_2

import p30.i_2

import x30.p_2

class CollectParamsCoroutine(
    private val task: AdResponseCacheParamsCollector.Task,
    private val params: d_2,
    completion: f_2<Any?>?
) : i_2(2, completion), p_2 {

    override fun create(value: Any?, completion: f_2<*>): f_2<h0_2> {
        return CollectParamsCoroutine(task, params, completion as f_2<Any?>) as f_2<h0_2>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // The scope is only cast here and is never stored.
        return (create(scope as j0_2, completion as f_2<*>) as CollectParamsCoroutine).invokeSuspend(h0_2.a)
    }

    override fun invokeSuspend(result: Any): Any? {
        t_2.b(result)
        task.listener.onCollected(params)
        return h0_2.a
    }
}
