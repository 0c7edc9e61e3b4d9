// Stand-in for the Baidu search SDK's MKSuggestionResult: the suggestion search result; no search here produces one.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
