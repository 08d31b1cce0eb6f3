// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of one class, handing on to java.util.logging, which fills the {0} places of a message
 * from its parameters.
 */
public class FlexLogger {
  private final String mClassName;
  private final Logger mLogger;

  private FlexLogger(String pClassName) {
    mClassName = pClassName;
    mLogger = Logger.getLogger(pClassName);
  }

  public static FlexLogger getLogger(String pClassName) {
    return new FlexLogger(pClassName);
  }

  public void logWarning(String pMethodName, String pMessage, Object[] pParams) {
    mLogger.logp(Level.WARNING, mClassName, pMethodName, pMessage, pParams);
  }
}
