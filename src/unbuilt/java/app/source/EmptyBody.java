/*
 * Subclass of y2.b_2 that adds no fields or behavior.
 */
package app.source;

public final class EmptyBody extends y2.b_2 {
}
