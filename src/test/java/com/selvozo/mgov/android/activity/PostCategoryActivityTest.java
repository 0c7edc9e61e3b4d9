package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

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
		await(() -> rows(categories).equals(asList("区发展改革委", "区民政局")));
		tapRow(categories, "区民政局");
		Activity documents = follow(xxgk);
		assertEquals(PostListActivity.class, documents.getClass());
		ListView list = list(documents);
		await(() -> rows(list).equals(asList("区民政局2024年工作要点")));
		assertNotNull(shown(documents, "查看全文"));
		// A document opens through its first function.
		tapRow(list, "区民政局2024年工作要点");
		assertEquals("/view/web/jingan/xxgk/8", started(documents).getStringExtra("contentId"));
	}
}
