package org.linphone.core.connection.utils;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 数据通道收包重组: 发送端把一个 RtcSendBean 按 60K 切成多包, 这里按头部(12字节: "tc" + 版本2 +
 * 消息体长度4 + 保留4)拼回完整的一帧, 每得到一帧回调一次. 回调的 ByteBuffer 恰好是 12+消息体长度
 * 字节(调用方读取 array()), type 为消息体的 cmd, bytes 为 cmd 的 2 个字节.
 */
public class ReceiverDataChannel {
    private static final int HEAD_LENGTH = 12;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public interface DataCallBack {
        void callBack(int type, ByteBuffer frame, Message msg, byte[] bytes);
    }

    public synchronized void handleData(byte[] data, Message msg, DataCallBack callBack) {
        if (pending.size() == 0 && (data.length < 2 || data[0] != 't' || data[1] != 'c')) {
            PNUtils.msgE("ReceiverDataChannel", "drop packet without frame head, length " + data.length);
            return;
        }
        pending.write(data, 0, data.length);
        byte[] all = pending.toByteArray();
        int start = 0;
        while (all.length - start >= HEAD_LENGTH + 2) {
            byte[] len = new byte[4];
            System.arraycopy(all, start + 4, len, 0, 4);
            int frameLength = HEAD_LENGTH + ByteUtils.byteArrayToInt(len);
            if (frameLength < HEAD_LENGTH + 2) {
                PNUtils.msgE("ReceiverDataChannel", "drop frame with body length " + (frameLength - HEAD_LENGTH));
                pending.reset();
                return;
            }
            if (all.length - start < frameLength) {
                break;
            }
            byte[] frame = new byte[frameLength];
            System.arraycopy(all, start, frame, 0, frameLength);
            start += frameLength;
            byte[] cmd = new byte[]{frame[HEAD_LENGTH], frame[HEAD_LENGTH + 1]};
            callBack.callBack(ByteUtils.byteArrayToInt2(cmd), ByteBuffer.wrap(frame), msg, cmd);
        }
        pending.reset();
        pending.write(all, start, all.length - start);
    }
}
