/* Stand-in for the Qiniu Android SDK's UpCompletionHandler: hears how an upload ended. */
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
