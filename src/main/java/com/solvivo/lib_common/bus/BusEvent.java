/*
 * Value carried on the bus: a string key plus an optional payload, int type, source string and
 * timestamp. Each constructor fills a different subset, and the rest keep Java defaults, null or
 * 0, so a reader cannot tell an unset field from one sent as 0 or null.
 */
package com.solvivo.lib_common.bus;

public class BusEvent {

  private String key;
  private Object payload;
  private int type;
  private String source;
  private long timestamp;

  public BusEvent(String key, String source) {
    this.key = key;
    this.source = source;
  }

  public BusEvent(String key, String source, int type) {
    this.key = key;
    this.type = type;
    this.source = source;
  }

  public BusEvent(String key) {
    this.key = key;
  }

  /**
   * position is stored in type, so new BusEvent("k", 3, item).getType() returns 3.
   */
  public BusEvent(String key, int position, Object payload) {
    this.key = key;
    this.payload = payload;
    this.type = position;
  }

  public BusEvent(String key, String source, int type,Object payload) {
    this.key = key;
    this.payload = payload;
    this.type = type;
    this.source = source;
  }

  /**
   * The timestamp is whatever the caller passes; nothing here reads a clock.
   */
  public BusEvent(String key, long timestamp, Object payload) {
    this.key = key;
    this.payload = payload;
    this.timestamp = timestamp;
  }

  public String getKey() {
    return key;
  }

  public Object getPayload() {
    return payload;
  }

  public int getType() {
    return type;
  }

  public String getSource() {
    return source;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
