package festival.calender.calenderfestival;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "urdu.calendar.latest.yearcalendar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "urdu";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "4.3";
}
