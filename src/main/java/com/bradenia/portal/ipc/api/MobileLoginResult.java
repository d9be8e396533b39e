package com.bradenia.portal.ipc.api;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class MobileLoginResult extends SpecificRecordBase implements SpecificRecord {
  /**
   * Index 0 is MobileToken and 1 is success throughout get, put and fields()[i]. Neither field is
   * nullable or has a default, so build() needs both set, including success when it is false.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"MobileLoginResult\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"fields\":[{\"name\":\"MobileToken\",\"type\":\"string\"},{\"name\":\"success\",\"type\":\"boolean\"}]}");
  /**
   * 移动终端连接登陆前先去portal登陆，portal分配出一个token
   */
  @Deprecated public java.lang.CharSequence MobileToken;
  /**
   * 登陆结果
   */
  @Deprecated public boolean success;

  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use {@link \#newBuilder()}.
   */
  public MobileLoginResult() {}

  /**
   * All-args constructor.
   * @param MobileToken 移动终端连接登陆前先去portal登陆，portal分配出一个token
   * @param success 登陆结果
   */
  public MobileLoginResult(java.lang.CharSequence MobileToken, java.lang.Boolean success) {
    this.MobileToken = MobileToken;
    // Unboxing throws NullPointerException when success is null. MobileToken is kept by reference.
    this.success = success;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return MobileToken;
    case 1: return success;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: MobileToken = (java.lang.CharSequence)value$; break;
    // A null value throws NullPointerException on unboxing, and a non-Boolean throws
    // ClassCastException.
    case 1: success = (java.lang.Boolean)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'MobileToken' field.
   * @return 移动终端连接登陆前先去portal登陆，portal分配出一个token
   */
  public java.lang.CharSequence getMobileToken() {
    return MobileToken;
  }

  /**
   * Sets the value of the 'MobileToken' field.
   * 移动终端连接登陆前先去portal登陆，portal分配出一个token
   * @param value the value to set.
   */
  public void setMobileToken(java.lang.CharSequence value) {
    this.MobileToken = value;
  }

  /**
   * Gets the value of the 'success' field.
   * @return 登陆结果
   */
  public java.lang.Boolean getSuccess() {
    // The value is boxed from the primitive, so it is never null; the default constructor leaves
    // it false.
    return success;
  }

  /**
   * Sets the value of the 'success' field.
   * 登陆结果
   * @param value the value to set.
   */
  public void setSuccess(java.lang.Boolean value) {
    // Passing null throws NullPointerException on unboxing.
    this.success = value;
  }

  /**
   * Creates a new MobileLoginResult RecordBuilder.
   * @return A new MobileLoginResult RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileLoginResult.Builder newBuilder() {
    // A fresh builder has neither field set, so build() fails until both are set.
    return new com.bradenia.portal.ipc.api.MobileLoginResult.Builder();
  }
  
  /**
   * Creates a new MobileLoginResult RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new MobileLoginResult RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileLoginResult.Builder newBuilder(com.bradenia.portal.ipc.api.MobileLoginResult.Builder other) {
    return new com.bradenia.portal.ipc.api.MobileLoginResult.Builder(other);
  }
  
  /**
   * Creates a new MobileLoginResult RecordBuilder by copying an existing MobileLoginResult instance.
   * @param other The existing instance to copy.
   * @return A new MobileLoginResult RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileLoginResult.Builder newBuilder(com.bradenia.portal.ipc.api.MobileLoginResult other) {
    return new com.bradenia.portal.ipc.api.MobileLoginResult.Builder(other);
  }
  
  /**
   * RecordBuilder for MobileLoginResult instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<MobileLoginResult>
    implements org.apache.avro.data.RecordBuilder<MobileLoginResult> {

    private java.lang.CharSequence MobileToken;
    private boolean success;

    /** Creates a new Builder */
    private Builder() {
      super(com.bradenia.portal.ipc.api.MobileLoginResult.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.bradenia.portal.ipc.api.MobileLoginResult.Builder other) {
      super(other);
      // deepCopy gives this builder its own copies of the source builder's values.
      if (isValidValue(fields()[0], other.MobileToken)) {
        this.MobileToken = data().deepCopy(fields()[0].schema(), other.MobileToken);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.success)) {
        this.success = data().deepCopy(fields()[1].schema(), other.success);
        fieldSetFlags()[1] = true;
      }
    }
    
    /** Creates a Builder by copying an existing MobileLoginResult instance */
    private Builder(com.bradenia.portal.ipc.api.MobileLoginResult other) {
            // Flags start unset. A null MobileToken in the source fails isValidValue and stays
            // unset, while success always copies.
            super(com.bradenia.portal.ipc.api.MobileLoginResult.SCHEMA$);
      if (isValidValue(fields()[0], other.MobileToken)) {
        this.MobileToken = data().deepCopy(fields()[0].schema(), other.MobileToken);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.success)) {
        this.success = data().deepCopy(fields()[1].schema(), other.success);
        fieldSetFlags()[1] = true;
      }
    }

    /**
      * Gets the value of the 'MobileToken' field.
      * 移动终端连接登陆前先去portal登陆，portal分配出一个token
      * @return The value.
      */
    public java.lang.CharSequence getMobileToken() {
      return MobileToken;
    }

    /**
      * Sets the value of the 'MobileToken' field.
      * 移动终端连接登陆前先去portal登陆，portal分配出一个token
      * @param value The value of 'MobileToken'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileLoginResult.Builder setMobileToken(java.lang.CharSequence value) {
      // validate rejects a null value with AvroRuntimeException, because the field is not nullable
      // and has no default.
      validate(fields()[0], value);
      this.MobileToken = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'MobileToken' field has been set.
      * 移动终端连接登陆前先去portal登陆，portal分配出一个token
      * @return True if the 'MobileToken' field has been set, false otherwise.
      */
    public boolean hasMobileToken() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'MobileToken' field.
      * 移动终端连接登陆前先去portal登陆，portal分配出一个token
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileLoginResult.Builder clearMobileToken() {
      // With the reference nulled, a builder copied from this one also leaves MobileToken unset.
      MobileToken = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'success' field.
      * 登陆结果
      * @return The value.
      */
    public java.lang.Boolean getSuccess() {
      return success;
    }

    /**
      * Sets the value of the 'success' field.
      * 登陆结果
      * @param value The value of 'success'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileLoginResult.Builder setSuccess(boolean value) {
      // A primitive boolean always passes validate; the flag is what tells an explicit false from
      // an unset field.
      validate(fields()[1], value);
      this.success = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'success' field has been set.
      * 登陆结果
      * @return True if the 'success' field has been set, false otherwise.
      */
    public boolean hasSuccess() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'success' field.
      * 登陆结果
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileLoginResult.Builder clearSuccess() {
      // Only the flag is reset. The stored value stays, but build() ignores it and fails for lack
      // of a default.
      fieldSetFlags()[1] = false;
      return this;
    }

    @Override
    public MobileLoginResult build() {
      try {
        MobileLoginResult record = new MobileLoginResult();
        record.MobileToken = fieldSetFlags()[0] ? this.MobileToken : (java.lang.CharSequence) defaultValue(fields()[0]);
        // The cast result unboxes into the primitive field; for an unset field, defaultValue
        // throws before that happens.
        record.success = fieldSetFlags()[1] ? this.success : (java.lang.Boolean) defaultValue(fields()[1]);
        return record;
      } catch (Exception e) {
        // Every failure, including a missing field, reaches the caller as AvroRuntimeException.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
