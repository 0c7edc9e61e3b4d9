// Stand-in for the Baidu search SDK's MKPoiInfo: one point of interest.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
