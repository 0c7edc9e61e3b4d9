package com.selvozo.mgov.base.app.thriftprovider.protocol.mgov;

import org.apache.thrift.TEnum;

/**
 * Each number is the value sent on the wire. Renumbering breaks compatibility with the other side.
 */
public enum DivType implements TEnum {
  LIST_DIV(1),
  CONTENT_DIV(2),
  WEBVIEW_DIV(3),
  IMAGELIST_DIV(4),
  TOGGLE_LIST_DIV(5),
  LINK_DIV(6),
  LABEL_DIV(7);

  private final int value;

  private DivType(int value) {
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
  public static DivType findByValue(int value) { 
    // Returns null for any value outside 1 to 7, so callers must handle null.
    switch (value) {
      case 1:
        return LIST_DIV;
      case 2:
        return CONTENT_DIV;
      case 3:
        return WEBVIEW_DIV;
      case 4:
        return IMAGELIST_DIV;
      case 5:
        return TOGGLE_LIST_DIV;
      case 6:
        return LINK_DIV;
      case 7:
        return LABEL_DIV;
      default:
        return null;
    }
  }
}
