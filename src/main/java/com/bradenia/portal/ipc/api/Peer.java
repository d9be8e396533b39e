/*
 * Avro record whose schema declares an empty field list, so an instance carries nothing beyond its
 * type. The schema is parsed once at class load and returned by both schema getters.
 */
package com.bradenia.portal.ipc.api;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * bridge 通知下线的对端; 应用只把它当作连接断开的信号, 不读取内容
 */
@AvroGenerated
public class Peer extends SpecificRecordBase implements SpecificRecord {
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Peer\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"fields\":[]}");

  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // With no fields declared, every index is out of range, so any positional read throws.
    throw new AvroRuntimeException("Bad index");
  }
  // Used by DatumReader.  Applications should not call. 
  public void put(int field$, java.lang.Object value$) {
    // Any positional write also throws, since the schema defines no index to write.
    throw new AvroRuntimeException("Bad index");
  }
}
