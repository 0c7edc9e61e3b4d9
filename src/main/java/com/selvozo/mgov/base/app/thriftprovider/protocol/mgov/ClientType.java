package com.selvozo.mgov.base.app.thriftprovider.protocol.mgov;

import org.apache.thrift.TEnum;

/**
 * Each number is the value sent on the wire. Renumbering breaks compatibility with the other side.
 */
public enum ClientType implements TEnum {
  SERVICE(1),
  SERVICE_PROXY(2),
  SERVICE_AGENT(3),
  ANDROID_PHONE(4),
  ANDROID_PAD(5),
  IPHONE(6),
  IPAD(7);

  private final int value;

  private ClientType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static ClientType findByValue(int value) { 
    // Returns null for any value outside 1 to 7, so callers must handle null.
    switch (value) {
      case 1:
        return SERVICE;
      case 2:
        return SERVICE_PROXY;
      case 3:
        return SERVICE_AGENT;
      case 4:
        return ANDROID_PHONE;
      case 5:
        return ANDROID_PAD;
      case 6:
        return IPHONE;
      case 7:
        return IPAD;
      default:
        return null;
    }
  }
}
