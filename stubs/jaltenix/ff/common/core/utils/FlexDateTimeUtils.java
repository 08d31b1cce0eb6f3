// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date formatting and parsing with a pattern and time zone, handing on to SimpleDateFormat.
 */
public class FlexDateTimeUtils {
  private FlexDateTimeUtils() {
  }

  public static String dateToString(Date pDate, String pPattern, TimeZone pTimeZone) {
    return getFormat(pPattern, pTimeZone).format(pDate);
  }

  /**
   * Text that does not parse with the pattern throws FlexRuntimeException.
   */
  public static Date stringToDate(String pValue, String pPattern, TimeZone pTimeZone) {
    try {
      return getFormat(pPattern, pTimeZone).parse(pValue);
    } catch (ParseException e) {
      throw new FlexRuntimeException("Date " + pValue + " does not match " + pPattern, e);
    }
  }

  private static SimpleDateFormat getFormat(String pPattern, TimeZone pTimeZone) {
    SimpleDateFormat format = new SimpleDateFormat(pPattern);
    format.setLenient(false);
    format.setTimeZone(pTimeZone);
    return format;
  }
}
