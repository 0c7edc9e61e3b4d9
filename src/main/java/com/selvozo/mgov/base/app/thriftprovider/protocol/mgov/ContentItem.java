/*
 * Holds one content record exchanged over Apache Thrift: 26 optional fields kept in public fields.
 * The field types are strings, string lists, a string map, a binary payload, one int, and MenuItem
 * structs or lists of them. A reference field counts as present when it is non-null; the int
 * cacheSeconds is tracked by a bit in __isset_bitfield instead. read and write pick a serializer
 * from the protocol's scheme: the standard scheme writes tagged fields and skips unknown ones,
 * while the tuple scheme writes a 26-bit presence mask and then the present values in field-id
 * order. Java serialization goes through the compact protocol, and equals, compareTo, copying and
 * toString all walk the fields in id order.
 */
package com.selvozo.mgov.base.app.thriftprovider.protocol.mgov;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets Thrift protocols and helpers drive this class generically through
 * _Fields and metaDataMap. Comparable orders instances field by field, and Serializable is served
 * by the writeObject/readObject hooks further down.
 */
public class ContentItem implements TBase<ContentItem, ContentItem._Fields>, Serializable, Cloneable, Comparable<ContentItem> {
  /**
   * Struct descriptor passed to writeStructBegin at the start of every standard-scheme write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ContentItem");

  /**
   * Each descriptor pairs a field name with its Thrift type tag and the numeric id that the
   * standard scheme writes before the value. These ids must agree with _Fields, with the cases of
   * the read switch and with the tuple bit positions (id minus one). Changing one of them without
   * the others makes this struct unreadable by a peer that uses the old numbering.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short)1);
  private static final TField ICON_ID_FIELD_DESC = new TField("iconId", TType.STRING, (short)2);
  private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short)3);
  private static final TField SUMMARY_FIELD_DESC = new TField("summary", TType.STRING, (short)4);
  private static final TField PUBLISH_TIME_FIELD_DESC = new TField("publishTime", TType.STRING, (short)5);
  private static final TField DETAIL_CONTENT_ID_FIELD_DESC = new TField("detailContentId", TType.STRING, (short)6);
  private static final TField DETAIL_CONTENT_FIELD_DESC = new TField("detailContent", TType.STRING, (short)7);
  private static final TField IMAGE_IDS_FIELD_DESC = new TField("imageIds", TType.LIST, (short)8);
  private static final TField CURRENT_MENU_FIELD_DESC = new TField("currentMenu", TType.STRUCT, (short)9);
  private static final TField FUNCTIONS_FIELD_DESC = new TField("functions", TType.LIST, (short)10);
  private static final TField TOP_BAR_LEFT_BUTTONS_FIELD_DESC = new TField("topBarLeftButtons", TType.LIST, (short)11);
  private static final TField TOP_BAR_MIDDLE_MENUS_FIELD_DESC = new TField("topBarMiddleMenus", TType.LIST, (short)12);
  private static final TField TOP_BAR_RIGHT_BUTTONS_FIELD_DESC = new TField("topBarRightButtons", TType.LIST, (short)13);
  private static final TField BOTTOM_BAR_BUTTONS_FIELD_DESC = new TField("bottomBarButtons", TType.LIST, (short)14);
  /**
   * cacheSeconds is the only I32 field, so it is the only field whose presence cannot be expressed
   * by null.
   */
  private static final TField CACHE_SECONDS_FIELD_DESC = new TField("cacheSeconds", TType.I32, (short)15);
  private static final TField CLEAR_CACHE_CONTENT_ID_FIELD_DESC = new TField("clearCacheContentId", TType.LIST, (short)16);
  private static final TField SUBTITLE_FIELD_DESC = new TField("subtitle", TType.STRING, (short)17);
  private static final TField TAGS_FIELD_DESC = new TField("tags", TType.STRING, (short)18);
  private static final TField WEB_URL_FIELD_DESC = new TField("webUrl", TType.STRING, (short)19);
  private static final TField CONTENT_TIME_FIELD_DESC = new TField("contentTime", TType.STRING, (short)20);
  /**
   * Declared as STRING on the wire but carried as raw bytes through readBinary/writeBinary; both
   * are encoded as length-prefixed bytes.
   */
  private static final TField CONTENT_DATA_FIELD_DESC = new TField("contentData", TType.STRING, (short)21);
  private static final TField CONTENT_DATA_TYPE_FIELD_DESC = new TField("contentDataType", TType.STRING, (short)22);
  /**
   * The standard scheme writes the key and value types (both STRING) into the map header, ahead of
   * the entries.
   */
  private static final TField ATTRIBUTES_FIELD_DESC = new TField("attributes", TType.MAP, (short)23);
  private static final TField SUBNODE_DESCRIPTION_FIELD_DESC = new TField("subnodeDescription", TType.STRING, (short)24);
  private static final TField SUBNODE_COUNT_FIELD_DESC = new TField("subnodeCount", TType.STRING, (short)25);
  private static final TField SUBNODE_CONTENT_ID_FIELD_DESC = new TField("subnodeContentId", TType.STRING, (short)26);

  /**
   * Maps the scheme class a protocol reports (StandardScheme or TupleScheme) to the factory that
   * serializes this struct in that form. read and write look the scheme up here on every call. A
   * protocol reporting any other scheme class gets null back, and the chained getScheme() call
   * then throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ContentItemStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ContentItemTupleSchemeFactory());
  }

  /**
   * Fields are public and may be assigned directly. For every reference field, a non-null value is
   * what makes the field count as set, so direct assignment and the setters have the same effect.
   */
  public String id; // optional
  public String iconId; // optional
  public String title; // optional
  public String summary; // optional
  public String publishTime; // optional
  public String detailContentId; // optional
  public String detailContent; // optional
  public List<String> imageIds; // optional
  public MenuItem currentMenu; // optional
  public List<MenuItem> functions; // optional
  public List<MenuItem> topBarLeftButtons; // optional
  public List<MenuItem> topBarMiddleMenus; // optional
  public List<MenuItem> topBarRightButtons; // optional
  public List<MenuItem> bottomBarButtons; // optional
  /**
   * A primitive cannot be null, so presence of cacheSeconds lives in bit 0 of __isset_bitfield.
   * Assigning this field directly leaves that bit unchanged. Until setCacheSeconds or
   * setCacheSecondsIsSet(true) is called, write, equals, compareTo and toString ignore the value.
   */
  public int cacheSeconds; // optional
  public List<String> clearCacheContentId; // optional
  public String subtitle; // optional
  public String tags; // optional
  public String webUrl; // optional
  public String contentTime; // optional
  /**
   * Binary payload. The buffer's remaining bytes, from position to limit, are what get written,
   * compared and printed. The setters store the caller's buffer without copying it.
   */
  public ByteBuffer contentData; // optional
  public String contentDataType; // optional
  /**
   * Entries are written in this map's own iteration order; both readers rebuild it as a HashMap,
   * so insertion order is not kept across a round trip.
   */
  public Map<String,String> attributes; // optional
  public String subnodeDescription; // optional
  public String subnodeCount; // optional
  public String subnodeContentId; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the Thrift field id and the wire name. Declaration order matches ids 1
     * to 26, so iterating metaDataMap or EnumSet.allOf visits fields in id order.
     */
    ID((short)1, "id"),
    ICON_ID((short)2, "iconId"),
    TITLE((short)3, "title"),
    SUMMARY((short)4, "summary"),
    PUBLISH_TIME((short)5, "publishTime"),
    DETAIL_CONTENT_ID((short)6, "detailContentId"),
    DETAIL_CONTENT((short)7, "detailContent"),
    IMAGE_IDS((short)8, "imageIds"),
    CURRENT_MENU((short)9, "currentMenu"),
    FUNCTIONS((short)10, "functions"),
    TOP_BAR_LEFT_BUTTONS((short)11, "topBarLeftButtons"),
    TOP_BAR_MIDDLE_MENUS((short)12, "topBarMiddleMenus"),
    TOP_BAR_RIGHT_BUTTONS((short)13, "topBarRightButtons"),
    BOTTOM_BAR_BUTTONS((short)14, "bottomBarButtons"),
    CACHE_SECONDS((short)15, "cacheSeconds"),
    CLEAR_CACHE_CONTENT_ID((short)16, "clearCacheContentId"),
    SUBTITLE((short)17, "subtitle"),
    TAGS((short)18, "tags"),
    WEB_URL((short)19, "webUrl"),
    CONTENT_TIME((short)20, "contentTime"),
    CONTENT_DATA((short)21, "contentData"),
    CONTENT_DATA_TYPE((short)22, "contentDataType"),
    ATTRIBUTES((short)23, "attributes"),
    SUBNODE_DESCRIPTION((short)24, "subnodeDescription"),
    SUBNODE_COUNT((short)25, "subnodeCount"),
    SUBNODE_CONTENT_ID((short)26, "subnodeContentId");

    /**
     * Name-to-constant index used by findByName, filled once when the enum class initialises. Wire
     * names are unique, so no entry overwrites another.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf yields the constants in declaration order, and each is keyed by its wire
      // name; for example "topBarLeftButtons" maps to TOP_BAR_LEFT_BUTTONS.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids 1 to 26 map to their constants. Any other id, including 0, negatives or 27 and above,
      // yields null, and fieldForId passes that null on to its callers unchanged.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // ICON_ID
          return ICON_ID;
        case 3: // TITLE
          return TITLE;
        case 4: // SUMMARY
          return SUMMARY;
        case 5: // PUBLISH_TIME
          return PUBLISH_TIME;
        case 6: // DETAIL_CONTENT_ID
          return DETAIL_CONTENT_ID;
        case 7: // DETAIL_CONTENT
          return DETAIL_CONTENT;
        case 8: // IMAGE_IDS
          return IMAGE_IDS;
        case 9: // CURRENT_MENU
          return CURRENT_MENU;
        case 10: // FUNCTIONS
          return FUNCTIONS;
        case 11: // TOP_BAR_LEFT_BUTTONS
          return TOP_BAR_LEFT_BUTTONS;
        case 12: // TOP_BAR_MIDDLE_MENUS
          return TOP_BAR_MIDDLE_MENUS;
        case 13: // TOP_BAR_RIGHT_BUTTONS
          return TOP_BAR_RIGHT_BUTTONS;
        case 14: // BOTTOM_BAR_BUTTONS
          return BOTTOM_BAR_BUTTONS;
        case 15: // CACHE_SECONDS
          return CACHE_SECONDS;
        case 16: // CLEAR_CACHE_CONTENT_ID
          return CLEAR_CACHE_CONTENT_ID;
        case 17: // SUBTITLE
          return SUBTITLE;
        case 18: // TAGS
          return TAGS;
        case 19: // WEB_URL
          return WEB_URL;
        case 20: // CONTENT_TIME
          return CONTENT_TIME;
        case 21: // CONTENT_DATA
          return CONTENT_DATA;
        case 22: // CONTENT_DATA_TYPE
          return CONTENT_DATA_TYPE;
        case 23: // ATTRIBUTES
          return ATTRIBUTES;
        case 24: // SUBNODE_DESCRIPTION
          return SUBNODE_DESCRIPTION;
        case 25: // SUBNODE_COUNT
          return SUBNODE_COUNT;
        case 26: // SUBNODE_CONTENT_ID
          return SUBNODE_CONTENT_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For callers that treat an unknown id as an error rather than a skip. For example, id 27
      // throws IllegalArgumentException with the message "Field 27 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match against the wire names: "title" finds TITLE, but "TITLE" or
      // "Title" returns null.
      return byName.get(name);
    }

    /**
     * Fixed per constant; getThriftFieldId returns the same short that the matching *_FIELD_DESC
     * carries.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __CACHESECONDS_ISSET_ID = 0;
  /**
   * Presence bits for primitive fields. Only bit 0 (for cacheSeconds) is used, so one byte is
   * enough. A new instance starts with the bit clear, which means cacheSeconds is unset even
   * though its value is 0.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.ID,_Fields.ICON_ID,_Fields.TITLE,_Fields.SUMMARY,_Fields.PUBLISH_TIME,_Fields.DETAIL_CONTENT_ID,_Fields.DETAIL_CONTENT,_Fields.IMAGE_IDS,_Fields.CURRENT_MENU,_Fields.FUNCTIONS,_Fields.TOP_BAR_LEFT_BUTTONS,_Fields.TOP_BAR_MIDDLE_MENUS,_Fields.TOP_BAR_RIGHT_BUTTONS,_Fields.BOTTOM_BAR_BUTTONS,_Fields.CACHE_SECONDS,_Fields.CLEAR_CACHE_CONTENT_ID,_Fields.SUBTITLE,_Fields.TAGS,_Fields.WEB_URL,_Fields.CONTENT_TIME,_Fields.CONTENT_DATA,_Fields.CONTENT_DATA_TYPE,_Fields.ATTRIBUTES,_Fields.SUBNODE_DESCRIPTION,_Fields.SUBNODE_COUNT,_Fields.SUBNODE_CONTENT_ID};
  /**
   * Requirement and type description for each field, keyed by _Fields. It is published read-only
   * and registered under ContentItem.class so that Thrift's metadata lookups by class can find it.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in _Fields declaration order, which is also id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Every field is marked OPTIONAL, so no field is enforced as required when reading or writing.
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ICON_ID, new FieldMetaData("iconId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TITLE, new FieldMetaData("title", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUMMARY, new FieldMetaData("summary", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PUBLISH_TIME, new FieldMetaData("publishTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DETAIL_CONTENT_ID, new FieldMetaData("detailContentId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DETAIL_CONTENT, new FieldMetaData("detailContent", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // The list metadata records the element type, so generic tooling knows imageIds holds strings
    // without inspecting any values.
    tmpMap.put(_Fields.IMAGE_IDS, new FieldMetaData("imageIds", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    // StructMetaData points at MenuItem.class, so tools can look up MenuItem's own metadata when
    // they walk nested values.
    tmpMap.put(_Fields.CURRENT_MENU, new FieldMetaData("currentMenu", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MenuItem.class)));
    tmpMap.put(_Fields.FUNCTIONS, new FieldMetaData("functions", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, MenuItem.class))));
    tmpMap.put(_Fields.TOP_BAR_LEFT_BUTTONS, new FieldMetaData("topBarLeftButtons", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, MenuItem.class))));
    tmpMap.put(_Fields.TOP_BAR_MIDDLE_MENUS, new FieldMetaData("topBarMiddleMenus", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, MenuItem.class))));
    tmpMap.put(_Fields.TOP_BAR_RIGHT_BUTTONS, new FieldMetaData("topBarRightButtons", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, MenuItem.class))));
    tmpMap.put(_Fields.BOTTOM_BAR_BUTTONS, new FieldMetaData("bottomBarButtons", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, MenuItem.class))));
    // The second argument is stored as the field's typedef name, "int", next to the I32 type tag.
    tmpMap.put(_Fields.CACHE_SECONDS, new FieldMetaData("cacheSeconds", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32, "int")));
    tmpMap.put(_Fields.CLEAR_CACHE_CONTENT_ID, new FieldMetaData("clearCacheContentId", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.SUBTITLE, new FieldMetaData("subtitle", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TAGS, new FieldMetaData("tags", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.WEB_URL, new FieldMetaData("webUrl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTENT_TIME, new FieldMetaData("contentTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // The true flag marks this STRING field as binary. That matches the ByteBuffer field and the
    // readBinary/writeBinary calls in both schemes.
    tmpMap.put(_Fields.CONTENT_DATA, new FieldMetaData("contentData", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING        , true)));
    tmpMap.put(_Fields.CONTENT_DATA_TYPE, new FieldMetaData("contentDataType", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // Both the key metadata and the value metadata are STRING, matching Map<String,String>.
    tmpMap.put(_Fields.ATTRIBUTES, new FieldMetaData("attributes", TFieldRequirementType.OPTIONAL, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.STRING), 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.SUBNODE_DESCRIPTION, new FieldMetaData("subnodeDescription", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUBNODE_COUNT, new FieldMetaData("subnodeCount", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUBNODE_CONTENT_ID, new FieldMetaData("subnodeContentId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped as unmodifiable before it is published, so callers cannot alter the shared table.
    // The registration below runs once, when ContentItem is initialised.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ContentItem.class, metaDataMap);
  }

  /**
   * Every field starts unset: all references are null and the cacheSeconds bit is clear.
   */
  public ContentItem() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ContentItem(ContentItem other) {
    // Copying the bitfield first carries over whether cacheSeconds was set. The int value itself
    // is copied unconditionally further down, so whatever it holds travels together with its bit.
    __isset_bitfield = other.__isset_bitfield;
    // Strings are immutable, so sharing the reference is enough. Each field is copied only when
    // set; unset fields stay null in the copy.
    if (other.isSetId()) {
      this.id = other.id;
    }
    if (other.isSetIconId()) {
      this.iconId = other.iconId;
    }
    if (other.isSetTitle()) {
      this.title = other.title;
    }
    if (other.isSetSummary()) {
      this.summary = other.summary;
    }
    if (other.isSetPublishTime()) {
      this.publishTime = other.publishTime;
    }
    if (other.isSetDetailContentId()) {
      this.detailContentId = other.detailContentId;
    }
    if (other.isSetDetailContent()) {
      this.detailContent = other.detailContent;
    }
    if (other.isSetImageIds()) {
      // The copy gets its own ArrayList, so adding to or removing from it does not touch the
      // source list. The string elements themselves are shared.
      List<String> __this__imageIds = new ArrayList<String>(other.imageIds);
      this.imageIds = __this__imageIds;
    }
    if (other.isSetCurrentMenu()) {
      // currentMenu is rebuilt through MenuItem's copy constructor rather than shared, so the copy
      // holds a distinct MenuItem object.
      this.currentMenu = new MenuItem(other.currentMenu);
    }
    if (other.isSetFunctions()) {
      // Presized to the source length, and built in the same order, so element i of the copy comes
      // from element i of the source. Each element is a new MenuItem made by MenuItem's copy
      // constructor.
      List<MenuItem> __this__functions = new ArrayList<MenuItem>(other.functions.size());
      for (MenuItem other_element : other.functions) {
        __this__functions.add(new MenuItem(other_element));
      }
      this.functions = __this__functions;
    }
    if (other.isSetTopBarLeftButtons()) {
      // The other three MenuItem lists below are copied the same way: a new ArrayList with one
      // MenuItem copy per source element.
      List<MenuItem> __this__topBarLeftButtons = new ArrayList<MenuItem>(other.topBarLeftButtons.size());
      for (MenuItem other_element : other.topBarLeftButtons) {
        __this__topBarLeftButtons.add(new MenuItem(other_element));
      }
      this.topBarLeftButtons = __this__topBarLeftButtons;
    }
    if (other.isSetTopBarMiddleMenus()) {
      List<MenuItem> __this__topBarMiddleMenus = new ArrayList<MenuItem>(other.topBarMiddleMenus.size());
      for (MenuItem other_element : other.topBarMiddleMenus) {
        __this__topBarMiddleMenus.add(new MenuItem(other_element));
      }
      this.topBarMiddleMenus = __this__topBarMiddleMenus;
    }
    if (other.isSetTopBarRightButtons()) {
      List<MenuItem> __this__topBarRightButtons = new ArrayList<MenuItem>(other.topBarRightButtons.size());
      for (MenuItem other_element : other.topBarRightButtons) {
        __this__topBarRightButtons.add(new MenuItem(other_element));
      }
      this.topBarRightButtons = __this__topBarRightButtons;
    }
    if (other.isSetBottomBarButtons()) {
      List<MenuItem> __this__bottomBarButtons = new ArrayList<MenuItem>(other.bottomBarButtons.size());
      for (MenuItem other_element : other.bottomBarButtons) {
        __this__bottomBarButtons.add(new MenuItem(other_element));
      }
      this.bottomBarButtons = __this__bottomBarButtons;
    }
    // Copied even when unset; the bitfield copied above decides whether this value counts.
    this.cacheSeconds = other.cacheSeconds;
    if (other.isSetClearCacheContentId()) {
      // clearCacheContentId gets its own ArrayList with the same strings in the same order.
      List<String> __this__clearCacheContentId = new ArrayList<String>(other.clearCacheContentId);
      this.clearCacheContentId = __this__clearCacheContentId;
    }
    if (other.isSetSubtitle()) {
      this.subtitle = other.subtitle;
    }
    if (other.isSetTags()) {
      this.tags = other.tags;
    }
    if (other.isSetWebUrl()) {
      this.webUrl = other.webUrl;
    }
    if (other.isSetContentTime()) {
      this.contentTime = other.contentTime;
    }
    if (other.isSetContentData()) {
      // copyBinary produces a separate buffer, so later writes into the source's backing array do
      // not show up in the copy.
      this.contentData = TBaseHelper.copyBinary(other.contentData);
    }
    if (other.isSetContentDataType()) {
      this.contentDataType = other.contentDataType;
    }
    if (other.isSetAttributes()) {
      // A new HashMap with the same entries; the key and value strings are shared.
      Map<String,String> __this__attributes = new HashMap<String,String>(other.attributes);
      this.attributes = __this__attributes;
    }
    if (other.isSetSubnodeDescription()) {
      this.subnodeDescription = other.subnodeDescription;
    }
    if (other.isSetSubnodeCount()) {
      this.subnodeCount = other.subnodeCount;
    }
    if (other.isSetSubnodeContentId()) {
      this.subnodeContentId = other.subnodeContentId;
    }
  }

  /**
   * Same result as new ContentItem(this). TBase callers use it to copy an instance without knowing
   * its concrete class.
   */
  public ContentItem deepCopy() {
    return new ContentItem(this);
  }

  /**
   * Returns the struct to the state of a newly constructed instance: every reference field becomes
   * null, and cacheSeconds is marked unset and zeroed. Because both readers only assign the fields
   * they find, calling this first lets an instance be reused for another read without keeping old
   * values.
   */
  @Override
  public void clear() {
    this.id = null;
    this.iconId = null;
    this.title = null;
    this.summary = null;
    this.publishTime = null;
    this.detailContentId = null;
    this.detailContent = null;
    this.imageIds = null;
    this.currentMenu = null;
    this.functions = null;
    this.topBarLeftButtons = null;
    this.topBarMiddleMenus = null;
    this.topBarRightButtons = null;
    this.bottomBarButtons = null;
    // Clearing the bit is what makes cacheSeconds unset. Zeroing the value only matters to
    // getCacheSeconds and getFieldValue, which do not look at the bit.
    setCacheSecondsIsSet(false);
    this.cacheSeconds = 0;
    this.clearCacheContentId = null;
    this.subtitle = null;
    this.tags = null;
    this.webUrl = null;
    this.contentTime = null;
    this.contentData = null;
    this.contentDataType = null;
    this.attributes = null;
    this.subnodeDescription = null;
    this.subnodeCount = null;
    this.subnodeContentId = null;
  }

  /**
   * Returns null when id is unset; none of the optional reference fields has a default value.
   */
  public String getId() {
    return this.id;
  }

  /**
   * Setters return this, so calls can be chained, e.g. new ContentItem().setId("a").setTitle("b").
   * Passing null has the same effect as unsetId.
   */
  public ContentItem setId(String id) {
    this.id = id;
    return this;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return this.id != null;
  }

  /**
   * Presence of id is its non-null value, so true changes nothing and false clears the value. Both
   * readers call this with true right after assigning, where it is a no-op. Every other reference
   * field's set...IsSet method behaves the same way.
   */
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getIconId() {
    return this.iconId;
  }

  /**
   * Replaces any earlier iconId. Passing null removes the field, so it is left out of the next
   * write.
   */
  public ContentItem setIconId(String iconId) {
    this.iconId = iconId;
    return this;
  }

  public void unsetIconId() {
    this.iconId = null;
  }

  /** Returns true if field iconId is set (has been assigned a value) and false otherwise */
  public boolean isSetIconId() {
    return this.iconId != null;
  }

  public void setIconIdIsSet(boolean value) {
    if (!value) {
      this.iconId = null;
    }
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * The standard scheme writes title under id 3; the tuple scheme writes it as bit 2 of the
   * presence mask.
   */
  public ContentItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public void unsetTitle() {
    this.title = null;
  }

  /** Returns true if field title is set (has been assigned a value) and false otherwise */
  public boolean isSetTitle() {
    return this.title != null;
  }

  public void setTitleIsSet(boolean value) {
    if (!value) {
      this.title = null;
    }
  }

  public String getSummary() {
    return this.summary;
  }

  /**
   * An empty summary still counts as set and is written; only null is omitted.
   */
  public ContentItem setSummary(String summary) {
    this.summary = summary;
    return this;
  }

  public void unsetSummary() {
    this.summary = null;
  }

  /** Returns true if field summary is set (has been assigned a value) and false otherwise */
  public boolean isSetSummary() {
    return this.summary != null;
  }

  public void setSummaryIsSet(boolean value) {
    if (!value) {
      this.summary = null;
    }
  }

  public String getPublishTime() {
    return this.publishTime;
  }

  /**
   * Stored as plain text. No date parsing or format check happens here, so equals compares it as a
   * string and compareTo orders it as one.
   */
  public ContentItem setPublishTime(String publishTime) {
    this.publishTime = publishTime;
    return this;
  }

  public void unsetPublishTime() {
    this.publishTime = null;
  }

  /** Returns true if field publishTime is set (has been assigned a value) and false otherwise */
  public boolean isSetPublishTime() {
    return this.publishTime != null;
  }

  public void setPublishTimeIsSet(boolean value) {
    if (!value) {
      this.publishTime = null;
    }
  }

  public String getDetailContentId() {
    return this.detailContentId;
  }

  /**
   * Written under id 6 and tuple bit 5. Setting it has no effect on detailContent, which is a
   * separate field with id 7.
   */
  public ContentItem setDetailContentId(String detailContentId) {
    this.detailContentId = detailContentId;
    return this;
  }

  public void unsetDetailContentId() {
    this.detailContentId = null;
  }

  /** Returns true if field detailContentId is set (has been assigned a value) and false otherwise */
  public boolean isSetDetailContentId() {
    return this.detailContentId != null;
  }

  public void setDetailContentIdIsSet(boolean value) {
    if (!value) {
      this.detailContentId = null;
    }
  }

  public String getDetailContent() {
    return this.detailContent;
  }

  /**
   * Holds text of any length. Both schemes write it length-prefixed in a single string value.
   */
  public ContentItem setDetailContent(String detailContent) {
    this.detailContent = detailContent;
    return this;
  }

  public void unsetDetailContent() {
    this.detailContent = null;
  }

  /** Returns true if field detailContent is set (has been assigned a value) and false otherwise */
  public boolean isSetDetailContent() {
    return this.detailContent != null;
  }

  public void setDetailContentIsSet(boolean value) {
    if (!value) {
      this.detailContent = null;
    }
  }

  /**
   * Reports 0 both when imageIds is unset and when it is an empty list; use isSetImageIds to tell
   * the two apart. An empty but set list is still written, as a list with zero elements.
   */
  public int getImageIdsSize() {
    return (this.imageIds == null) ? 0 : this.imageIds.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is unset, so callers must check before
   * looping.
   */
  public Iterator<String> getImageIdsIterator() {
    return (this.imageIds == null) ? null : this.imageIds.iterator();
  }

  /**
   * Creates an ArrayList on the first add, which also makes the field set. Duplicates are kept, in
   * call order.
   */
  public void addToImageIds(String elem) {
    if (this.imageIds == null) {
      this.imageIds = new ArrayList<String>();
    }
    this.imageIds.add(elem);
  }

  /**
   * Returns the live list, not a copy, so changes made through it are seen by write, equals and
   * compareTo.
   */
  public List<String> getImageIds() {
    return this.imageIds;
  }

  /**
   * Stores the caller's list by reference, so later changes the caller makes show up here. Use
   * deepCopy on the struct when a separate list is needed.
   */
  public ContentItem setImageIds(List<String> imageIds) {
    this.imageIds = imageIds;
    return this;
  }

  public void unsetImageIds() {
    this.imageIds = null;
  }

  /** Returns true if field imageIds is set (has been assigned a value) and false otherwise */
  public boolean isSetImageIds() {
    return this.imageIds != null;
  }

  public void setImageIdsIsSet(boolean value) {
    if (!value) {
      this.imageIds = null;
    }
  }

  /**
   * Returns the stored MenuItem itself; validate and both schemes work on this same object.
   */
  public MenuItem getCurrentMenu() {
    return this.currentMenu;
  }

  /**
   * Stores the reference without checking it. MenuItem.validate runs only when validate is called,
   * which includes every standard-scheme read and write.
   */
  public ContentItem setCurrentMenu(MenuItem currentMenu) {
    this.currentMenu = currentMenu;
    return this;
  }

  public void unsetCurrentMenu() {
    this.currentMenu = null;
  }

  /** Returns true if field currentMenu is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrentMenu() {
    return this.currentMenu != null;
  }

  public void setCurrentMenuIsSet(boolean value) {
    if (!value) {
      this.currentMenu = null;
    }
  }

  /**
   * Like the other collection size methods, this gives 0 for both an unset and an empty list.
   */
  public int getFunctionsSize() {
    return (this.functions == null) ? 0 : this.functions.size();
  }

  public Iterator<MenuItem> getFunctionsIterator() {
    return (this.functions == null) ? null : this.functions.iterator();
  }

  /**
   * Elements are appended in call order. That is the order write emits them, and the order in
   * which equals and compareTo compare them.
   */
  public void addToFunctions(MenuItem elem) {
    if (this.functions == null) {
      this.functions = new ArrayList<MenuItem>();
    }
    this.functions.add(elem);
  }

  public List<MenuItem> getFunctions() {
    return this.functions;
  }

  /**
   * Stores the list by reference; its MenuItem elements are not copied or validated here.
   */
  public ContentItem setFunctions(List<MenuItem> functions) {
    this.functions = functions;
    return this;
  }

  public void unsetFunctions() {
    this.functions = null;
  }

  /** Returns true if field functions is set (has been assigned a value) and false otherwise */
  public boolean isSetFunctions() {
    return this.functions != null;
  }

  public void setFunctionsIsSet(boolean value) {
    if (!value) {
      this.functions = null;
    }
  }

  /**
   * 0 here does not say whether topBarLeftButtons is set; isSetTopBarLeftButtons does.
   */
  public int getTopBarLeftButtonsSize() {
    return (this.topBarLeftButtons == null) ? 0 : this.topBarLeftButtons.size();
  }

  public Iterator<MenuItem> getTopBarLeftButtonsIterator() {
    return (this.topBarLeftButtons == null) ? null : this.topBarLeftButtons.iterator();
  }

  /**
   * The first call creates the list. For example, two calls with items A then B give a list [A, B]
   * of size 2 that is written in that order.
   */
  public void addToTopBarLeftButtons(MenuItem elem) {
    if (this.topBarLeftButtons == null) {
      this.topBarLeftButtons = new ArrayList<MenuItem>();
    }
    this.topBarLeftButtons.add(elem);
  }

  public List<MenuItem> getTopBarLeftButtons() {
    return this.topBarLeftButtons;
  }

  public ContentItem setTopBarLeftButtons(List<MenuItem> topBarLeftButtons) {
    this.topBarLeftButtons = topBarLeftButtons;
    return this;
  }

  public void unsetTopBarLeftButtons() {
    this.topBarLeftButtons = null;
  }

  /** Returns true if field topBarLeftButtons is set (has been assigned a value) and false otherwise */
  public boolean isSetTopBarLeftButtons() {
    return this.topBarLeftButtons != null;
  }

  public void setTopBarLeftButtonsIsSet(boolean value) {
    if (!value) {
      this.topBarLeftButtons = null;
    }
  }

  /**
   * Counts topBarMiddleMenus entries, or 0 when the list is unset.
   */
  public int getTopBarMiddleMenusSize() {
    return (this.topBarMiddleMenus == null) ? 0 : this.topBarMiddleMenus.size();
  }

  public Iterator<MenuItem> getTopBarMiddleMenusIterator() {
    return (this.topBarMiddleMenus == null) ? null : this.topBarMiddleMenus.iterator();
  }

  /**
   * Starts a new ArrayList when needed, then appends; a MenuItem may be added more than once.
   */
  public void addToTopBarMiddleMenus(MenuItem elem) {
    if (this.topBarMiddleMenus == null) {
      this.topBarMiddleMenus = new ArrayList<MenuItem>();
    }
    this.topBarMiddleMenus.add(elem);
  }

  public List<MenuItem> getTopBarMiddleMenus() {
    return this.topBarMiddleMenus;
  }

  public ContentItem setTopBarMiddleMenus(List<MenuItem> topBarMiddleMenus) {
    this.topBarMiddleMenus = topBarMiddleMenus;
    return this;
  }

  public void unsetTopBarMiddleMenus() {
    this.topBarMiddleMenus = null;
  }

  /** Returns true if field topBarMiddleMenus is set (has been assigned a value) and false otherwise */
  public boolean isSetTopBarMiddleMenus() {
    return this.topBarMiddleMenus != null;
  }

  public void setTopBarMiddleMenusIsSet(boolean value) {
    if (!value) {
      this.topBarMiddleMenus = null;
    }
  }

  /**
   * Counts topBarRightButtons entries, or 0 when the list is unset.
   */
  public int getTopBarRightButtonsSize() {
    return (this.topBarRightButtons == null) ? 0 : this.topBarRightButtons.size();
  }

  public Iterator<MenuItem> getTopBarRightButtonsIterator() {
    return (this.topBarRightButtons == null) ? null : this.topBarRightButtons.iterator();
  }

  /**
   * Appending to a list that was set through setTopBarRightButtons modifies the caller's list
   * object as well, since no copy was made.
   */
  public void addToTopBarRightButtons(MenuItem elem) {
    if (this.topBarRightButtons == null) {
      this.topBarRightButtons = new ArrayList<MenuItem>();
    }
    this.topBarRightButtons.add(elem);
  }

  public List<MenuItem> getTopBarRightButtons() {
    return this.topBarRightButtons;
  }

  public ContentItem setTopBarRightButtons(List<MenuItem> topBarRightButtons) {
    this.topBarRightButtons = topBarRightButtons;
    return this;
  }

  public void unsetTopBarRightButtons() {
    this.topBarRightButtons = null;
  }

  /** Returns true if field topBarRightButtons is set (has been assigned a value) and false otherwise */
  public boolean isSetTopBarRightButtons() {
    return this.topBarRightButtons != null;
  }

  public void setTopBarRightButtonsIsSet(boolean value) {
    if (!value) {
      this.topBarRightButtons = null;
    }
  }

  /**
   * Counts bottomBarButtons entries, or 0 when the list is unset.
   */
  public int getBottomBarButtonsSize() {
    return (this.bottomBarButtons == null) ? 0 : this.bottomBarButtons.size();
  }

  public Iterator<MenuItem> getBottomBarButtonsIterator() {
    return (this.bottomBarButtons == null) ? null : this.bottomBarButtons.iterator();
  }

  /**
   * Lazily creates the list; every appended MenuItem is later written as a nested struct by both
   * schemes.
   */
  public void addToBottomBarButtons(MenuItem elem) {
    if (this.bottomBarButtons == null) {
      this.bottomBarButtons = new ArrayList<MenuItem>();
    }
    this.bottomBarButtons.add(elem);
  }

  public List<MenuItem> getBottomBarButtons() {
    return this.bottomBarButtons;
  }

  public ContentItem setBottomBarButtons(List<MenuItem> bottomBarButtons) {
    this.bottomBarButtons = bottomBarButtons;
    return this;
  }

  public void unsetBottomBarButtons() {
    this.bottomBarButtons = null;
  }

  /** Returns true if field bottomBarButtons is set (has been assigned a value) and false otherwise */
  public boolean isSetBottomBarButtons() {
    return this.bottomBarButtons != null;
  }

  public void setBottomBarButtonsIsSet(boolean value) {
    if (!value) {
      this.bottomBarButtons = null;
    }
  }

  /**
   * Returns the stored int whether or not it is set. After new ContentItem() this is 0 while
   * isSetCacheSeconds is false, so check the bit to tell "unset" from an explicit 0.
   */
  public int getCacheSeconds() {
    return this.cacheSeconds;
  }

  /**
   * Sets the value and the presence bit together. setCacheSeconds(0) makes the field set, so 0 is
   * then written and compared like any other value.
   */
  public ContentItem setCacheSeconds(int cacheSeconds) {
    this.cacheSeconds = cacheSeconds;
    setCacheSecondsIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. The old number stays in cacheSeconds and getCacheSeconds still
   * returns it, but write, equals, compareTo and toString treat the field as absent.
   */
  public void unsetCacheSeconds() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CACHESECONDS_ISSET_ID);
  }

  /** Returns true if field cacheSeconds is set (has been assigned a value) and false otherwise */
  public boolean isSetCacheSeconds() {
    // testBit reads bit 0 of the byte: a bitfield of 1 means set, 0 means unset.
    return EncodingUtils.testBit(__isset_bitfield, __CACHESECONDS_ISSET_ID);
  }

  /**
   * setBit returns a new byte with bit 0 forced to the given value; any other bits are left as
   * they were.
   */
  public void setCacheSecondsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CACHESECONDS_ISSET_ID, value);
  }

  /**
   * Counts clearCacheContentId entries, or 0 when the list is unset.
   */
  public int getClearCacheContentIdSize() {
    return (this.clearCacheContentId == null) ? 0 : this.clearCacheContentId.size();
  }

  public Iterator<String> getClearCacheContentIdIterator() {
    return (this.clearCacheContentId == null) ? null : this.clearCacheContentId.iterator();
  }

  /**
   * Creates the list on first use. Duplicate strings are kept and are written as separate
   * elements.
   */
  public void addToClearCacheContentId(String elem) {
    if (this.clearCacheContentId == null) {
      this.clearCacheContentId = new ArrayList<String>();
    }
    this.clearCacheContentId.add(elem);
  }

  /**
   * Returns the live list. Both readers replace it with a new ArrayList rather than filling the
   * existing one.
   */
  public List<String> getClearCacheContentId() {
    return this.clearCacheContentId;
  }

  public ContentItem setClearCacheContentId(List<String> clearCacheContentId) {
    this.clearCacheContentId = clearCacheContentId;
    return this;
  }

  public void unsetClearCacheContentId() {
    this.clearCacheContentId = null;
  }

  /** Returns true if field clearCacheContentId is set (has been assigned a value) and false otherwise */
  public boolean isSetClearCacheContentId() {
    return this.clearCacheContentId != null;
  }

  public void setClearCacheContentIdIsSet(boolean value) {
    if (!value) {
      this.clearCacheContentId = null;
    }
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public ContentItem setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public void unsetSubtitle() {
    this.subtitle = null;
  }

  /** Returns true if field subtitle is set (has been assigned a value) and false otherwise */
  public boolean isSetSubtitle() {
    return this.subtitle != null;
  }

  public void setSubtitleIsSet(boolean value) {
    if (!value) {
      this.subtitle = null;
    }
  }

  public String getTags() {
    return this.tags;
  }

  public ContentItem setTags(String tags) {
    this.tags = tags;
    return this;
  }

  public void unsetTags() {
    this.tags = null;
  }

  /** Returns true if field tags is set (has been assigned a value) and false otherwise */
  public boolean isSetTags() {
    return this.tags != null;
  }

  public void setTagsIsSet(boolean value) {
    if (!value) {
      this.tags = null;
    }
  }

  public String getWebUrl() {
    return this.webUrl;
  }

  public ContentItem setWebUrl(String webUrl) {
    this.webUrl = webUrl;
    return this;
  }

  public void unsetWebUrl() {
    this.webUrl = null;
  }

  /** Returns true if field webUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetWebUrl() {
    return this.webUrl != null;
  }

  public void setWebUrlIsSet(boolean value) {
    if (!value) {
      this.webUrl = null;
    }
  }

  public String getContentTime() {
    return this.contentTime;
  }

  public ContentItem setContentTime(String contentTime) {
    this.contentTime = contentTime;
    return this;
  }

  public void unsetContentTime() {
    this.contentTime = null;
  }

  /** Returns true if field contentTime is set (has been assigned a value) and false otherwise */
  public boolean isSetContentTime() {
    return this.contentTime != null;
  }

  public void setContentTimeIsSet(boolean value) {
    if (!value) {
      this.contentTime = null;
    }
  }

  /**
   * rightSize first replaces the stored buffer with one whose backing array holds exactly its
   * remaining bytes (copying when the buffer was a slice or had an offset), so array() returns the
   * payload and nothing more. As a side effect the stored field is replaced. The returned array is
   * the one now backing contentData, so writing into it changes this struct. A null field stays
   * null.
   */
  public byte[] getContentData() {
    setContentData(TBaseHelper.rightSize(contentData));
    return contentData == null ? null : contentData.array();
  }

  /**
   * Returns the stored buffer as is, without copying or trimming; its position and limit are
   * whatever the last setter or reader left.
   */
  public ByteBuffer bufferForContentData() {
    return contentData;
  }

  /**
   * Wraps the array without copying, so the buffer spans the whole array and later changes to the
   * caller's array are visible here. Null unsets the field.
   */
  public ContentItem setContentData(byte[] contentData) {
    setContentData(contentData == null ? (ByteBuffer)null : ByteBuffer.wrap(contentData));
    return this;
  }

  /**
   * Stores the buffer by reference. Only its remaining bytes, from position to limit, are written,
   * compared and printed, so moving its position afterwards changes what is sent.
   */
  public ContentItem setContentData(ByteBuffer contentData) {
    this.contentData = contentData;
    return this;
  }

  public void unsetContentData() {
    this.contentData = null;
  }

  /** Returns true if field contentData is set (has been assigned a value) and false otherwise */
  public boolean isSetContentData() {
    return this.contentData != null;
  }

  public void setContentDataIsSet(boolean value) {
    if (!value) {
      this.contentData = null;
    }
  }

  public String getContentDataType() {
    return this.contentDataType;
  }

  /**
   * Stored as free text next to contentData. Nothing here checks that it matches the bytes in
   * contentData.
   */
  public ContentItem setContentDataType(String contentDataType) {
    this.contentDataType = contentDataType;
    return this;
  }

  public void unsetContentDataType() {
    this.contentDataType = null;
  }

  /** Returns true if field contentDataType is set (has been assigned a value) and false otherwise */
  public boolean isSetContentDataType() {
    return this.contentDataType != null;
  }

  public void setContentDataTypeIsSet(boolean value) {
    if (!value) {
      this.contentDataType = null;
    }
  }

  /**
   * Counts map entries, or 0 when attributes is unset.
   */
  public int getAttributesSize() {
    return (this.attributes == null) ? 0 : this.attributes.size();
  }

  /**
   * Creates a HashMap on first use. A repeated key replaces the earlier value: putting ("k","a")
   * and then ("k","b") leaves one entry, k=b, with size 1.
   */
  public void putToAttributes(String key, String val) {
    if (this.attributes == null) {
      this.attributes = new HashMap<String,String>();
    }
    this.attributes.put(key, val);
  }

  /**
   * Returns the live map, not a copy.
   */
  public Map<String,String> getAttributes() {
    return this.attributes;
  }

  /**
   * Stores the caller's map by reference. Its iteration order becomes the order in which entries
   * are written.
   */
  public ContentItem setAttributes(Map<String,String> attributes) {
    this.attributes = attributes;
    return this;
  }

  public void unsetAttributes() {
    this.attributes = null;
  }

  /** Returns true if field attributes is set (has been assigned a value) and false otherwise */
  public boolean isSetAttributes() {
    return this.attributes != null;
  }

  public void setAttributesIsSet(boolean value) {
    if (!value) {
      this.attributes = null;
    }
  }

  public String getSubnodeDescription() {
    return this.subnodeDescription;
  }

  public ContentItem setSubnodeDescription(String subnodeDescription) {
    this.subnodeDescription = subnodeDescription;
    return this;
  }

  public void unsetSubnodeDescription() {
    this.subnodeDescription = null;
  }

  /** Returns true if field subnodeDescription is set (has been assigned a value) and false otherwise */
  public boolean isSetSubnodeDescription() {
    return this.subnodeDescription != null;
  }

  public void setSubnodeDescriptionIsSet(boolean value) {
    if (!value) {
      this.subnodeDescription = null;
    }
  }

  public String getSubnodeCount() {
    return this.subnodeCount;
  }

  /**
   * Held as text, not a number; no parsing or range check is done here.
   */
  public ContentItem setSubnodeCount(String subnodeCount) {
    this.subnodeCount = subnodeCount;
    return this;
  }

  public void unsetSubnodeCount() {
    this.subnodeCount = null;
  }

  /** Returns true if field subnodeCount is set (has been assigned a value) and false otherwise */
  public boolean isSetSubnodeCount() {
    return this.subnodeCount != null;
  }

  public void setSubnodeCountIsSet(boolean value) {
    if (!value) {
      this.subnodeCount = null;
    }
  }

  public String getSubnodeContentId() {
    return this.subnodeContentId;
  }

  public ContentItem setSubnodeContentId(String subnodeContentId) {
    this.subnodeContentId = subnodeContentId;
    return this;
  }

  public void unsetSubnodeContentId() {
    this.subnodeContentId = null;
  }

  /** Returns true if field subnodeContentId is set (has been assigned a value) and false otherwise */
  public boolean isSetSubnodeContentId() {
    return this.subnodeContentId != null;
  }

  public void setSubnodeContentIdIsSet(boolean value) {
    if (!value) {
      this.subnodeContentId = null;
    }
  }

  /**
   * Generic setter used by reflective Thrift tooling. A null value unsets the field; any other
   * value is cast to the field's Java type and passed to the typed setter. A value of the wrong
   * type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((String)value);
      }
      break;

    case ICON_ID:
      if (value == null) {
        unsetIconId();
      } else {
        setIconId((String)value);
      }
      break;

    case TITLE:
      if (value == null) {
        unsetTitle();
      } else {
        setTitle((String)value);
      }
      break;

    case SUMMARY:
      if (value == null) {
        unsetSummary();
      } else {
        setSummary((String)value);
      }
      break;

    case PUBLISH_TIME:
      if (value == null) {
        unsetPublishTime();
      } else {
        setPublishTime((String)value);
      }
      break;

    case DETAIL_CONTENT_ID:
      if (value == null) {
        unsetDetailContentId();
      } else {
        setDetailContentId((String)value);
      }
      break;

    case DETAIL_CONTENT:
      if (value == null) {
        unsetDetailContent();
      } else {
        setDetailContent((String)value);
      }
      break;

    case IMAGE_IDS:
      if (value == null) {
        unsetImageIds();
      } else {
        // The cast is unchecked, so a List of some other element type is accepted here and fails
        // only when an element is later used as a String.
        setImageIds((List<String>)value);
      }
      break;

    case CURRENT_MENU:
      if (value == null) {
        unsetCurrentMenu();
      } else {
        setCurrentMenu((MenuItem)value);
      }
      break;

    case FUNCTIONS:
      if (value == null) {
        unsetFunctions();
      } else {
        setFunctions((List<MenuItem>)value);
      }
      break;

    case TOP_BAR_LEFT_BUTTONS:
      if (value == null) {
        unsetTopBarLeftButtons();
      } else {
        setTopBarLeftButtons((List<MenuItem>)value);
      }
      break;

    case TOP_BAR_MIDDLE_MENUS:
      if (value == null) {
        unsetTopBarMiddleMenus();
      } else {
        setTopBarMiddleMenus((List<MenuItem>)value);
      }
      break;

    case TOP_BAR_RIGHT_BUTTONS:
      if (value == null) {
        unsetTopBarRightButtons();
      } else {
        setTopBarRightButtons((List<MenuItem>)value);
      }
      break;

    case BOTTOM_BAR_BUTTONS:
      if (value == null) {
        unsetBottomBarButtons();
      } else {
        setBottomBarButtons((List<MenuItem>)value);
      }
      break;

    case CACHE_SECONDS:
      if (value == null) {
        unsetCacheSeconds();
      } else {
        // The Integer is unboxed and passed to setCacheSeconds, which also sets the presence bit.
        // A Long or other Number throws ClassCastException.
        setCacheSeconds((Integer)value);
      }
      break;

    case CLEAR_CACHE_CONTENT_ID:
      if (value == null) {
        unsetClearCacheContentId();
      } else {
        setClearCacheContentId((List<String>)value);
      }
      break;

    case SUBTITLE:
      if (value == null) {
        unsetSubtitle();
      } else {
        setSubtitle((String)value);
      }
      break;

    case TAGS:
      if (value == null) {
        unsetTags();
      } else {
        setTags((String)value);
      }
      break;

    case WEB_URL:
      if (value == null) {
        unsetWebUrl();
      } else {
        setWebUrl((String)value);
      }
      break;

    case CONTENT_TIME:
      if (value == null) {
        unsetContentTime();
      } else {
        setContentTime((String)value);
      }
      break;

    case CONTENT_DATA:
      if (value == null) {
        unsetContentData();
      } else {
        // Expects a ByteBuffer, and the cast does not accept byte[]; wrap a byte array with
        // ByteBuffer.wrap before passing it.
        setContentData((ByteBuffer)value);
      }
      break;

    case CONTENT_DATA_TYPE:
      if (value == null) {
        unsetContentDataType();
      } else {
        setContentDataType((String)value);
      }
      break;

    case ATTRIBUTES:
      if (value == null) {
        unsetAttributes();
      } else {
        setAttributes((Map<String,String>)value);
      }
      break;

    case SUBNODE_DESCRIPTION:
      if (value == null) {
        unsetSubnodeDescription();
      } else {
        setSubnodeDescription((String)value);
      }
      break;

    case SUBNODE_COUNT:
      if (value == null) {
        unsetSubnodeCount();
      } else {
        setSubnodeCount((String)value);
      }
      break;

    case SUBNODE_CONTENT_ID:
      if (value == null) {
        unsetSubnodeContentId();
      } else {
        setSubnodeContentId((String)value);
      }
      break;

    }
  }

  /**
   * Returns each field's current value through its getter, boxed where the field is primitive.
   * Unset reference fields come back as null, but CACHE_SECONDS returns an Integer even when it is
   * unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case ICON_ID:
      return getIconId();

    case TITLE:
      return getTitle();

    case SUMMARY:
      return getSummary();

    case PUBLISH_TIME:
      return getPublishTime();

    case DETAIL_CONTENT_ID:
      return getDetailContentId();

    case DETAIL_CONTENT:
      return getDetailContent();

    case IMAGE_IDS:
      return getImageIds();

    case CURRENT_MENU:
      return getCurrentMenu();

    case FUNCTIONS:
      return getFunctions();

    case TOP_BAR_LEFT_BUTTONS:
      return getTopBarLeftButtons();

    case TOP_BAR_MIDDLE_MENUS:
      return getTopBarMiddleMenus();

    case TOP_BAR_RIGHT_BUTTONS:
      return getTopBarRightButtons();

    case BOTTOM_BAR_BUTTONS:
      return getBottomBarButtons();

    case CACHE_SECONDS:
      return getCacheSeconds();

    case CLEAR_CACHE_CONTENT_ID:
      return getClearCacheContentId();

    case SUBTITLE:
      return getSubtitle();

    case TAGS:
      return getTags();

    case WEB_URL:
      return getWebUrl();

    case CONTENT_TIME:
      return getContentTime();

    case CONTENT_DATA:
      // Goes through getContentData, so this call may replace the stored buffer with a right-sized
      // one, and it returns a byte[] rather than the ByteBuffer.
      return getContentData();

    case CONTENT_DATA_TYPE:
      return getContentDataType();

    case ATTRIBUTES:
      return getAttributes();

    case SUBNODE_DESCRIPTION:
      return getSubnodeDescription();

    case SUBNODE_COUNT:
      return getSubnodeCount();

    case SUBNODE_CONTENT_ID:
      return getSubnodeContentId();

    }
    // Not reachable for the 26 current constants, each of which returns above. A null field throws
    // NullPointerException at the switch instead.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case ICON_ID:
      return isSetIconId();
    case TITLE:
      return isSetTitle();
    case SUMMARY:
      return isSetSummary();
    case PUBLISH_TIME:
      return isSetPublishTime();
    case DETAIL_CONTENT_ID:
      return isSetDetailContentId();
    case DETAIL_CONTENT:
      return isSetDetailContent();
    case IMAGE_IDS:
      return isSetImageIds();
    case CURRENT_MENU:
      return isSetCurrentMenu();
    case FUNCTIONS:
      return isSetFunctions();
    case TOP_BAR_LEFT_BUTTONS:
      return isSetTopBarLeftButtons();
    case TOP_BAR_MIDDLE_MENUS:
      return isSetTopBarMiddleMenus();
    case TOP_BAR_RIGHT_BUTTONS:
      return isSetTopBarRightButtons();
    case BOTTOM_BAR_BUTTONS:
      return isSetBottomBarButtons();
    case CACHE_SECONDS:
      return isSetCacheSeconds();
    case CLEAR_CACHE_CONTENT_ID:
      return isSetClearCacheContentId();
    case SUBTITLE:
      return isSetSubtitle();
    case TAGS:
      return isSetTags();
    case WEB_URL:
      return isSetWebUrl();
    case CONTENT_TIME:
      return isSetContentTime();
    case CONTENT_DATA:
      return isSetContentData();
    case CONTENT_DATA_TYPE:
      return isSetContentDataType();
    case ATTRIBUTES:
      return isSetAttributes();
    case SUBNODE_DESCRIPTION:
      return isSetSubnodeDescription();
    case SUBNODE_COUNT:
      return isSetSubnodeCount();
    case SUBNODE_CONTENT_ID:
      return isSetSubnodeContentId();
    }
    throw new IllegalStateException();
  }

  /**
   * Only ContentItem instances, including subclasses, can be equal to this one; any other object,
   * or null, yields false.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ContentItem)
      return this.equals((ContentItem)that);
    return false;
  }

  /**
   * Two items are equal when, for each of the 26 fields in id order, both leave it unset or both
   * set it to equal values; the first mismatch returns false. Values use their own equals: lists
   * compare element by element in order, maps by their entries, and contentData by its remaining
   * bytes.
   */
  public boolean equals(ContentItem that) {
    if (that == null)
      return false;

    // Presence alone decides this step, because "true &&" does not change the result. If exactly
    // one side has id set, the items differ; for example, id "a" against unset gives false even
    // when every other field matches.
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }

    boolean this_present_iconId = true && this.isSetIconId();
    boolean that_present_iconId = true && that.isSetIconId();
    if (this_present_iconId || that_present_iconId) {
      if (!(this_present_iconId && that_present_iconId))
        return false;
      if (!this.iconId.equals(that.iconId))
        return false;
    }

    boolean this_present_title = true && this.isSetTitle();
    boolean that_present_title = true && that.isSetTitle();
    if (this_present_title || that_present_title) {
      if (!(this_present_title && that_present_title))
        return false;
      if (!this.title.equals(that.title))
        return false;
    }

    boolean this_present_summary = true && this.isSetSummary();
    boolean that_present_summary = true && that.isSetSummary();
    if (this_present_summary || that_present_summary) {
      if (!(this_present_summary && that_present_summary))
        return false;
      if (!this.summary.equals(that.summary))
        return false;
    }

    boolean this_present_publishTime = true && this.isSetPublishTime();
    boolean that_present_publishTime = true && that.isSetPublishTime();
    if (this_present_publishTime || that_present_publishTime) {
      if (!(this_present_publishTime && that_present_publishTime))
        return false;
      if (!this.publishTime.equals(that.publishTime))
        return false;
    }

    boolean this_present_detailContentId = true && this.isSetDetailContentId();
    boolean that_present_detailContentId = true && that.isSetDetailContentId();
    if (this_present_detailContentId || that_present_detailContentId) {
      if (!(this_present_detailContentId && that_present_detailContentId))
        return false;
      if (!this.detailContentId.equals(that.detailContentId))
        return false;
    }

    boolean this_present_detailContent = true && this.isSetDetailContent();
    boolean that_present_detailContent = true && that.isSetDetailContent();
    if (this_present_detailContent || that_present_detailContent) {
      if (!(this_present_detailContent && that_present_detailContent))
        return false;
      if (!this.detailContent.equals(that.detailContent))
        return false;
    }

    boolean this_present_imageIds = true && this.isSetImageIds();
    boolean that_present_imageIds = true && that.isSetImageIds();
    if (this_present_imageIds || that_present_imageIds) {
      if (!(this_present_imageIds && that_present_imageIds))
        return false;
      // List equality depends on order: ["x","y"] and ["y","x"] are not equal.
      if (!this.imageIds.equals(that.imageIds))
        return false;
    }

    boolean this_present_currentMenu = true && this.isSetCurrentMenu();
    boolean that_present_currentMenu = true && that.isSetCurrentMenu();
    if (this_present_currentMenu || that_present_currentMenu) {
      if (!(this_present_currentMenu && that_present_currentMenu))
        return false;
      // Delegates to MenuItem's equals, so how nested menus compare is decided by that class.
      if (!this.currentMenu.equals(that.currentMenu))
        return false;
    }

    boolean this_present_functions = true && this.isSetFunctions();
    boolean that_present_functions = true && that.isSetFunctions();
    if (this_present_functions || that_present_functions) {
      if (!(this_present_functions && that_present_functions))
        return false;
      if (!this.functions.equals(that.functions))
        return false;
    }

    boolean this_present_topBarLeftButtons = true && this.isSetTopBarLeftButtons();
    boolean that_present_topBarLeftButtons = true && that.isSetTopBarLeftButtons();
    if (this_present_topBarLeftButtons || that_present_topBarLeftButtons) {
      if (!(this_present_topBarLeftButtons && that_present_topBarLeftButtons))
        return false;
      if (!this.topBarLeftButtons.equals(that.topBarLeftButtons))
        return false;
    }

    boolean this_present_topBarMiddleMenus = true && this.isSetTopBarMiddleMenus();
    boolean that_present_topBarMiddleMenus = true && that.isSetTopBarMiddleMenus();
    if (this_present_topBarMiddleMenus || that_present_topBarMiddleMenus) {
      if (!(this_present_topBarMiddleMenus && that_present_topBarMiddleMenus))
        return false;
      if (!this.topBarMiddleMenus.equals(that.topBarMiddleMenus))
        return false;
    }

    boolean this_present_topBarRightButtons = true && this.isSetTopBarRightButtons();
    boolean that_present_topBarRightButtons = true && that.isSetTopBarRightButtons();
    if (this_present_topBarRightButtons || that_present_topBarRightButtons) {
      if (!(this_present_topBarRightButtons && that_present_topBarRightButtons))
        return false;
      if (!this.topBarRightButtons.equals(that.topBarRightButtons))
        return false;
    }

    boolean this_present_bottomBarButtons = true && this.isSetBottomBarButtons();
    boolean that_present_bottomBarButtons = true && that.isSetBottomBarButtons();
    if (this_present_bottomBarButtons || that_present_bottomBarButtons) {
      if (!(this_present_bottomBarButtons && that_present_bottomBarButtons))
        return false;
      if (!this.bottomBarButtons.equals(that.bottomBarButtons))
        return false;
    }

    // Presence is compared first, so an unset cacheSeconds holding 0 is not equal to a set
    // cacheSeconds of 0. The values are compared only when both are set.
    boolean this_present_cacheSeconds = true && this.isSetCacheSeconds();
    boolean that_present_cacheSeconds = true && that.isSetCacheSeconds();
    if (this_present_cacheSeconds || that_present_cacheSeconds) {
      if (!(this_present_cacheSeconds && that_present_cacheSeconds))
        return false;
      if (this.cacheSeconds != that.cacheSeconds)
        return false;
    }

    boolean this_present_clearCacheContentId = true && this.isSetClearCacheContentId();
    boolean that_present_clearCacheContentId = true && that.isSetClearCacheContentId();
    if (this_present_clearCacheContentId || that_present_clearCacheContentId) {
      if (!(this_present_clearCacheContentId && that_present_clearCacheContentId))
        return false;
      if (!this.clearCacheContentId.equals(that.clearCacheContentId))
        return false;
    }

    boolean this_present_subtitle = true && this.isSetSubtitle();
    boolean that_present_subtitle = true && that.isSetSubtitle();
    if (this_present_subtitle || that_present_subtitle) {
      if (!(this_present_subtitle && that_present_subtitle))
        return false;
      if (!this.subtitle.equals(that.subtitle))
        return false;
    }

    boolean this_present_tags = true && this.isSetTags();
    boolean that_present_tags = true && that.isSetTags();
    if (this_present_tags || that_present_tags) {
      if (!(this_present_tags && that_present_tags))
        return false;
      if (!this.tags.equals(that.tags))
        return false;
    }

    boolean this_present_webUrl = true && this.isSetWebUrl();
    boolean that_present_webUrl = true && that.isSetWebUrl();
    if (this_present_webUrl || that_present_webUrl) {
      if (!(this_present_webUrl && that_present_webUrl))
        return false;
      if (!this.webUrl.equals(that.webUrl))
        return false;
    }

    boolean this_present_contentTime = true && this.isSetContentTime();
    boolean that_present_contentTime = true && that.isSetContentTime();
    if (this_present_contentTime || that_present_contentTime) {
      if (!(this_present_contentTime && that_present_contentTime))
        return false;
      if (!this.contentTime.equals(that.contentTime))
        return false;
    }

    boolean this_present_contentData = true && this.isSetContentData();
    boolean that_present_contentData = true && that.isSetContentData();
    if (this_present_contentData || that_present_contentData) {
      if (!(this_present_contentData && that_present_contentData))
        return false;
      // ByteBuffer.equals compares only the bytes from position to limit. Two buffers that wrap
      // different arrays but hold the same payload are equal, and advancing one buffer's position
      // changes the result.
      if (!this.contentData.equals(that.contentData))
        return false;
    }

    boolean this_present_contentDataType = true && this.isSetContentDataType();
    boolean that_present_contentDataType = true && that.isSetContentDataType();
    if (this_present_contentDataType || that_present_contentDataType) {
      if (!(this_present_contentDataType && that_present_contentDataType))
        return false;
      if (!this.contentDataType.equals(that.contentDataType))
        return false;
    }

    boolean this_present_attributes = true && this.isSetAttributes();
    boolean that_present_attributes = true && that.isSetAttributes();
    if (this_present_attributes || that_present_attributes) {
      if (!(this_present_attributes && that_present_attributes))
        return false;
      // Map equality ignores iteration order, so two HashMaps built in different orders with the
      // same entries are equal.
      if (!this.attributes.equals(that.attributes))
        return false;
    }

    boolean this_present_subnodeDescription = true && this.isSetSubnodeDescription();
    boolean that_present_subnodeDescription = true && that.isSetSubnodeDescription();
    if (this_present_subnodeDescription || that_present_subnodeDescription) {
      if (!(this_present_subnodeDescription && that_present_subnodeDescription))
        return false;
      if (!this.subnodeDescription.equals(that.subnodeDescription))
        return false;
    }

    boolean this_present_subnodeCount = true && this.isSetSubnodeCount();
    boolean that_present_subnodeCount = true && that.isSetSubnodeCount();
    if (this_present_subnodeCount || that_present_subnodeCount) {
      if (!(this_present_subnodeCount && that_present_subnodeCount))
        return false;
      if (!this.subnodeCount.equals(that.subnodeCount))
        return false;
    }

    boolean this_present_subnodeContentId = true && this.isSetSubnodeContentId();
    boolean that_present_subnodeContentId = true && that.isSetSubnodeContentId();
    if (this_present_subnodeContentId || that_present_subnodeContentId) {
      if (!(this_present_subnodeContentId && that_present_subnodeContentId))
        return false;
      if (!this.subnodeContentId.equals(that.subnodeContentId))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders items field by field in id order and stops at the first difference. For each field an
   * unset value sorts before a set one, and two set values are compared with
   * TBaseHelper.compareTo. If this has id "b" and other has id "a", the result is positive
   * whatever the later fields hold. If neither has id but only other has iconId, the result is
   * negative.
   */
  public int compareTo(ContentItem other) {
    // Instances of different classes, such as a subclass, are ordered by class name instead of by
    // content. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an item without id sorts ahead of one with id.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIconId()).compareTo(other.isSetIconId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIconId()) {
      lastComparison = TBaseHelper.compareTo(this.iconId, other.iconId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTitle()) {
      lastComparison = TBaseHelper.compareTo(this.title, other.title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSummary()).compareTo(other.isSetSummary());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSummary()) {
      lastComparison = TBaseHelper.compareTo(this.summary, other.summary);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPublishTime()).compareTo(other.isSetPublishTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPublishTime()) {
      lastComparison = TBaseHelper.compareTo(this.publishTime, other.publishTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDetailContentId()).compareTo(other.isSetDetailContentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDetailContentId()) {
      lastComparison = TBaseHelper.compareTo(this.detailContentId, other.detailContentId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDetailContent()).compareTo(other.isSetDetailContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDetailContent()) {
      lastComparison = TBaseHelper.compareTo(this.detailContent, other.detailContent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImageIds()).compareTo(other.isSetImageIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImageIds()) {
      // TBaseHelper compares lists by size first and then element by element, so a shorter
      // imageIds sorts first regardless of its contents.
      lastComparison = TBaseHelper.compareTo(this.imageIds, other.imageIds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurrentMenu()).compareTo(other.isSetCurrentMenu());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrentMenu()) {
      // Nested comparison is passed on to MenuItem through TBaseHelper.
      lastComparison = TBaseHelper.compareTo(this.currentMenu, other.currentMenu);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFunctions()).compareTo(other.isSetFunctions());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFunctions()) {
      lastComparison = TBaseHelper.compareTo(this.functions, other.functions);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTopBarLeftButtons()).compareTo(other.isSetTopBarLeftButtons());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTopBarLeftButtons()) {
      lastComparison = TBaseHelper.compareTo(this.topBarLeftButtons, other.topBarLeftButtons);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTopBarMiddleMenus()).compareTo(other.isSetTopBarMiddleMenus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTopBarMiddleMenus()) {
      lastComparison = TBaseHelper.compareTo(this.topBarMiddleMenus, other.topBarMiddleMenus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTopBarRightButtons()).compareTo(other.isSetTopBarRightButtons());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTopBarRightButtons()) {
      lastComparison = TBaseHelper.compareTo(this.topBarRightButtons, other.topBarRightButtons);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBottomBarButtons()).compareTo(other.isSetBottomBarButtons());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBottomBarButtons()) {
      lastComparison = TBaseHelper.compareTo(this.bottomBarButtons, other.bottomBarButtons);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCacheSeconds()).compareTo(other.isSetCacheSeconds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCacheSeconds()) {
      // Compared as int values only when both sides have the bit set; an unset value never takes
      // part.
      lastComparison = TBaseHelper.compareTo(this.cacheSeconds, other.cacheSeconds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClearCacheContentId()).compareTo(other.isSetClearCacheContentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClearCacheContentId()) {
      lastComparison = TBaseHelper.compareTo(this.clearCacheContentId, other.clearCacheContentId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSubtitle()).compareTo(other.isSetSubtitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubtitle()) {
      lastComparison = TBaseHelper.compareTo(this.subtitle, other.subtitle);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTags()).compareTo(other.isSetTags());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTags()) {
      lastComparison = TBaseHelper.compareTo(this.tags, other.tags);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWebUrl()).compareTo(other.isSetWebUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWebUrl()) {
      lastComparison = TBaseHelper.compareTo(this.webUrl, other.webUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContentTime()).compareTo(other.isSetContentTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentTime()) {
      lastComparison = TBaseHelper.compareTo(this.contentTime, other.contentTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContentData()).compareTo(other.isSetContentData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentData()) {
      // Orders binary payloads by their remaining bytes.
      lastComparison = TBaseHelper.compareTo(this.contentData, other.contentData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContentDataType()).compareTo(other.isSetContentDataType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentDataType()) {
      lastComparison = TBaseHelper.compareTo(this.contentDataType, other.contentDataType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAttributes()).compareTo(other.isSetAttributes());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAttributes()) {
      lastComparison = TBaseHelper.compareTo(this.attributes, other.attributes);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSubnodeDescription()).compareTo(other.isSetSubnodeDescription());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubnodeDescription()) {
      lastComparison = TBaseHelper.compareTo(this.subnodeDescription, other.subnodeDescription);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSubnodeCount()).compareTo(other.isSetSubnodeCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubnodeCount()) {
      lastComparison = TBaseHelper.compareTo(this.subnodeCount, other.subnodeCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSubnodeContentId()).compareTo(other.isSetSubnodeContentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubnodeContentId()) {
      lastComparison = TBaseHelper.compareTo(this.subnodeContentId, other.subnodeContentId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to findByThriftId, so ids outside 1 to 26 return null rather than throwing.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * A fresh scheme object is obtained from the factory on each call and fills this instance in
   * place. Fields missing from the input keep their current values, so call clear() first when
   * reusing an instance.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * The scheme chosen here decides the layout: tagged fields for the standard scheme, or a
   * presence mask plus bare values for the tuple scheme.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists only set fields, in id order, as name:value pairs separated by ", ". An item with only
   * title "News" and cacheSeconds 60 prints ContentItem(title:News, cacheSeconds:60); an item with
   * nothing set prints ContentItem().
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ContentItem(");
    // first suppresses the separator before the first field actually printed, since any field may
    // be the first one that is set.
    boolean first = true;

    if (isSetId()) {
      sb.append("id:");
      if (this.id == null) {
        sb.append("null");
      } else {
        sb.append(this.id);
      }
      first = false;
    }
    if (isSetIconId()) {
      if (!first) sb.append(", ");
      sb.append("iconId:");
      if (this.iconId == null) {
        sb.append("null");
      } else {
        sb.append(this.iconId);
      }
      first = false;
    }
    if (isSetTitle()) {
      if (!first) sb.append(", ");
      sb.append("title:");
      if (this.title == null) {
        sb.append("null");
      } else {
        sb.append(this.title);
      }
      first = false;
    }
    if (isSetSummary()) {
      if (!first) sb.append(", ");
      sb.append("summary:");
      if (this.summary == null) {
        sb.append("null");
      } else {
        sb.append(this.summary);
      }
      first = false;
    }
    if (isSetPublishTime()) {
      if (!first) sb.append(", ");
      sb.append("publishTime:");
      if (this.publishTime == null) {
        sb.append("null");
      } else {
        sb.append(this.publishTime);
      }
      first = false;
    }
    if (isSetDetailContentId()) {
      if (!first) sb.append(", ");
      sb.append("detailContentId:");
      if (this.detailContentId == null) {
        sb.append("null");
      } else {
        sb.append(this.detailContentId);
      }
      first = false;
    }
    if (isSetDetailContent()) {
      if (!first) sb.append(", ");
      sb.append("detailContent:");
      if (this.detailContent == null) {
        sb.append("null");
      } else {
        sb.append(this.detailContent);
      }
      first = false;
    }
    if (isSetImageIds()) {
      if (!first) sb.append(", ");
      sb.append("imageIds:");
      if (this.imageIds == null) {
        sb.append("null");
      } else {
        sb.append(this.imageIds);
      }
      first = false;
    }
    if (isSetCurrentMenu()) {
      if (!first) sb.append(", ");
      sb.append("currentMenu:");
      if (this.currentMenu == null) {
        sb.append("null");
      } else {
        sb.append(this.currentMenu);
      }
      first = false;
    }
    if (isSetFunctions()) {
      if (!first) sb.append(", ");
      sb.append("functions:");
      if (this.functions == null) {
        sb.append("null");
      } else {
        sb.append(this.functions);
      }
      first = false;
    }
    if (isSetTopBarLeftButtons()) {
      if (!first) sb.append(", ");
      sb.append("topBarLeftButtons:");
      if (this.topBarLeftButtons == null) {
        sb.append("null");
      } else {
        sb.append(this.topBarLeftButtons);
      }
      first = false;
    }
    if (isSetTopBarMiddleMenus()) {
      if (!first) sb.append(", ");
      sb.append("topBarMiddleMenus:");
      if (this.topBarMiddleMenus == null) {
        sb.append("null");
      } else {
        sb.append(this.topBarMiddleMenus);
      }
      first = false;
    }
    if (isSetTopBarRightButtons()) {
      if (!first) sb.append(", ");
      sb.append("topBarRightButtons:");
      if (this.topBarRightButtons == null) {
        sb.append("null");
      } else {
        sb.append(this.topBarRightButtons);
      }
      first = false;
    }
    if (isSetBottomBarButtons()) {
      if (!first) sb.append(", ");
      sb.append("bottomBarButtons:");
      if (this.bottomBarButtons == null) {
        sb.append("null");
      } else {
        sb.append(this.bottomBarButtons);
      }
      first = false;
    }
    if (isSetCacheSeconds()) {
      if (!first) sb.append(", ");
      sb.append("cacheSeconds:");
      // Printed whenever the bit is set, including a value of 0; when the bit is clear nothing
      // appears, whatever the int holds.
      sb.append(this.cacheSeconds);
      first = false;
    }
    if (isSetClearCacheContentId()) {
      if (!first) sb.append(", ");
      sb.append("clearCacheContentId:");
      if (this.clearCacheContentId == null) {
        sb.append("null");
      } else {
        sb.append(this.clearCacheContentId);
      }
      first = false;
    }
    if (isSetSubtitle()) {
      if (!first) sb.append(", ");
      sb.append("subtitle:");
      if (this.subtitle == null) {
        sb.append("null");
      } else {
        sb.append(this.subtitle);
      }
      first = false;
    }
    if (isSetTags()) {
      if (!first) sb.append(", ");
      sb.append("tags:");
      if (this.tags == null) {
        sb.append("null");
      } else {
        sb.append(this.tags);
      }
      first = false;
    }
    if (isSetWebUrl()) {
      if (!first) sb.append(", ");
      sb.append("webUrl:");
      if (this.webUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.webUrl);
      }
      first = false;
    }
    if (isSetContentTime()) {
      if (!first) sb.append(", ");
      sb.append("contentTime:");
      if (this.contentTime == null) {
        sb.append("null");
      } else {
        sb.append(this.contentTime);
      }
      first = false;
    }
    if (isSetContentData()) {
      if (!first) sb.append(", ");
      sb.append("contentData:");
      if (this.contentData == null) {
        sb.append("null");
      } else {
        // TBaseHelper renders the binary content as hexadecimal bytes rather than as raw
        // characters.
        TBaseHelper.toString(this.contentData, sb);
      }
      first = false;
    }
    if (isSetContentDataType()) {
      if (!first) sb.append(", ");
      sb.append("contentDataType:");
      if (this.contentDataType == null) {
        sb.append("null");
      } else {
        sb.append(this.contentDataType);
      }
      first = false;
    }
    if (isSetAttributes()) {
      if (!first) sb.append(", ");
      sb.append("attributes:");
      if (this.attributes == null) {
        sb.append("null");
      } else {
        sb.append(this.attributes);
      }
      first = false;
    }
    if (isSetSubnodeDescription()) {
      if (!first) sb.append(", ");
      sb.append("subnodeDescription:");
      if (this.subnodeDescription == null) {
        sb.append("null");
      } else {
        sb.append(this.subnodeDescription);
      }
      first = false;
    }
    if (isSetSubnodeCount()) {
      if (!first) sb.append(", ");
      sb.append("subnodeCount:");
      if (this.subnodeCount == null) {
        sb.append("null");
      } else {
        sb.append(this.subnodeCount);
      }
      first = false;
    }
    if (isSetSubnodeContentId()) {
      if (!first) sb.append(", ");
      sb.append("subnodeContentId:");
      if (this.subnodeContentId == null) {
        sb.append("null");
      } else {
        sb.append(this.subnodeContentId);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * There are no required fields of its own to check, so this only delegates to currentMenu's
   * validate when currentMenu is present. MenuItem elements inside the list fields are not
   * validated here. The standard scheme calls this after reading and before writing; the tuple
   * scheme never calls it.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (currentMenu != null) {
      currentMenu.validate();
    }
  }

  /**
   * Java serialization hook: the object is written as compact-protocol bytes straight onto the
   * ObjectOutputStream. The compact protocol uses the standard scheme, so validate runs first and
   * a failing currentMenu aborts serialization. A TException is rethrown as an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Counterpart of writeObject: reads the compact-protocol bytes back through the standard scheme,
   * including its closing validate call.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // deserialization skips field initializers, so the isset bits are reset here
      __isset_bitfield = 0;
      // The struct's own stop marker ends the read, so the stream is left positioned just after
      // this object's bytes.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a new ContentItemStandardScheme on every call; the scheme objects hold no state
   * between calls.
   */
  private static class ContentItemStandardSchemeFactory implements SchemeFactory {
    public ContentItemStandardScheme getScheme() {
      return new ContentItemStandardScheme();
    }
  }

  /**
   * Tagged encoding: every present field is written as type, id and value, and the struct ends
   * with a stop marker. The reader accepts fields in any order and skips unknown ids and known ids
   * that arrive with an unexpected type.
   */
  private static class ContentItemStandardScheme extends StandardScheme<ContentItem> {

    public void read(TProtocol iprot, ContentItem struct) throws TException {
      TField schemeField;
      // The Begin calls here must be matched by the End calls below, so that the protocol's
      // per-struct state stays balanced for nested structs.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // No field count is sent, so the loop runs until this STOP marker.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Each case checks the wire type before reading. A known id arriving with another type,
        // such as id 15 sent as a string, is skipped instead of misread, and the field keeps its
        // previous value.
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.STRING) {
              struct.id = iprot.readString();
              // For reference fields this call is a no-op; the non-null assignment above already
              // marks the field present.
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ICON_ID
            if (schemeField.type == TType.STRING) {
              struct.iconId = iprot.readString();
              struct.setIconIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // TITLE
            if (schemeField.type == TType.STRING) {
              struct.title = iprot.readString();
              struct.setTitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SUMMARY
            if (schemeField.type == TType.STRING) {
              struct.summary = iprot.readString();
              struct.setSummaryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PUBLISH_TIME
            if (schemeField.type == TType.STRING) {
              struct.publishTime = iprot.readString();
              struct.setPublishTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DETAIL_CONTENT_ID
            if (schemeField.type == TType.STRING) {
              struct.detailContentId = iprot.readString();
              struct.setDetailContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // DETAIL_CONTENT
            if (schemeField.type == TType.STRING) {
              struct.detailContent = iprot.readString();
              struct.setDetailContentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // IMAGE_IDS
            if (schemeField.type == TType.LIST) {
              {
                TList _list0 = iprot.readListBegin();
                // The element count comes from the list header, so the ArrayList is presized to
                // it. If id 8 appears twice in the input, the second list replaces the first
                // rather than being appended to it.
                struct.imageIds = new ArrayList<String>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  String _elem2;
                  _elem2 = iprot.readString();
                  struct.imageIds.add(_elem2);
                }
                iprot.readListEnd();
              }
              struct.setImageIdsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // CURRENT_MENU
            if (schemeField.type == TType.STRUCT) {
              // A fresh MenuItem reads its own nested struct from the same protocol, consuming
              // bytes up to its stop marker before this loop continues.
              struct.currentMenu = new MenuItem();
              struct.currentMenu.read(iprot);
              struct.setCurrentMenuIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // FUNCTIONS
            if (schemeField.type == TType.LIST) {
              {
                TList _list3 = iprot.readListBegin();
                struct.functions = new ArrayList<MenuItem>(_list3.size);
                for (int _i4 = 0; _i4 < _list3.size; ++_i4)
                {
                  MenuItem _elem5;
                  // Each element is a new MenuItem filled by its own read, in wire order.
                  _elem5 = new MenuItem();
                  _elem5.read(iprot);
                  struct.functions.add(_elem5);
                }
                iprot.readListEnd();
              }
              struct.setFunctionsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // TOP_BAR_LEFT_BUTTONS
            if (schemeField.type == TType.LIST) {
              {
                TList _list6 = iprot.readListBegin();
                struct.topBarLeftButtons = new ArrayList<MenuItem>(_list6.size);
                for (int _i7 = 0; _i7 < _list6.size; ++_i7)
                {
                  MenuItem _elem8;
                  _elem8 = new MenuItem();
                  _elem8.read(iprot);
                  struct.topBarLeftButtons.add(_elem8);
                }
                iprot.readListEnd();
              }
              struct.setTopBarLeftButtonsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // TOP_BAR_MIDDLE_MENUS
            if (schemeField.type == TType.LIST) {
              {
                TList _list9 = iprot.readListBegin();
                struct.topBarMiddleMenus = new ArrayList<MenuItem>(_list9.size);
                for (int _i10 = 0; _i10 < _list9.size; ++_i10)
                {
                  MenuItem _elem11;
                  _elem11 = new MenuItem();
                  _elem11.read(iprot);
                  struct.topBarMiddleMenus.add(_elem11);
                }
                iprot.readListEnd();
              }
              struct.setTopBarMiddleMenusIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // TOP_BAR_RIGHT_BUTTONS
            if (schemeField.type == TType.LIST) {
              {
                TList _list12 = iprot.readListBegin();
                struct.topBarRightButtons = new ArrayList<MenuItem>(_list12.size);
                for (int _i13 = 0; _i13 < _list12.size; ++_i13)
                {
                  MenuItem _elem14;
                  _elem14 = new MenuItem();
                  _elem14.read(iprot);
                  struct.topBarRightButtons.add(_elem14);
                }
                iprot.readListEnd();
              }
              struct.setTopBarRightButtonsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // BOTTOM_BAR_BUTTONS
            if (schemeField.type == TType.LIST) {
              {
                TList _list15 = iprot.readListBegin();
                struct.bottomBarButtons = new ArrayList<MenuItem>(_list15.size);
                for (int _i16 = 0; _i16 < _list15.size; ++_i16)
                {
                  MenuItem _elem17;
                  _elem17 = new MenuItem();
                  _elem17.read(iprot);
                  struct.bottomBarButtons.add(_elem17);
                }
                iprot.readListEnd();
              }
              struct.setBottomBarButtonsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CACHE_SECONDS
            if (schemeField.type == TType.I32) {
              // Unlike the reference fields, this setter call is what makes the value count, by
              // setting bit 0.
              struct.cacheSeconds = iprot.readI32();
              struct.setCacheSecondsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // CLEAR_CACHE_CONTENT_ID
            if (schemeField.type == TType.LIST) {
              {
                TList _list18 = iprot.readListBegin();
                struct.clearCacheContentId = new ArrayList<String>(_list18.size);
                for (int _i19 = 0; _i19 < _list18.size; ++_i19)
                {
                  String _elem20;
                  _elem20 = iprot.readString();
                  struct.clearCacheContentId.add(_elem20);
                }
                iprot.readListEnd();
              }
              struct.setClearCacheContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // SUBTITLE
            if (schemeField.type == TType.STRING) {
              struct.subtitle = iprot.readString();
              struct.setSubtitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // TAGS
            if (schemeField.type == TType.STRING) {
              struct.tags = iprot.readString();
              struct.setTagsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // WEB_URL
            if (schemeField.type == TType.STRING) {
              struct.webUrl = iprot.readString();
              struct.setWebUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // CONTENT_TIME
            if (schemeField.type == TType.STRING) {
              struct.contentTime = iprot.readString();
              struct.setContentTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // CONTENT_DATA
            if (schemeField.type == TType.STRING) {
              // The buffer comes straight from the protocol; getContentData later trims it to a
              // standalone array when needed.
              struct.contentData = iprot.readBinary();
              struct.setContentDataIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // CONTENT_DATA_TYPE
            if (schemeField.type == TType.STRING) {
              struct.contentDataType = iprot.readString();
              struct.setContentDataTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // ATTRIBUTES
            if (schemeField.type == TType.MAP) {
              {
                TMap _map21 = iprot.readMapBegin();
                // Capacity 2*size keeps the HashMap under its default load factor for the
                // announced entry count; 10 entries start with capacity 20. If a key repeats, the
                // last value read wins.
                struct.attributes = new HashMap<String,String>(2*_map21.size);
                for (int _i22 = 0; _i22 < _map21.size; ++_i22)
                {
                  String _key23;
                  String _val24;
                  _key23 = iprot.readString();
                  _val24 = iprot.readString();
                  struct.attributes.put(_key23, _val24);
                }
                iprot.readMapEnd();
              }
              struct.setAttributesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // SUBNODE_DESCRIPTION
            if (schemeField.type == TType.STRING) {
              struct.subnodeDescription = iprot.readString();
              struct.setSubnodeDescriptionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // SUBNODE_COUNT
            if (schemeField.type == TType.STRING) {
              struct.subnodeCount = iprot.readString();
              struct.setSubnodeCountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // SUBNODE_CONTENT_ID
            if (schemeField.type == TType.STRING) {
              struct.subnodeContentId = iprot.readString();
              struct.setSubnodeContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped whole, including any nested structures, so input carrying
          // extra fields still parses.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is consumed, so a currentMenu failure is reported with
      // the stream already past this item.
      struct.validate();
    }

    /**
     * Validates first, so nothing is emitted when currentMenu is invalid. Then each set field is
     * written in id order with its descriptor, and a stop marker ends the struct.
     */
    public void write(TProtocol oprot, ContentItem struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // For reference fields the null test and isSetId are the same condition; an unset field is
      // simply left out of the output.
      if (struct.id != null) {
        if (struct.isSetId()) {
          oprot.writeFieldBegin(ID_FIELD_DESC);
          oprot.writeString(struct.id);
          oprot.writeFieldEnd();
        }
      }
      if (struct.iconId != null) {
        if (struct.isSetIconId()) {
          oprot.writeFieldBegin(ICON_ID_FIELD_DESC);
          oprot.writeString(struct.iconId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.title != null) {
        if (struct.isSetTitle()) {
          oprot.writeFieldBegin(TITLE_FIELD_DESC);
          oprot.writeString(struct.title);
          oprot.writeFieldEnd();
        }
      }
      if (struct.summary != null) {
        if (struct.isSetSummary()) {
          oprot.writeFieldBegin(SUMMARY_FIELD_DESC);
          oprot.writeString(struct.summary);
          oprot.writeFieldEnd();
        }
      }
      if (struct.publishTime != null) {
        if (struct.isSetPublishTime()) {
          oprot.writeFieldBegin(PUBLISH_TIME_FIELD_DESC);
          oprot.writeString(struct.publishTime);
          oprot.writeFieldEnd();
        }
      }
      if (struct.detailContentId != null) {
        if (struct.isSetDetailContentId()) {
          oprot.writeFieldBegin(DETAIL_CONTENT_ID_FIELD_DESC);
          oprot.writeString(struct.detailContentId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.detailContent != null) {
        if (struct.isSetDetailContent()) {
          oprot.writeFieldBegin(DETAIL_CONTENT_FIELD_DESC);
          oprot.writeString(struct.detailContent);
          oprot.writeFieldEnd();
        }
      }
      if (struct.imageIds != null) {
        if (struct.isSetImageIds()) {
          oprot.writeFieldBegin(IMAGE_IDS_FIELD_DESC);
          {
            // The list header carries the element type and count; the elements follow with no
            // per-element tags.
            oprot.writeListBegin(new TList(TType.STRING, struct.imageIds.size()));
            for (String _iter25 : struct.imageIds)
            {
              oprot.writeString(_iter25);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.currentMenu != null) {
        if (struct.isSetCurrentMenu()) {
          oprot.writeFieldBegin(CURRENT_MENU_FIELD_DESC);
          struct.currentMenu.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.functions != null) {
        if (struct.isSetFunctions()) {
          oprot.writeFieldBegin(FUNCTIONS_FIELD_DESC);
          {
            // Elements are written as nested structs, each ending in its own stop marker.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.functions.size()));
            for (MenuItem _iter26 : struct.functions)
            {
              _iter26.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.topBarLeftButtons != null) {
        if (struct.isSetTopBarLeftButtons()) {
          oprot.writeFieldBegin(TOP_BAR_LEFT_BUTTONS_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.topBarLeftButtons.size()));
            for (MenuItem _iter27 : struct.topBarLeftButtons)
            {
              _iter27.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.topBarMiddleMenus != null) {
        if (struct.isSetTopBarMiddleMenus()) {
          oprot.writeFieldBegin(TOP_BAR_MIDDLE_MENUS_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.topBarMiddleMenus.size()));
            for (MenuItem _iter28 : struct.topBarMiddleMenus)
            {
              _iter28.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.topBarRightButtons != null) {
        if (struct.isSetTopBarRightButtons()) {
          oprot.writeFieldBegin(TOP_BAR_RIGHT_BUTTONS_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.topBarRightButtons.size()));
            for (MenuItem _iter29 : struct.topBarRightButtons)
            {
              _iter29.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.bottomBarButtons != null) {
        if (struct.isSetBottomBarButtons()) {
          oprot.writeFieldBegin(BOTTOM_BAR_BUTTONS_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.bottomBarButtons.size()));
            for (MenuItem _iter30 : struct.bottomBarButtons)
            {
              _iter30.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // cacheSeconds has no null test, only the presence bit: a set 0 is written, an unset value
      // is not.
      if (struct.isSetCacheSeconds()) {
        oprot.writeFieldBegin(CACHE_SECONDS_FIELD_DESC);
        oprot.writeI32(struct.cacheSeconds);
        oprot.writeFieldEnd();
      }
      if (struct.clearCacheContentId != null) {
        if (struct.isSetClearCacheContentId()) {
          oprot.writeFieldBegin(CLEAR_CACHE_CONTENT_ID_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRING, struct.clearCacheContentId.size()));
            for (String _iter31 : struct.clearCacheContentId)
            {
              oprot.writeString(_iter31);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.subtitle != null) {
        if (struct.isSetSubtitle()) {
          oprot.writeFieldBegin(SUBTITLE_FIELD_DESC);
          oprot.writeString(struct.subtitle);
          oprot.writeFieldEnd();
        }
      }
      if (struct.tags != null) {
        if (struct.isSetTags()) {
          oprot.writeFieldBegin(TAGS_FIELD_DESC);
          oprot.writeString(struct.tags);
          oprot.writeFieldEnd();
        }
      }
      if (struct.webUrl != null) {
        if (struct.isSetWebUrl()) {
          oprot.writeFieldBegin(WEB_URL_FIELD_DESC);
          oprot.writeString(struct.webUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contentTime != null) {
        if (struct.isSetContentTime()) {
          oprot.writeFieldBegin(CONTENT_TIME_FIELD_DESC);
          oprot.writeString(struct.contentTime);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contentData != null) {
        if (struct.isSetContentData()) {
          oprot.writeFieldBegin(CONTENT_DATA_FIELD_DESC);
          // Only the buffer's remaining bytes are written, length-prefixed.
          oprot.writeBinary(struct.contentData);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contentDataType != null) {
        if (struct.isSetContentDataType()) {
          oprot.writeFieldBegin(CONTENT_DATA_TYPE_FIELD_DESC);
          oprot.writeString(struct.contentDataType);
          oprot.writeFieldEnd();
        }
      }
      if (struct.attributes != null) {
        if (struct.isSetAttributes()) {
          oprot.writeFieldBegin(ATTRIBUTES_FIELD_DESC);
          {
            // The header records key type, value type and entry count; each entry is then its key
            // string followed by its value string.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, struct.attributes.size()));
            for (Map.Entry<String, String> _iter32 : struct.attributes.entrySet())
            {
              oprot.writeString(_iter32.getKey());
              oprot.writeString(_iter32.getValue());
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.subnodeDescription != null) {
        if (struct.isSetSubnodeDescription()) {
          oprot.writeFieldBegin(SUBNODE_DESCRIPTION_FIELD_DESC);
          oprot.writeString(struct.subnodeDescription);
          oprot.writeFieldEnd();
        }
      }
      if (struct.subnodeCount != null) {
        if (struct.isSetSubnodeCount()) {
          oprot.writeFieldBegin(SUBNODE_COUNT_FIELD_DESC);
          oprot.writeString(struct.subnodeCount);
          oprot.writeFieldEnd();
        }
      }
      if (struct.subnodeContentId != null) {
        if (struct.isSetSubnodeContentId()) {
          oprot.writeFieldBegin(SUBNODE_CONTENT_ID_FIELD_DESC);
          oprot.writeString(struct.subnodeContentId);
          oprot.writeFieldEnd();
        }
      }
      // The reader's loop waits for this stop marker; without it, the reader would run on into
      // whatever bytes follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Supplies a new ContentItemTupleScheme for every read or write through a TTupleProtocol.
   */
  private static class ContentItemTupleSchemeFactory implements SchemeFactory {
    public ContentItemTupleScheme getScheme() {
      return new ContentItemTupleScheme();
    }
  }

  /**
   * Positional encoding for TTupleProtocol: a 26-bit mask says which fields are present, then only
   * those values follow, in id order, with no ids, types or stop marker. Reader and writer must
   * agree on the field list and its order; an extra or reordered field on one side shifts every
   * later value.
   */
  private static class ContentItemTupleScheme extends TupleScheme<ContentItem> {

    @Override
    public void write(TProtocol prot, ContentItem struct) throws TException {
      // The cast assumes a TTupleProtocol, which provides the bit-set methods used below.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the field with id i+1: bit 0 is id, bit 14 is cacheSeconds and bit 25 is
      // subnodeContentId. For an item with only title and cacheSeconds set, bits 2 and 14 are set.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetIconId()) {
        optionals.set(1);
      }
      if (struct.isSetTitle()) {
        optionals.set(2);
      }
      if (struct.isSetSummary()) {
        optionals.set(3);
      }
      if (struct.isSetPublishTime()) {
        optionals.set(4);
      }
      if (struct.isSetDetailContentId()) {
        optionals.set(5);
      }
      if (struct.isSetDetailContent()) {
        optionals.set(6);
      }
      if (struct.isSetImageIds()) {
        optionals.set(7);
      }
      if (struct.isSetCurrentMenu()) {
        optionals.set(8);
      }
      if (struct.isSetFunctions()) {
        optionals.set(9);
      }
      if (struct.isSetTopBarLeftButtons()) {
        optionals.set(10);
      }
      if (struct.isSetTopBarMiddleMenus()) {
        optionals.set(11);
      }
      if (struct.isSetTopBarRightButtons()) {
        optionals.set(12);
      }
      if (struct.isSetBottomBarButtons()) {
        optionals.set(13);
      }
      if (struct.isSetCacheSeconds()) {
        optionals.set(14);
      }
      if (struct.isSetClearCacheContentId()) {
        optionals.set(15);
      }
      if (struct.isSetSubtitle()) {
        optionals.set(16);
      }
      if (struct.isSetTags()) {
        optionals.set(17);
      }
      if (struct.isSetWebUrl()) {
        optionals.set(18);
      }
      if (struct.isSetContentTime()) {
        optionals.set(19);
      }
      if (struct.isSetContentData()) {
        optionals.set(20);
      }
      if (struct.isSetContentDataType()) {
        optionals.set(21);
      }
      if (struct.isSetAttributes()) {
        optionals.set(22);
      }
      if (struct.isSetSubnodeDescription()) {
        optionals.set(23);
      }
      if (struct.isSetSubnodeCount()) {
        optionals.set(24);
      }
      if (struct.isSetSubnodeContentId()) {
        optionals.set(25);
      }
      // A width of 26 bits rounds up to 4 bytes on the wire, written before any value.
      oprot.writeBitSet(optionals, 26);
      // The values follow in exactly the bit order above; the reader relies on this order to know
      // which field each value belongs to.
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetIconId()) {
        oprot.writeString(struct.iconId);
      }
      if (struct.isSetTitle()) {
        oprot.writeString(struct.title);
      }
      if (struct.isSetSummary()) {
        oprot.writeString(struct.summary);
      }
      if (struct.isSetPublishTime()) {
        oprot.writeString(struct.publishTime);
      }
      if (struct.isSetDetailContentId()) {
        oprot.writeString(struct.detailContentId);
      }
      if (struct.isSetDetailContent()) {
        oprot.writeString(struct.detailContent);
      }
      if (struct.isSetImageIds()) {
        {
          // Collections carry only an I32 count and no element-type header, because the reader
          // already knows the type from the field's position.
          oprot.writeI32(struct.imageIds.size());
          for (String _iter33 : struct.imageIds)
          {
            oprot.writeString(_iter33);
          }
        }
      }
      if (struct.isSetCurrentMenu()) {
        // The nested MenuItem is written with the same tuple protocol, so it uses its own tuple
        // layout as well.
        struct.currentMenu.write(oprot);
      }
      if (struct.isSetFunctions()) {
        {
          oprot.writeI32(struct.functions.size());
          for (MenuItem _iter34 : struct.functions)
          {
            _iter34.write(oprot);
          }
        }
      }
      if (struct.isSetTopBarLeftButtons()) {
        {
          oprot.writeI32(struct.topBarLeftButtons.size());
          for (MenuItem _iter35 : struct.topBarLeftButtons)
          {
            _iter35.write(oprot);
          }
        }
      }
      if (struct.isSetTopBarMiddleMenus()) {
        {
          oprot.writeI32(struct.topBarMiddleMenus.size());
          for (MenuItem _iter36 : struct.topBarMiddleMenus)
          {
            _iter36.write(oprot);
          }
        }
      }
      if (struct.isSetTopBarRightButtons()) {
        {
          oprot.writeI32(struct.topBarRightButtons.size());
          for (MenuItem _iter37 : struct.topBarRightButtons)
          {
            _iter37.write(oprot);
          }
        }
      }
      if (struct.isSetBottomBarButtons()) {
        {
          oprot.writeI32(struct.bottomBarButtons.size());
          for (MenuItem _iter38 : struct.bottomBarButtons)
          {
            _iter38.write(oprot);
          }
        }
      }
      if (struct.isSetCacheSeconds()) {
        // The bare int follows only when bit 14 is set, so an unset value costs nothing on the
        // wire.
        oprot.writeI32(struct.cacheSeconds);
      }
      if (struct.isSetClearCacheContentId()) {
        {
          oprot.writeI32(struct.clearCacheContentId.size());
          for (String _iter39 : struct.clearCacheContentId)
          {
            oprot.writeString(_iter39);
          }
        }
      }
      if (struct.isSetSubtitle()) {
        oprot.writeString(struct.subtitle);
      }
      if (struct.isSetTags()) {
        oprot.writeString(struct.tags);
      }
      if (struct.isSetWebUrl()) {
        oprot.writeString(struct.webUrl);
      }
      if (struct.isSetContentTime()) {
        oprot.writeString(struct.contentTime);
      }
      if (struct.isSetContentData()) {
        // The binary payload is written length-prefixed like a string; only the buffer's remaining
        // bytes go out.
        oprot.writeBinary(struct.contentData);
      }
      if (struct.isSetContentDataType()) {
        oprot.writeString(struct.contentDataType);
      }
      if (struct.isSetAttributes()) {
        {
          // The entry count comes first, then alternating key and value strings in the map's
          // iteration order.
          oprot.writeI32(struct.attributes.size());
          for (Map.Entry<String, String> _iter40 : struct.attributes.entrySet())
          {
            oprot.writeString(_iter40.getKey());
            oprot.writeString(_iter40.getValue());
          }
        }
      }
      if (struct.isSetSubnodeDescription()) {
        oprot.writeString(struct.subnodeDescription);
      }
      if (struct.isSetSubnodeCount()) {
        oprot.writeString(struct.subnodeCount);
      }
      if (struct.isSetSubnodeContentId()) {
        oprot.writeString(struct.subnodeContentId);
      }
    }

    @Override
    public void read(TProtocol prot, ContentItem struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // readBitSet(26) consumes the same 4 bytes the writer produced; a different width on either
      // side would misalign every value after it.
      BitSet incoming = iprot.readBitSet(26);
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.iconId = iprot.readString();
        struct.setIconIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.title = iprot.readString();
        struct.setTitleIsSet(true);
      }
      if (incoming.get(3)) {
        struct.summary = iprot.readString();
        struct.setSummaryIsSet(true);
      }
      if (incoming.get(4)) {
        struct.publishTime = iprot.readString();
        struct.setPublishTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.detailContentId = iprot.readString();
        struct.setDetailContentIdIsSet(true);
      }
      if (incoming.get(6)) {
        struct.detailContent = iprot.readString();
        struct.setDetailContentIsSet(true);
      }
      if (incoming.get(7)) {
        {
          // The TList is built locally from the count just read; no element type is read from the
          // wire.
          TList _list41 = new TList(TType.STRING, iprot.readI32());
          struct.imageIds = new ArrayList<String>(_list41.size);
          for (int _i42 = 0; _i42 < _list41.size; ++_i42)
          {
            String _elem43;
            _elem43 = iprot.readString();
            struct.imageIds.add(_elem43);
          }
        }
        struct.setImageIdsIsSet(true);
      }
      if (incoming.get(8)) {
        // A new MenuItem reads its nested tuple data from the same protocol before the next bit is
        // examined.
        struct.currentMenu = new MenuItem();
        struct.currentMenu.read(iprot);
        struct.setCurrentMenuIsSet(true);
      }
      if (incoming.get(9)) {
        {
          TList _list44 = new TList(TType.STRUCT, iprot.readI32());
          struct.functions = new ArrayList<MenuItem>(_list44.size);
          for (int _i45 = 0; _i45 < _list44.size; ++_i45)
          {
            MenuItem _elem46;
            _elem46 = new MenuItem();
            _elem46.read(iprot);
            struct.functions.add(_elem46);
          }
        }
        struct.setFunctionsIsSet(true);
      }
      if (incoming.get(10)) {
        {
          TList _list47 = new TList(TType.STRUCT, iprot.readI32());
          struct.topBarLeftButtons = new ArrayList<MenuItem>(_list47.size);
          for (int _i48 = 0; _i48 < _list47.size; ++_i48)
          {
            MenuItem _elem49;
            _elem49 = new MenuItem();
            _elem49.read(iprot);
            struct.topBarLeftButtons.add(_elem49);
          }
        }
        struct.setTopBarLeftButtonsIsSet(true);
      }
      if (incoming.get(11)) {
        {
          TList _list50 = new TList(TType.STRUCT, iprot.readI32());
          struct.topBarMiddleMenus = new ArrayList<MenuItem>(_list50.size);
          for (int _i51 = 0; _i51 < _list50.size; ++_i51)
          {
            MenuItem _elem52;
            _elem52 = new MenuItem();
            _elem52.read(iprot);
            struct.topBarMiddleMenus.add(_elem52);
          }
        }
        struct.setTopBarMiddleMenusIsSet(true);
      }
      if (incoming.get(12)) {
        {
          TList _list53 = new TList(TType.STRUCT, iprot.readI32());
          struct.topBarRightButtons = new ArrayList<MenuItem>(_list53.size);
          for (int _i54 = 0; _i54 < _list53.size; ++_i54)
          {
            MenuItem _elem55;
            _elem55 = new MenuItem();
            _elem55.read(iprot);
            struct.topBarRightButtons.add(_elem55);
          }
        }
        struct.setTopBarRightButtonsIsSet(true);
      }
      if (incoming.get(13)) {
        {
          TList _list56 = new TList(TType.STRUCT, iprot.readI32());
          struct.bottomBarButtons = new ArrayList<MenuItem>(_list56.size);
          for (int _i57 = 0; _i57 < _list56.size; ++_i57)
          {
            MenuItem _elem58;
            _elem58 = new MenuItem();
            _elem58.read(iprot);
            struct.bottomBarButtons.add(_elem58);
          }
        }
        struct.setBottomBarButtonsIsSet(true);
      }
      if (incoming.get(14)) {
        // Assigning the int and then setting the bit makes cacheSeconds present, just as the
        // standard reader does.
        struct.cacheSeconds = iprot.readI32();
        struct.setCacheSecondsIsSet(true);
      }
      if (incoming.get(15)) {
        {
          TList _list59 = new TList(TType.STRING, iprot.readI32());
          struct.clearCacheContentId = new ArrayList<String>(_list59.size);
          for (int _i60 = 0; _i60 < _list59.size; ++_i60)
          {
            String _elem61;
            _elem61 = iprot.readString();
            struct.clearCacheContentId.add(_elem61);
          }
        }
        struct.setClearCacheContentIdIsSet(true);
      }
      if (incoming.get(16)) {
        struct.subtitle = iprot.readString();
        struct.setSubtitleIsSet(true);
      }
      if (incoming.get(17)) {
        struct.tags = iprot.readString();
        struct.setTagsIsSet(true);
      }
      if (incoming.get(18)) {
        struct.webUrl = iprot.readString();
        struct.setWebUrlIsSet(true);
      }
      if (incoming.get(19)) {
        struct.contentTime = iprot.readString();
        struct.setContentTimeIsSet(true);
      }
      if (incoming.get(20)) {
        // readBinary returns the payload as a ByteBuffer, which is stored without trimming.
        struct.contentData = iprot.readBinary();
        struct.setContentDataIsSet(true);
      }
      if (incoming.get(21)) {
        struct.contentDataType = iprot.readString();
        struct.setContentDataTypeIsSet(true);
      }
      if (incoming.get(22)) {
        {
          TMap _map62 = new TMap(TType.STRING, TType.STRING, iprot.readI32());
          // Sized 2*size like the standard reader; if a key repeats, the last value read is kept.
          struct.attributes = new HashMap<String,String>(2*_map62.size);
          for (int _i63 = 0; _i63 < _map62.size; ++_i63)
          {
            String _key64;
            String _val65;
            _key64 = iprot.readString();
            _val65 = iprot.readString();
            struct.attributes.put(_key64, _val65);
          }
        }
        struct.setAttributesIsSet(true);
      }
      if (incoming.get(23)) {
        struct.subnodeDescription = iprot.readString();
        struct.setSubnodeDescriptionIsSet(true);
      }
      if (incoming.get(24)) {
        struct.subnodeCount = iprot.readString();
        struct.setSubnodeCountIsSet(true);
      }
      if (incoming.get(25)) {
        // This is the last value; no end marker follows, so the struct's bytes end here.
        struct.subnodeContentId = iprot.readString();
        struct.setSubnodeContentIdIsSet(true);
      }
    }
  }

}
