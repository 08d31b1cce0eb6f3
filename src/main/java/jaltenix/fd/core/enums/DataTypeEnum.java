/*
 * Names the value types a property can have and converts values between their typed and string
 * forms. Each constant carries a type name and a number flag, and every method branches by
 * comparing that name. A new constant therefore needs branches wherever it needs behaviour, or it
 * falls to the generic or null paths. fromString and fromStringList parse text, toString and
 * toStringList format values, and the isValid family checks strings, objects, numeric ranges and
 * string lengths. For number types a comma in the text means a list, which is split on commas so
 * that each part is handled alone.
 */
package jaltenix.fd.core.enums;

import jaltenix.fd.core.partial.pojo.AttributeDataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexDateTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * This enum represents the different data types.
 * Inside this enum the simple names String, Boolean, Long, ... denote the constants,
 * so the java.lang classes are referenced by their qualified names.
 */
public enum DataTypeEnum {
  /**
   * The second argument is the number flag, true only for Integer, Float, Long and Double. It
   * turns on comma-list handling in fromString and isValid, and range checks in isRangeValid.
   */
  String("String",false), 
  Boolean("Boolean",false), 
  Integer("Integer",true), 
  Float("Float",true), 
  Long("Long",true), 
  Double("Double",true), 
  Date("Date",false), 
  TimeStamp("TimeStamp",false), 
  Exception("Exception", false);

  /**
   * Type name used in every branch comparison and matched case-insensitively by getInstance.
   */
  private final String mType;
  private final boolean mIsNumber;

  DataTypeEnum(String pType, boolean pIsNumber) {
    mType = pType;
    mIsNumber = pIsNumber;
  }

  /**
   * A List is formatted element by element and joined with commas; any other value is formatted
   * alone; null yields null.
   */
  public String toStringList(Serializable pValues) {
    if (pValues != null) {
      if (pValues instanceof List) {
        List<Serializable> valuesList = (List) pValues;
        List<String> stringList = new ArrayList<String>();
        for (Serializable value : valuesList) {
          stringList.add(toString(value));
        }
        return FlexCommonUtils.toString(stringList, ",", false);
      } else {
        return toString(pValues);
      }
    }
    return null;
  }

  public String toString(Serializable pValue) {
    if (pValue != null) {
      if (mType.equals(String.mType)) {
        return (String) pValue;
      } else if (mType.equals(Boolean.mType)) {
        // Boolean accepts a String or a Boolean. A String is read with Boolean.valueOf, so only
        // "true" in any case gives "true", and "yes" gives "false".
        Boolean booleanVal = null;
        if (pValue instanceof String) {
          booleanVal = java.lang.Boolean.valueOf((String) pValue);
        } else {
          booleanVal = (Boolean) pValue;
        }
        if (booleanVal) {
          return "true";
        }
        return "false";
      } else if (mType.equals(Exception.mType)) {
        return ((Exception) pValue).getMessage();
      } else if (mType.equals(Date.mType)) {
        // Date accepts epoch milliseconds, formatted as MM/dd/yyyy in the default time zone. A
        // String is returned unchanged, and anything else must be a java.util.Date.
        if (pValue instanceof Long) {
          return FlexDateTimeUtils.dateToString(new java.util.Date((Long) pValue),
              "MM/dd/yyyy", TimeZone.getDefault());
        } else if (pValue instanceof String) {
          return (String) pValue;
        }
        return FlexDateTimeUtils.dateToString((java.util.Date) pValue,
            "MM/dd/yyyy", TimeZone.getDefault());
      } else if (mType.equals(TimeStamp.mType)) {
        // For TimeStamp, milliseconds and Timestamp values print in Timestamp's own format. A
        // non-empty String is parsed and printed again, so a value without a fraction gains a
        // trailing ".0". An empty String gives null.
        if (pValue instanceof Long) {
          return (new java.sql.Timestamp((Long) pValue)).toString();
        } else if (pValue instanceof String) {
          String strValue = (String) pValue;
          if (FlexCommonUtils.isEmpty(strValue)) {
            return null;
          }
          return java.sql.Timestamp.valueOf(strValue).toString();
        }
        return ((java.sql.Timestamp) pValue).toString();
      } else {
        // Number types and anything else use string concatenation; for example, Integer 42 gives
        // "42".
        return pValue + "";
      }
    }
    return null;
  }

  /**
   * Splits on commas and parses each part with fromString; empty or null input gives an empty
   * list, not null.
   */
  public Serializable fromStringList(String pValue) {
    if (FlexCommonUtils.isNotEmpty(pValue)) {
      List<String> stringList = FlexCommonUtils.toList(pValue, ",");
      List<Serializable> serializableList = new ArrayList<Serializable>();
      for (String value : stringList) {
        serializableList.add(fromString(value));
      }
      return (Serializable) serializableList;
    }
    return new ArrayList<Serializable>();
  }

  public Serializable fromString(String pValue) {
    if (FlexCommonUtils.isNotEmpty(pValue)) {
      // For number types a comma makes the result a List: Integer "1,2" becomes [1, 2] rather than
      // a single number.
      if (isNumberType() && pValue.contains(",")) {
        return fromStringList(pValue);
      }
      if (mType.equals(String.mType)) {
        return pValue;
      } else if (mType.equals(Boolean.mType)) {
        return java.lang.Boolean.valueOf(pValue);
      } else if (mType.equals(Double.mType)) {
        return java.lang.Double.valueOf(pValue);
      } else if (mType.equals(Float.mType)) {
        return java.lang.Float.valueOf(pValue);
      } else if (mType.equals(Integer.mType)) {
        return java.lang.Integer.valueOf(pValue);
      } else if (mType.equals(Long.mType)) {
        // Date and TimeStamp accept either text that FlexCommonUtils.isLong takes as a millisecond
        // count, or their text format: MM/dd/yyyy for Date, Timestamp's format for TimeStamp.
        return java.lang.Long.valueOf(pValue);
      } else if (mType.equals(Date.mType)) {
        if (FlexCommonUtils.isLong(pValue)) {
          return (new java.util.Date(java.lang.Long.parseLong(pValue)));
        }
        return FlexDateTimeUtils.stringToDate(pValue, "MM/dd/yyyy",
            TimeZone.getDefault());
      } else if (mType.equals(TimeStamp.mType)) {
        if (FlexCommonUtils.isLong(pValue)) {
          return (new java.sql.Timestamp(java.lang.Long.parseLong(pValue)));
        }
        return java.sql.Timestamp.valueOf(pValue);
    }
   }
    // Reached for empty input and for Exception, which has no parse branch.
    return null;
  }

  /**
   * String's default is a single space; Date, TimeStamp and Exception have no default and get
   * null.
   */
  public Serializable getDefaultValue() {
    if (mType.equals(String.mType)) {
      return " ";
    } else if (mType.equals(Boolean.mType)) {
      return java.lang.Boolean.FALSE;
    } else if (mType.equals(Double.mType)) {
      return java.lang.Double.valueOf("0");
    } else if (mType.equals(Float.mType)) {
      return java.lang.Float.valueOf("0");
    } else if (mType.equals(Integer.mType)) {
      return java.lang.Integer.valueOf("0");
    } else if (mType.equals(Long.mType)) {
      return java.lang.Long.valueOf("0");
    }
    return null;
  }

  public boolean isValidList(String pValue) {
    if (FlexCommonUtils.isNotEmpty(pValue)) {
      List<String> valueList = FlexCommonUtils.toList(pValue, ",");
      for (String value : valueList) {
        if (!isValid(value)) {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isValidValues(List pValues) {
    if (FlexCommonUtils.isNotEmpty(pValues)) {
      for (Object singleValue : pValues) {
        if (!isValidValue(singleValue)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Checks the Java class only. Null counts as valid, and so does any value for String or
   * Exception.
   */
  public boolean isValidValue(Object pValue) {
    if (pValue != null) {
      if (mType.equals(Boolean.mType)) {
        return pValue instanceof Boolean;
      } else if (mType.equals(Double.mType)) {
        return pValue instanceof Double;
      } else if (mType.equals(Float.mType)) {
        return pValue instanceof Float;
      } else if (mType.equals(Integer.mType)) {
        return pValue instanceof Integer;
      } else if (mType.equals(Long.mType)) {
        return pValue instanceof Long;
      } else if (mType.equals(Date.mType)) {
        return pValue instanceof java.util.Date;
      } else if (mType.equals(TimeStamp.mType)) {
        return pValue instanceof java.sql.Timestamp;
      }
    }
    return true;
  }

  /**
   * A parse failure of any kind is caught and turns into false, so null is invalid for Boolean or
   * a number type. For String and Exception every value, even null, is valid. Boolean needs true
   * or false, ignoring case.
   */
  public boolean isValid(String pValue) {
    boolean valid = true;
    try {
      if (pValue != null && isNumberType() && pValue.contains(",")) {
        valid = isValidList(pValue);
      } else if (mType.equals(Boolean.mType)) {
        if (!pValue.equalsIgnoreCase("false") && !pValue.equalsIgnoreCase("true")) {
          valid = false;
        }
      } else if (mType.equals(Double.mType)) {
        java.lang.Double.valueOf(pValue);
      } else if (mType.equals(Float.mType)) {
        java.lang.Float.valueOf(pValue);
      } else if (mType.equals(Integer.mType)) {
        java.lang.Integer.valueOf(pValue);
      } else if (mType.equals(Long.mType)) {
        java.lang.Long.valueOf(pValue);
      } else if (mType.equals(Date.mType)) {
        if (FlexCommonUtils.isLong(pValue)) {
          new java.sql.Timestamp(java.lang.Long.parseLong(pValue));
        } else {
          FlexDateTimeUtils.stringToDate(pValue, "MM/dd/yyyy", TimeZone.getDefault());
        }
      } else if (mType.equals(TimeStamp.mType)) {
        if (FlexCommonUtils.isLong(pValue)) {
          new java.sql.Timestamp(java.lang.Long.parseLong(pValue));
        } else {
          java.sql.Timestamp.valueOf(pValue);
        }
      }
    } catch (Exception e) {
      valid = false;
    }
    return valid;
  }
  public boolean isNumberType() {
    return mIsNumber;
  }

  /**
   * Each comma-separated part is range checked alone; empty text, or no bound at all, counts as
   * valid.
   */
  public boolean isRangeValidList(String pValue, Long pMin, Long pMax) {
    if (FlexCommonUtils.isNotEmpty(pValue) && (pMin != null || pMax != null)) {
      List<String> valueList = FlexCommonUtils.toList(pValue, ",");
      for (String value : valueList) {
        if (!isRangeValid(value, pMin, pMax)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Compares as doubles with inclusive bounds: with min 1 and max 10, "10" passes and "11" fails.
   * It takes a single value, since fromString returns a List for comma text; lists go through
   * isRangeValidList. Non-number types always pass.
   */
  public boolean isRangeValid(String pValue, Long pMin, Long pMax) {
    if (isNumberType() && FlexCommonUtils.isNotEmpty(pValue) && (pMin != null || pMax != null)) {
      Number numberValue = (Number) fromString(pValue);
      if (pMin != null && numberValue.doubleValue() < pMin.doubleValue()) {
        return false;
      }
      if (pMax != null && numberValue.doubleValue() > pMax.doubleValue()) {
        return false;
      }
    }
    return true;
  }

  public boolean isStringLengthValidList(String pValue, Long pLength) {
    if (FlexCommonUtils.isNotEmpty(pValue) && (pLength != null)) {
      List<String> valueList = FlexCommonUtils.toList(pValue, ",");
      for (String value : valueList) {
        if (!isStringLengthValid(value, pLength)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Only String values are length checked; a value longer than pLength fails, so "abcd" with
   * length 3 is invalid.
   */
  public boolean isStringLengthValid(String pValue, Long pLength) {
    if (mType.equals(String.mType) && FlexCommonUtils.isNotEmpty(pValue) && pLength != null) {
      if (pValue.length() > pLength) {
        return false;
      }
    }
    return true;
  }
 
  public String getType() {
    return mType;
  }

  /**
   * Matching ignores case, so "string" gives String; an unknown name throws FlexRuntimeException
   * rather than returning null.
   */
  public static DataTypeEnum getInstance(String pType) {
    for (DataTypeEnum t : values()) {
      if (t.mType.equalsIgnoreCase(pType)) {
        return t;
      }
    }

    throw new FlexRuntimeException("Invalid Data Type " + pType);
  }
  
  /**
   * Five attribute types map across; any other attribute type gives null, and a null argument
   * throws NullPointerException from the switch.
   */
  public static DataTypeEnum fromAttributeDataTypeEnum(AttributeDataTypeEnum pEnum) {
	  switch(pEnum) {
	  case BOOLEAN:
		 return Boolean; 
	  case DOUBLE: 
		 return Double; 
	  case INTEGER:
		 return Integer; 
	  case LONG:
		 return Long; 
	  case STRING:
		 return String; 
	    default:
		  return null; 
	  }
  }
}
