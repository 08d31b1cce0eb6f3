package jaltenix.fd.core.endpoint;

/**
 * How commands on an endpoint gain another user's rights.
 */
public enum PrivilegeEscalationType {
  NONE, SUDO, SU
}
