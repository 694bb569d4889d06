/*
 * Static Logcat wrapper in which each method forwards to print with a level letter and a tag,
 * defaulting to TAG. print appends the caller's file, line and method, then writes long text in
 * 2000-character pieces. All output is gated by isShow, which starts true.
 */
package com.tc.bmaplib.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogCat {
	private static String TAG = "pbox-phone";
	private static boolean isShow = true;
	/**
	 * 单条日志最大输出长度
	 */

	private static final int LOG_MAX_LENGTH = 2000;

	public static void i(String msg) {
		if (isShow)
			print("i", TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isShow)
			print("i", tag, msg);
	}

	public static void e(String msg) {
		if (isShow) {
			print("e", TAG, msg);
		}
	}

	public static void e(Throwable e) {
		if (isShow) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw, true));
			print("e", TAG, sw.toString());
		}
	}

	public static void d(String msg) {
		if (isShow) {
			print("d", TAG, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isShow) {
			print("d", tag, msg);
		}
	}

	public static void v(String msg) {
		if (isShow) {
			print("v", TAG, msg);
		}

	}

	public static void v(String tag, String msg) {
		if (isShow) {
			print("v", tag, msg);
		}

	}

	public static void w(String msg) {
		if (isShow) {
			print("w", TAG, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isShow) {
			print("w", tag, msg);
		}
	}

	public static void v_request(String msg) {
		if (isShow) {
			print("v", "Request:", msg);
		}
	}


	public static void i_response(String msg) {
		if (isShow) {
			print("i", "Response:", msg);
		}
	}

	/**
	 * This method does not test isShow itself, but print does, so nothing is logged while isShow
	 * is false.
	 */
	public static void e(String tag, Throwable tr) {

		StringWriter sw = new StringWriter();

		tr.printStackTrace(new PrintWriter(sw, true));

		print("e", tag, sw.toString());
	}

	public static void e(String tag, String msg) {
		if (isShow) {
			print("e", tag, msg);
		}
	}

	/**
	 * @param tag       例如"e","w"
	 * @param customTag 日志标签
	 * @param msg       日志内容
	 */
	public static void print(String tag, String customTag, String msg) {
		//如果配置规定不显示日志，则不输出
		if (!isShow)
			return;
		/*
		e可能为一个错误的标记用的,也可能是紧急,警报
		w是警告
		i是一般输出
		d可能是debug,错误
		v是最不重要,写的最乱的,那些不紧急的就要这个.
		  */
		/********堆栈消息*********/
		Throwable ex = new Throwable();
		StackTraceElement[] stackElements = ex.fillInStackTrace().getStackTrace();
		// Index 2 assumes exactly one LogCat method between the caller and print: [0] is print,
		// [1] is the wrapper, [2] is the caller. A direct call shifts the reported location.
		StackTraceElement currentElement = stackElements[2];
		StringBuilder builder = new StringBuilder(msg+"---" + "(" + currentElement.getFileName() + ":" + currentElement.getLineNumber() + ")." + currentElement.getMethodName() + "():");
		// Example for 4500 characters: [0,2000) and [2000,4000) go out under customTag+"1" and
		// customTag+"2", then [4000,4500) under customTag alone.
		int logLength = builder.length();
		int index_end = LOG_MAX_LENGTH;
		int index_start = 0;
		int grous = 1;
		// 超长日志分段输出
		while (grous < 100) {
			if (logLength > index_end) {
				// A level letter other than e, d, i, w or v matches no case, so nothing is logged,
				// though the loop still steps through the pieces.
				switch (tag) {
					case "e":
						Log.e(customTag + grous, builder.substring(index_start, index_end));
						break;
					case "d":
						Log.d(customTag + grous, builder.substring(index_start, index_end));
						break;
					case "i":
						Log.i(customTag + grous, builder.substring(index_start, index_end));
						break;
					case "w":
						Log.w(customTag + grous, builder.substring(index_start, index_end));
						break;
					case "v":
						Log.v(customTag + grous, builder.substring(index_start, index_end));
						break;
				}
				grous++;
				index_start = index_end;
				index_end += LOG_MAX_LENGTH;
			} else {
				switch (tag) {
					case "e":
						Log.e(customTag, builder.substring(index_start, logLength));
						break;
					case "d":
						Log.d(customTag, builder.substring(index_start, logLength));
						break;
					case "i":
						Log.i(customTag, builder.substring(index_start, logLength));
						break;
					case "w":
						Log.w(customTag, builder.substring(index_start, logLength));
						break;
					case "v":
						Log.v(customTag, builder.substring(index_start, logLength));
						break;
				}
				break;
			}
		}

	}

}
