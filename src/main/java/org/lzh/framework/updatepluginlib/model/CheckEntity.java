package org.lzh.framework.updatepluginlib.model;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查更新的请求：地址、方法、表单字段
 */
public class CheckEntity {
    private HttpMethod method = HttpMethod.GET;
    private String url;
    private List<NameValuePair> pairs = new ArrayList<>();

    public CheckEntity setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public CheckEntity setPairs(List<NameValuePair> pairs) {
        this.pairs = pairs;
        return this;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<NameValuePair> getPairs() {
        return pairs;
    }
}
