package app.image.editor;

/** Automatic generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.image.editor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "meituwang";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
