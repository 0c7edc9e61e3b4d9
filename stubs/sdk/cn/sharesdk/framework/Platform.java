// Stand-in for ShareSDK's Platform: a sharing platform known by its name, and the parameters of
// one share to it.
package cn.sharesdk.framework;

public class Platform {
	private final String mName;

	protected Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public static class ShareParams {
		private String mTitle;
		private String mText;
		private String mImageUrl;

		public String getTitle() {
			return mTitle;
		}

		public void setTitle(String title) {
			mTitle = title;
		}

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}

		public String getImageUrl() {
			return mImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			mImageUrl = imageUrl;
		}
	}
}
