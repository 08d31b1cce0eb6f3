// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.exceptions;

/**
 * Unchecked exception of the framework.
 */
public class FlexRuntimeException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public FlexRuntimeException(String pMessage) {
    super(pMessage);
  }

  public FlexRuntimeException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
