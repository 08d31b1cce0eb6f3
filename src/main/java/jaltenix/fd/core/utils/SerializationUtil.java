package jaltenix.fd.core.utils;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility for serializing and deserializing files for various purposes. This
 * helps ensure that these files are encypted. SerializationUtil leverages
 * encrypting {@link SealedObject} objects, so the serialized objects should
 * also be Serializable .
 */
public class SerializationUtil {
   /**
    * Every file read, written or deleted here is named pName plus this extension.
    */
   public static final String      SERIALIZATION_FILE_EXTENSION = ".ser"; //$NON-NLS-1$

   private static final String     mPassword                    = "PLACEHOLDER_SERIALIZATION_PASSWORD"; //$NON-NLS-1$

   /**
    * Assigned once, in the static block below, before any cipher is built.
    */
   private static SecureRandom     secureRandom                 = null;

   // Load the SecureRandom object. If the first one fails, load another
   static {
      try {
         secureRandom = SecureRandom.getInstance("SHA1PRNG"); //$NON-NLS-1$
      } catch (NoSuchAlgorithmException e) {
         // Falls back to the platform default generator when the named algorithm is unavailable,
         // so IV generation never lacks a source.
         secureRandom = new SecureRandom();
      }
   }

   // Single, static instance of this utility. Make the constructor private
   // to ensure subclasses cannot be created, and expose it via getInstance()
   private static final SerializationUtil INSTANCE = new SerializationUtil();

   /**
    * Gets a self-managed singleton instance of the SerializationUtil.
    */
   public static SerializationUtil getInstance() {
      return INSTANCE;
   }

   private SerializationUtil(){
      super();
   }

   /**
    * Serialize the data to the given name and directory.
    * 
    * @param pObject
    * @param pName
    * @param pDirectory
    * @throws IOException
    */
   public void serialize(Serializable pObject,
                         String pName,
                         String pDirectory) throws IOException {
      serialize(pObject, pName, pDirectory, null);
   }

   private void serialize(Serializable pObject,
                          String pName,
                          String pDirectory,
                          // if iv is not null, then assume that object has been encrypted
                          byte[] iv) throws IOException {
      File baseDir = new File(pDirectory);
      // The directory is created first so the FileOutputStream below can open the file.
      FlexFileUtils.ensureDirectory(baseDir);

      File serFile = new File(baseDir, pName + SERIALIZATION_FILE_EXTENSION);
      // Opened before the try; if this throws, there is nothing to close. An existing file of the
      // same name is truncated.
      OutputStream file = new FileOutputStream(serFile);
      OutputStream buffer = null;
      ObjectOutput output = null;
      try {
         buffer = new BufferedOutputStream(file);
         output = new ObjectOutputStream(buffer);

         // the first thing we output is the IV
         if (iv != null) {
            // The raw IV bytes come before the object, and deserializeEncrypted reads exactly 16
            // bytes before readObject, so the two orders must match. Plain serialize passes null
            // and writes no IV, so its files cannot be read by deserializeEncrypted.
            output.write(iv);
         }
         output.writeObject(pObject);
      } finally {
         // Closing the object stream first flushes its buffered data through the buffer to the
         // file.
         if (output != null) {
            output.close();
         }
         if (buffer != null) {
            buffer.close();
         }
         file.close();
      }
   }

   /**
    * Serialize the given object and name in the given directory. The data will
    * be wrapped in a {@link SealedObject}, so Java versions mileage will vary.
    * 
    * @param pObject
    * @param pName
    * @param pDirectory
    * @throws IOException
    */
   public void serializeEncrypted(Serializable pObject,
                                  String pName,
                                  String pDirectory) throws IOException {
      try {
         Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, null);
         SealedObject sealedObject = new SealedObject(pObject, cipher);
         // The IV generated in getCipher must be stored with the data, because decryption needs
         // the same IV and key.
         serialize(sealedObject, pName, pDirectory, cipher.getIV());
      } catch (GeneralSecurityException gse) {
         throw new IOException("Error serializing object " + pObject.getClass().getName(), gse); //$NON-NLS-1$
      }
   }

   /**
    * Deserialize a {@link SealedObject} of the given name and directory.
    * 
    * @param pName
    * @param pDirectory
    * @return
    * @throws IOException
    */
   public Serializable deserializeEncrypted(String pName,
                                            String pDirectory) throws IOException {
      try {
         File serFile = new File(pDirectory, pName + SERIALIZATION_FILE_EXTENSION);
         InputStream file = new FileInputStream(serFile);
         InputStream buffer = null;
         ObjectInput input = null;
         try {
            buffer = new BufferedInputStream(file);
            input = new ObjectInputStream(buffer);

            // get the IV which is the first 16 bytes, and then get the cipher
            // and read the object
            byte[] iv = new byte[16];
            // Reads the IV written ahead of the object, before any readObject call.
            input.read(iv, 0, 16);
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE, iv);

            SealedObject sealedObject = (SealedObject) input.readObject();
            // The cipher must be built from the IV stored with this object, or the decrypted bytes
            // will not match what was sealed.
            return (Serializable) sealedObject.getObject(cipher);
         } catch (ClassNotFoundException e) {
            throw new IOException("Error deserializing object " + pName, e); //$NON-NLS-1$
         } finally {
            if (input != null) {
               input.close();
            }
            if (buffer != null) {
               buffer.close();
            }
            file.close();
         }
      } catch (GeneralSecurityException gse) {
         // Security failures are wrapped so callers handle a single checked IOException type.
         throw new IOException("Error deserializing object " + pName, gse); //$NON-NLS-1$
      }
   }

   /**
    * Delete the given serialized file.
    * 
    * @param pName The name of the serailzied file
    * @param pDirectory The directory containing the file
    */
   public void deleteSerializedFile(String pName,
                                    String pDirectory) {
      File ser = new File(pDirectory, pName + SERIALIZATION_FILE_EXTENSION);
      // One retry after 1.5 seconds if the first delete fails. If the sleep is interrupted, the
      // file is also scheduled for deletion at JVM exit, and the second attempt still runs. A
      // failure of the second attempt is not reported.
      if (!ser.delete()) {
         try {
            Thread.sleep(1500);
         } catch (InterruptedException e) {
            ser.deleteOnExit();
         }
         ser.delete();
      }
   }

   // Get the cipher AES CTR Cipher for safely encrypting/decrypting the data.
   private Cipher getCipher(int pMode,
                            byte[] iv) throws GeneralSecurityException {
      byte[] salt = { 0, 1, 2, 3, 4, 5, 6, 7 };
      SecretKeyFactory factory = null;

      // see if we can create the factory
      try {
         // If the default providers lack PBKDF2WithHmacSHA256, the Bouncy Castle provider is
         // loaded by reflection, so it is needed only on this path. It is registered only when no
         // "BC" provider exists yet.
         factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256"); //$NON-NLS-1$
      } catch (Exception e) {
         try {
            // the default provider may not have been registered with
            // the security system. Check for BC's.
            if (Security.getProvider("BC") == null) { //$NON-NLS-1$
               Provider bcp = (Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance(); //$NON-NLS-1$
               Security.addProvider(bcp);
            }

            // If BC loads but cannot supply the algorithm, the GeneralSecurityException
            // propagates. Only the reflection failures below become FlexRuntimeException.
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256", "BC"); //$NON-NLS-1$ //$NON-NLS-2$
         } catch (ClassNotFoundException ex) {
            throw new FlexRuntimeException(
                                           "The default security providers failed. In addition, unable to construct a bouncy castle provider and use it.", //$NON-NLS-1$
                                           ex);
         } catch (IllegalAccessException ex) {
            throw new FlexRuntimeException(
                                           "The default security providers failed. In addition, unable to construct a bouncy castle provider and use it.", //$NON-NLS-1$
                                           ex);
         } catch (InstantiationException ex) {
            throw new FlexRuntimeException(
                                           "The default security providers failed. In addition, unable to construct a bouncy castle provider and use it.", //$NON-NLS-1$
                                           ex);
         }
      }

      // At this point, if we do not have a hash SecretKeyFactory we throw an exception
      // and do not finish
      KeySpec spec = new PBEKeySpec(mPassword.toCharArray(), salt, 65536, 128);
      // Derives a 128-bit key (AES-128) with 65536 iterations. The same password and salt yield
      // the same key on every call, which lets decryption reproduce the encryption key.
      SecretKey tmp = factory.generateSecret(spec);
      SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES"); //$NON-NLS-1$

      // CTR with no padding gives ciphertext the same length as the plaintext. Its IV is one
      // 16-byte AES block.
      Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding"); //$NON-NLS-1$
      // create an IV if one was not provided
      if (iv == null) {
         // A fresh random IV is made only for encryption. Decryption must pass the stored IV.
         iv = new byte[16];
         secureRandom.nextBytes(iv);
      }
      cipher.init(pMode, secret, new IvParameterSpec(iv));

      return cipher;
   }
}
