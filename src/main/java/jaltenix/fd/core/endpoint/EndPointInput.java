/*
 * Carries the settings for one endpoint: identity, host and port, login credentials, operating
 * system and connection choices, directories, privilege escalation, transfer protocol and a
 * concurrency limit. It is a plain bean with no logic: each setter stores its argument as given,
 * and the matching getter returns that same reference. Nothing checks values, fills in defaults or
 * relates fields to each other, so any such rule is up to the code that fills or reads it. Numeric
 * and flag fields use wrapper types, so every field can be null.
 */
package jaltenix.fd.core.endpoint;

import jaltenix.ff.common.core.pojos.BasePOJO;

public class EndPointInput extends BasePOJO {

  private static final long serialVersionUID = 1L;
  
  /**
   * Wrapper Long that stays null until set; callers unboxing it to long get NullPointerException
   * while it is unset.
   */
  private Long mEndPointId;
  private String mName;
  private String mDescription;
  private String mHostAddress;
  private Integer mPort;
  private String mUserName;
  /**
   * Credentials appear both as id fields and as plain string fields. The class holds both side by
   * side and does not choose between them.
   */
  private Long mPasswordCredentialId;
  private String mPassword;
  private String mPrivateKey;
  private Long mPassphraseCredentialId;
  private String mPassPhrase;
  /**
   * The enum types here and below come from this package, since no import names them.
   */
  private OperatingSystemType mOperatingSystemType;
  private ConnectionType mConnectionType;
  private String mBaseDirectory;
  private String mJavaHome;
  /**
   * Kept apart from the syntax and run-as fields below; this class enforces no combination of
   * them.
   */
  private PrivilegeEscalationType mPrivilegeEscalation;
  private String mPrivilegeEscalationSyntax;
  private String mRunAsUserName;
  private String mEndpointSourceScript;
  private TransferProtocol mTransferProtocol;
  /**
   * The Boolean wrapper gives three states: true, false and unset. Code such as if
   * (getDisableHostnameVerification()) unboxes the value and throws NullPointerException when it
   * is null.
   */
  private Boolean mDisableHostnameVerification;
  /**
   * No range is enforced; zero, negative or null values are stored as given.
   */
  private Integer mMaxConcurrent;
  
  //Setters & Getters
  
  public void setEndPointId(Long pEndPointId) {
    mEndPointId = pEndPointId;
  }
  
  public Long getEndPointId() {
    return mEndPointId;
  }
  
  public void setName(String pName) {
    mName = pName;
  }
  
  public String getName() {
    return mName;
  }
  
  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }
  
  public String getDescription() {
    return mDescription;
  }
  
  public void setHostAddress(String pHostAddress) {
    mHostAddress = pHostAddress;
  }
  
  public String getHostAddress() {
    return mHostAddress;
  }
  
  /**
   * Any Integer is accepted; no port range check happens here.
   */
  public void setPort(Integer pPort) {
    mPort = pPort;
  }
  
  public Integer getPort() {
    return mPort;
  }
  
  public void setUserName(String pUserName) {
    mUserName = pUserName;
  }
  
  public String getUserName() {
    return mUserName;
  }
  
  public void setPasswordCredentialId(Long pPasswordCredentialId) {
    mPasswordCredentialId = pPasswordCredentialId;
  }
  
  public Long getPasswordCredentialId() {
    return mPasswordCredentialId;
  }
  
  /**
   * Stores the string exactly as given; nothing in this class masks or clears it.
   */
  public void setPassword(String pPassword) {
    mPassword = pPassword;
  }
  
  public String getPassword() {
    return mPassword;
  }
  
  public void setPrivateKey(String pPrivateKey) {
    mPrivateKey = pPrivateKey;
  }
  
  public String getPrivateKey() {
    return mPrivateKey;
  }
  
  public void setPassphraseCredentialId(Long pPassphraseCredentialId) {
    mPassphraseCredentialId = pPassphraseCredentialId;
  }
  
  public Long getPassphraseCredentialId() {
    return mPassphraseCredentialId;
  }
 
  public void setPassPhrase(String pPassPhrase) {
    mPassPhrase = pPassPhrase;
  }
  
  public String getPassPhrase() {
    return mPassPhrase;
  }
  
  public void setOperatingSystemType(OperatingSystemType pOperatingSystemType) {
    mOperatingSystemType = pOperatingSystemType;
  }
  
  public OperatingSystemType getOperatingSystemType() {
    return mOperatingSystemType;
  }
  
  public void setConnectionType(ConnectionType pConnectionType) {
    mConnectionType = pConnectionType;
  }
  
  public ConnectionType getConnectionType() {
    return mConnectionType;
  }
  
  public void setBaseDirectory(String pBaseDirectory) {
    mBaseDirectory = pBaseDirectory;
  }
  
  public String getBaseDirectory() {
    return mBaseDirectory;
  }
  
  public void setJavaHome(String pJavaHome) {
    mJavaHome = pJavaHome;
  }
  
  public String getJavaHome() {
    return mJavaHome;
  }
  
  public void setPrivilegeEscalation(PrivilegeEscalationType pPrivilegeEscalation) {
    mPrivilegeEscalation = pPrivilegeEscalation;
  }
  
  public PrivilegeEscalationType getPrivilegeEscalation() {
    return mPrivilegeEscalation;
  }
  
  public void setPrivilegeEscalationSyntax(String pPrivilegeEscalationSyntax) {
    mPrivilegeEscalationSyntax = pPrivilegeEscalationSyntax;
  }
  
  public String getPrivilegeEscalationSyntax() {
    return mPrivilegeEscalationSyntax;
  }
  
  public void setRunAsUserName(String pRunAsUserName) {
    mRunAsUserName = pRunAsUserName;
  }
  
  public String getRunAsUserName() {
    return mRunAsUserName;
  }
  
  public void setEndpointSourceScript(String pEndpointSourceScript) {
    mEndpointSourceScript = pEndpointSourceScript;
  }
  
  public String getEndpointSourceScript() {
    return mEndpointSourceScript;
  }
  
  public void setTransferProtocol(TransferProtocol pTransferProtocol) {
    mTransferProtocol = pTransferProtocol;
  }
  
  public TransferProtocol getTransferProtocol() {
    return mTransferProtocol;
  }
  
  public void setDisableHostnameVerification(Boolean pDisableHostnameVerification) {
    mDisableHostnameVerification = pDisableHostnameVerification;
  }
  
  public Boolean getDisableHostnameVerification() {
    return mDisableHostnameVerification;
  }
  
  public void setMaxConcurrent(Integer pMaxConcurrent) {
    mMaxConcurrent = pMaxConcurrent;
  }
  
  public Integer getMaxConcurrent() {
    return mMaxConcurrent;
  }
}
