/*
 * Checks that each kind of request the network layer makes (page, list, item, image and post)
 * comes back from the test content server decoded into the protocol's model objects. The page,
 * list, item and image helpers inherited from NetworkTestBase each return a Reply that holds
 * either data or a TaskError. The post test drives PostDataCommand directly with its own Reply and
 * waits on it. The server's handler records every call as a line of text, which the last test
 * searches for the access-log post.
 */
package com.selvozo.mgov.android.nf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvozo.mgov.android.nf.cmd.PostDataCommand;
import com.selvozo.mgov.android.nf.log.AccessLogFactory;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;
import com.selvozo.mgov.stub.server.ContentServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;

public class RoundTripTest extends NetworkTestBase {

	@Test
	public void homePage() throws Exception {
		// The home page's third div (index 2) links to the news menu list that listPaged reads.
		PageItem home = page("/view/home/jingan").data;
		assertEquals("静安", home.getPageTitle());
		assertEquals(4, home.getDivs().size());
		assertEquals("/list/menu/jingan/xwzx", home.getDivs().get(2).getContentId());
		assertEquals("cmd://search", home.getTopBarRightButtons().get(0).getId());
		assertEquals(4, home.getBottomBarButtons().size());
		PageItem menu = page("/view/menu/app/navimenu").data;
		assertEquals(DivType.LINK_DIV, menu.getDivs().get(3).getType());
	}

	@Test
	public void listPaged() throws Exception {
		// IndexActivity's blue bundle, then a list page as NFBaseActivity.viewContentList(id, 2, 2) asks.
		ContentList blue = list("/list/menu/jingan/xwzx", "").data;
		assertEquals("新闻资讯", blue.getListTitle());
		assertEquals("静安新闻", blue.getContentList().get(0).getTitle());
		assertEquals("file://img/icon_cate_xwzx.png", blue.getContentList().get(0).getIconId());
		// startIdx=2 with viewCount=2 asks for the second page of two. A page count of 2 and a
		// single row therefore mean three news items in all, and that row is the third, news/3.
		ContentList second = list("/list/picnews/jingan/news?startIdx=2&viewCount=2", "").data;
		assertEquals(2, second.getPageCount());
		assertEquals(1, second.getContentList().size());
		assertEquals("/view/web/jingan/news/3", second.getContentList().get(0).getId());
	}

	@Test
	public void itemAndUnknownId() throws Exception {
		ContentItem about = item("/view/web/jingan/about", true).data;
		assertEquals("静安概况", about.getTitle());
		assertTrue(about.getDetailContent().contains("<h3>静安概况</h3>"));
		// An unknown id gives no data and DATA_ERROR rather than an exception.
		Reply<ContentItem> unknown = item("/view/web/jingan/none", true);
		assertNull(unknown.data);
		assertEquals(TaskError.DATA_ERROR, unknown.error);
	}

	@Test
	public void image() throws Exception {
		// The server serves image ids as files under its data directory, so the received bytes
		// must equal that file's bytes exactly.
		String imageId = item("/view/web/jingan/news/1", true).data.getImageIds().get(0);
		byte[] png = Files.readAllBytes(new File(ContentServer.dataDir(), imageId).toPath());
		assertArrayEquals(png, image(imageId).data.getImageData());
	}

	@Test
	public void postAndAccessLog() throws Exception {
		// A page is fetched first so that the post goes out on a session that is already held.
		page("/view/home/jingan");
		// As LetterActivity sends its form.
		PostDataCommand<String> cmd = new PostDataCommand<String>();
		cmd.setContentParams("/result/web/zhengmhd/zaixxf/post", "zixzt=咨询&neirong=路灯不亮",
				ByteBuffer.wrap(new byte[] { 1, 2, 3 }), "图片上传");
		Reply<String> posted = new Reply<String>();
		// excute answers with the id of a result item, not the result itself. That id is then
		// fetched as an item whose attributes echo the form field, the string data and the byte
		// count: three bytes gives "3".
		cmd.excute(5, app, posted, String.class);
		ContentItem result = item(await(posted).data, true).data;
		assertEquals("路灯不亮", result.getAttributes().get("neirong"));
		assertEquals("图片上传", result.getAttributes().get("postStringData"));
		assertEquals("3", result.getAttributes().get("postDataLength"));

		// The access log sends no reply, so the test polls the recorded calls until its post shows
		// up.
		AccessLogFactory.getLogger(app, "/post/accesslog/readout", "id=7").accessLog();
		await(() -> server.handler.calls.toString().contains("postData /post/accesslog/readout"));
	}
}
