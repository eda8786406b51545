/*
 * Implements ModuleProvider with an empty body, adding no behavior of its own.
 */
package prirezo;

import modules.ModuleProvider;

public final class NoopHandler implements ModuleProvider {
}
