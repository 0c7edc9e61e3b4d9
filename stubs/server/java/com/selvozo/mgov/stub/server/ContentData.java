/*
 * Stands in for the portal's content server: the records it serves, read from server-data.txt
 * in the data folder (the file's head describes its format), and the files beside it.
 */
package com.selvozo.mgov.stub.server;

import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MenuItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentData {

	public static final String FILE = "server-data.txt";
	private static final int DEFAULT_CACHE_SECONDS = 600;

	final File dir;
	/** Records by "kind id" (kind page, list or item), each a key's values in file order. */
	private final Map<String, Map<String, List<String>>> records = new LinkedHashMap<>();

	public ContentData(File dir) throws IOException {
		this.dir = dir;
		Map<String, List<String>> rec = null;
		for (String line : Files.readAllLines(new File(dir, FILE).toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			int sp = line.indexOf(' ');
			String key = sp < 0 ? line : line.substring(0, sp);
			String value = sp < 0 ? "" : line.substring(sp + 1).trim().replace("\\n", "\n");
			if (key.equals("page") || key.equals("list") || key.equals("item")) {
				rec = new LinkedHashMap<>();
				records.put(key + " " + value, rec);
			} else {
				rec.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
			}
		}
	}

	/** A file of the data folder by its path there ("/images/a.png"), or null. */
	File file(String path) throws IOException {
		File f = new File(dir, path);
		return f.isFile() && f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? f : null;
	}

	List<ContentItem> items() {
		List<ContentItem> all = new ArrayList<>();
		for (String key : records.keySet()) {
			if (key.startsWith("item ")) {
				all.add(item(key.substring(5)));
			}
		}
		return all;
	}

	/** The ids of the lists, in file order. */
	List<String> listIds() {
		List<String> ids = new ArrayList<>();
		for (String key : records.keySet()) {
			if (key.startsWith("list ")) {
				ids.add(key.substring(5));
			}
		}
		return ids;
	}

	ContentItem item(String id) {
		Map<String, List<String>> rec = records.get("item " + id);
		if (rec == null) {
			return null;
		}
		ContentItem c = new ContentItem().setId(id).setCacheSeconds(cache(rec));
		for (Map.Entry<String, List<String>> e : rec.entrySet()) {
			for (String v : e.getValue()) {
				switch (e.getKey()) {
				case "title": c.setTitle(v); break;
				case "icon": c.setIconId(v); break;
				case "summary": c.setSummary(v); break;
				case "detail": c.setDetailContent(v); break;
				case "time": c.setPublishTime(v); break;
				case "image": c.addToImageIds(v); break;
				case "web": c.setWebUrl(v); break;
				case "subtitle": c.setSubtitle(v); break;
				case "tags": c.setTags(v); break;
				case "function": c.addToFunctions(menu(v)); break;
				case "cache": break;
				default: c.putToAttributes(e.getKey(), v);
				}
			}
		}
		return c;
	}

	/** The whole list, unpaged. */
	ContentList list(String id) {
		Map<String, List<String>> rec = records.get("list " + id);
		if (rec == null) {
			return null;
		}
		ContentList l = new ContentList().setId(id).setListTitle(first(rec, "title"))
				.setCacheSeconds(cache(rec)).setContentList(new ArrayList<ContentItem>());
		if (rec.containsKey("pagesize")) {
			l.setMaxCountPerPage(Integer.parseInt(first(rec, "pagesize")));
		}
		for (String itemId : values(rec, "entry")) {
			l.addToContentList(item(itemId));
		}
		return l;
	}

	PageItem page(String id) {
		Map<String, List<String>> rec = records.get("page " + id);
		if (rec == null) {
			return null;
		}
		PageItem p = new PageItem().setId(id).setPageTitle(first(rec, "title"))
				.setPageIconId(first(rec, "icon")).setCacheSeconds(cache(rec));
		for (String v : values(rec, "left")) p.addToTopBarLeftButtons(menu(v));
		for (String v : values(rec, "middle")) p.addToTopBarMiddleMenus(menu(v));
		for (String v : values(rec, "right")) p.addToTopBarRightButtons(menu(v));
		for (String v : values(rec, "bottom")) p.addToBottomBarButtons(menu(v));
		for (String v : values(rec, "div")) {
			String[] f = v.split("\\|", -1);
			p.addToDivs(new DivItem().setType(DivType.valueOf(f[0])).setContentId(f[1])
					.setDivTitle(f[2]).setDivIconId(f.length > 3 ? f[3] : null));
		}
		return p;
	}

	private static MenuItem menu(String v) {
		String[] f = v.split("\\|", -1);
		return new MenuItem().setId(f[0]).setTitle(f[1]).setIconId(f.length > 2 ? f[2] : null)
				.setBgImageId(f.length > 3 ? f[3] : null);
	}

	private static List<String> values(Map<String, List<String>> rec, String key) {
		return rec.containsKey(key) ? rec.get(key) : Collections.<String>emptyList();
	}

	private static String first(Map<String, List<String>> rec, String key) {
		return rec.containsKey(key) ? rec.get(key).get(0) : null;
	}

	private static int cache(Map<String, List<String>> rec) {
		return rec.containsKey("cache") ? Integer.parseInt(rec.get("cache").get(0)) : DEFAULT_CACHE_SECONDS;
	}
}
