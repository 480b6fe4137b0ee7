/*
 * Holds the root address that every theme request path is appended to.
 */
package flask.app.polarclock.rest;

public class ThemeServerAddress {
  public static final String ROOT = "http://theme-server.example:8080/polarclock-theme/free";

}
