package jaltenix.fd.core.endpoint;

/**
 * Operating system of an endpoint.
 */
public enum OperatingSystemType {
  WINDOWS, UNIX
}
