package app.flow

/**
 * A set of stored values; source() hands out the map they are read from.
 */
open class PartnerFragment(private val values: Map<Any?, Any?>) {
    fun source(): Map<Any?, Any?> = values
}
