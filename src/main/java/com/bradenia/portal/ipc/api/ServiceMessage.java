package com.bradenia.portal.ipc.api;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class ServiceMessage extends SpecificRecordBase implements SpecificRecord {
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"ServiceMessage\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"fields\":[{\"name\":\"serviceId\",\"type\":\"int\"},{\"name\":\"servicePack\",\"type\":\"bytes\"}]}");
  /**
   * 业务号, 1 为中继数据
   */
  @Deprecated public int serviceId;
  /**
   * 业务数据
   */
  @Deprecated public java.nio.ByteBuffer servicePack;

  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Default constructor.
   */
  public ServiceMessage() {}

  /**
   * All-args constructor.
   * @param serviceId 业务号
   * @param servicePack 业务数据
   */
  public ServiceMessage(java.lang.Integer serviceId, java.nio.ByteBuffer servicePack) {
    this.serviceId = serviceId;
    this.servicePack = servicePack;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return serviceId;
    case 1: return servicePack;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: serviceId = (java.lang.Integer)value$; break;
    case 1: servicePack = (java.nio.ByteBuffer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'serviceId' field.
   */
  public java.lang.Integer getServiceId() {
    return serviceId;
  }

  /**
   * Gets the value of the 'servicePack' field.
   */
  public java.nio.ByteBuffer getServicePack() {
    return servicePack;
  }
}
