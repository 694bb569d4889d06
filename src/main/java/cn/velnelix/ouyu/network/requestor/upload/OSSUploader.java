/*
 * Uploads a file to object storage through the OSS SDK's blocking putObject call, using a client
 * whose read timeout is scaled to the file size. Returns true only when putObject completes;
 * client-side and service-side exceptions are logged and turned into false.
 */
package cn.velnelix.ouyu.network.requestor.upload;

import cn.velnelix.ouyu.oss.OuYuOSSUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

public class OSSUploader implements IUploader {

    @Override
    public boolean run(File file) {

        if (file == null || !file.exists()) {
            return false;
        }

        int readTimeOut = IUploader.readTimeOut(file);
        OSS oss = OuYuOSSUtil.getOSS(readTimeOut);
        // between holds an adjustTime reading taken before the upload so the elapsed time can be
        // logged; dividing by 1000.0f prints a difference of 2500 as 2.5.
        long between = DateUtil.adjustTime();

        String filename = file.getName();
        // The object key is the file name alone, without its directory, placed in the fixed bucket
        // named here.
        PutObjectRequest put = new PutObjectRequest("ouyubucket", filename, file.getPath());
        try {
            oss.putObject(put);
            long calltime = DateUtil.adjustTime() - between;
            LogUtil.d("aliyunSdk: onSuccess" + "upload cost: " + calltime / 1000.0f);
            return true;
        } catch (ClientException clientExcepion) {
            clientExcepion.printStackTrace();
            // 本地异常如网络异常等
            LogUtil.d("aliyunSdk: onFailure" + "=ErrorCode " + clientExcepion.getMessage());
            return false;
        } catch (ServiceException serviceException) {
            // 服务异常
            LogUtil.d("aliyunSdk: onFailure" + "=ErrorCode " + serviceException.getErrorCode());
            LogUtil.d("aliyunSdk: onFailure" + "=RequestId " + serviceException.getRequestId());
            LogUtil.d("aliyunSdk: onFailure" + "=HostId " + serviceException.getHostId());
            LogUtil.d("aliyunSdk: onFailure" + "=RawMessage " + serviceException.getRawMessage());

            return false;
        }
    }

}
