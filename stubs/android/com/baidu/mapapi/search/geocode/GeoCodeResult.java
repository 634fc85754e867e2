// Stand-in for the Baidu search SDK's GeoCodeResult (address to point); the app makes no such search, so it only carries the outcome.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
