/*
 * Tests the response cache of the query commands. A list fetched once is stored under a key built
 * from its content id and query string, and it is served again while the server is down. An item
 * whose cacheSeconds has passed is not served, and the failed request reports TIMED_OUT.
 */
package com.selvozo.mgov.android.nf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selvozo.mgov.android.nf.db.DBService;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import org.junit.Test;

public class CacheTest extends NetworkTestBase {

	@Test
	public void secondRequestComesFromCacheWhileServerIsStopped() throws Exception {
		ContentList first = list("/list/picnews/jingan/news", "").data;
		// The key has the id's slashes turned into dashes, followed by "$$" and the empty query
		// string.
		assertNotNull(new DBService(app).findBy("-list-picnews-jingan-news$$"));
		server.stop();
		Reply<ContentList> second = list("/list/picnews/jingan/news", "");
		assertNull(second.error);
		assertEquals(first, second.data);
	}

	@Test
	public void expiredEntryIsNotServedAndServerDownIsReported() throws Exception {
		// The weather item's cacheSeconds is 1.
		assertEquals(1, item("/view/web/jingan/weather", true).data.getCacheSeconds());
		server.stop();
		// 1.1 seconds is longer than the entry's 1-second lifetime.
		Thread.sleep(1100);
		Reply<ContentItem> again = item("/view/web/jingan/weather", true);
		assertNull(again.data);
		// The refused connection is retried, then reported as a time-out.
		assertEquals(TaskError.TIMED_OUT, again.error);
	}
}
