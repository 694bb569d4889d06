/*
 * Eager singleton that looks up string resources through the application context, plus a
 * display-name shortener.
 */
package cn.velnelix.ouyu.util;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 获取string的工具类
 * 
 */
public class StringUtil {
	private static StringUtil mStringUtil;
	private static StringUtil instance = new StringUtil();

	private StringUtil() {

	}

	public static StringUtil getInstance() {
		return instance;
	}

	public String getString(int id) {
		return BaseApplication.getBaseApplication().getResources().getString(id);
	}

	public static String getResourceString(int id) {
		return StringUtil.getInstance().getString(id);
	}

	/**
	 * 显示用的名称，超过 16 个字（按 GBK 字节计）截断并加 "..."
	 */
	public static String checkLength(String name) {
		if (name == null) {
			return null;
		}
		// Example: ten Chinese characters at two GBK bytes each keep the first eight, which then
		// get "..." appended.
		String res = StringUtils.limiteChar(name, 16);
		return name.equals(res) ? name : res + "...";
	}

}
