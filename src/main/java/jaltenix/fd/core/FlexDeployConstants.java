package jaltenix.fd.core;

/**
 * Constants shared by the core classes.
 */
public class FlexDeployConstants {
  /**
   * The platform's line separator, used between the lines of a dump.
   */
  public static final String LINE_SEPARATOR = System.lineSeparator();

  private FlexDeployConstants() {
  }
}
