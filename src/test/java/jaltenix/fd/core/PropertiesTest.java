/*
 * Tests Properties in three areas: typed global values and per-instance values, with how lookups
 * fall between them; updates of existing entries and the record of which global entries were
 * updated; and the text dump, with encrypted values masked. Each test builds its own Properties,
 * so no state passes between tests.
 */
package jaltenix.fd.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PropertiesTest {

  @Test
  void storesTypedGlobalsAndInstanceValuesWithGlobalsWinning() {
    Properties props = new Properties();
    props.addStringProperty("host", "db1");
    props.addIntegerProperty("port", 1521);
    props.addDoubleProperty("ratio", 0.5);
    props.addBooleanProperty("debug", true);
    props.addInstanceProperty("inst1", "schema", "HR", DataTypeEnum.String, false, false);
    // inst1 also gets a host of its own, which the global host should override below.
    props.addInstanceProperty("inst1", "host", "db2", DataTypeEnum.String, false, false);

    assertEquals("db1", props.getPropertyValue("host"));
    assertEquals(1521, props.getPropertyValue("port"));
    assertEquals(0.5, props.getPropertyValue("ratio"));
    assertEquals(true, props.getPropertyValue("debug"));
    assertEquals("HR", props.getPropertyValue("inst1", "schema"));
    // The global host wins over the instance value, so db1 comes back rather than db2.
    assertEquals("db1", props.getPropertyValue("inst1", "host"));
    // An instance-only name is not found as a global, and an unknown instance gives null rather
    // than an exception.
    assertNull(props.getPropertyValue("schema"));
    assertNull(props.getPropertyValue("inst2", "schema"));
  }

  @Test
  void updatesExistingValuesAndTracksOnlyAddedGlobals() throws Exception {
    Properties props = new Properties();
    props.addStringProperty("host", "db1");
    props.addInstanceProperty("inst1", "schema", "HR", DataTypeEnum.String, false, false);

    props.updateProperty("host", "db9");
    props.updateProperty("inst1", "schema", "OE");
    assertEquals("db9", props.getPropertyValue("host"));
    assertEquals("OE", props.getPropertyValue("inst1", "schema"));
    // Updating a name with no entry throws; schema exists only under inst1, so a global update of
    // it fails too.
    assertThrows(FlexCheckedException.class, () -> props.updateProperty("missing", "x"));
    assertThrows(FlexCheckedException.class, () -> props.updateProperty("schema", "x"));

    // EMPTY_INSTANCE stands for the global scope; only the global update is recorded, not the one
    // made under inst1.
    assertTrue(props.wasUpdated(Properties.EMPTY_INSTANCE, "host"));
    assertFalse(props.wasUpdated("inst1", "schema"));
    Map<String, PropertyValue> updated = props.getUpdatedPropertyMap();
    assertEquals("db9", updated.get("host").getValue());

    props.clearUpdates();
    assertFalse(props.wasUpdated(Properties.EMPTY_INSTANCE, "host"));
    assertTrue(props.getUpdatedPropertyMap().isEmpty());
    // The map taken before clearUpdates keeps its one entry, so clearing does not empty a map
    // already handed out.
    assertEquals(1, updated.size());
  }

  @Test
  void toStringListsEntriesOneALineWithEncryptedValuesMasked() {
    Properties props = new Properties();
    props.addStringProperty("host", "db1");
    props.addProperty("password", "s3cret", DataTypeEnum.String, true, false);
    props.addInstanceProperty("inst1", "schema", "HR", DataTypeEnum.String, false, false);

    String dump = props.toString();
    // Lines are split on the platform separator that the dump puts between entries.
    List<String> lines = Arrays.asList(dump.split(FlexDeployConstants.LINE_SEPARATOR));
    // Globals are indented two spaces, an instance name three, and the instance's entries six.
    assertTrue(lines.contains("  host = db1"), dump);
    assertTrue(lines.contains("  password = *****"), dump);
    assertTrue(lines.contains("   inst1"), dump);
    assertTrue(lines.contains("      schema = HR"), dump);
    // Masking applies only to the dump: the secret is absent from it, yet getPropertyValue still
    // returns it.
    assertFalse(dump.contains("s3cret"), dump);
    assertEquals("s3cret", props.getPropertyValue("password"));
  }
}
