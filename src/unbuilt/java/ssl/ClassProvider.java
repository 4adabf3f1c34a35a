/*
 * Subclass that passes an SSL socket class on to ClassProviderBase.
 */
package ssl;

public final class ClassProvider extends ClassProviderBase {

    public ClassProvider(final Class sslSocketClass) {
        super(sslSocketClass);
    }
}
