/*
 * HashMap that keeps one value under GsonRequest.KEY_LIST_MAP; the one-argument put and the
 * no-argument get read and write that key, each put replacing the previous value.
 */
package cn.velnelix.ouyu.http;

import java.util.HashMap;

public class JsonObjectMap extends HashMap<String, Object> {
	
	public JsonObjectMap() {
	}

	public JsonObjectMap(Object list) {
		super.put(GsonRequest.KEY_LIST_MAP, list);
	}
	
	public Object put(Object list) {
		return super.put(GsonRequest.KEY_LIST_MAP, list);
	}
	
	public Object get() {
		return super.get(GsonRequest.KEY_LIST_MAP);
	}
	
}
