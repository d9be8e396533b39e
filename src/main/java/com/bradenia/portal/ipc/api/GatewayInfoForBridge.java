package com.bradenia.portal.ipc.api;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class GatewayInfoForBridge extends SpecificRecordBase implements SpecificRecord {
  /**
   * Field order here fixes the indices used by get, put and fields()[i]: 0 is gid and 1 is token.
   * Reordering fields means changing every index below. Neither field is nullable or has a
   * default, so both must be set before build().
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"GatewayInfoForBridge\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"fields\":[{\"name\":\"gid\",\"type\":\"long\"},{\"name\":\"token\",\"type\":\"string\"}]}");
  /**
   * 集中器编号
   */
  @Deprecated public long gid;
  /**
   * 集中器当前连接的token（唯一标识）
   */
  @Deprecated public java.lang.CharSequence token;

  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use {@link \#newBuilder()}.
   */
  public GatewayInfoForBridge() {}

  /**
   * All-args constructor.
   * @param gid 集中器编号
   * @param token 集中器当前连接的token（唯一标识）
   */
  public GatewayInfoForBridge(java.lang.Long gid, java.lang.CharSequence token) {
    // Unboxing the Long throws NullPointerException when gid is null.
    this.gid = gid;
    // The token is kept by reference, not copied.
    this.token = token;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return gid;
    case 1: return token;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // A null value throws NullPointerException on unboxing, and a value of another type throws
    // ClassCastException.
    case 0: gid = (java.lang.Long)value$; break;
    case 1: token = (java.lang.CharSequence)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'gid' field.
   * @return 集中器编号
   */
  public java.lang.Long getGid() {
    // The value is boxed from the primitive field, so it is never null.
    return gid;
  }

  /**
   * Sets the value of the 'gid' field.
   * 集中器编号
   * @param value the value to set.
   */
  public void setGid(java.lang.Long value) {
    // Passing null throws NullPointerException on unboxing.
    this.gid = value;
  }

  /**
   * Gets the value of the 'token' field.
   * @return 集中器当前连接的token（唯一标识）
   */
  public java.lang.CharSequence getToken() {
    return token;
  }

  /**
   * Sets the value of the 'token' field.
   * 集中器当前连接的token（唯一标识）
   * @param value the value to set.
   */
  public void setToken(java.lang.CharSequence value) {
    this.token = value;
  }

  /**
   * Creates a new GatewayInfoForBridge RecordBuilder.
   * @return A new GatewayInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder newBuilder() {
    // A fresh builder has no field set, and build() fails until both fields are set.
    return new com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder();
  }
  
  /**
   * Creates a new GatewayInfoForBridge RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new GatewayInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder newBuilder(com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder other) {
    return new com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder(other);
  }
  
  /**
   * Creates a new GatewayInfoForBridge RecordBuilder by copying an existing GatewayInfoForBridge instance.
   * @param other The existing instance to copy.
   * @return A new GatewayInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder newBuilder(com.bradenia.portal.ipc.api.GatewayInfoForBridge other) {
    return new com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder(other);
  }
  
  /**
   * RecordBuilder for GatewayInfoForBridge instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<GatewayInfoForBridge>
    implements org.apache.avro.data.RecordBuilder<GatewayInfoForBridge> {

    private long gid;
    private java.lang.CharSequence token;

    /** Creates a new Builder */
    private Builder() {
      super(com.bradenia.portal.ipc.api.GatewayInfoForBridge.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder other) {
      super(other);
      // deepCopy gives this builder its own values, so later changes to the source builder do not
      // reach this one.
      if (isValidValue(fields()[0], other.gid)) {
        this.gid = data().deepCopy(fields()[0].schema(), other.gid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.token)) {
        this.token = data().deepCopy(fields()[1].schema(), other.token);
        fieldSetFlags()[1] = true;
      }
    }
    
    /** Creates a Builder by copying an existing GatewayInfoForBridge instance */
    private Builder(com.bradenia.portal.ipc.api.GatewayInfoForBridge other) {
            // All flags start unset. A null token fails isValidValue against the non-nullable
            // string schema and stays unset, while gid always copies.
            super(com.bradenia.portal.ipc.api.GatewayInfoForBridge.SCHEMA$);
      if (isValidValue(fields()[0], other.gid)) {
        this.gid = data().deepCopy(fields()[0].schema(), other.gid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.token)) {
        this.token = data().deepCopy(fields()[1].schema(), other.token);
        fieldSetFlags()[1] = true;
      }
    }

    /**
      * Gets the value of the 'gid' field.
      * 集中器编号
      * @return The value.
      */
    public java.lang.Long getGid() {
      return gid;
    }

    /**
      * Sets the value of the 'gid' field.
      * 集中器编号
      * @param value The value of 'gid'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder setGid(long value) {
      // A primitive long always passes validate; setting the flag is what makes build() use this
      // value.
      validate(fields()[0], value);
      this.gid = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'gid' field has been set.
      * 集中器编号
      * @return True if the 'gid' field has been set, false otherwise.
      */
    public boolean hasGid() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'gid' field.
      * 集中器编号
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder clearGid() {
      // Only the flag is cleared. The old gid stays in the builder, but build() ignores it and,
      // with no default, fails.
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'token' field.
      * 集中器当前连接的token（唯一标识）
      * @return The value.
      */
    public java.lang.CharSequence getToken() {
      return token;
    }

    /**
      * Sets the value of the 'token' field.
      * 集中器当前连接的token（唯一标识）
      * @param value The value of 'token'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder setToken(java.lang.CharSequence value) {
      // validate throws AvroRuntimeException for null, because the field is not nullable and has
      // no default.
      validate(fields()[1], value);
      this.token = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'token' field has been set.
      * 集中器当前连接的token（唯一标识）
      * @return True if the 'token' field has been set, false otherwise.
      */
    public boolean hasToken() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'token' field.
      * 集中器当前连接的token（唯一标识）
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.GatewayInfoForBridge.Builder clearToken() {
      // With token nulled, a builder copied from this one also leaves token unset.
      token = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    @Override
    public GatewayInfoForBridge build() {
      try {
        GatewayInfoForBridge record = new GatewayInfoForBridge();
        // An unset field with no schema default makes defaultValue throw, and the catch below
        // rewraps that.
        record.gid = fieldSetFlags()[0] ? this.gid : (java.lang.Long) defaultValue(fields()[0]);
        record.token = fieldSetFlags()[1] ? this.token : (java.lang.CharSequence) defaultValue(fields()[1]);
        return record;
      } catch (Exception e) {
        // Any failure, including a missing field, reaches the caller as AvroRuntimeException.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
