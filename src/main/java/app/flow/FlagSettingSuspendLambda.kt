/*
 * Applies the transform, then sets the flag on its FlagState result.
 */
package app.flow

suspend fun flagSettingSuspendLambda(transform: suspend (PartnerFragment) -> PartnerFragment, input: PartnerFragment): PartnerFragment {
    val partner = transform(input)
    (partner as FlagState).flag.set(true)
    return partner
}
