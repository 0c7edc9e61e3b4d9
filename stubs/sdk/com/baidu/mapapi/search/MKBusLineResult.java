// Stand-in for the Baidu search SDK's MKBusLineResult: the bus line search result; no search here produces one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
