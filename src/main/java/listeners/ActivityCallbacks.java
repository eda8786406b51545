package listeners;

/**
 * Implemented by an activity that hosts SectionFragment and takes its callbacks; the fragment keeps
 * such a host in its host field when it attaches.
 */
public interface ActivityCallbacks {
}
