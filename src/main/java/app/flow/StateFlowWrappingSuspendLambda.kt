package app.flow

suspend fun stateFlowWrappingSuspendLambda(transform: suspend (FlagState) -> Unit, partner: PartnerFragment): FlagState {
    // Fresh state over a copy of the partner's values, not yet flagged.
    val state = FlagState(partner.source().toMutableMap(), false)
    // The transform works on the state before it is returned, and the flag stays false unless the
    // transform sets it.
    transform(state)
    return state
}
