// Stand-in for the Baidu location SDK's LocationClientOption. Only the scan span is used here:
// there is no GPS, cache or POI lookup to configure.
package com.baidu.location;

public class LocationClientOption {
	int mScanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extraInfo) {
	}
}
