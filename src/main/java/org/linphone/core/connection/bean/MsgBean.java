/*
 * Frames the message body that follows the header and parses it back. getMsgBeanBytes always
 * starts with a 2-byte jiamiLenth, 32 bytes of the PNUtils.md5 string of the json, and a 2-byte
 * cmd. When ClientPerson.isNeedJiami returns true, the reply, session id and json pass through
 * EncryptorPbox.encodeGateWay; otherwise they are appended unchanged as 2, 8 and n bytes.
 * getMsgBeanByBytes reads the same prefix and takes the decodeGateWay path only when the header
 * version is 257. Generated session ids come from one static counter.
 */
package org.linphone.core.connection.bean;

import android.text.TextUtils;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.PNUtils;

public class MsgBean {
    /**
     * json的md5 32个字节
     */
    public String hmac = "abcdefghabcdefghabcdefghabcdefgh";
    /**
     * 这次通信的命令号 2字节 动作协议码，根据不同的命令使用不同的数据
     */
    public int cmd = 10000;
    /**
     * 这次通信命令的回应 2字节
     */
    public int reply = 11;
    /**
     * 时间戳 8字节
     */
    public String sessionId;
    /**
     * json字符串
     */
    public String json = "{}";

    /**
     * 是否加密
     */
    public boolean isEncode;

    /**
     * getMsgBeanBytes sets this to the json byte count plus 12. On receipt it is used to cut the
     * decoded payload to its real length.
     */
    public int jiamiLenth;

    /**
     * Holds the last id handed out by nextSessionId. It is static, so all instances share it, and
     * it is guarded by that method's synchronized lock. An 8-character id set directly by a caller
     * is sent as given and does not advance it.
     */
    private static long lastSessionId;

    /**
     * Replies are matched to requests by session id alone, so ids must not repeat: one not above
     * the last is replaced by the next after it.
     */
    private static synchronized String nextSessionId(String id) {
        long n = Long.parseLong(id);
        // Example: with lastSessionId 78901234, a parsed 78901230 gives 78901235, while 78901300
        // is kept as is. From 99999999 the next id wraps to 0 through the modulus.
        lastSessionId = n > lastSessionId ? n : (lastSessionId + 1) % 100000000L;
        // %08d pads with leading zeros, so 0 becomes "00000000" and ids from this path always fill
        // the 8-byte slot.
        return String.format(java.util.Locale.ROOT, "%08d", lastSessionId);
    }

    public MsgBean() {

    }

    public MsgBean(String json) {
        this.json = json;
    }

    public byte[] getMsgBeanBytes(boolean isJiaMi) {

        byte[] jsonByte = json.getBytes();

        // Example: json "{}" is 2 bytes, so jiamiLenth is 14, written in 2 bytes.
        jiamiLenth = jsonByte.length + 12;
        byte[] jiamiLenth_byte = ByteUtils.intToByteArray2(jiamiLenth);

        // The hash is recomputed on every send, overwriting any value set earlier. The 32-byte
        // copy below requires PNUtils.md5 to give at least 32 bytes once encoded.
        hmac = PNUtils.md5(json);

        byte[] hmac_byte = hmac.getBytes();

        byte[] cmd_byte = ByteUtils.intToByteArray2(cmd);

        byte[] reply_byte = ByteUtils.intToByteArray2(reply);


        // A caller-set id is kept only if it has exactly 8 characters. Anything else, null
        // included, is replaced.
        if (TextUtils.isEmpty(sessionId) || sessionId.length() != 8) {
            // With a 13-digit millisecond count such as 1234567890123, substring(6) keeps
            // "7890123". A random digit from 0 to 9, say 4, is appended, so nextSessionId receives
            // "78901234".
            sessionId = System.currentTimeMillis() + "";
            //7位时间戳 1位随机数; never the id of a request made before in the same millisecond
            sessionId = nextSessionId(sessionId.substring(6) + (int) (Math.random() * 10));
        }

        // Command 10049 always sends "testtest", replacing any id, including one just generated.
        if (cmd == 10049) {
            sessionId = "testtest";
        }
        // Only the first 8 bytes are copied, so an 8-character id containing multi-byte characters
        // is cut short.
        byte[] sessionId_byte = sessionId.getBytes();

        byte[] b = null;
        if (ClientPerson.isNeedJiami(cmd, isJiaMi)) {

            // Inside the encoded part the order is reply, sessionId, json, the same order the
            // receiving side splits after decodeGateWay.
            byte[] msgbean = PNUtils.concat(reply_byte, PNUtils.concat(sessionId_byte, jsonByte));
            byte[] four = EncryptorPbox.instance().encodeGateWay(msgbean);
            // The frame is the encodeGateWay output plus 36 bytes for length, hmac and cmd. The
            // receiver derives the size of that output as pacakgeLength minus 36.
            b = new byte[four.length + 2 + 2 + 32];
            int start = 0;
            System.arraycopy(jiamiLenth_byte, 0, b, start, 2);
            start += 2;

            System.arraycopy(hmac_byte, 0, b, start, 32);
            start += 32;

            System.arraycopy(cmd_byte, 0, b, start, 2);
            start += 2;

            System.arraycopy(four, 0, b, start, four.length);
        } else {
            // The unencoded frame is 46 bytes plus the json, for example 48 bytes for "{}".
            b = new byte[2 + 2 + 2 + 8 + 32 + jsonByte.length];
            int start = 0;
            System.arraycopy(jiamiLenth_byte, 0, b, start, 2);
            start += 2;

            System.arraycopy(hmac_byte, 0, b, start, 32);
            start += 32;

            System.arraycopy(cmd_byte, 0, b, start, 2);
            start += 2;

            System.arraycopy(reply_byte, 0, b, start, 2);
            start += 2;

            System.arraycopy(sessionId_byte, 0, b, start, 8);
            start += 8;

            System.arraycopy(jsonByte, 0, b, start, jsonByte.length);

        }
        return b;
    }

    /**
     * pacakgeLength is read only on the decodeGateWay path, where it must count the 36-byte prefix
     * plus the encoded part. versionType must be 257 for that path.
     */
    public static MsgBean getMsgBeanByBytes(byte[] b, int pacakgeLength, int versionType) {
        MsgBean msgBean = new MsgBean();
        int start = 0;

        // Both paths need the 36-byte prefix of length, hmac and cmd. Null or shorter input is
        // therefore rejected with IllegalArgumentException before any copy.
        if (b == null || b.length < 2 + 32 + 2) {
            throw new IllegalArgumentException("message too short");
        }

        byte[] jiamiLenth_byte = new byte[2];
        System.arraycopy(b, start, jiamiLenth_byte, 0, jiamiLenth_byte.length);
        start += jiamiLenth_byte.length;


        byte[] hmac_byte = new byte[32];
        System.arraycopy(b, start, hmac_byte, 0, hmac_byte.length);
        start += hmac_byte.length;

        byte[] cmd_byte = new byte[2];
        System.arraycopy(b, start, cmd_byte, 0, cmd_byte.length);
        start += cmd_byte.length;

        msgBean.jiamiLenth = ByteUtils.byteArrayToInt2(jiamiLenth_byte);

        msgBean.hmac = new String(hmac_byte);

        msgBean.cmd = ByteUtils.byteArrayToInt2(cmd_byte);

        if (msgBean.cmd == 10049) {
            PNUtils.msg("10049");
        }

        // isNeedJiami is called with false here. Unless the header version was 257, the bytes
        // after cmd are read as plain reply, session id and json.
        if (ClientPerson.isNeedJiami(msgBean.cmd, false) && versionType == 257) {
            // Example: pacakgeLength 100 gives l1 = 64 encoded bytes, all of which must lie within
            // b after offset 36.
            int l1 = pacakgeLength - (2 + 2 + 32);
            if (l1 < 0 || l1 > b.length - start) {
                throw new IllegalArgumentException("invalid package length");
            }
            byte[] jiami = new byte[l1];
            System.arraycopy(b, start, jiami, 0, jiami.length);

            byte[] sourc = EncryptorPbox.instance().decodeGateWay(jiami);
            // jiamiLenth must cover at least the 10 bytes of reply and session id and no more than
            // the decoded output. A null decode also fails here.
            if (sourc == null || msgBean.jiamiLenth < 2 + 8 || msgBean.jiamiLenth > sourc.length) {
                throw new IllegalArgumentException("invalid message length");
            }
            // Decoded bytes past jiamiLenth are dropped.
            byte[] four = new byte[msgBean.jiamiLenth];
            System.arraycopy(sourc, 0, four, 0, four.length);

            int start1 = 0;
            byte[] reply_byte = new byte[2];
            System.arraycopy(four, start1, reply_byte, 0, reply_byte.length);
            start1 += reply_byte.length;


            byte[] sessionId_byte = new byte[8];
            System.arraycopy(four, start1, sessionId_byte, 0, sessionId_byte.length);
            start1 += sessionId_byte.length;


            // Example: jiamiLenth 14 leaves 4 bytes of json after the 10-byte reply and session
            // id.
            byte[] five = new byte[four.length - (2 + 8)];
            System.arraycopy(four, start1, five, 0, five.length);

            msgBean.reply = ByteUtils.byteArrayToInt2(reply_byte);
            msgBean.sessionId = new String(sessionId_byte);
            msgBean.json = new String(five);

        } else {
            // This path needs the whole 46-byte fixed part before it reads reply and session id.
            if (b.length < 2 + 2 + 32 + 2 + 8) {
                throw new IllegalArgumentException("message too short");
            }
            byte[] reply_byte = new byte[2];
            System.arraycopy(b, start, reply_byte, 0, reply_byte.length);
            start += reply_byte.length;


            byte[] sessionId_byte = new byte[8];
            System.arraycopy(b, start, sessionId_byte, 0, sessionId_byte.length);
            start += sessionId_byte.length;


            // The json is every byte from offset 46 to the end of b, so b must hold exactly one
            // message.
            byte[] six = new byte[b.length - (2 + 2 + 32 + 2 + 8)];
            System.arraycopy(b, start, six, 0, six.length);

            msgBean.reply = ByteUtils.byteArrayToInt2(reply_byte);
            msgBean.sessionId = new String(sessionId_byte);
            msgBean.json = new String(six);
        }
        return msgBean;
    }
}
