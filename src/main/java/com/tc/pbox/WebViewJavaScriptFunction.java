/*
 * Single-method callback that receives one string value from a JavaScript call.
 */
package com.tc.pbox;

public interface WebViewJavaScriptFunction {

    public void onJsFunctionCalled(String variable);

}
