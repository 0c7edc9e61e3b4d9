/*
 * Checks the news list screen reached from the home page's blue bundle: its paged rows, the
 * separate pinned list, and the picture carousel and its automatic advance. It also checks row
 * positions shifted by headers, the refresh and the last page, and a page without divs. The
 * activity tests go through the test server and read its recorded calls. The last test builds a
 * NewsAdapter directly, with three items and one loaded bitmap, to check the images on reused
 * rows.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.NewsAdapter;
import com.selvozo.mgov.android.adapter.ViewFlowAdapter;
import com.selvozo.mgov.android.libs.font.FontSize;
import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.taptwo.android.widget.ViewFlow;

public class NewsListActivityTest extends AppTestBase {

	/**
	 * Title of the pinned item, expected alone in the top list after the first load and again
	 * after a refresh.
	 */
	private static final String PINNED = "政务服务“一网通办”新增百项事项";

	@Test
	public void showsCarouselPinnedNewsAndNewsList() throws Exception {
		Activity news = fromHome(startApp(), R.id.buttonBlue, "静安新闻");
		assertEquals(NewsListActivity.class, news.getClass());
		ListView list = list(news);
		await(() -> rows(list).size() == 4);
		assertEquals(asList("社区卫生服务中心开放夜间门诊", "街心花园完成改造", "图书馆延长周末开放时间", "区体育中心游泳馆暑期开放"),
				rows(list));
		// The pinned item sits only in the top list and is not among the four main rows.
		await(() -> rows((ListView) news.findViewById(R.id.listViewTop)).equals(asList(PINNED)));
		// The carousel shows the picture news with their titles and images, and flows on by itself.
		ViewFlow flow = (ViewFlow) news.findViewById(R.id.viewflow);
		ViewFlowAdapter pictures = (ViewFlowAdapter) flow.getAdapter();
		// The carousel takes the first three news items, in list order.
		assertEquals(asList("社区卫生服务中心开放夜间门诊", "街心花园完成改造", "图书馆延长周末开放时间"), pictures.mTitles);
		// Waits until every carousel bitmap has arrived; one of them is fetched with viewImage for
		// news3.png.
		await(() -> !pictures.mBitmaps.contains(null));
		assertTrue(server.handler.calls.stream().anyMatch(c -> c.startsWith("viewImage /images/news3.png ")));
		int shown = flow.getSelectedItemPosition();
		// 4.5 s of looper time moves the carousel on by exactly one item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(shown + 1, flow.getSelectedItemPosition());
	}

	@Test
	public void rowsAndPagesLeaveOutTheHeaderAndThePinnedNews() throws Exception {
		Activity news = fromHome(startApp(), R.id.buttonBlue, "静安新闻");
		ListView list = list(news);
		await(() -> rows(list).size() == 4);
		// Position 3: the pull header and the carousel header come first.
		tapRow(list, "街心花园完成改造");
		assertEquals("/view/web/jingan/news/2", started(news).getStringExtra("contentId"));
		// Selecting the very last view, footer included, loads the next page, which brings four
		// more rows for 8.
		list.setSelection(list.getCount() - 1);
		await(() -> rows(list).size() == 8);
		assertEquals("区政务服务中心调整午间服务", rows(list).get(7));
		// This time the footer is left out to land on the last data row, after which the footer
		// reports the last page.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		await(() -> text(news, R.id.drop_down_list_footer_button).equals("已是最后一页"));
		// The refresh asks again for the rows shown, and shows the pinned news once.
		news.findViewById(R.id.button_r2).performClick();
		// The refresh keeps the 8 rows shown, and the pinned title appears once in the top list.
		await(() -> !((PullToRefreshListView) news.findViewById(R.id.listViewMain)).isRefreshing() && rows(list).size() == 8);
		await(() -> rows((ListView) news.findViewById(R.id.listViewTop)).equals(asList(PINNED)));
	}

	@Test
	public void pageWithoutDivsAndPageWithoutListKeepTheList() throws Exception {
		// A page without divs: no carousel, the list of the screen's own id.
		PageData data = new PageData();
		data.pageItem = new PageItem().setPageTitle("最新新闻");
		NewsListActivity news = open(NewsListActivity.class,
				new Intent().putExtra("contentId", "/list/news/jingan/latest").putExtra("pageData", data));
		ListView list = list(news);
		// Without divs, the screen loads the list named by its own contentId, and the pinned item
		// still appears.
		await(() -> rows(list).size() == 4 && rows((ListView) news.findViewById(R.id.listViewTop)).equals(asList(PINNED)));
		// No picture-news list is requested, so there is no carousel.
		assertFalse(server.handler.calls.stream().anyMatch(c -> c.startsWith("viewContentList /list/picnews/")));
		// A load-more reply (task 4) without a content list adds nothing.
		news.onTaskNormalComplete(4, new ContentList().setId("/list/news/jingan/latest"));
		assertEquals(4, rows(list).size());
	}

	@Test
	public void rowsShowOnlyTheirOwnPicture() throws Exception {
		NewsAdapter adapter = new NewsAdapter(app);
		adapter.setFontSize(FontSize.MEDIUM);
		adapter.addNews(asList(new ContentItem().setTitle("甲").setImageIds(asList("/images/news1.png")),
				new ContentItem().setTitle("乙").setImageIds(asList("/images/news2.png")),
				new ContentItem().setTitle("丙").setImageIds(new ArrayList<String>())));
		// Images are keyed by NFTool.getImgId of their path, and only news1's bitmap is added.
		adapter.addImg(NFTool.getImgId("/images/news1.png"), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// The second item's picture has not come yet: its row, reused from the first, shows none.
		View row = adapter.getView(0, null, null);
		// Item 0's view is passed back as convertView for item 1, so item 0's bitmap must not
		// carry over.
		adapter.getView(1, row, null);
		assertNull(((ImageView) row.findViewById(R.id.imageViewIcon)).getDrawable());
		// An empty image list gets the row without a picture.
		assertNull(adapter.getView(2, null, null).findViewById(R.id.imageViewIcon));
	}
}
