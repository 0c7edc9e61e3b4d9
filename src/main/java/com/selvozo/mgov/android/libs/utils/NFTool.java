package com.selvozo.mgov.android.libs.utils;

import android.content.res.Resources;

import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;

import java.util.LinkedList;
import java.util.List;

/**
 * 服务端配置引用的格式规范工具，用于构建软件配置
 */
public class NFTool {
	private static final String LOCAL_IMGFILE_PREFIX = "file://img/";
	private static final String CMD_PREFIX = "cmd://";
	/**
	 * The prefix test is case-sensitive, but getLocalImageIdByName lowercases the name.
	 */
	public static boolean isLocalImage(String iconId) {
		return iconId.startsWith(LOCAL_IMGFILE_PREFIX);
	}
	/**
	 * 根据本地图片名称获取真正资源文件的图片ID
	 */
	public static int getLocalImageIdByName(Resources res, String iconId) {
		int id = 0;
		if(iconId != null) {
			String imageName = iconId.toLowerCase().substring(LOCAL_IMGFILE_PREFIX.length());
			// 注意去除扩展名
			imageName = imageName.substring(0, imageName.indexOf("."));
			// getIdentifier returns 0 when no drawable matches, the same value returned for a null
			// iconId.
			id = res.getIdentifier(imageName, "drawable", "com.selvozo.mgov.android");
		}
		return id;
	}
	public static boolean isCmd(String actionUrl) {
		return actionUrl.startsWith(CMD_PREFIX);
	}
	public static String getImgId(String imageId) {
		// 去除主机前缀，只保留端口号之后的链接
		if(imageId.startsWith("http://images.cityhall.example")) {
			// Only the scheme and host are cut off, so the path keeps its leading slash. Other
			// URLs come back unchanged.
			imageId = imageId.substring("http://images.cityhall.example".length());
		} else if(imageId.startsWith("http://static.studio.example")) {
			imageId = imageId.substring("http://static.studio.example".length());
		}
		return imageId;
	}
	public static int[] getLocalImgIdsFromDivList(Resources res, List<DivItem> divItems) {
		// The result runs parallel to divItems: index i holds the drawable ID for item i, or 0.
		int[] imgIds = new int[divItems.size()];
		int index = 0;
		for(DivItem div : divItems) {
			imgIds[index++] = getLocalImageIdByName(res, div.getDivIconId());
		}
		return imgIds;
	}
	/** 读取服务器 “图片地址” 信息（网络图片） */
	public static LinkedList<String> getNetImageIdsFromContentList(ContentList contentList) {
		LinkedList<String> imgIds = new LinkedList<String>();
		List<ContentItem> contentItems = contentList.getContentList();
		for(ContentItem item : contentItems) {
			if (item.isSetImageIds()) {
				// Only each item's first image is taken, and items without images are skipped, so
				// positions may not line up with contentList.
				imgIds.add(item.getImageIds().get(0));
			}
		}
		return imgIds;
	}
}
