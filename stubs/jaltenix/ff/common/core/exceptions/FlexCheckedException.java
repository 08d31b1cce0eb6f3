// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.exceptions;

/**
 * Checked exception carrying an error code, which is put in front of the message.
 */
public class FlexCheckedException extends Exception {
  private static final long serialVersionUID = 1L;

  public FlexCheckedException(String pCode, String pMessage) {
    super(pCode + ": " + pMessage);
  }
}
