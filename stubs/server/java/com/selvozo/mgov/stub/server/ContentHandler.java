/*
 * Stands in for the portal's content server: MgovJinganService answered from ContentData.
 * Logons issue session ids, lists are paged, searches filter the items, and posts are stored and
 * shown on a result page of their own. The columns each client chooses are kept.
 */
package com.selvozo.mgov.stub.server;

import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MgovJinganService;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

public class ContentHandler implements MgovJinganService.Iface {

	private static final String KEYWORD_SEARCH = "/form/search/keyword";
	private static final String POSITION_SEARCH = "/form/search/position";
	private static final String POST_RESULT = "/result/web/post/";
	private static final String VERSION_CHECK = "/form/version/checkUpdate/jingan";
	private static final int DEFAULT_VIEW_COUNT = 16;
	private static final int POSITION_VIEW_COUNT = 8;
	/** The list that shows, after its entries, the columns a client chose (AddCategoryActivity). */
	private static final String CHOSEN_LIST = "/list/menu/jingan/wode";

	/** Every call served, as "method contentId sessionId" ("clientLogon clientId sessionId"); safe to read while calls come in. */
	public final List<String> calls = new CopyOnWriteArrayList<String>();
	/** The ClientInfo each issued session id was given for. */
	public final Map<String, ClientInfo> sessions = Collections.synchronizedMap(new LinkedHashMap<String, ClientInfo>());
	/** Stored posts by the id of their result page. */
	private final Map<String, ContentItem> posts = new LinkedHashMap<>();
	/** The column ids each client chose, by client id. */
	private final Map<String, Set<String>> chosen = new LinkedHashMap<>();
	private final ContentData data;

	public ContentHandler(ContentData data) {
		this.data = data;
	}

	@Override
	public synchronized String clientLogon(ClientInfo clientInfo) {
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, clientInfo);
		calls.add("clientLogon " + clientInfo.getClientId() + " " + sessionId);
		return sessionId;
	}

	@Override
	public synchronized PageItem queryPageDefine(String contentId, String sessionId, String queryString) throws TException {
		calls.add("queryPageDefine " + contentId + " " + sessionId);
		String id = base(contentId);
		if (id.equals(KEYWORD_SEARCH)) {
			return searchPage(id, params(contentId, queryString));
		}
		PageItem p = data.page(id);
		if (p == null) {
			// An id with no page of its own gets a page showing its list or item.
			ContentList l = data.list(id);
			ContentItem c = l == null ? content(id) : null;
			if (l == null && c == null) {
				throw unknown(contentId);
			}
			p = new PageItem().setId(id).setPageTitle(l != null ? l.getListTitle() : c.getTitle())
					.setCacheSeconds(l != null ? l.getCacheSeconds() : c.getCacheSeconds());
			p.addToDivs(new DivItem().setType(l != null ? DivType.LIST_DIV : DivType.CONTENT_DIV).setContentId(id));
		}
		return p;
	}

	@Override
	public synchronized ContentList viewContentList(String contentId, String sessionId, String queryString) throws TException {
		calls.add("viewContentList " + contentId + " " + sessionId);
		String id = base(contentId);
		Map<String, String> q = params(contentId, queryString);
		ContentList l;
		if (id.equals(KEYWORD_SEARCH)) {
			l = found(id, hits(keywordMatches(q.get("words")), q.get("category")));
		} else if (id.equals(POSITION_SEARCH)) {
			l = found(id, nearby(q));
		} else if (id.equals(SUBSCRIBED)) {
			l = subscribed(client(sessionId));
		} else {
			l = data.list(id);
		}
		if (l == null) {
			throw unknown(contentId);
		}
		if (id.equals(FAVORITES)) l.setContentList(favorites(sessionId));
		withChosen(l, sessionId);
		List<ContentItem> all = l.getContentList();
		List<ContentItem> top = pinned(all);
		int start = Math.min(number(q.get("startIdx"), 0), all.size());
		int count = number(q.get("viewCount"), id.equals(POSITION_SEARCH) ? POSITION_VIEW_COUNT
				: l.isSetMaxCountPerPage() ? l.getMaxCountPerPage() : DEFAULT_VIEW_COUNT);
		List<ContentItem> page = new ArrayList<ContentItem>(start == 0 ? top : Collections.<ContentItem>emptyList());
		page.addAll(all.subList(start, Math.min(start + count, all.size())));
		l.setContentList(page);
		return l.setPageCount((all.size() + count - 1) / count).setMaxCountPerPage(count);
	}

	@Override
	public synchronized ContentItem viewContent(String contentId, String sessionId, String queryString,
			ByteBuffer postData, String postStringData) throws TException {
		calls.add("viewContent " + contentId + " " + sessionId);
		String id = base(contentId);
		Map<String, String> q = params(contentId, queryString);
		if (id.equals(ADD_FAVORITE)) return addFavorite(sessionId, q.get("currentPageContentId"));
		if (id.equals(VERSION_CHECK)) return checkUpdate(q.get("currentVersion"));
		if (FORM_REPLIES.contains(id)) return formReply(id, client(sessionId), q);
		ContentItem c = content(id);
		if (c == null) {
			throw unknown(contentId);
		}
		if ("true".equals(q.get("onlysummary"))) {
			return summaryOnly(c);
		}
		return q.get("check") == null ? c : choose(c, sessionId, Boolean.parseBoolean(q.get("check")));
	}

	@Override
	public synchronized ImageItem viewImage(String contentId, String sessionId, String queryString) throws TException {
		calls.add("viewImage " + contentId + " " + sessionId);
		try {
			// An image id may be a whole address; its file is found by the path.
			File f = data.file(base(contentId).replaceFirst("^https?://[^/]*", ""));
			if (f == null) {
				throw unknown(contentId);
			}
			return new ImageItem().setId(contentId).setImageData(Files.readAllBytes(f.toPath())).setCacheSeconds(86400);
		} catch (IOException e) {
			throw new TException(e);
		}
	}

	@Override
	public synchronized String postData(String contentId, String sessionId, String queryString,
			ByteBuffer postData, String postStringData) throws TException {
		calls.add("postData " + contentId + " " + sessionId);
		return store(contentId, params(contentId, queryString), postData, postStringData).getId();
	}

	private ContentItem content(String id) {
		ContentItem c = posts.get(id);
		return c != null ? c : data.item(id);
	}

	private static ContentList found(String id, List<ContentItem> items) {
		return new ContentList().setId(id).setListTitle("搜索结果").setCacheSeconds(0).setContentList(items);
	}

	/** Items whose title, summary or detail hold every word. */
	private List<ContentItem> keywordMatches(String words) {
		List<ContentItem> found = new ArrayList<>();
		for (ContentItem c : data.items()) {
			String text = c.getTitle() + " " + c.getSummary() + " " + c.getDetailContent();
			boolean all = true;
			for (String w : (words == null ? "" : words).trim().split("\\s+")) {
				all &= text.contains(w);
			}
			if (all) {
				found.add(c);
			}
		}
		return found;
	}

	/** Items within r metres of lat/lon; an item's place is the first line of its detail, "lat,lon". */
	private List<ContentItem> nearby(Map<String, String> q) {
		List<ContentItem> found = new ArrayList<>();
		double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
		double r = Double.parseDouble(q.get("r"));
		for (ContentItem c : places(q)) {
			try {
				String[] p = c.getDetailContent().split("\n")[0].split(",");
				double dx = Math.toRadians(Double.parseDouble(p[1]) - lon) * Math.cos(Math.toRadians(lat));
				double dy = Math.toRadians(Double.parseDouble(p[0]) - lat);
				if (6371000 * Math.sqrt(dx * dx + dy * dy) <= r) {
					found.add(c);
				}
			} catch (RuntimeException noPlace) {
				// not a place
			}
		}
		return found;
	}

	private static String base(String contentId) {
		int q = contentId.indexOf('?');
		return q < 0 ? contentId : contentId.substring(0, q);
	}

	/** The parameters after the content id's "?" and those of the query string, their values URL-decoded (UTF-8). */
	private static Map<String, String> params(String contentId, String queryString) {
		int q = contentId.indexOf('?');
		String all = (q < 0 ? "" : contentId.substring(q + 1)) + "&" + (queryString == null ? "" : queryString.replaceFirst("^\\?", ""));
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static int number(String s, int dflt) {
		return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
	}

	private static TApplicationException unknown(String contentId) {
		return new TApplicationException("unknown content id: " + contentId);
	}

	/** The query of each position search served, in order. */
	public final List<Map<String, String>> positionSearches = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/** The items of the category's list (all items when none is given) that hold every keyword. */
	private List<ContentItem> places(Map<String, String> q) {
		positionSearches.add(q);
		String category = q.get("category");
		List<ContentItem> found = keywordMatches(q.get("keywords"));
		if (category != null && !category.isEmpty()) {
			ContentList l = data.list(category);
			found.retainAll(l == null ? Collections.<ContentItem>emptyList() : l.getContentList());
		}
		return found;
	}

	/** What the words find: all of it, then (without a category) a tab per titled list holding some of it. */
	private PageItem searchPage(String id, Map<String, String> q) {
		String words = id + "?words=" + q.get("words");
		String category = q.get("category");
		PageItem p = new PageItem().setId(id).setPageTitle("搜索结果").setCacheSeconds(0);
		p.addToDivs(new DivItem().setType(DivType.LIST_DIV).setDivTitle("全部")
				.setContentId(category == null ? words : words + "&category=" + category));
		List<ContentItem> found = category == null ? keywordMatches(q.get("words")) : Collections.<ContentItem>emptyList();
		for (String listId : data.listIds()) {
			if (data.list(listId).isSetListTitle() && !hits(found, listId).isEmpty()) {
				p.addToDivs(new DivItem().setType(DivType.LIST_DIV).setDivTitle(data.list(listId).getListTitle())
						.setContentId(words + "&category=" + listId));
			}
		}
		return p;
	}

	/** The found items of the category's column (all without a category), as rows: id, title and time. */
	private List<ContentItem> hits(List<ContentItem> found, String category) {
		List<String> column = category == null ? null : column(category);
		List<ContentItem> rows = new ArrayList<>();
		for (ContentItem c : found) {
			if (category == null || column.contains(c.getId())) {
				rows.add(new ContentItem().setId(c.getId()).setTitle(c.getTitle()).setPublishTime(c.getPublishTime()));
			}
		}
		return rows;
	}

	/** The ids of a column's items: the entries of the list of that id, or of the lists of its page. */
	private List<String> column(String category) {
		List<String> lists = new ArrayList<>(Collections.singletonList(category));
		PageItem p = data.page(category);
		for (DivItem d : p == null ? Collections.<DivItem>emptyList() : p.getDivs()) {
			lists.add(d.getContentId());
		}
		List<String> ids = new ArrayList<>();
		for (String listId : lists) {
			ContentList l = data.list(listId);
			for (ContentItem c : l == null ? Collections.<ContentItem>emptyList() : l.getContentList()) {
				if (c != null) {
					ids.add(c.getId());
				}
			}
		}
		return ids;
	}

	private static ContentItem summaryOnly(ContentItem c) {
		return new ContentItem().setId(c.getId()).setTitle(c.getTitle()).setSummary(c.getSummary())
				.setCacheSeconds(c.getCacheSeconds());
	}

	private static final String ADD_FAVORITE = "/form/favorite/wode/addFavorite";
	private static final String FAVORITES = "/list/line/jingan/favorite";
	/** Each user's favourites (by the clientId of the session's logon), content ids in the order added. */
	private final Map<String, Set<String>> favorites = new LinkedHashMap<>();

	/** Adds the content to the user's favourites; no such content, or one already there, gets the data's error item. */
	private ContentItem addFavorite(String sessionId, String contentId) {
		Set<String> f = favorites.computeIfAbsent(client(sessionId), k -> new LinkedHashSet<String>());
		return contentId != null && content(contentId) != null && f.add(contentId) ? content(contentId) : data.item("defaultContentErrorItem");
	}

	private List<ContentItem> favorites(String sessionId) {
		List<ContentItem> items = new ArrayList<>();
		for (String id : favorites.getOrDefault(client(sessionId), Collections.<String>emptySet())) {
			items.add(content(id));
		}
		return items;
	}

	/**
	 * The version check: the data's latest version when newer than current, its id the HTTP address
	 * of its file and its summary the update text; else an item without summary (no update).
	 */
	private ContentItem checkUpdate(String current) {
		ContentItem latest = data.item(VERSION_CHECK);
		String[] a = latest.getAttributes().get("version").split("\\."), b = (current == null ? "" : current).split("\\.");
		int cmp = 0;
		for (int i = 0; cmp == 0 && i < Math.max(a.length, b.length); i++) {
			cmp = Integer.compare(number(i < a.length ? a[i] : "", 0), number(i < b.length ? b[i] : "", 0));
		}
		if (cmp <= 0) {
			return new ContentItem().setId(VERSION_CHECK).setCacheSeconds(0);
		}
		return latest.setId(System.getProperty(ContentServer.HTTP_PROPERTY) + latest.getAttributes().get("file"));
	}

	// ---- forms and settings: the disclosure application, status queries, subscriptions, feedback, font size

	private static final String APPLY = "/result/web/zhengfxxgk/yisqgk/post";
	private static final String APPLY_QUERY = "/result/web/zhengmhd/yisqgkcx/query";
	private static final String RESULT_QUERY = "/result/web/zhengmhd/bansjgcx/query";
	private static final String CONSULT_QUERY = "/result/web/zhengmhd/zixxfcx/query";
	private static final String SUBSCRIBE = "/post/check/jingan/messagesubscribe";
	private static final String SUBSCRIBED = "/list/subscribe/jingan/mine";
	private static final String SUGGESTION = "/form/suggestion/submit/jingan";
	private static final String FONT_SIZE = "/form/setting/fontsize/changeContentFontSize";
	private static final List<String> FORM_REPLIES = Arrays.asList(APPLY, APPLY_QUERY, RESULT_QUERY, CONSULT_QUERY,
			SUBSCRIBE, SUGGESTION, FONT_SIZE);
	private final Random random = new Random();
	/** Each client's subscriptions: the column's id and title, and the keywords as tags "keywords=…". */
	private final Map<String, List<ContentItem>> subscriptions = new HashMap<>();
	/** The font size each client chose last. */
	public final Map<String, String> fontSizes = Collections.synchronizedMap(new HashMap<String, String>());

	/** Stores a post under the next number with a query password and its status; its result page shows the record. */
	private ContentItem store(String contentId, Map<String, String> params, ByteBuffer postData, String postStringData) {
		int n = posts.size() + 1;
		String id = POST_RESULT + n;
		Map<String, String> record = new LinkedHashMap<>();
		record.put("contentId", contentId);
		record.putAll(params);
		record.put("postStringData", String.valueOf(postStringData));
		record.put("postDataLength", String.valueOf(postData == null ? 0 : postData.remaining()));
		record.put("number", String.valueOf(n));
		record.put("password", String.format("%06d", random.nextInt(1000000)));
		record.put("status", "已受理");
		ContentItem c = new ContentItem().setId(id).setTitle("提交成功").setSummary("编号 " + n)
				.setDetailContent(html(record)).setAttributes(record).setCacheSeconds(0);
		posts.put(id, c);
		return c;
	}

	private static String html(Map<String, String> record) {
		StringBuilder html = new StringBuilder();
		for (Map.Entry<String, String> e : record.entrySet()) {
			html.append("<p>").append(e.getKey()).append(": ").append(escape(e.getValue())).append("</p>");
		}
		return html.toString();
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}

	private ContentItem formReply(String id, String client, Map<String, String> q) {
		ContentItem c = new ContentItem().setId(id).setCacheSeconds(0);
		switch (id) {
		case APPLY:
			// The result page's request carries the application form.
			return q.isEmpty() ? c.setTitle("依申请公开").setDetailContent("<p>请填写申请表后提交。</p>") : store(id, q, null, null);
		case APPLY_QUERY:
			return status(c, q.get("yisqgkcx"), null, APPLY);
		case RESULT_QUERY:
			return status(c, q.get("bansjgcxh"), q.get("bansjgmm"), "");
		case CONSULT_QUERY:
			return status(c, q.get("zixxfcx"), null, "/result/web/zhengmhd/");
		case SUBSCRIBE:
			List<ContentItem> mine = subscriptions.computeIfAbsent(client, k -> new ArrayList<ContentItem>());
			String tags = "keywords=" + q.get("keywords");
			if ("add".equals(q.get("op"))) {
				mine.add(new ContentItem().setId(q.get("folderId")).setTitle(q.get("title")).setTags(tags));
				return c.setTitle("订阅成功");
			}
			mine.removeIf(s -> s.getId().equals(q.get("folderId")) && s.getTags().equals(tags));
			return c.setTitle("已取消订阅");
		case SUGGESTION:
			ContentItem stored = store(id, q, null, null);
			return c.setTitle("反馈成功").setSummary("感谢您的反馈，编号 " + stored.getAttributes().get("number"));
		default:
			fontSizes.put(client, q.get("fontsize"));
			return c.setTitle("字体设置").setSummary("fontsize=" + q.get("fontsize"));
		}
	}

	/** The status of stored record number n whose form was posted to an id starting with kind, and whose password matches if one is given. */
	private ContentItem status(ContentItem c, String n, String password, String kind) {
		ContentItem post = posts.get(POST_RESULT + n);
		Map<String, String> r = post == null ? null : post.getAttributes();
		c.setTitle("查询结果");
		if (r == null || !r.get("contentId").startsWith(kind) || (password != null && !password.equals(r.get("password")))) {
			return c.setSummary("未找到").setDetailContent("<p>未找到编号为 " + escape(n) + " 的记录。</p>");
		}
		return c.setSummary(r.get("status")).setDetailContent("<p>编号: " + n + "</p><p>状态: " + r.get("status") + "</p>");
	}

	private ContentList subscribed(String client) {
		return new ContentList().setId(SUBSCRIBED).setListTitle("我的订阅").setCacheSeconds(0).setContentList(
				new ArrayList<ContentItem>(subscriptions.getOrDefault(client, Collections.<ContentItem>emptyList())));
	}

	private String client(String sessionId) {
		ClientInfo info = sessionId == null ? null : sessions.get(sessionId);
		return info == null ? "" : info.getClientId();
	}

	/** Takes the items tagged "top" out of the list: they head its first page and count in no page. */
	private static List<ContentItem> pinned(List<ContentItem> all) {
		List<ContentItem> top = new ArrayList<>();
		for (Iterator<ContentItem> i = all.iterator(); i.hasNext();) {
			ContentItem c = i.next();
			if (c.isSetTags() && c.getTags().contains("top")) {
				top.add(c);
				i.remove();
			}
		}
		return top;
	}

	/** Stores a column as chosen (check=true) or not; the answer says so and drops the client's cached CHOSEN_LIST. */
	private ContentItem choose(ContentItem c, String sessionId, boolean check) {
		Set<String> ids = chosen(sessionId);
		if (check) {
			ids.add(c.getId());
		} else {
			ids.remove(c.getId());
		}
		return mark(c, ids).setSummary(check ? "已添加到“我的”" : "已从“我的”移除")
				.setClearCacheContentId(Collections.singletonList(CHOSEN_LIST));
	}

	/** The client's chosen columns follow CHOSEN_LIST's entries; chosen items of any list carry the "wode" tag. */
	private void withChosen(ContentList l, String sessionId) {
		Set<String> ids = chosen(sessionId);
		if (l.getId().equals(CHOSEN_LIST)) {
			for (String id : ids) {
				l.addToContentList(content(id));
			}
		}
		for (ContentItem c : l.getContentList()) {
			mark(c, ids);
		}
	}

	private Set<String> chosen(String sessionId) {
		return chosen.computeIfAbsent(client(sessionId), k -> new LinkedHashSet<String>());
	}

	private static ContentItem mark(ContentItem c, Set<String> ids) {
		return ids.contains(c.getId()) ? c.setTags((c.isSetTags() ? c.getTags() : "") + "wode") : c;
	}
}
