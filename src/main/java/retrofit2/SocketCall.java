/*
 * Sends a Retrofit call over a socket connection instead of HTTP, unless the stored user state
 * calls for plain HTTP. execute picks the route and turns the call's arguments into a JSON string.
 * It wraps that string with the service method's request code and hands it to the shared
 * SocketHelper.HOLDER. The text reply becomes a synthetic OkHttp response, which the inherited
 * parseResponse converts as it would a network reply.
 */
package retrofit2;

import android.text.TextUtils;

import cn.velnelix.ouyu.network.reqentity.SocketChiperJson;
import cn.velnelix.ouyu.network.reqentity.SocketReq;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.SocketBufferSink;

public class SocketCall<T> extends OkHttpCall<T> {

    SocketCall(ServiceMethod<T, ?> serviceMethod, @Nullable Object[] args) {
        super(serviceMethod, args);

    }

    @Override
    public OkHttpCall<T> clone() {
        // Copies keep the socket route, since each is built as a SocketCall with the same service
        // method and arguments.
        return new SocketCall<>(getServiceMethod(), getArgs());
    }

    @Override
    public synchronized Request request() {
        return super.request();
    }

    @Override
    public Response<T> execute() throws IOException {
        // A known user without a registration process id goes over plain HTTP
        boolean needRegist = !TextUtils.isEmpty(SpUtil.readString("userid", ""))
                && TextUtils.isEmpty(SpUtil.readString("regist_process_id", ""));
        // Every other case, including no stored user id at all, continues below over the socket.
        if (needRegist) {
            return super.execute();
        }
        okhttp3.Response responseSocket = null;
        Request request = null;
        try {
            // The HTTP request is built only so the synthetic response has a request to point at;
            // this path never sends it.
            request = super.getRequest();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        String requestCode = getServiceMethod().getRequestCode();
        String reqBody = "";
        Object[] args = getArgs();
        // Two arguments become a SocketChiperJson of their string forms. Otherwise only the first
        // argument is used, and one that is neither a RequestBody nor a String leaves the body
        // empty.
        if (args.length == 2) {
            reqBody = cn.velnelix.ouyu.util.Utils.toJson(new SocketChiperJson(String.valueOf(args[0]), String.valueOf(args[1])));
        } else {
            if (args[0] instanceof RequestBody) {
                reqBody = getContentFromRequestBody((RequestBody) args[0]);
            } else if (args[0] instanceof String) {
                reqBody = (String) args[0];
            }
        }

        reqBody = cn.velnelix.ouyu.util.Utils.toJson(new SocketReq(requestCode, reqBody));
        LogUtil.d("socket req body:" + reqBody);
        String s = SocketHelper.HOLDER.send(reqBody);
        boolean isOk = true;
        // A null reply means the helper failed, either after its retries or while encoding
        // credentials, so the call is marked failed.
        if (null == s) {
            isOk = false;
        }
        try {
            responseSocket = buildResponse(request, s, isOk);
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped so callers see only IOException, the one checked exception execute declares.
            throw new IOException(e);
        }
        LogUtil.d("socket response:" + responseSocket);
        return parseResponse(responseSocket);
    }

    /**
     * Turns a RequestBody into text by writing it into a SocketBufferSink. If writing fails the
     * empty string is returned, and the sink is closed either way.
     */
    private String getContentFromRequestBody(RequestBody body) {
        String reqStr = "";
        SocketBufferSink sink = new SocketBufferSink();
        try {
            body.writeTo(sink);
            reqStr = sink.getContents();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return reqStr;
    }

    private okhttp3.Response buildResponse(Request request, String s, boolean isOk) {
        // Only the Data field of the reply envelope becomes the body; if parsing yields null the
        // body is empty.
        SocketReq response = cn.velnelix.ouyu.util.Utils.parseJson(s, SocketReq.class);
        String resBody = null == response ? "" : response.Data;
        Buffer buffer = new Buffer();
        buffer.write(resBody.getBytes());
        // Content length is the byte count of the encoded body, not its character count.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"), buffer.size(), buffer);
        // Success maps to code 200 with the body text as the message, and failure maps to 500 with
        // a fixed user-facing message. The protocol is only a label, since OkHttp's builder
        // requires one.
        return new okhttp3.Response.Builder()
                .code(isOk ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_INTERNAL_ERROR)
                .request(request)
                .message(isOk ? resBody : "请求失败，请稍后重试")
                .protocol(Protocol.HTTP_2)
                .body(body)
                .build();
    }

}
