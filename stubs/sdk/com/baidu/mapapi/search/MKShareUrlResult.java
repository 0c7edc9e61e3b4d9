// Stand-in for the Baidu search SDK's MKShareUrlResult: the share URL result; no search here produces one.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
