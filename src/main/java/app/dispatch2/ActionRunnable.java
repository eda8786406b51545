/*
 * Delivers a StateSnapshot to a StateListener on whatever thread or executor runs it; every kind
 * value makes the same onStateChanged call.
 */
package app.dispatch2;

import listeners.StateListener;

import state.StateSnapshot;

public final class ActionRunnable implements Runnable {

	public final int kind;
	public final StateListener target;
	public final StateSnapshot payload;

	public ActionRunnable(StateListener target, StateSnapshot payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				target.onStateChanged(payload);
				break;
			}
			default: {
				target.onStateChanged(payload);
				break;
			}
		}
	}
}
