// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * File helpers, handing on to commons-io.
 */
public class FlexFileUtils {
  private FlexFileUtils() {
  }

  /**
   * Creates the directory and its parents when missing; throws IOException when it cannot.
   */
  public static void ensureDirectory(File pDirectory) throws IOException {
    FileUtils.forceMkdir(pDirectory);
  }
}
