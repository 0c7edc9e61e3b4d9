namespace java com.selvozo.mgov.base.app.thriftprovider.protocol.mgov

// ContentItem, DivType and ClientType are committed as Java classes; these declarations
// only give the IDL their shape, and the build drops their generated copies.
enum DivType {
  LIST_DIV = 1,
  CONTENT_DIV = 2,
  WEBVIEW_DIV = 3,
  IMAGELIST_DIV = 4,
  TOGGLE_LIST_DIV = 5,
  LINK_DIV = 6,
  LABEL_DIV = 7
}

enum ClientType {
  SERVICE = 1,
  SERVICE_PROXY = 2,
  SERVICE_AGENT = 3,
  ANDROID_PHONE = 4,
  ANDROID_PAD = 5,
  IPHONE = 6,
  IPAD = 7
}

struct MenuItem {
  1: optional string id,
  2: optional string title,
  3: optional string iconId,
  4: optional string bgImageId
}

struct ContentItem {
  1: optional string id,
  2: optional string iconId,
  3: optional string title,
  4: optional string summary,
  5: optional string publishTime,
  6: optional string detailContentId,
  7: optional string detailContent,
  8: optional list<string> imageIds,
  9: optional MenuItem currentMenu,
  10: optional list<MenuItem> functions,
  11: optional list<MenuItem> topBarLeftButtons,
  12: optional list<MenuItem> topBarMiddleMenus,
  13: optional list<MenuItem> topBarRightButtons,
  14: optional list<MenuItem> bottomBarButtons,
  15: optional i32 cacheSeconds,
  16: optional list<string> clearCacheContentId,
  17: optional string subtitle,
  18: optional string tags,
  19: optional string webUrl,
  20: optional string contentTime,
  21: optional binary contentData,
  22: optional string contentDataType,
  23: optional map<string, string> attributes,
  24: optional string subnodeDescription,
  25: optional string subnodeCount,
  26: optional string subnodeContentId
}

struct ContentList {
  1: optional string id,
  2: optional string listTitle,
  3: optional list<ContentItem> contentList,
  4: optional i32 pageCount,
  5: optional i32 maxCountPerPage,
  6: optional i32 cacheSeconds,
  7: optional list<string> clearCacheIds
}

struct DivItem {
  1: optional DivType type,
  2: optional string contentId,
  3: optional string divTitle,
  4: optional string divIconId
}

struct PageItem {
  1: optional string id,
  2: optional string pageTitle,
  3: optional string pageIconId,
  4: optional list<DivItem> divs,
  5: optional list<MenuItem> topBarLeftButtons,
  6: optional list<MenuItem> topBarMiddleMenus,
  7: optional list<MenuItem> topBarRightButtons,
  8: optional list<MenuItem> bottomBarButtons,
  9: optional i32 cacheSeconds
}

struct ImageItem {
  1: optional string id,
  2: optional binary imageData,
  3: optional i32 cacheSeconds
}

// Default requiredness: CusAsyncTask assigns the public fields directly, and these are
// written whether or not an isset bit was set.
struct ClientInfo {
  1: ClientType clientType,
  2: string clientId,
  3: string deviceId,
  4: string clientVersion,
  5: string osVersion,
  6: string channelId,
  7: string liceseKey,
  8: string clientToken,
  9: i16 screenWidth,
  10: i16 screenHeight
}

service MgovJinganService {
  ContentItem viewContent(1: string contentId, 2: string sessionId, 3: string queryString, 4: binary postData, 5: string postStringData),
  ContentList viewContentList(1: string contentId, 2: string sessionId, 3: string queryString),
  ImageItem viewImage(1: string contentId, 2: string sessionId, 3: string queryString),
  PageItem queryPageDefine(1: string contentId, 2: string sessionId, 3: string queryString),
  string clientLogon(1: ClientInfo clientInfo),
  string postData(1: string contentId, 2: string sessionId, 3: string queryString, 4: binary postData, 5: string postStringData)
}
