package cn.lorlalin.moplusand.uinew;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.lorlalin.moplusand.uinew";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "";
  public static final boolean LOG_ENABLED = false;
}
