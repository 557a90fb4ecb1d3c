package cn.lanberen.rcuclient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.lanberen.music";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fir";
  public static final int VERSION_CODE = 2017112401;
  public static final String VERSION_NAME = "0.5.5";
}
