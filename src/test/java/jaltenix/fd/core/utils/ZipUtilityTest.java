/*
 * Tests ZipUtility by zipping a map of texts, a folder tree, a single file and an empty folder to
 * bytes, then unzipping them under a target folder. One case includes an entry whose path climbs
 * out of the target.
 */
package jaltenix.fd.core.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilityTest {
  private final ZipUtility mZip = ZipUtility.singleton();

  @TempDir
  File mDir;

  /**
   * Reads the file as UTF-8 text to compare against the expected contents.
   */
  private static String read(File pFile) throws Exception {
    return new String(Files.readAllBytes(pFile.toPath()), StandardCharsets.UTF_8);
  }

  private static void write(File pFile, String pText) throws Exception {
    // Creates missing parent folders so nested paths such as lib/deep/x.bin can be written.
    pFile.getParentFile().mkdirs();
    Files.write(pFile.toPath(), pText.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  void zipsTextsAndFolderTreesAndUnzipsThemBack() throws Exception {
    // Keys are entry paths with / between folders and values are file contents; LinkedHashMap
    // keeps the entry order.
    Map<String, String> texts = new LinkedHashMap<>();
    texts.put("a.txt", "alpha");
    texts.put("conf/b.properties", "k=v");
    File fromMap = new File(mDir, "fromMap");
    mZip.unzip(mZip.zip(texts), fromMap.getPath());
    assertEquals("alpha", read(new File(fromMap, "a.txt")));
    assertEquals("k=v", read(new File(fromMap, "conf/b.properties")));

    File source = new File(mDir, "source");
    write(new File(source, "top.txt"), "top");
    write(new File(source, "lib/deep/x.bin"), "deep");
    // An empty folder is expected to come back as an empty folder rather than be dropped.
    new File(source, "empty").mkdirs();
    File target = new File(mDir, "target");
    // The source folder's own name is not part of the entries, so its files land directly under
    // target.
    mZip.unzip(mZip.zip(source), target.getPath());
    assertEquals("top", read(new File(target, "top.txt")));
    assertEquals("deep", read(new File(target, "lib/deep/x.bin")));
    File empty = new File(target, "empty");
    assertTrue(empty.isDirectory());
    assertEquals(0, empty.list().length);
  }

  @Test
  void skipsEntriesThatLeaveTheTargetFolder() throws Exception {
    Map<String, String> texts = new LinkedHashMap<>();
    // ../x would resolve to mDir/x; it must not be written there, while ok.txt is still extracted.
    texts.put("../x", "escaped");
    texts.put("ok.txt", "fine");
    File target = new File(mDir, "target");
    mZip.unzip(mZip.zip(texts), target.getPath());
    assertFalse(new File(mDir, "x").exists());
    assertEquals("fine", read(new File(target, "ok.txt")));
  }

  @Test
  void zipsASingleFileAndAnEmptyFolderUnderTheirOwnNames() throws Exception {
    // A single file, unlike a folder's contents, is stored under its own name.
    File file = new File(mDir, "one.txt");
    write(file, "only");
    File target = new File(mDir, "target");
    mZip.unzip(mZip.zip(file), target.getPath());
    // Compared byte for byte rather than as text.
    assertArrayEquals(Files.readAllBytes(file.toPath()),
        Files.readAllBytes(new File(target, "one.txt").toPath()));

    File empty = new File(mDir, "bare");
    empty.mkdirs();
    // An empty folder is likewise kept under its own name, here bare.
    mZip.unzip(mZip.zip(empty), target.getPath());
    assertTrue(new File(target, "bare").isDirectory());
    assertEquals(0, new File(target, "bare").list().length);
  }
}
