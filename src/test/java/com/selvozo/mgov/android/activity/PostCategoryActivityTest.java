/*
 * Follows the information-disclosure screen from the home page's yellow bundle. It shows two
 * categories, and radioButton1 swaps them for a second set. A category then opens
 * PostListActivity, and a document opens through its first function. The file also builds a
 * PostAdapter row for an item whose function list is empty. With the server stopped, it checks
 * that the debug rows in PostListActivity open nothing.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.PostAdapter;
import com.selvozo.mgov.android.libs.font.FontSize;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MenuItem;

import java.util.ArrayList;

import org.junit.Test;

public class PostCategoryActivityTest extends AppTestBase {

	@Test
	public void categoriesLeadToTheirDocuments() throws Exception {
		Activity xxgk = fromHome(startApp(), R.id.buttonYellow, "信息公开");
		assertEquals(PostCategoryActivity.class, xxgk.getClass());
		ListView categories = list(xxgk);
		await(() -> rows(categories).size() == 2);
		assertEquals(asList("政府信息公开年度报告", "财政预决算"), rows(categories));
		xxgk.findViewById(R.id.radioButton1).performClick();
		// The radio button replaces the contents of the same ListView with the departments.
		await(() -> rows(categories).equals(asList("区发展改革委", "区民政局")));
		tapRow(categories, "区民政局");
		Activity documents = follow(xxgk);
		assertEquals(PostListActivity.class, documents.getClass());
		ListView list = list(documents);
		await(() -> rows(list).equals(asList("区民政局2024年工作要点")));
		// The document's function label, 查看全文, is shown in its row.
		assertNotNull(shown(documents, "查看全文"));
		// A document opens through its first function.
		tapRow(list, "区民政局2024年工作要点");
		// Opening through the first function starts a screen with the document's id as contentId.
		assertEquals("/view/web/jingan/xxgk/8", started(documents).getStringExtra("contentId"));
	}

	@Test
	public void itemWithoutFunctionsGetsItsRow() throws Exception {
		PostAdapter adapter = new PostAdapter(app);
		adapter.setFontSize(FontSize.MEDIUM);
		adapter.addNews(asList(new ContentItem().setId("/view/web/jingan/xxgk/9").setTitle("区民政局通知")
				.setFunctions(new ArrayList<MenuItem>())));
		View row = adapter.getView(0, null, null);
		assertEquals("区民政局通知", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
	}

	@Test
	public void debugListShownWhenTheServerIsDownOpensNothing() throws Exception {
		// With the server stopped, the list falls back to 20 debug rows titled 标题0 to 标题19.
		server.stop();
		Activity documents = open(PostListActivity.class, new Intent().putExtra("contentId", "/list/zhengwgk/jingan/mzj"));
		ListView list = list(documents);
		await(() -> rows(list).size() == 20);
		tapRow(list, "标题0");
		// Scrolls to the end so the row for 标题19 is on screen to be tapped.
		list.setSelection(list.getCount() - 1);
		tapRow(list, "标题19");
		assertNull(shadowOf(documents).getNextStartedActivity());
	}
}
