package com.bradenia.portal.ipc.api;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class MobileInfoForBridge extends SpecificRecordBase implements SpecificRecord {
  /**
   * Field order fixes indices 0 gid, 1 MobileToken, 2 username and 3 passwd, used by get, put and
   * fields()[i]. Fields are matched by name when reader and writer schemas differ, so renaming
   * MobileToken breaks reading data written under the old name. No field is nullable or has a
   * default, so all four must be set before build().
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"MobileInfoForBridge\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"fields\":[{\"name\":\"gid\",\"type\":\"long\"},{\"name\":\"MobileToken\",\"type\":\"string\"},{\"name\":\"username\",\"type\":\"string\"},{\"name\":\"passwd\",\"type\":\"string\"}]}");
  /**
   * 集中器编号
   */
  @Deprecated public long gid;
  /**
   * 移动终端当前连接的token（唯一标识）
   */
  @Deprecated public java.lang.CharSequence MobileToken;
  /**
   * 移动客户端用户名
   */
  @Deprecated public java.lang.CharSequence username;
  /**
   * 移动客户端密码
   */
  @Deprecated public java.lang.CharSequence passwd;

  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use {@link \#newBuilder()}.
   */
  public MobileInfoForBridge() {}

  /**
   * All-args constructor.
   * @param gid 集中器编号
   * @param MobileToken 移动终端当前连接的token（唯一标识）
   * @param username 移动客户端用户名
   * @param passwd 移动客户端密码
   */
  public MobileInfoForBridge(java.lang.Long gid, java.lang.CharSequence MobileToken, java.lang.CharSequence username, java.lang.CharSequence passwd) {
    // Unboxing throws NullPointerException when gid is null. The three strings are stored by
    // reference.
    this.gid = gid;
    this.MobileToken = MobileToken;
    this.username = username;
    this.passwd = passwd;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // These indices must stay in step with the schema field order and with put below.
    switch (field$) {
    case 0: return gid;
    case 1: return MobileToken;
    case 2: return username;
    case 3: return passwd;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // A null value throws NullPointerException on unboxing, and any non-Long throws
    // ClassCastException.
    case 0: gid = (java.lang.Long)value$; break;
    case 1: MobileToken = (java.lang.CharSequence)value$; break;
    case 2: username = (java.lang.CharSequence)value$; break;
    case 3: passwd = (java.lang.CharSequence)value$; break;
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
   * Gets the value of the 'MobileToken' field.
   * @return 移动终端当前连接的token（唯一标识）
   */
  public java.lang.CharSequence getMobileToken() {
    return MobileToken;
  }

  /**
   * Sets the value of the 'MobileToken' field.
   * 移动终端当前连接的token（唯一标识）
   * @param value the value to set.
   */
  public void setMobileToken(java.lang.CharSequence value) {
    this.MobileToken = value;
  }

  /**
   * Gets the value of the 'username' field.
   * @return 移动客户端用户名
   */
  public java.lang.CharSequence getUsername() {
    return username;
  }

  /**
   * Sets the value of the 'username' field.
   * 移动客户端用户名
   * @param value the value to set.
   */
  public void setUsername(java.lang.CharSequence value) {
    this.username = value;
  }

  /**
   * Gets the value of the 'passwd' field.
   * @return 移动客户端密码
   */
  public java.lang.CharSequence getPasswd() {
    return passwd;
  }

  /**
   * Sets the value of the 'passwd' field.
   * 移动客户端密码
   * @param value the value to set.
   */
  public void setPasswd(java.lang.CharSequence value) {
    this.passwd = value;
  }

  /**
   * Creates a new MobileInfoForBridge RecordBuilder.
   * @return A new MobileInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder newBuilder() {
    // A fresh builder has no field set, and build() fails until all four fields are set.
    return new com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder();
  }
  
  /**
   * Creates a new MobileInfoForBridge RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new MobileInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder newBuilder(com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder other) {
    return new com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder(other);
  }
  
  /**
   * Creates a new MobileInfoForBridge RecordBuilder by copying an existing MobileInfoForBridge instance.
   * @param other The existing instance to copy.
   * @return A new MobileInfoForBridge RecordBuilder
   */
  public static com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder newBuilder(com.bradenia.portal.ipc.api.MobileInfoForBridge other) {
    return new com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder(other);
  }
  
  /**
   * RecordBuilder for MobileInfoForBridge instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<MobileInfoForBridge>
    implements org.apache.avro.data.RecordBuilder<MobileInfoForBridge> {

    private long gid;
    private java.lang.CharSequence MobileToken;
    private java.lang.CharSequence username;
    private java.lang.CharSequence passwd;

    /** Creates a new Builder */
    private Builder() {
      super(com.bradenia.portal.ipc.api.MobileInfoForBridge.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder other) {
      super(other);
      // deepCopy gives this builder its own values, so later changes to the source builder do not
      // leak in.
      if (isValidValue(fields()[0], other.gid)) {
        this.gid = data().deepCopy(fields()[0].schema(), other.gid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.MobileToken)) {
        this.MobileToken = data().deepCopy(fields()[1].schema(), other.MobileToken);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.username)) {
        this.username = data().deepCopy(fields()[2].schema(), other.username);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.passwd)) {
        this.passwd = data().deepCopy(fields()[3].schema(), other.passwd);
        fieldSetFlags()[3] = true;
      }
    }
    
    /** Creates a Builder by copying an existing MobileInfoForBridge instance */
    private Builder(com.bradenia.portal.ipc.api.MobileInfoForBridge other) {
            // All flags start unset. Any string field that is null in the source fails
            // isValidValue and stays unset here.
            super(com.bradenia.portal.ipc.api.MobileInfoForBridge.SCHEMA$);
      if (isValidValue(fields()[0], other.gid)) {
        this.gid = data().deepCopy(fields()[0].schema(), other.gid);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.MobileToken)) {
        this.MobileToken = data().deepCopy(fields()[1].schema(), other.MobileToken);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.username)) {
        this.username = data().deepCopy(fields()[2].schema(), other.username);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.passwd)) {
        this.passwd = data().deepCopy(fields()[3].schema(), other.passwd);
        fieldSetFlags()[3] = true;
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
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder setGid(long value) {
      // A primitive long always passes validate; setting the flag is what makes build() use it.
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
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder clearGid() {
      // Only the flag is reset. The old gid remains, but build() ignores it and, lacking a
      // default, fails.
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'MobileToken' field.
      * 移动终端当前连接的token（唯一标识）
      * @return The value.
      */
    public java.lang.CharSequence getMobileToken() {
      return MobileToken;
    }

    /**
      * Sets the value of the 'MobileToken' field.
      * 移动终端当前连接的token（唯一标识）
      * @param value The value of 'MobileToken'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder setMobileToken(java.lang.CharSequence value) {
      // validate throws AvroRuntimeException for null, because the field is non-nullable and has
      // no default.
      validate(fields()[1], value);
      this.MobileToken = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'MobileToken' field has been set.
      * 移动终端当前连接的token（唯一标识）
      * @return True if the 'MobileToken' field has been set, false otherwise.
      */
    public boolean hasMobileToken() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'MobileToken' field.
      * 移动终端当前连接的token（唯一标识）
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder clearMobileToken() {
      // With the reference nulled as well, a builder copied from this one also leaves MobileToken
      // unset.
      MobileToken = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'username' field.
      * 移动客户端用户名
      * @return The value.
      */
    public java.lang.CharSequence getUsername() {
      return username;
    }

    /**
      * Sets the value of the 'username' field.
      * 移动客户端用户名
      * @param value The value of 'username'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder setUsername(java.lang.CharSequence value) {
      // As with MobileToken, a null username is rejected here.
      validate(fields()[2], value);
      this.username = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'username' field has been set.
      * 移动客户端用户名
      * @return True if the 'username' field has been set, false otherwise.
      */
    public boolean hasUsername() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'username' field.
      * 移动客户端用户名
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder clearUsername() {
      // With username nulled, a builder copied from this one also leaves it unset.
      username = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'passwd' field.
      * 移动客户端密码
      * @return The value.
      */
    public java.lang.CharSequence getPasswd() {
      return passwd;
    }

    /**
      * Sets the value of the 'passwd' field.
      * 移动客户端密码
      * @param value The value of 'passwd'.
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder setPasswd(java.lang.CharSequence value) {
      // As with MobileToken, a null passwd is rejected here.
      validate(fields()[3], value);
      this.passwd = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /**
      * Checks whether the 'passwd' field has been set.
      * 移动客户端密码
      * @return True if the 'passwd' field has been set, false otherwise.
      */
    public boolean hasPasswd() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'passwd' field.
      * 移动客户端密码
      * @return This builder.
      */
    public com.bradenia.portal.ipc.api.MobileInfoForBridge.Builder clearPasswd() {
      // With passwd nulled, a builder copied from this one also leaves it unset.
      passwd = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    @Override
    public MobileInfoForBridge build() {
      try {
        MobileInfoForBridge record = new MobileInfoForBridge();
        // Each unset field calls defaultValue, which throws for these default-less fields, and the
        // catch below rewraps it.
        record.gid = fieldSetFlags()[0] ? this.gid : (java.lang.Long) defaultValue(fields()[0]);
        record.MobileToken = fieldSetFlags()[1] ? this.MobileToken : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.username = fieldSetFlags()[2] ? this.username : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.passwd = fieldSetFlags()[3] ? this.passwd : (java.lang.CharSequence) defaultValue(fields()[3]);
        return record;
      } catch (Exception e) {
        // Callers see every failure, including a missing field, as AvroRuntimeException.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
