/*
 * Checks how a tap on home content becomes an intent. Before starting a page, the home preloads
 * the page definition and, depending on its first div, the list or the item. It packs them into a
 * PageData extra so that the next page need not ask again. Form ids open at once with no pageData,
 * and Launcher maps an id by its part before the third slash. asked() matches the test server's
 * recorded calls by prefix, so a test can assert what was or was not requested.
 */
package com.selvozo.mgov.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.ExampleActivity;
import com.selvozo.mgov.android.activity.ListSingleLineActivity;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;
import com.selvozo.mgov.android.activity.NewsListActivity;
import com.selvozo.mgov.android.activity.TabListActivity;
import com.selvozo.mgov.android.jinganmain.LetterActivity;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.android.nf.CacheManager;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Opening content from the home page: the preload, Launcher's mapping and what the next page gets. */
public class OpeningContentTest extends AppTestBase {

	private boolean asked(String call) {
		// Calls are recorded as method name, a space and the id, so a prefix such as "viewContent
		// /list/..." matches one request whatever follows it.
		return server.handler.calls.stream().anyMatch(c -> c.startsWith(call));
	}

	@Test
	public void tappedItemOpensWithItsPreloadedPage() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.textViewTitle1).performClick();
		Intent it = started(home);
		assertEquals(NewsListActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/list/picnews/jingan/news", it.getStringExtra("contentId"));
		PageData data = (PageData) it.getSerializableExtra("pageData");
		assertEquals("静安新闻", data.pageItem.getPageTitle());
		assertEquals(3, data.contentList.getContentListSize());

		// The next page shows the preloaded list without asking the server or the cache again.
		CacheManager.clearAllCache(app);
		server.handler.calls.clear();
		Activity list = open(NewsListActivity.class, it);
		assertEquals("静安新闻", text(list, R.id.textViewTitle).trim());
		// The page's own menu request shows that its start-up requests have run, so the absence of
		// the two requests below is meaningful.
		await(() -> asked("queryPageDefine /view/menu/app/navimenu"));
		assertFalse(asked("viewContentList /list/picnews/jingan/news"));
		assertFalse(asked("queryPageDefine /list/picnews/jingan/news"));
	}

	@Test
	public void formIdOpensAtOnce() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.buttonYellow).performClick();
		await(() -> text(home, R.id.textViewTitle3).equals("在线信访"));
		home.findViewById(R.id.textViewTitle3).performClick();
		// The form starts at once, without waiting for a preload, so the next started activity is
		// read straight away.
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(LetterActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/form/zaixxf/jingan/letter", it.getStringExtra("contentId"));
		assertNull(it.getSerializableExtra("pageData"));
		assertFalse(asked("queryPageDefine /form/zaixxf/jingan/letter"));
	}

	@Test
	public void preloadIsCompleteWithThePageAndItsFirstDiv() throws Exception {
		AbstractBaseActivity home = (AbstractBaseActivity) startApp();
		// A page without divs opens on the page alone, with an empty item.
		home.onContentClick("/view/web/jingan/notice");
		PageData data = (PageData) started(home).getSerializableExtra("pageData");
		assertEquals("公告", data.pageItem.getPageTitle());
		// The item exists but has no id set, which is how an empty item is told apart.
		assertFalse(data.contentItem.isSetId());
		// No item was fetched, because the page had no div asking for one.
		assertFalse(asked("viewContent /view/web/jingan/notice"));
		// A page whose first div is an item waits for that item.
		home.onContentClick("/view/web/jingan/about");
		Intent it = started(home);
		assertEquals(NewsDetailWebActivity.class.getName(), it.getComponent().getClassName());
		data = (PageData) it.getSerializableExtra("pageData");
		assertEquals("静安概况", data.contentItem.getTitle());
		assertNull(data.contentList);
		// So does a page whose list of divs is empty (-100: the page-define task of the preload).
		home.onContentClick("/view/web/jingan/notice");
		// Feeding the page-define result by hand with an empty divs list must give the same result
		// as a page with no divs at all.
		home.onTaskNormalComplete(-100, new PageItem().setPageTitle("空").setDivs(new ArrayList<DivItem>()));
		data = (PageData) started(home).getSerializableExtra("pageData");
		assertEquals("空", data.pageItem.getPageTitle());
		assertFalse(data.contentItem.isSetId());
	}

	@Test
	public void launcherMapsThePartBeforeTheThirdSlash() throws Exception {
		Activity home = startApp();
		Launcher launcher = new Launcher(home);
		// In "/list/picnews/jingan/news", the third slash comes right after "picnews", so the key
		// is "/list/picnews".
		Intent it = launcher.getIntentByContentId("/list/picnews/jingan/news");
		assertEquals(NewsListActivity.class.getName(), it.getComponent().getClassName());
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of starting
		// another.
		assertTrue((it.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		// Without a third '/' the prefix is empty and nothing is mapped.
		assertNull(launcher.getIntentByContentId("/view/web"));
		// The doubled-slash qyml form has its own entry; other doubled-slash lists keep "/list/".
		assertEquals(TabListActivity.class.getName(), launcher.getIntentByContentId("/list//qyml/jingan").getComponent().getClassName());
		// "/list//other/jingan" has its third slash right after "/list/", so it falls back to the
		// "/list/" entry.
		assertEquals(ListSingleLineActivity.class.getName(), launcher.getIntentByContentId("/list//other/jingan").getComponent().getClassName());

		// While debugging, an unmapped id opens ExampleActivity with a message; a null id only
		// shows a message.
		launcher.startActivityByContentId("/none/such/id");
		it = shadowOf(home).getNextStartedActivity();
		assertEquals(ExampleActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/none/such/id", it.getStringExtra("contentId"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("/none/such/id"));
		launcher.startActivityByContentId(null);
		assertEquals("Launcher contentId为null", ShadowToast.getTextOfLatestToast());
		// A null id starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pageDataWithEmptyDivsAnswersForItsOwnId() {
		PageData data = new PageData();
		data.pageItem = new PageItem().setDivs(new ArrayList<DivItem>());
		data.setContentId("/list/line/jingan/school");
		data.contentList = new ContentList();
		// assertSame requires the very object set above: with empty divs, the page's own id
		// answers with its own contentList.
		assertSame(data.contentList, data.getContentList("/list/line/jingan/school", ""));
	}
}
