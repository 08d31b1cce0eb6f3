package jaltenix.fd.core.utils;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Zip/unzip files, directories .
 */
public class ZipUtility {
   private static final ZipUtility sSingleton = new ZipUtility();

   private static final String CLZ_NAM = ZipUtility.class.getName();
   private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);
   
   private ZipUtility() {
      super();
   }
   
   public static ZipUtility singleton() {
      return sSingleton;
   }
   
   // Builds a list of files in a directory if the given value is a directory,
   // otherwise returns an array containing only the file passed in.
   private File[] listFiles(File pFile) {
      List<File> files = new ArrayList<File>();
      if (pFile.isDirectory()) {
         File[] newFiles = pFile.listFiles();
         
         // A null result means the directory could not be read.
         if (newFiles==null) {
            throw new FlexRuntimeException("File "+pFile+" was not found, or could not be listed.");
         }
         
         // An empty directory is returned as itself so it still gets an entry in the archive.
         if (newFiles.length == 0) {
            files.add(pFile);
         } else {
            for (File f : newFiles) {
               if (f.isDirectory()) {
                  // get the files in the directory
                  File[] subfiles = listFiles(f);
                  if (subfiles.length == 0) {
                     files.add(f);
                  } else {
                     files.addAll(Arrays.asList(subfiles));
                  }
               } else {
                  files.add(f);
               }
            }
         }
      } else {
         files.add(pFile);
      }
      
      return files.toArray(new File[0]);
   }
   
   /**
    * Zip up a Map containing String name (the file) and the string values of the files contents
    * 
    * @param pData A map containing String file name/string file data entries
    * @return An ByteArray of the data in zipped format
    * @throws IOException
    */
   public byte[] zip(Map<String, String> pData) throws IOException {
      ByteArrayOutputStream bos = null;
      ZipOutputStream zos = null;
      ZipEntry zipentry = null;
   
      try {
         bos = new ByteArrayOutputStream();
         zos = new ZipOutputStream(bos);

         for (String name : pData.keySet()) {
            zipentry = new ZipEntry(name);
            zos.putNextEntry(zipentry);
            // Contents are encoded with the platform default charset. A null value fails here.
            String data = pData.get(name);
            zipentry.setSize(data.getBytes().length);
            zos.write(data.getBytes());
            zos.closeEntry();
         }
         // finish writes the central directory; it must come before toByteArray or the archive is
         // incomplete.
         zos.finish();

         return bos.toByteArray();
      } finally {
         if (zos != null) {
            zos.closeEntry();
            zos.finish();
            zos.close();
         }
      }
   }

   /**
    * Zip up the given directory and produce a byte array containing the data.
    * 
    * @param pSourceDirectory The file or directory that should be zipped up. If zipping up a directory,
    * the directory structure under the passed in value is maintained.
    * @return An ByteArray of the data in zipped format
    * @throws IOException
    */
   public byte[] zip(File pSourceDirectory) throws IOException {
      String sourcePath = pSourceDirectory.getAbsolutePath();
      
      ByteArrayOutputStream bos = null;
      ZipOutputStream zos = null;
      FileInputStream fis = null;
      // One 1 KB buffer is reused for every file.
      byte[] buffer = new byte[1024];
      ZipEntry zipentry = null;
      
      File[] files = null;
      
      try {
         bos = new ByteArrayOutputStream();
         zos = new ZipOutputStream(bos);
         
         files = listFiles(pSourceDirectory);
         
         for (File file : files) {
            // we only want the path relative to the source directory
            String absPath = file.getAbsolutePath();
            // Strips the source directory's absolute path. For source /data/app and file
            // /data/app/lib/a.jar, relPath is "/lib/a.jar", relDirPath "/lib/" and zipPath
            // "/lib/a.jar". A single file or an empty source directory is the source itself, so
            // relPath is "" and the entry is named after it.
            String relPath = absPath.substring( sourcePath.length(), absPath.length());
            String relDirPath = relPath.substring(0, Math.max(0, relPath.length()-file.getName().length()));
            String zipPath = relDirPath.replace(File.separatorChar, '/') + file.getName();
            if (file.isDirectory()) {
               // Directory entries, from empty directories, end in '/' and carry no data.
               zipPath += "/";
            }
            
            zipentry = new ZipEntry(zipPath);
            zos.putNextEntry(zipentry);
            
            if (!file.isDirectory()) { // only need to zip the file
               try {
                  fis = new FileInputStream(file);
                  // add the file contents to the zip stream
                  int length = fis.read(buffer);
                  // read returns -1 at end of file, which ends the copy.
                  while (length>0) {
                     zos.write(buffer,0,length);
                     length = fis.read(buffer);
                  }
               } finally {
                  if (fis != null) {
                     fis.close();
                  } 
               }
            }
            
            zos.closeEntry();
         }
         zos.finish();
         
         return bos.toByteArray();
      } finally {
         if (zos != null) {
            zos.closeEntry();
            zos.finish();
            zos.close();
         }
      }
   }

   /**
    * Unzip the given byte array directly into the target directory.
    * 
    * @param pZipContents The byte array containing the zip data.
    * @param pTargetDirectory The target directory get the unzipped contents.
    * @throws IOException
    */
   public void unzip(byte[] pZipContents,
                     String pTargetDirectory) throws IOException {
      String methodName= "unzip";
      
      ZipInputStream zis = null;
      
      FileOutputStream fos = null;
      
      try {
         // The canonical path resolves ".." and symbolic links, so the containment check below
         // compares real locations.
         String okPath = new File(pTargetDirectory).getCanonicalPath();
         
         zis = new ZipInputStream(new ByteArrayInputStream(pZipContents));
         ZipEntry entry = zis.getNextEntry();
         
         while (entry != null) {
            File entryFile = new File(pTargetDirectory, entry.getName());
            String entryPath = entryFile.getCanonicalPath();
            
            // The appended separator keeps sibling names from matching. With target /out,
            // "/out2/x" and "../etc/x" (canonical /etc/x) are both skipped.
            if (entryPath.equals(okPath) || entryPath.startsWith(okPath + File.separator)) {
               // make sure the teget directory is accessible
               FlexFileUtils.ensureDirectory(entryFile.getParentFile());
               
               if (!entry.isDirectory()) {
                  fos = new FileOutputStream(entryFile);
                  // The copy stops at the end of the current entry, not the whole archive.
                  IOUtils.copy(zis, fos); 
                  fos.close(); 
               } else {
                  entryFile.mkdirs();
               }
            } else {
               // we do not want to allow writing over the specified directory tree
               LOG.logWarning(methodName, "Skipping file {0} as it is not located in {1}.", new Object[] {entryFile, okPath});
            }
            
            // Also discards any unread data of a skipped entry before moving on.
            zis.closeEntry();
            entry = zis.getNextEntry();
         }      
         
      } finally {
         // Covers a failure during the copy, and comes first so a failing closeEntry below cannot
         // leave it open. Closing a stream already closed in the loop has no effect.
         if (fos != null) {
            fos.close();
         }
         
         if (zis != null) {
            zis.closeEntry();
            zis.close();
         }
      }
   }
}
