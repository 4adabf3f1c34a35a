/*
 * Immutable pair of a caching flag and an image size; DEFAULT has caching off and size 0.
 */
package app.source;

public final class LoadOptions {
    public static final LoadOptions DEFAULT = new LoadOptions(false, 0);
    public final boolean cachingEnabled;
    public final int imageSize;

    public LoadOptions(boolean cachingEnabled, int imageSize) {
        this.cachingEnabled = cachingEnabled;
        this.imageSize = imageSize;
    }
}
