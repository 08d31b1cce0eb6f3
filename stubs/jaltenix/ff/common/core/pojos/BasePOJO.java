// Stand-in for the maker's framework class of this name, which no registry serves.
package jaltenix.ff.common.core.pojos;

import java.io.Serializable;

/**
 * Serializable base of the plain data objects.
 */
public abstract class BasePOJO implements Serializable {
  private static final long serialVersionUID = 1L;
}
