/*
 * Tests DataTypeEnum's text conversions for each type, its checks of text, values, numeric ranges
 * and string lengths, and its lookups by name and by AttributeDataTypeEnum. Many methods take
 * comma-separated text and treat each element as one value, and these tests pin which types do so.
 */
package jaltenix.fd.core.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaltenix.fd.core.partial.pojo.AttributeDataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DataTypeEnumTest {

  @Test
  void convertsValuesToAndFromText() {
    // Midnight in the default time zone, so the equalities below expect Date text to parse in that
    // zone at day precision.
    Date date = new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime();
    assertEquals("12/17/2026", DataTypeEnum.Date.toString(date));
    assertEquals(date, DataTypeEnum.Date.fromString("12/17/2026"));
    // Date text may also be epoch milliseconds, and toString also accepts the long form.
    assertEquals(date, DataTypeEnum.Date.fromString(Long.toString(date.getTime())));
    assertEquals("12/17/2026", DataTypeEnum.Date.toString(date.getTime()));

    // TimeStamp text is normalised to Timestamp's own form, gaining a .0 fraction; empty text
    // gives null.
    assertEquals("2026-12-17 10:30:00.0", DataTypeEnum.TimeStamp.toString("2026-12-17 10:30:00"));
    assertEquals(Timestamp.valueOf("2026-12-17 10:30:00"),
        DataTypeEnum.TimeStamp.fromString("2026-12-17 10:30:00"));
    assertNull(DataTypeEnum.TimeStamp.toString(""));

    // Numeric types split on commas into a list, so 1,2,3 gives [1, 2, 3] and 1.5,2 gives [1.5,
    // 2.0]; String keeps the commas as text.
    assertEquals(Arrays.asList(1, 2, 3), DataTypeEnum.Integer.fromString("1,2,3"));
    assertEquals(Arrays.asList(1.5, 2.0), DataTypeEnum.Double.fromStringList("1.5,2"));
    assertEquals("1.5,2.0", DataTypeEnum.Double.toStringList(new ArrayList<>(Arrays.asList(1.5, 2.0))));
    assertEquals("a,b", DataTypeEnum.String.fromString("a,b"));
    // Empty text gives an empty list from fromStringList but null from fromString.
    assertEquals(new ArrayList<>(), DataTypeEnum.Long.fromStringList(""));
    assertNull(DataTypeEnum.Long.fromString(""));

    // Only text equal to true, ignoring case, becomes true; yes gives false.
    assertEquals("true", DataTypeEnum.Boolean.toString("TRUE"));
    assertEquals("false", DataTypeEnum.Boolean.toString("yes"));
    // An exception is rendered as its message.
    assertEquals("boom", DataTypeEnum.Exception.toString(new IllegalStateException("boom")));

    // String's default is a single space, not an empty string, and Date has no default.
    assertEquals(" ", DataTypeEnum.String.getDefaultValue());
    assertEquals(0, DataTypeEnum.Integer.getDefaultValue());
    assertEquals(java.lang.Boolean.FALSE, DataTypeEnum.Boolean.getDefaultValue());
    assertNull(DataTypeEnum.Date.getDefaultValue());
  }

  @Test
  void validatesTextValuesRangesAndLengths() {
    assertTrue(DataTypeEnum.Integer.isValid("42"));
    assertFalse(DataTypeEnum.Integer.isValid("4x2"));
    // Integer checks each comma element, so one bad element fails the whole text; Boolean does not
    // accept a list at all.
    assertTrue(DataTypeEnum.Integer.isValid("1,2"));
    assertFalse(DataTypeEnum.Integer.isValid("1,x"));
    assertTrue(DataTypeEnum.Date.isValid("12/17/2026"));
    assertFalse(DataTypeEnum.Date.isValid("not a date"));
    // Month 13 fails, so out-of-range dates are not rolled over.
    assertFalse(DataTypeEnum.Date.isValid("13/45/2026"));
    assertFalse(DataTypeEnum.TimeStamp.isValid("yesterday"));
    assertFalse(DataTypeEnum.Boolean.isValid("true,false"));
    assertFalse(DataTypeEnum.Boolean.isValid(null));
    assertTrue(DataTypeEnum.Long.isValidList("1,2,3"));

    assertTrue(DataTypeEnum.Long.isValidValue(5L));
    // Values are checked by exact class: an Integer 5 is not a valid Long.
    assertFalse(DataTypeEnum.Long.isValidValue(5));
    // Null elements pass, but text inside a Date list fails.
    assertTrue(DataTypeEnum.Date.isValidValues(Arrays.asList(new Date(), null)));
    assertFalse(DataTypeEnum.Date.isValidValues(Arrays.asList(new Date(), "12/17/2026")));

    // Range bounds are inclusive: 10 passes and 11 fails against 1 to 10.
    assertTrue(DataTypeEnum.Integer.isRangeValid("10", 1L, 10L));
    assertFalse(DataTypeEnum.Integer.isRangeValid("11", 1L, 10L));
    // A null bound leaves that side open, yet 0.5 is still below the minimum of 1; in a list, one
    // element over the maximum, here 11, fails it.
    assertFalse(DataTypeEnum.Double.isRangeValid("0.5", 1L, null));
    assertFalse(DataTypeEnum.Integer.isRangeValidList("5,11", null, 10L));
    // String ignores numeric ranges, just as Integer below ignores the length limit.
    assertTrue(DataTypeEnum.String.isRangeValid("11", 1L, 10L));

    // The length limit is inclusive: four characters pass and five fail, and in a list one long
    // element fails the whole text.
    assertTrue(DataTypeEnum.String.isStringLengthValid("abcd", 4L));
    assertFalse(DataTypeEnum.String.isStringLengthValid("abcde", 4L));
    assertFalse(DataTypeEnum.String.isStringLengthValidList("ab,abcde", 4L));
    assertTrue(DataTypeEnum.Integer.isStringLengthValid("12345", 4L));
  }

  @Test
  void looksUpTypesByNameAndAttributeType() {
    // Names match ignoring case; an unknown name or null throws FlexRuntimeException.
    assertEquals(DataTypeEnum.TimeStamp, DataTypeEnum.getInstance("timestamp"));
    assertEquals(DataTypeEnum.Boolean, DataTypeEnum.getInstance("BOOLEAN"));
    assertThrows(FlexRuntimeException.class, () -> DataTypeEnum.getInstance("Money"));
    assertThrows(FlexRuntimeException.class, () -> DataTypeEnum.getInstance(null));

    // Each AttributeDataTypeEnum constant maps to the DataTypeEnum of the same name.
    assertEquals(DataTypeEnum.Boolean, DataTypeEnum.fromAttributeDataTypeEnum(AttributeDataTypeEnum.BOOLEAN));
    assertEquals(DataTypeEnum.Double, DataTypeEnum.fromAttributeDataTypeEnum(AttributeDataTypeEnum.DOUBLE));
    assertEquals(DataTypeEnum.Integer, DataTypeEnum.fromAttributeDataTypeEnum(AttributeDataTypeEnum.INTEGER));
    assertEquals(DataTypeEnum.Long, DataTypeEnum.fromAttributeDataTypeEnum(AttributeDataTypeEnum.LONG));
    assertEquals(DataTypeEnum.String, DataTypeEnum.fromAttributeDataTypeEnum(AttributeDataTypeEnum.STRING));
  }
}
