/*
 * Avro enum of the four login outcomes; SCHEMA$ parses the matching enum schema once at class
 * load, and getClassSchema returns that same instance.
 */
package com.bradenia.portal.ipc.api;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;

/**
 * 移动终端在 bridge 上的登陆结果
 */
@AvroGenerated
public enum LoginResultFromBridge {
  SUCCESS, TOKEN_INVALID, OFFLINE, AUTHFAIL;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"LoginResultFromBridge\",\"namespace\":\"com.eastsoft.portal.ipc.api\",\"symbols\":[\"SUCCESS\",\"TOKEN_INVALID\",\"OFFLINE\",\"AUTHFAIL\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
