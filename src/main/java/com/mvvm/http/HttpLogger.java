package com.mvvm.http;

import com.tc.lib_com.utils.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static String TAG = "HttpLogger";
    private final ThreadLocal<StringBuilder> mThreadMessage = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    @Override
    public void log(String message) {
        StringBuilder buffer = mThreadMessage.get();
        // 请求或者响应开始
        if (message.startsWith("--> ") && !message.startsWith("--> END")) {
            // The start line of any request clears this thread's buffer; the other lines of the
            // request keep appending to what is already buffered.
            buffer.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = Logger.formatJson(message);
        }
        buffer.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            // Printed after the END line is appended, so that line is part of the entry; the
            // buffer is not cleared here.
            Logger.e(TAG, buffer.toString());
        }
    }

}
