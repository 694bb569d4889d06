/*
 * Builds OSS clients and checks whether a credential has expired. getOSS combines a new
 * OSSAuthCredentialsProvider and fixed client settings with the endpoint from UserInfoManager.
 * isTokenExpire is what that provider uses to decide whether its stored token must be replaced.
 */
package cn.velnelix.ouyu.oss;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

import java.text.ParseException;

public class OuYuOSSUtil {
    public static OSS getOSS(int timeout) {
        String upload = UserInfoManager.getAliYunStorageEndPoint();
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        // The socket timeout never drops below 60 * 1000: a timeout of 120000 gives 120000, and
        // one of 30000 gives 60000.
        conf.setSocketTimeout(Math.max(60 * 1000, timeout)); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大的重试次数
        return new OSSClient(OuYuBaseApplication.getInstance(), upload, provider, conf);
    }

    /**
     * Treats a missing or unparseable expiry time as expired, so the caller fetches a new token.
     */
    public static Boolean isTokenExpire(String expireTime) {
        try {
            if (TextUtils.isEmpty(expireTime)) {
                return true;
            }
            long timeStamp = DateUtil.dateGMTToBeijingStamp(expireTime);
            // A current time exactly equal to the expiry stamp still counts as valid.
            return DateUtil.adjustTime() > timeStamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
