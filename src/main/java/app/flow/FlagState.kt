package app.flow

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A changeable copy of a partner's values; flag marks the copy as finished (frozen).
 */
class FlagState(values: MutableMap<Any?, Any?>, flagged: Boolean) : PartnerFragment(values) {
    val flag = AtomicBoolean(flagged)
}
