package jaltenix.fd.core;

import jaltenix.fd.core.enums.DataTypeEnum;

import java.io.Serializable;

/**
 * One property's value with its data type and flags. An encrypted value is masked in its debug
 * form, so a dump never shows a secret.
 */
public class PropertyValue implements Serializable {
  private static final long serialVersionUID = 1L;

  private static final String MASK = "*****";

  private Object mValue;
  private DataTypeEnum mDataType;
  private boolean mIsEncrypted;
  private boolean mIsExpression;

  public PropertyValue(Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted,
      boolean pIsExpression) {
    mValue = pValue;
    mDataType = pDataType;
    mIsEncrypted = pIsEncrypted;
    mIsExpression = pIsExpression;
  }

  public Object getValue() {
    return mValue;
  }

  public void setValue(Object pValue) {
    mValue = pValue;
  }

  /**
   * The value as a dump should show it: the mask when encrypted.
   */
  public Object getDebugValue() {
    return mIsEncrypted ? MASK : mValue;
  }
}
