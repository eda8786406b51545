/*
 * Defines an abstract node linked to a job whose h detaches it from that job with lock-free
 * compare-and-set retries. When the job's state is this node alone, the state is swapped for
 * e0_2.k. When the state is a b1_2 holding a list, this node's next pointer is swapped for a
 * qd.q_2 marker that wraps the old successor. Subclasses supply n.
 */
package ld

abstract class JobNode : qd.i_2(), o0_2, b1_2, bd.l_2 {

    /**
     * Must be assigned before h or toString runs, or lateinit access throws.
     */
    lateinit var job: m1_2

    override fun d(): q1_2? {
        return null
    }

    override fun a(): Boolean {
        return true
    }

    override fun h() {
        val owner = job
        // The state is re-read on each pass, because a failed swap below means another thread
        // changed it.
        while (true) {
            val state = owner.E()
            if (state !is JobNode) {
                // The job keeps its handlers in a list: unlink this node from it
                if (state is b1_2 && state.d() != null) {
                    while (true) {
                        val next = i()
                        // Already removed
                        if (next is qd.q_2) return
                        // Never added to a list
                        if (next === this) return
                        val nextNode = next as qd.i_2
                        val removedRefUpdater = qd.i_2.d
                        // A marker cached on the successor is reused; otherwise one is created and
                        // stored with lazySet.
                        var removed = removedRefUpdater.get(nextNode) as qd.q_2?
                        if (removed == null) {
                            removed = qd.q_2(nextNode)
                            removedRefUpdater.lazySet(nextNode, removed)
                        }
                        val nextUpdater = qd.i_2.a
                        var unlinked = false
                        while (true) {
                            // The swap succeeds only while next is still this node's successor. If
                            // the successor changes, the loop breaks out and the outer loop
                            // rereads i().
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                unlinked = true
                                break
                            }
                            // Retry the whole removal when the next node changed meanwhile
                            if (nextUpdater.get(this) !== next) break
                        }
                        if (unlinked) {
                            // Only the thread whose swap succeeded reaches this call.
                            nextNode.f(null)
                            return
                        }
                    }
                }
                return
            }
            // Another node owns the state, so there is nothing to detach.
            if (state !== this) return
            // This node is the job's single handler: reset the job to the empty state
            val stateUpdater = m1_2.a
            val emptyState = e0_2.k
            var replaced = false
            while (true) {
                if (stateUpdater.compareAndSet(owner, state, emptyState)) {
                    replaced = true
                    break
                }
                // The swap is retried only while the state still equals this node; otherwise the
                // outer loop rereads it.
                if (stateUpdater.get(owner) !== state) break
            }
            if (replaced) return
        }
    }

    /**
     * Reads job, so calling this before job is assigned throws.
     */
    override fun toString(): String = "${javaClass.simpleName}@${e0_2.s(this)}[job@${e0_2.s(job)}]"

    abstract fun n(cause: Throwable?)
}
