/*
 * Read-only description of one HTTP call, built only through the nested Builder, which checks the
 * URL and the method and fills in defaults before copying its fields. HttpRequestUtils reads these
 * values to build, configure and tag requests. The header and data maps are passed on by
 * reference, so later changes to a map given to the builder show up in the option.
 */
package cn.velnelix.ouyu.http;

import android.text.TextUtils;

import cn.velnelix.ouyu.expcetion.OuYuIllegalArgumentException;
import cn.velnelix.ouyu.util.ValidationUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RequestOption {

	private String mUrl;
	private Map<String, String> mHeaders;
	private Map<String, Object> mDatas;
	private int mMethod;
	private String mTag;
	private boolean mIsCheckMinTime;

	private RequestOption() {

	}
	/**
	 * Never null after build: String.class is the default.
	 */
	private Type mResponseType;

	public String getUrl() {
		return mUrl;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}


	/**
	 * Null when no data were set or added.
	 */
	public Map<String, Object> getDatas() {
		return mDatas;
	}

	public int getMethod() {
		return mMethod;
	}
	public Type getResponseType() {
		return mResponseType;
	}

	public String getTag() {
		return mTag;
	}

	public boolean isCheckMinTime(){
		return mIsCheckMinTime;
	}

	public static class Builder {
		private String url;
		private Map<String, String> headers;
		private Map<String, Object> datas;
		/**
		 * Defaults to 0, which is Volley's Method.GET.
		 */
		private int method;
		private boolean checkMinTime = false;
		private Type responseType;
		private String tag;

		public Builder(String url) {
			this.url = url;
		}

		public Builder setHeaders(Map<String, String> headers) {
			this.headers = headers;
			return this;
		}

		/**
		 * Creates the header map on first use; a map passed earlier to setHeaders is written to
		 * directly.
		 */
		public Builder addHeader(String key, String value) {
			if (headers == null) {
				headers = new HashMap<String, String>();
			}
			headers.put(key, value);
			return this;
		}

		/**
		 * Replaces the whole map, dropping anything added before with addData.
		 */
		public Builder setDatas(Map<String, Object> datas) {
			this.datas = datas;
			return this;
		}

		public Builder addData(String key, Object value) {
			if (datas == null) {
				datas = new HashMap<String, Object>();
			}
			datas.put(key, value);
			return this;
		}

		public Builder setMethod(int method) {
			this.method = method;
			return this;
		}

		public Builder setResponseType(Type responseType) {
			this.responseType = responseType;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder setIsCheckTime(boolean checkMinTime){
			this.checkMinTime = checkMinTime;
			return this;
		}

		public RequestOption build() {
			if (TextUtils.isEmpty(url))
				throw new OuYuIllegalArgumentException("http request url must not empty");
			// Format is checked by ValidationUtil.isUrl; a failure throws before any option is
			// created.
			if(!ValidationUtil.isUrl(url))
				throw new OuYuIllegalArgumentException("not format request url");
			// Accepts -1 to 7, the range of Volley's Request.Method constants.
			if(method < -1 || method > 7)
				throw new OuYuIllegalArgumentException("not invalidate method");
			RequestOption option = new RequestOption();
			option.mUrl = this.url;
			option.mHeaders = this.headers;
			option.mDatas = this.datas;
			option.mMethod = this.method;
			option.mResponseType = this.responseType == null ? String.class : this.responseType;
			// Without a tag the URL becomes the tag, so cancelling by URL cancels the requests
			// made for it.
			option.mTag = TextUtils.isEmpty(tag) ? url : tag;
			option.mIsCheckMinTime = checkMinTime;
			return option;
		}

	}
}
