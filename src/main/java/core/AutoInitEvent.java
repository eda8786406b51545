package core;

/** Event type: the data-collection (auto-init) default of the app changed. */
public final class AutoInitEvent {
}
