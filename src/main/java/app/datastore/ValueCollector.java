package app.datastore;

/**
 * The collector type that EmptyFlowCollector implements. Nothing in the app states a member of it,
 * so it declares none.
 */
public interface ValueCollector {
}
