package cc.call.international.phone.wifi.calling;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cc.call.international.phone.wifi.calling";
  public static final String BUILD_TYPE = "release";
  public static final String ROUTE = "vos.php";
  public static final String ENCRYPT_KEY = "00000000";
  public static final String ENCRYPT_IV = "00000000";
  public static final String VERSION_NAME = "v1.1.2";
  public static final int VERSION_CODE = 14;
}
