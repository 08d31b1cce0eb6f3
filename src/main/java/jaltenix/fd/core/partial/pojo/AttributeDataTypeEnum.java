package jaltenix.fd.core.partial.pojo;

/**
 * Data types of an attribute; DataTypeEnum.fromAttributeDataTypeEnum maps them.
 */
public enum AttributeDataTypeEnum {
  BOOLEAN,
  DOUBLE,
  INTEGER,
  LONG,
  STRING
}
