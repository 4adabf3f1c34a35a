/*
 * Implements ValueCollector while declaring no members of its own.
 */
package app.settings;

import app.datastore.ValueCollector;

public final class EmptyFlowCollector implements ValueCollector {
}
