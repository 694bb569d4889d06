package org.linphone.core.connection.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.linphone.core.connection.bean.ReadRtcMsgBean;
import org.linphone.core.connection.bean.RtcSendBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes and decodes the framed message (length header, raw data, JSON) and converts ints to and
 * from big-endian byte arrays.
 */
public class ByteUtils {

    /**
     * Layout: 8-digit zero-padded length of the raw data, the raw data, then the JSON text.
     */
    public static byte[] getWriteBytes(byte[] mByteOriginal, String mBeanJsonString) {
        PNUtils.msg("getWriteBytes " + mBeanJsonString);
        if (mByteOriginal == null) {
            mByteOriginal = new byte[]{};
        }

        // Pads the length to eight digits by keeping the last eight characters, e.g. 1234 gives
        // "00001234". A length above 99999999 keeps only its low eight digits.
        String mLength = "00000000" + mByteOriginal.length;
        mLength = mLength.substring(mLength.length() - 8);
        byte[] mLengthByte = mLength.getBytes();

        // getBytes uses the platform default charset, so the JSON section is measured in bytes,
        // not characters.
        byte[] mJsonByte = mBeanJsonString.getBytes();

        int mAllLenth = mLengthByte.length + mByteOriginal.length + mJsonByte.length;
        byte[] mAllByte = new byte[mAllLenth];

        System.arraycopy(mLengthByte, 0, mAllByte, 0, mLengthByte.length);
        System.arraycopy(mByteOriginal, 0, mAllByte, mLengthByte.length, mByteOriginal.length);
        System.arraycopy(mJsonByte, 0, mAllByte, mLengthByte.length + mByteOriginal.length, mJsonByte.length);

        return mAllByte;
    }

    /**
     * Reverses getWriteBytes. Everything after the data counts as JSON, and it may be empty. The
     * JSON is parsed only when isho is true. A parse failure leaves the object null but still
     * returns the raw string.
     */
    public static ReadRtcMsgBean getReadBytes(byte[] mAllByte, boolean isho) {
        byte[] mLengthByte = new byte[8];
        if (mAllByte.length < mLengthByte.length) {
            throw new IllegalArgumentException("message shorter than length header: " + mAllByte.length);
        }
        System.arraycopy(mAllByte, 0, mLengthByte, 0, mLengthByte.length);
        // A header that is not a number throws NumberFormatException. A sign such as "-0000012"
        // parses, which is why the range check follows.
        int mLength = Integer.valueOf(new String(mLengthByte));
        // Keeps both copies inside the array. The data may fill the whole remainder, leaving empty
        // JSON.
        if (mLength < 0 || mLength > mAllByte.length - mLengthByte.length) {
            throw new IllegalArgumentException("invalid data length: " + mLength);
        }

        byte[] mOriginalByte = new byte[mLength];
        System.arraycopy(mAllByte, mLengthByte.length, mOriginalByte, 0, mOriginalByte.length);

        byte[] mJsonByte = new byte[mAllByte.length - mLengthByte.length - mOriginalByte.length];
        System.arraycopy(mAllByte, mLengthByte.length + mOriginalByte.length, mJsonByte, 0, mJsonByte.length);
        String mJsonString = new String(mJsonByte);

        JSONObject mJsonObject = null;
        if (isho)
            try {
                mJsonObject = new JSONObject(mJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return new ReadRtcMsgBean(mJsonObject, mJsonString, mLength, mOriginalByte);
    }

    public static ReadRtcMsgBean getReadBytes(RtcSendBean rtcSendBean) throws Exception {
        ReadRtcMsgBean mReadRtcMsgBean = new ReadRtcMsgBean();
        mReadRtcMsgBean.setJson(new String(rtcSendBean.msgBean.json));
        mReadRtcMsgBean.setDataSource(rtcSendBean.msgBean.dataSource);
        return mReadRtcMsgBean;
    }

    /**
     * Big-endian: b[0] is the most significant byte, e.g. {0,0,1,2} gives 258. Needs at least four
     * bytes.
     */
    public static int byteArrayToInt1(byte[] b) {
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    /**
     * Gives the same result as byteArrayToInt1 from the first four bytes. Fewer bytes throw
     * BufferUnderflowException.
     */
    public static int byteArrayToInt(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * Writes through the IntBuffer view into the backing array, e.g. 258 gives {0,0,1,2}, the same
     * as intToByteArray1.
     */
    public static byte[] intToByteArray(int a) {
        ByteBuffer mByteBuffer = ByteBuffer.allocate(4);
        mByteBuffer.order(ByteOrder.BIG_ENDIAN);
        IntBuffer mIntBuffer = mByteBuffer.asIntBuffer();
        mIntBuffer.put(a);
        return mByteBuffer.array();
    }

    public static byte[] intToByteArray1(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Keeps only the low 16 bits, e.g. 65538 gives {0,2}. byteArrayToInt2 reverses it into the
     * range 0 to 65535.
     */
    public static byte[] intToByteArray2(int a) {
        return new byte[]{
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    public static int byteArrayToInt2(byte[] b) {
        return b[1] & 0xFF |
                (b[0] & 0xFF) << 8;
    }
}
