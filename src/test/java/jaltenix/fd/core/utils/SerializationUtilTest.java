/*
 * Tests SerializationUtil in three ways. An EndPointInput with every field set is written and read
 * back in encrypted form. The encrypted file is checked not to hold its data as plain text. A
 * plain write is checked to create its folder and be readable, and delete to remove the file. Each
 * test works in a fresh temporary folder that JUnit injects into mDir.
 */
package jaltenix.fd.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaltenix.fd.core.Properties;
import jaltenix.fd.core.endpoint.ConnectionType;
import jaltenix.fd.core.endpoint.EndPointInput;
import jaltenix.fd.core.endpoint.OperatingSystemType;
import jaltenix.fd.core.endpoint.PrivilegeEscalationType;
import jaltenix.fd.core.endpoint.TransferProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializationUtilTest {
  private final SerializationUtil mUtil = SerializationUtil.getInstance();

  /**
   * JUnit creates a new temporary folder for each test and removes it afterwards.
   */
  @TempDir
  File mDir;

  @Test
  void endPointInputSurvivesEncryptedRoundTrip() throws Exception {
    EndPointInput input = new EndPointInput();
    input.setEndPointId(7L);
    input.setName("web1");
    input.setDescription("front end");
    input.setHostAddress("localhost");
    input.setPort(22);
    input.setUserName("deployer");
    input.setPasswordCredentialId(11L);
    input.setPassword("pw");
    input.setPrivateKey("-----KEY-----");
    input.setPassphraseCredentialId(12L);
    input.setPassPhrase("phrase");
    input.setOperatingSystemType(OperatingSystemType.UNIX);
    input.setConnectionType(ConnectionType.SSH);
    input.setBaseDirectory("/opt/deploy");
    input.setJavaHome("/usr/lib/jvm/java-17");
    input.setPrivilegeEscalation(PrivilegeEscalationType.SUDO);
    input.setPrivilegeEscalationSyntax("sudo -u {user}");
    input.setRunAsUserName("app");
    input.setEndpointSourceScript("source ~/.profile");
    input.setTransferProtocol(TransferProtocol.SFTP);
    input.setDisableHostnameVerification(Boolean.TRUE);
    input.setMaxConcurrent(4);

    // Written and read under the same name and folder; the name becomes the file name.
    mUtil.serializeEncrypted(input, "endpoint", mDir.getPath());
    EndPointInput back = (EndPointInput) mUtil.deserializeEncrypted("endpoint", mDir.getPath());

    assertEquals(7L, back.getEndPointId());
    assertEquals("web1", back.getName());
    assertEquals("front end", back.getDescription());
    assertEquals("localhost", back.getHostAddress());
    assertEquals(22, back.getPort());
    assertEquals("deployer", back.getUserName());
    assertEquals(11L, back.getPasswordCredentialId());
    assertEquals("pw", back.getPassword());
    assertEquals("-----KEY-----", back.getPrivateKey());
    assertEquals(12L, back.getPassphraseCredentialId());
    assertEquals("phrase", back.getPassPhrase());
    assertEquals(OperatingSystemType.UNIX, back.getOperatingSystemType());
    assertEquals(ConnectionType.SSH, back.getConnectionType());
    assertEquals("/opt/deploy", back.getBaseDirectory());
    assertEquals("/usr/lib/jvm/java-17", back.getJavaHome());
    assertEquals(PrivilegeEscalationType.SUDO, back.getPrivilegeEscalation());
    assertEquals("sudo -u {user}", back.getPrivilegeEscalationSyntax());
    assertEquals("app", back.getRunAsUserName());
    assertEquals("source ~/.profile", back.getEndpointSourceScript());
    assertEquals(TransferProtocol.SFTP, back.getTransferProtocol());
    assertEquals(Boolean.TRUE, back.getDisableHostnameVerification());
    assertEquals(4, back.getMaxConcurrent());
  }

  @Test
  void encryptedFileHidesTheDataAndReadsBack() throws Exception {
    Properties props = new Properties();
    props.addStringProperty("token", "plain-secret-text");

    mUtil.serializeEncrypted(props, "props", mDir.getPath());
    // The file is named after the given name plus the .ser extension.
    byte[] bytes = Files.readAllBytes(new File(mDir, "props.ser").toPath());
    // ISO-8859-1 maps each byte to one character, so the raw bytes can be searched for the plain
    // text without decoding errors.
    assertFalse(new String(bytes, StandardCharsets.ISO_8859_1).contains("plain-secret-text"));

    Properties back = (Properties) mUtil.deserializeEncrypted("props", mDir.getPath());
    // Reading back under the same name restores the plain value, so the encryption is undone on
    // read.
    assertEquals("plain-secret-text", back.getPropertyValue("token"));
  }

  @Test
  void serializeCreatesTheFolderAndDeleteRemovesTheFile() throws Exception {
    // Neither a nor b exists yet; serialize is expected to create both.
    File folder = new File(mDir, "a/b");
    mUtil.serialize("hello", "greeting", folder.getPath());

    File ser = new File(folder, "greeting" + SerializationUtil.SERIALIZATION_FILE_EXTENSION);
    // The plain serialize writes standard Java serialization, readable straight away with
    // ObjectInputStream.
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(ser))) {
      assertEquals("hello", in.readObject());
    }

    mUtil.deleteSerializedFile("greeting", folder.getPath());
    assertFalse(ser.exists());
    // Once the file is deleted, reading it throws IOException.
    assertThrows(IOException.class, () -> mUtil.deserializeEncrypted("greeting", folder.getPath()));
  }
}
