/*
 * Exposes one shared DefaultSession, a BaseSession subtype, via instance.
 */
package app.base;

public final class DefaultSession extends BaseSession {

    public static final DefaultSession instance = new DefaultSession();
}
