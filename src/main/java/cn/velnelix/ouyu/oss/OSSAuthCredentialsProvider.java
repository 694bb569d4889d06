/*
 * Supplies temporary OSS credentials to the Alibaba Cloud OSS SDK, which calls getFederationToken
 * when it needs them. A token is first read back as JSON from local storage under "oss_token". If
 * none is stored, or OuYuOSSUtil.isTokenExpire says it has expired, a new one is requested from
 * the server and saved under the same key. The token's four fields are then copied into an
 * OSSFederationToken.
 */
package cn.velnelix.ouyu.oss;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.GetOssTokenRequestor;
import cn.velnelix.ouyu.network.respentity.OSSResponse;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class OSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    /**
     * Last token seen: set from storage, and replaced by a successful server response.
     */
    private OSSResponse mToken;

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            String tokenJson = SpUtil.readString("oss_token", "");
            mToken = TextUtils.isEmpty(tokenJson) ? null : (OSSResponse) Utils.parseJson(tokenJson, OSSResponse.class);
            if (mToken == null || OuYuOSSUtil.isTokenExpire(mToken.Expiration)) {
                GetOssTokenRequestor getOssTokenRequestor = new GetOssTokenRequestor();
                // The null check below runs as soon as sendReq returns, so it sees the new token
                // only if onSuccess has already run by then; if the request fails, mToken keeps
                // the stored value.
                getOssTokenRequestor.sendReq(new HttpCallback<OSSResponse>() {
                    @Override
                    public void onLogining() {

                    }

                    @Override
                    public void onSuccess(OSSResponse data) {
                        SpUtil.saveString("oss_token", Utils.toJson(data));
                        mToken = data;
                    }

                    @Override
                    public void onError(OuYuException error) {
                        error.printStackTrace();
                    }
                }, false);
            }
            if (mToken != null) {
                return new OSSFederationToken(mToken.AccessKeyId, mToken.AccessKeySecret, mToken.SecurityToken,
                        mToken.Expiration);
            } else {
                throw new OuYuException("oss token is null");
            }
        } catch (Exception e) {
            // Exceptions raised in the try block, such as a JSON parse failure, reach the SDK
            // wrapped in a ClientException.
            throw new ClientException(e);
        }
    }
}
