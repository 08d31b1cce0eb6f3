package jaltenix.fd.core.endpoint;

/**
 * Protocol that moves files to an endpoint.
 */
public enum TransferProtocol {
  SFTP, SCP, FTP
}
