// Stand-in for ShareSDK's ShareContentCustomizeCallback: changes a share's parameters for the
// platform chosen.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
