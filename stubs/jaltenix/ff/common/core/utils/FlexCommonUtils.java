// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.utils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String and list helpers, handing on to the JDK.
 */
public class FlexCommonUtils {
  private FlexCommonUtils() {
  }

  public static boolean isEmpty(String pValue) {
    return pValue == null || pValue.isEmpty();
  }

  public static boolean isNotEmpty(String pValue) {
    return !isEmpty(pValue);
  }

  public static boolean isNotEmpty(List pValues) {
    return pValues != null && !pValues.isEmpty();
  }

  /**
   * True when the text parses as a long.
   */
  public static boolean isLong(String pValue) {
    try {
      Long.parseLong(pValue);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public static List<String> toList(String pValue, String pSeparator) {
    return Arrays.asList(pValue.split(Pattern.quote(pSeparator)));
  }

  /**
   * Joins the values with the separator. Callers only pass false for pFlag; this stand-in does
   * nothing with it.
   */
  public static String toString(List<String> pValues, String pSeparator, boolean pFlag) {
    return String.join(pSeparator, pValues);
  }
}
