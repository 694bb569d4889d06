/*
 * Downloads an encrypted file over HTTP and writes its decrypted body to a local path.
 * downLoadEncodeFile enqueues an OkHttp request and, on a successful response, hands the stream to
 * writeDecodeFile through PNUtils.cacheThread, so the body is read off the callback thread.
 * writeDecodeFile reads the fixed-length header with recvBytes and sends it to
 * BoxFileServer.replaceHead to get the body key. It waits on a latch until that reply arrives,
 * then decrypts the rest in 1024-byte chunks through recvDecodeBytes. Progress, success and
 * failure go back through the FileCallBack.
 */
package com.tc.pbox.upload.filemanager;

import android.util.Log;

import com.tc.pbox.moudel.cloud.data.BoxFileServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.utils.PNUtils;

public class HttpFile {


    /**
     * A bad URL, a transport error or a non-2xx response ends in onFail here. Progress and success
     * come later from writeDecodeFile.
     */
    public static void downLoadEncodeFile(String url, String destfileName, FileCallBack fileCallBack) {

        Request request = null;
        try {
            request = new Request.Builder()
                    .url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
            // The builder throws on a malformed URL, so the failure is reported and nothing is
            // enqueued.
            fileCallBack.onFail(e.getMessage());
            return;
        }
        // enqueue returns at once, so this method has no result of its own.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("myTag", "下载失败");
                fileCallBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    Log.e("QiNiuFileProcessor", "下载开始：" + Thread.currentThread().getId() + ":" + response.body().byteStream());
                    // writeDecodeFile closes the body stream in its finally block.
                    PNUtils.cacheThread(()->writeDecodeFile(response,destfileName,fileCallBack));

                } else {
                    Log.e("QiNiuFileProcessor", "下载失败:" + response.message());
                    fileCallBack.onFail(response.message());
                }

            }
        });


    }


    /**
     * The latch, error flag, byte count and key are one-element arrays so the replaceHead
     * callback, which may run on another thread, can set them. The await makes body decryption
     * wait for the key.
     */
    public static void writeDecodeFile(Response                                         response, String destPath, FileCallBack fileCallBack)  {

        InputStream    is = null;

        FileOutputStream fos = null;
        CountDownLatch latch=new CountDownLatch(1);
        boolean[] error=new boolean[]{false};

        boolean[] eof=new boolean[]{false};

        is = response.body().byteStream();

        byte[][] fileKey=new byte[][]{null};
        File file = new File(destPath);
        try {
            fos = new FileOutputStream(file);
            long        contentLength = response.body().contentLength();
            // 下载中
            long[] sum = {0};
             int     len=FileConstant.ENCRYPTOR_FILE_HEAD_LENGTH;
            // the file header (its first ENCRYPTOR_FILE_HEAD_LENGTH bytes) is exchanged for the key of the file body
            byte[]       decodedBuf =  recvBytes(is,len,eof);
            Log.e("QiNiuFileProcessor", "len:0");
            if(decodedBuf.length==len){
                Log.e("QiNiuFileProcessor", "start replace Head:0,soucres:"+new String(decodedBuf));
                BoxFileServer.replaceHead(decodedBuf, new ClientPerson.NewRtcMsgCallBack() {
                    @Override
                    public void onSuccess(byte[] buf, RequestBean rtcMsg) {
                        Log.e("QiNiuFileProcessor", "replaceHead:" + buf.length);
                        fileKey[0] =  EncryptorPbox.instance().getFileBodyKey(buf);
                        Log.e("QiNiuFileProcessor", "fileprikey received");

                        // The header bytes count toward progress only once the key has arrived.
                        sum[0] += len;
                        latch.countDown();

                    }
                    @Override
                    public void onFail(String errorMsg) {
                        Log.e("QiNiuFileProcessor", "replaceHead fail:" + errorMsg);
                        error[0]=true;
                        fileCallBack.onFail(errorMsg);
                        latch.countDown();
                    }
                });

            }
            try {
                // Blocks until onSuccess or onFail counts the latch down.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // onFail has already told the caller, so the body is not written; the finally block
            // still closes both streams.
            if (error[0]){
                return;
            }
            // Each pass decrypts up to 1024 bytes. A short final chunk sets eof, and a null return
            // means nothing was left to read.
            while (!eof[0]) {
                byte[] toFile= recvDecodeBytes(is,1024,eof,fileKey[0]);
                if (toFile==null){
                    break;
                }
                fos.write(toFile);
                sum[0] += toFile.length;
                // Percentage of the declared length; an unknown length (-1) keeps it at 0. E.g.
                // 5120 of 10240 bytes gives 50.
                int progress = contentLength > 0 ? (int) (sum[0] * 1.0f / contentLength * 100) : 0;
                Log.e("QiNiuFileProcessor", "read length progress:" + destPath + ":"
                        + progress);
                fileCallBack.onProgress(progress, 100);

            }
            // Reached once the stream is exhausted; the callback gets the destination path.
            fileCallBack.onSuccess(file.getPath());


        } catch (Exception e) {
            fileCallBack.onFail(e.getMessage());
            e.printStackTrace();

        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a len-byte buffer from the stream in reads of at most 512 bytes, stopping early only
     * at end of stream, then decrypts the whole buffer with fileKey.
     */
    public static byte[] recvDecodeBytes(InputStream inputStream, int len, boolean[] eof, byte[] fileKey) throws IOException {
        byte[] buf=new byte[len];
        int offset = 0;
        int remaining = len;
        byte[] readBuf=new byte[512];



        while (remaining>0) {
            // read may return fewer bytes than asked, so offset and remaining move by nread.
            int nread = inputStream.read(readBuf, 0,Math.min(512,remaining));
            if(nread == -1) {
                eof[0]=true;
                break;
            }
            System.arraycopy(readBuf,0,buf,offset,nread);

            if(nread>0) {
                offset += nread;
                remaining -= nread;
            }
        }
        // Nothing was read before end of stream, and null tells the caller to stop.
        if(offset==0){
            return null;
        }
        byte[] decodeBuf = EncryptorPbox.instance().decodeFileBytes(buf,fileKey);
        // A short last chunk is decrypted as a full buffer whose tail is still zero, and only the
        // first offset bytes are kept. E.g. with 300 bytes left, a 300-byte array is returned.
        if(offset==len){
            return decodeBuf;
        } else{
            byte[] toFile= new byte[offset];
            System.arraycopy(decodeBuf,0,toFile,0,offset);
            Log.e("QiNiuFileProcessor", "read length:" + toFile.length+":"+new String(toFile));
            return toFile;
        }
    }

    /**
     * Same fill loop as recvDecodeBytes but without decryption. The returned array is always len
     * long, with trailing zeros if the stream ends first.
     */
    public static byte[] recvBytes(InputStream inputStream, int len, boolean[] eof) throws IOException {
        byte[] buf=new byte[len];
        int offset = 0;
        byte[] readBuf=new byte[512];


        while (len>0) {
            int nread = inputStream.read(readBuf, 0,Math.min(512,len));
            if(nread == -1) {
                eof[0]=true;
               break;
            }
            System.arraycopy(readBuf,0,buf,offset,nread);

            if(nread>0) {
                offset += nread;
                len -= nread;
            }
        }
        return buf;

    }
}
