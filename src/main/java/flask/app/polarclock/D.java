/*
 * Holds the shared-preferences file name the application reads and writes.
 */
package flask.app.polarclock;

public final class D {

    public static final String SHAREDPREFERENCE_NAME = "flask.app.polarclock";
}
