package jaltenix.fd.core.endpoint;

/**
 * How an endpoint is reached.
 */
public enum ConnectionType {
  LOCAL, SSH
}
