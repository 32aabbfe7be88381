// Stand-in for xUtils 2 (com.lidroid.xutils): the parameters of one request. Body fields go out as
// application/x-www-form-urlencoded, or as multipart/form-data once a file is added; on a GET they
// go into the query string. Text is UTF-8.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    final List<String[]> bodyParams = new ArrayList<String[]>();
    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getQueryStringParams() {
        return queryParams;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
