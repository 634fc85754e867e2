// Stand-in for the Baidu search SDK's SearchResult: the outcome every search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        /** No answer: nothing found, no geocoding service, or the SDK was not initialized. */
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
