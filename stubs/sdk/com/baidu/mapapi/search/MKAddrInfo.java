// Stand-in for the Baidu search SDK's MKAddrInfo: a geocoding answer. type 1 is a reverse
// geocode, whose address is strAddr.
package com.baidu.mapapi.search;

public class MKAddrInfo {
	public int type;
	public String strAddr;
}
