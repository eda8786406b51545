/*
 * Runs as a two-state coroutine body. Label 0 calls worker.h(this) and passes COROUTINE_SUSPENDED
 * straight up when that call suspends. Label 1 takes the value the coroutine is resumed with.
 * Either path ends by casting the outcome to s and passing it to worker.h.j. Any throwable goes to
 * worker.h.k instead, and the body returns qc.i_2.a.
 */
package k2

import androidx.work.CoroutineWorker

/**
 * Coroutine body that runs the worker and hands its result, or its failure, to the worker's future.
 */
class StartWorkLambda(
    @JvmField val worker: CoroutineWorker,
    completion: tc.g_2?
) : vc.f_2(2, completion), bd.p_2 {

    @JvmField
    var label = 0

    override fun e(scope: Any?, continuation: Any?): Any? {
        return StartWorkLambda(worker, continuation as tc.g_2).invokeSuspend(qc.i_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = uc.a_2.COROUTINE_SUSPENDED
        var outcome = result
        when (label) {
            0 -> {
                g8.a_2.C(outcome)
                try {
                    // Label is set before the call, so a later resume enters branch 1 rather than
                    // rerunning the call.
                    label = 1
                    outcome = worker.h(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    worker.h.k(e)
                    return qc.i_2.a
                }
            }
            1 -> {
                try {
                    g8.a_2.C(outcome)
                } catch (e: Throwable) {
                    worker.h.k(e)
                    return qc.i_2.a
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // A failed cast to s is also caught below and passed to k instead of j.
            worker.h.j(outcome as s)
        } catch (e: Throwable) {
            worker.h.k(e)
        }
        return qc.i_2.a
    }

    override fun create(value: Any?, completion: tc.g_2?): tc.g_2 {
        return StartWorkLambda(worker, completion)
    }
}
