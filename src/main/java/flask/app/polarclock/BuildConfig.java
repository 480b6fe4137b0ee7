package flask.app.polarclock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "flask.app.polarclock.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.0.7";
  public static final boolean isFullVersion = false;
  public static final String SERVER_ADDRESS = "http://theme-server.example:8080/polarclock-theme/free";
}
