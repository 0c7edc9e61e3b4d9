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
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

public class ContentHandler implements MgovJinganService.Iface {

	private static final String KEYWORD_SEARCH = "/form/search/keyword";
	private static final String POSITION_SEARCH = "/form/search/position";
	private static final String POST_RESULT = "/result/web/post/";
	private static final int DEFAULT_VIEW_COUNT = 16;
	/** The list that shows, after its entries, the columns a client chose (AddCategoryActivity). */
	private static final String CHOSEN_LIST = "/list/menu/jingan/wode";

	/** Every call served, as "method contentId sessionId" ("clientLogon clientId sessionId"). */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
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
			// One list of what the words find.
			PageItem p = new PageItem().setId(id).setPageTitle("搜索结果").setCacheSeconds(0);
			p.addToDivs(new DivItem().setType(DivType.LIST_DIV).setDivTitle("全部")
					.setContentId(id + "?words=" + params(contentId, queryString).get("words")));
			return p;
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
			l = found(id, keywordMatches(q.get("words")));
		} else if (id.equals(POSITION_SEARCH)) {
			l = found(id, nearby(q));
		} else {
			l = data.list(id);
		}
		if (l == null) {
			throw unknown(contentId);
		}
		withChosen(l, sessionId);
		List<ContentItem> all = l.getContentList();
		List<ContentItem> top = pinned(all);
		int start = Math.min(number(q.get("startIdx"), 0), all.size());
		int count = number(q.get("viewCount"), l.isSetMaxCountPerPage() ? l.getMaxCountPerPage() : DEFAULT_VIEW_COUNT);
		List<ContentItem> page = new ArrayList<ContentItem>(start == 0 ? top : Collections.<ContentItem>emptyList());
		page.addAll(all.subList(start, Math.min(start + count, all.size())));
		l.setContentList(page);
		return l.setPageCount((all.size() + count - 1) / count).setMaxCountPerPage(count);
	}

	@Override
	public synchronized ContentItem viewContent(String contentId, String sessionId, String queryString,
			ByteBuffer postData, String postStringData) throws TException {
		calls.add("viewContent " + contentId + " " + sessionId);
		ContentItem c = content(base(contentId));
		if (c == null) {
			throw unknown(contentId);
		}
		String check = params(contentId, queryString).get("check");
		return check == null ? c : choose(c, sessionId, Boolean.parseBoolean(check));
	}

	@Override
	public synchronized ImageItem viewImage(String contentId, String sessionId, String queryString) throws TException {
		calls.add("viewImage " + contentId + " " + sessionId);
		try {
			File f = data.file(base(contentId));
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
		int n = posts.size() + 1;
		String id = POST_RESULT + n;
		Map<String, String> record = new LinkedHashMap<>();
		record.put("contentId", contentId);
		record.putAll(params(contentId, queryString));
		record.put("postStringData", String.valueOf(postStringData));
		record.put("postDataLength", String.valueOf(postData == null ? 0 : postData.remaining()));
		StringBuilder html = new StringBuilder();
		for (Map.Entry<String, String> e : record.entrySet()) {
			html.append("<p>").append(e.getKey()).append(": ").append(e.getValue().replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
		}
		posts.put(id, new ContentItem().setId(id).setTitle("提交成功").setSummary("编号 " + n)
				.setDetailContent(html.toString()).setAttributes(record).setCacheSeconds(0));
		return id;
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

	/** Items within r metres of lat/lon; an item's place is the first line of its detail, "lon,lat". */
	private List<ContentItem> nearby(Map<String, String> q) {
		List<ContentItem> found = new ArrayList<>();
		double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
		double r = Double.parseDouble(q.get("r"));
		for (ContentItem c : data.items()) {
			try {
				String[] p = c.getDetailContent().split("\n")[0].split(",");
				double dx = Math.toRadians(Double.parseDouble(p[0]) - lon) * Math.cos(Math.toRadians(lat));
				double dy = Math.toRadians(Double.parseDouble(p[1]) - lat);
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

	/** The parameters after the content id's "?" and those of the query string. */
	private static Map<String, String> params(String contentId, String queryString) {
		int q = contentId.indexOf('?');
		String all = (q < 0 ? "" : contentId.substring(q + 1)) + "&" + (queryString == null ? "" : queryString.replaceFirst("^\\?", ""));
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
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
		ClientInfo info = sessions.get(sessionId);
		return chosen.computeIfAbsent(info == null ? "" : info.getClientId(), k -> new LinkedHashSet<String>());
	}

	private static ContentItem mark(ContentItem c, Set<String> ids) {
		return ids.contains(c.getId()) ? c.setTags((c.isSetTags() ? c.getTags() : "") + "wode") : c;
	}
}
