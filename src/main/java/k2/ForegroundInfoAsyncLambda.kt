/*
 * Runs as a two-state coroutine body whose label picks the branch. Before the first pass ends it
 * stores jobFuture in pendingFuture and moves label to 1. On resume it reads that future back and
 * calls a.j with the resumed value. Both e and create build a fresh instance from the same
 * jobFuture and worker.
 */
package k2

import androidx.work.CoroutineWorker

/**
 * Coroutine body that completes [jobFuture] with the value it is resumed with.
 */
class ForegroundInfoAsyncLambda(
    @JvmField val jobFuture: o_2,
    @JvmField val worker: CoroutineWorker,
    completion: tc.g_2?
) : vc.f_2(2, completion), bd.p_2 {

    // Future kept across the suspension point
    @JvmField
    var pendingFuture: Any? = null

    /**
     * 0 selects the first pass and 1 the resumed pass; any other value throws.
     */
    @JvmField
    var label = 0

    override fun e(scope: Any?, continuation: Any?): Any? {
        // A new instance is started, so this object's label and pendingFuture are left untouched.
        val block = ForegroundInfoAsyncLambda(jobFuture, worker, continuation as tc.g_2)
        block.invokeSuspend(qc.i_2.a)
        return qc.i_2.a
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                g8.a_2.C(result)
                // The future is saved before label changes, so branch 1 can recover it after
                // resumption.
                pendingFuture = jobFuture
                label = 1
                throw IllegalStateException("Not implemented")
            }
            1 -> {
                val future = pendingFuture as o_2
                g8.a_2.C(result)
                future.a.j(result)
                return qc.i_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: tc.g_2?): tc.g_2 {
        return ForegroundInfoAsyncLambda(jobFuture, worker, completion)
    }
}
