/*
 * Holds typed property values under string keys in two layers: one global map, and per-instance
 * maps keyed by an instance code. Reads and updates go through getPropertyValueObject, which tries
 * the global map first and falls back to the instance layer only for a non-empty instance code.
 * addProperty writes a global value into both the global map and a change-tracking map, so callers
 * can read what was added since the last clearUpdates. Instance additions and in-place updates are
 * not tracked there. All three maps start as ConcurrentHashMap, but the setters can swap in any
 * map.
 */
package jaltenix.fd.core;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.pojos.BasePOJO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Properties extends BasePOJO {
  private static final long serialVersionUID = 8442950517850396768L;
  /**
   * Maps an instance code to that instance's own key/value map; addInstanceProperty creates each
   * inner map on first use.
   */
  private Map<String, Map<String, PropertyValue>> mInstanceProperties;
  private Map<String, PropertyValue> mProperties = new ConcurrentHashMap<String, PropertyValue>();
  /**
   * Global entries added through addProperty since construction or the last clearUpdates; it holds
   * the same PropertyValue objects as mProperties, not copies.
   */
  private Map<String, PropertyValue> mUpdatedProperties;
  
  /**
   * Instance code meaning no instance: lookups with it consult only the global map.
   */
  public static final String EMPTY_INSTANCE = "";

  public Properties() {
    mInstanceProperties = new ConcurrentHashMap<String, Map<String, PropertyValue>>();
    mUpdatedProperties = new ConcurrentHashMap<String, PropertyValue>();
  }

  @Override
  public String toString() {
    // Starts with the class name and identity hash. Then comes one line per global entry indented
    // two spaces. Last, each non-empty instance map prints as its code indented three spaces, with
    // its entries indented six. Values print through getDebugValue.
    StringBuilder sb = new StringBuilder(getClass().getName() + "@" + System.identityHashCode(this));
    if (mProperties != null && mProperties.size() > 0) {
      for (Map.Entry<String, PropertyValue> entry : mProperties.entrySet()) {
        sb.append(FlexDeployConstants.LINE_SEPARATOR);
        sb.append("  ");
        sb.append(entry.getKey());
        sb.append(" = ");
        sb.append(entry.getValue() != null ? entry.getValue().getDebugValue() : null);
      }
    }
    if (mInstanceProperties != null && mInstanceProperties.size() > 0) {
      for (Map.Entry<String, Map<String, PropertyValue>> entry : mInstanceProperties.entrySet()) {
        if (entry.getValue() != null && entry.getValue().size() > 0) {
          sb.append(FlexDeployConstants.LINE_SEPARATOR);
          sb.append("   ");
          sb.append(entry.getKey());
          for (Map.Entry<String, PropertyValue> entry2 : entry.getValue().entrySet()) {
            sb.append(FlexDeployConstants.LINE_SEPARATOR);
            sb.append("      ");
            sb.append(entry2.getKey());
            sb.append(" = ");
            sb.append(entry2.getValue() != null ? entry2.getValue().getDebugValue() : null);
          }
        }
      }
    }
    return sb.toString();
  }

  /**
   * @param pInstanceProperties the instanceProperties to set
   */
  public void setInstanceProperties(Map<String, Map<String, PropertyValue>> pInstanceProperties) {
    // Stores the given map itself, so later changes made through this object show in the caller's
    // map and the other way round.
    mInstanceProperties = pInstanceProperties;
  }

  /**
   * @param pProperties the properties to set
   */
  public void setProperties(Map<String, PropertyValue> pProperties) {
    // Stores the given map itself; entries already in it are not added to the updated map.
    mProperties = pProperties;
  }

  public Object getPropertyValue(String pKey) {
    return getPropertyValue(EMPTY_INSTANCE, pKey);
  }

  /**
   * Unwraps the PropertyValue found by getPropertyValueObject; null comes back both when no entry
   * exists and when getValue yields null.
   */
  public Object getPropertyValue(String pInstanceCode, String pKey) {
    PropertyValue propValue = getPropertyValueObject(pInstanceCode, pKey);
    if (propValue == null) {
      return null;
    }
    return propValue.getValue();
 }

  /**
   * Global entries take precedence. With KEY in both the global map and instance INST1, ("INST1",
   * "KEY") returns the global one; with KEY only in INST1 it returns INST1's entry. ("", "KEY")
   * never reaches the instance layer. pInstanceCode must be non-null because equals is called on
   * it.
   */
  public PropertyValue getPropertyValueObject(String pInstanceCode, String pKey) {
    PropertyValue propValue = mProperties.get(pKey);

    if (propValue == null && !pInstanceCode.equals(EMPTY_INSTANCE)) {
      Map<String, PropertyValue> instanceMap = mInstanceProperties.get(pInstanceCode);
      if (instanceMap != null) {
        propValue = instanceMap.get(pKey);
      }
    }
    return propValue;
  }

  public void updateProperty(String pKey, Object pValue) throws FlexCheckedException {
    updateProperty(EMPTY_INSTANCE, pKey, pValue);
  }

  /**
   * Only existing entries can be updated. The new value is set on the stored PropertyValue in
   * place, so any map sharing that object sees the change, but the key is not newly marked as
   * updated.
   */
  public void updateProperty(String pInstanceCode, String pKey, Object pValue)
      throws FlexCheckedException {
    PropertyValue value = getPropertyValueObject(pInstanceCode, pKey);
    if (value == null) {
      throw new FlexCheckedException("FDCR-00000",
          "Key/Instance being updated are not present in the map");
    }
    value.setValue(pValue);
  }

  public void addProperty(String pKey, Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted,
      boolean pIsExpression) {
    PropertyValue propertyValue =
        new PropertyValue(pValue, pDataType, pIsEncrypted, pIsExpression);
    addProperty(pKey, propertyValue);
  }
 
  /**
   * Adding an existing key replaces its global entry and marks it as updated again. With the
   * default ConcurrentHashMap, a null key or property throws NullPointerException.
   */
  public void addProperty(String pKey, PropertyValue pProperty) {
    mProperties.put(pKey, pProperty);
    mUpdatedProperties.put(pKey, pProperty);
  }

  public void addStringProperty(String pKey, String pValue) {
    addProperty(pKey, pValue, DataTypeEnum.String, false, false);
  }

  public void addDoubleProperty(String pKey, Double pValue) {
    addProperty(pKey, pValue, DataTypeEnum.Double, false, false);
  }

  public void addIntegerProperty(String pKey, Integer pValue) {
    addProperty(pKey, pValue, DataTypeEnum.Integer, false, false);
 }

  public void addBooleanProperty(String pKey, Boolean pValue) {
    addProperty(pKey, pValue, DataTypeEnum.Boolean, false, false);
  }

  public void addInstanceProperty(String pInstanceCode, String pKey, Object pValue, DataTypeEnum pDataType,
      boolean pIsEncrypted, boolean pIsExpression) {
    PropertyValue propertyValue =
        new PropertyValue(pValue, pDataType, pIsEncrypted, pIsExpression);
    addInstanceProperty(pInstanceCode, pKey, propertyValue);
  }
 
  public void addInstanceProperty(String pInstanceCode, String pKey, PropertyValue pProperty) {
    // computeIfAbsent creates the instance map on first use, so later adds for the same code go
    // into the same map.
    Map<String, PropertyValue> instanceMap = mInstanceProperties.computeIfAbsent(pInstanceCode,
        k -> new ConcurrentHashMap<String, PropertyValue>());

    // Instance additions are not recorded in mUpdatedProperties, so wasUpdated and
    // getUpdatedPropertyMap do not see them.
    instanceMap.put(pKey, pProperty);
  }

  public void clearUpdates() {
    // Swaps in a new map rather than clearing the old one, so a map returned earlier by
    // getUpdatedPropertyMap keeps its entries.
    mUpdatedProperties = new ConcurrentHashMap<String, PropertyValue>();
  }
  
  /**
   * @return the updatedProperties
   */
  public Map<String, PropertyValue> getUpdatedPropertyMap() {
    // Returns the live map, not a copy; clearUpdates later replaces it rather than emptying it.
    return mUpdatedProperties;
  }

  /**
   * @return the instanceProperties
   */
  public Map<String, Map<String, PropertyValue>> getInstancePropertyMap() {
    return mInstanceProperties;
  }

  /**
   * @return the properties
   */
  public Map<String, PropertyValue> getPropertyMap() {
    return mProperties;
  }
  
  /**
   * True when the key was added through addProperty since the last clearUpdates; the lookup uses
   * pKey only.
   */
  public boolean wasUpdated(String pInstanceCode, String pKey) {
    return mUpdatedProperties.get(pKey) != null;
  }
}
