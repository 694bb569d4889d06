/*
 * Builds and parses a framed packet: a 12-byte outer header (two flag bytes, two version bytes,
 * four length bytes, four reserved bytes) followed by a body. The body has its own 12-byte header
 * carrying the command, the plain and encoded JSON lengths, the plain dataSource length and a flag
 * pair, then the EncryptorPbox-encoded JSON and the optional dataSource. When sending,
 * getRtcSendBytes asks MsgBean for the body first, stores its length in Head, and then writes Head
 * in front of it. When receiving, gettRtcSendBeanByBytes splits off the outer header and reads its
 * version, and MsgBean.getMsgBeanByBytes decodes the body only when that version is 257.
 */
package org.linphone.core.connection.bean;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.PNUtils;

public class RtcSendBean {
    public Head head;
    public MsgBean msgBean;
    /**
     * Passed as the encode switch to both MsgBean.getMsgBeanBytes and Head.getHeadByte; true
     * selects version 257 and an encoded body, while false makes getMsgBeanBytes return null.
     */
    public boolean isEncode=true;
    byte[] key;
    public RtcSendBean() {
    }

    public RtcSendBean(String msg,byte[] key) {
        this.key=key;
        msgBean=new MsgBean(msg.getBytes(),null);
        head=new Head();
        // Builds the body once only to learn its length; getRtcSendBytes builds it again and
        // overwrites msgLength with the same kind of value.
        head.msgLength=msgBean.getMsgBeanBytes(isEncode,key).length;
    }

    public RtcSendBean(String msg,byte[]dataSource,boolean isEncodeDataSource,byte[] key) {
        this.key=key;
        msgBean=new MsgBean(msg.getBytes(),dataSource);
        msgBean.isDataSourceEncode=isEncodeDataSource;
        // Unlike the string-only constructor, head.msgLength stays 0 here until getRtcSendBytes
        // sets it.
        head=new Head();
    }
    public RtcSendBean(byte[] msg,byte[]dataSource,boolean isEncodeDataSource,byte[] key) {
        this.key=key;
        // msg 为未加密的msg
        msgBean=new MsgBean(msg,dataSource);
        msgBean.isDataSourceEncode=isEncodeDataSource;
        head=new Head();
    }

    public static class Head{
        public String headFlag = "tc";
        public int version;//257 加密,256 未加密
        public int msgLength;//消息数组总长度
        public int reserver;//保留字段，为0；

        /**
         * Writes the 12-byte outer header; the version depends only on isNotNeedEncode, so the
         * same flag must be given here as to getMsgBeanBytes for a receiver to decode the body.
         */
        public byte[] getHeadByte(int cmd,boolean isNotNeedEncode) {
            byte[] buf = new byte[12];  //12个字节
            byte[] temp = headFlag.getBytes();
            byte[] temp_reserver = new byte[4];
            byte[] temp_version=new byte[2];
            byte[] temp_msglength = new byte[4];

            temp_reserver = ByteUtils.intToByteArray(reserver);
            if (isNotNeedEncode){
                temp_version = ByteUtils.intToByteArray2(257);
            }else {
                temp_version = ByteUtils.intToByteArray2(256);
            }
            temp_msglength = ByteUtils.intToByteArray(msgLength);

            // Only the first two bytes of headFlag are copied, so the flag must encode to at least
            // two bytes or arraycopy throws.
            System.arraycopy(temp, 0, buf, 0, 2);
            System.arraycopy(temp_version, 0, buf, 2, 2);
            System.arraycopy(temp_msglength, 0, buf, 4, 4);
            System.arraycopy(temp_reserver, 0, buf, 8, 4);
            return buf;
        }
        /**
         * Reverses getHeadByte by reading the same offsets; temp must hold at least 12 bytes,
         * which gettRtcSendBeanByBytes checks before calling.
         */
        public static Head getHeadBybytes(byte[] temp) {
            Head head = new Head();
            byte[] temp1 = new byte[2];
            System.arraycopy(temp, 0, temp1, 0, 2);

            byte[] temp_version=new byte[2];
            System.arraycopy(temp, 2, temp_version,0, 2);


            byte[] temp2 = new byte[4];
            System.arraycopy(temp, 4, temp2, 0, 4);

            byte[] temp3 = new byte[4];
            System.arraycopy(temp, 8, temp3, 0, 4);

            head.version=ByteUtils.byteArrayToInt2(temp_version);
            // headFlag is decoded with the platform default charset, the same one getBytes uses
            // when the header is written.
            head.headFlag = new String(temp1);
            head.reserver = ByteUtils.byteArrayToInt(temp3);
            head.msgLength = ByteUtils.byteArrayToInt(temp2);
            return head;
        }
    }

    public static class MsgBean {
        /**
         * msgBean 解析完成，最终要得到的数据，无论是否加密，解析完成后，都是明文数据
         * */
        public byte[] json;
        /**提供的dataSource 可能是没有加密的数据，中间可能有加密解密工作*/
        public byte[] dataSource;

        /**encodeJsonLength 保存msgBean 解析是的加密提数据长度*/
        public int encodeJsonLength;

        public int cmd;//控制命令字

        /**realJsonLength 保存真实的json长度*/
        public int realJsonLength;
        /**realFileStreamLength 保存真实的fileStream长度*/
        public int realFileStreamLength;

        /**
         * The second byte is 1 when the dataSource part is encoded; getMsgBeanBytes always writes
         * 0 in the first byte.
         */
        public byte[] byteFlag = {0, 0};
        /**
         * 标志dataSource是否加密；
         * 解析时byteFlag[1]==1表示dataSource已加密，需要解密；
         * */
        public boolean isDataSourceEncode=false;
        public MsgBean() {
        }

        public MsgBean(byte[] msg) {
            json = msg;
        }

        public MsgBean(byte[] msg, byte[]dataSource) {
            json = msg;
             // A null dataSource becomes an empty array, so getMsgBeanBytes can take its length
             // without a null check.
             this.dataSource=dataSource==null?new byte[0]:dataSource;
        }

        /**
         * 生成要发送的消息体：12字节消息头+加密后的json+dataSource；不加密时返回null
         * @param  isNotNeedEncryptor 是否加密
         *  */
        public byte[] getMsgBeanBytes(boolean isNotNeedEncryptor,byte[] key) {
            //未加密的json
            byte[]msg=json;
            //单纯的json长度
            realJsonLength = msg.length;
            // Recorded before any encoding, so the header carries the plain dataSource length that
            // the receiver uses to trim the decoded block.
            realFileStreamLength=dataSource.length;
            byte[] temp_cmd = ByteUtils.intToByteArray2(cmd);
            // A two-byte field holding the plain JSON length; the receiver uses it to cut the
            // decoded JSON back to its real size.
            byte[] temp_messageLength = ByteUtils.intToByteArray2(realJsonLength);
            byte[] temp_encrypt = ByteUtils.intToByteArray2(0);
            byte[] temp_bytes_fileStreamLength = ByteUtils.intToByteArray(realFileStreamLength);
            //最后，用于发送的目标数据
            byte[] bytes = null;
            if (isNotNeedEncryptor){
                //先封装要发送的内容
                //真正要发送的，加密之后的消息体
                byte[] warpMsg = EncryptorPbox.instance().encode(msg);
                // The encoded length can differ from realJsonLength, so both lengths are sent.
                encodeJsonLength = warpMsg.length;
                // 加密之后消息体的实际长度
                byte[] encrypt_length = ByteUtils.intToByteArray2(encodeJsonLength);
                if (isDataSourceEncode){
                    // Replaces the field with its encoded form, so after this call dataSource no
                    // longer holds the plain bytes.
                    dataSource= EncryptorPbox.instance().encode(dataSource);
                    byteFlag= new byte[]{0,1};
                }else {
                    byteFlag= new byte[]{0,0};
                }

                // Example: a 10-byte JSON encoded to 16 bytes with a 5-byte dataSource gives 12 +
                // 16 + 5 = 33 bytes, with the JSON at offset 12 and the dataSource at offset 28.
                bytes = new byte[12 + warpMsg.length+dataSource.length];

                System.arraycopy(temp_cmd, 0, bytes, 0, 2);
                System.arraycopy(temp_messageLength, 0, bytes, 2, 2);
                System.arraycopy(encrypt_length, 0, bytes, 4, 2);
                System.arraycopy(temp_bytes_fileStreamLength, 0, bytes, 6, 4);
                System.arraycopy(byteFlag, 0, bytes, 10, 2);
                System.arraycopy(warpMsg, 0, bytes, 12, warpMsg.length);
                System.arraycopy(dataSource, 0, bytes, 12 + warpMsg.length, dataSource.length);

            }
            // Stays null when isNotNeedEncryptor is false, so callers such as getRtcSendBytes only
            // work with the flag set.
            return bytes;
        }

        /**
         * 在这里传递的，都是加密的的字节数据，所以需要解密
         * @param  bytes 加密的msg
         * */
        public static MsgBean getMsgBeanByBytes(byte[] bytes, int version,byte[] key) {
            // Twelve bytes is the minimum for the fixed body header; anything shorter is rejected
            // before any copying.
            if (bytes == null || bytes.length < 12) {
                throw new IllegalArgumentException("msgBean too short");
            }
            MsgBean msgBean = new MsgBean();

            //开始解析
            //1,cmd长度 2
            byte[] temp_cmd = new byte[2];
            System.arraycopy(bytes, 0, temp_cmd, 0, 2);
            //消息头，真正的原始json长度，用于分析原始json
            byte[] temp_real_json_length = new byte[2];
            System.arraycopy(bytes, 2, temp_real_json_length, 0, 2);
            //消息头，消息体加密后的长度
            byte[] temp_encode_json_length = new byte[2];
            System.arraycopy(bytes, 4, temp_encode_json_length, 0, 2);

            //消息体包含的fileStream数据，在未加密的长度
            byte[] temp_fileStream_json_length = new byte[4];
            System.arraycopy(bytes, 6, temp_fileStream_json_length, 0, 4);

            //消息头：byte[2]判断dataSource是否加密和解密
            byte[] temp_flag = new byte[2];
            System.arraycopy(bytes, 10, temp_flag, 0, 2);
            msgBean.byteFlag=temp_flag;

            //命令字
            msgBean.cmd = ByteUtils.byteArrayToInt2(temp_cmd);
            // Only version 257 bodies are decoded; for any other version the result carries just
            // cmd and byteFlag, with json and dataSource left null.
            if (version == 257) {
                //未加密的fileStream长度
                int  fileStreamLength= ByteUtils.byteArrayToInt(temp_fileStream_json_length);
                //加密的json长度
                int length = ByteUtils.byteArrayToInt2(temp_encode_json_length);

                msgBean.encodeJsonLength = length;
                // Rejects an encoded length that runs past the end of the buffer, e.g. length 20
                // in a 30-byte body, where only 18 bytes follow the header.
                if (length > bytes.length - 12) {
                    throw new IllegalArgumentException("invalid json length");
                }

                //加密后的消息
                byte[] temp_msg = new byte[length];
                System.arraycopy(bytes, 12, temp_msg, 0, temp_msg.length);


                int object_length = ByteUtils.byteArrayToInt2(temp_real_json_length);
                //原始json长度
                msgBean.realJsonLength=object_length;

                //将其解密
                byte[] tmp_decode = EncryptorPbox.instance().decodeRtc(temp_msg);
                // Decoding may yield bytes past the real JSON, so the decoded array must be at
                // least realJsonLength long before it is truncated.
                if (tmp_decode == null || object_length > tmp_decode.length) {
                    throw new IllegalArgumentException("invalid json length");
                }
                byte[] msg_fact = new byte[object_length];
                //去掉尾部冗余的'\x00'
                System.arraycopy(tmp_decode, 0, msg_fact, 0, msg_fact.length);

                //完成尾部去冗余后的数据
                msgBean.json = msg_fact;
                PNUtils.msg("RtcSendBean","msgBean解析json数据:"+new String(msg_fact));

                //第三部分：dataSource，bytes.length==12+加密json长度+dataSource长度
                byte[] tmp_dataSource = new byte[bytes.length - 12-length];


                // Whatever follows the encoded JSON is the dataSource; when nothing is left, it
                // stays an empty array.
                if (tmp_dataSource.length > 0) {
                    System.arraycopy(bytes, 12+length, tmp_dataSource, 0, tmp_dataSource.length);
                    // A flag byte of 1 means the sender encoded the trailing block, so it is
                    // decoded and trimmed to the plain length read from offset 6; otherwise the
                    // raw bytes are kept.
                    if (temp_flag[1]==1){
                        msgBean.isDataSourceEncode=true;
                        msgBean.realFileStreamLength=fileStreamLength;
                        byte[] dataSourceDecode=EncryptorPbox.instance().decodeRtc(tmp_dataSource);
                        if (dataSourceDecode == null || fileStreamLength < 0 || fileStreamLength > dataSourceDecode.length) {
                            throw new IllegalArgumentException("invalid dataSource length");
                        }
                        byte[]dataSource=new byte[fileStreamLength];
                        System.arraycopy(dataSourceDecode, 0, dataSource, 0, dataSource.length);
                        tmp_dataSource=dataSource;
                    }



                }
                msgBean.dataSource=tmp_dataSource;

            }
            return msgBean;
        }
    }

    /***
     * 返回加密之后的byte[]
     */
    public byte[] getRtcSendBytes() {
        // The body is built first because its length goes into the header, and getMsgBeanBytes may
        // replace dataSource with its encoded form.
        byte[] temp1 = msgBean.getMsgBeanBytes(isEncode,key);

        // Example: a 33-byte body yields a 45-byte packet with msgLength 33 in the header.
        int msg_length = temp1.length + 12;
        // buffer的长度
        byte[] result = new byte[msg_length];
        // 头处理
        head.msgLength=temp1.length;
        byte[] head_bytes = head.getHeadByte(msgBean.cmd, isEncode);
        // put入目标字节数组
        System.arraycopy(head_bytes, 0, result, 0, 12);
        // put入目标字节数组
        System.arraycopy(temp1, 0, result, 12, temp1.length);
        return result;
    }


    /**
     * 解析字节数组，返回msgBean已解密的RtcSendBean
     *
     */
    public static RtcSendBean gettRtcSendBeanByBytes(byte[] bytes, byte[]key) {
        // At least the 12-byte outer header is required; a packet of exactly 12 bytes leaves an
        // empty body, which getMsgBeanByBytes then rejects.
        if (bytes == null || bytes.length < 12) {
            throw new IllegalArgumentException("packet too short");
        }
        RtcSendBean sendBean = new RtcSendBean();
        // 解析头
        byte[] temp1 = new byte[12];
        System.arraycopy(bytes, 0, temp1, 0, 12);

        //2,主体部分
        byte[] temp2 = new byte[bytes.length - 12];
        System.arraycopy(bytes, 12, temp2, 0, temp2.length);

        //所有的属性都封装到Head里面
        sendBean.head = Head.getHeadBybytes(temp1);
        //消息体：里面是所有的Json，以及一些Flag值
        sendBean.msgBean = MsgBean.getMsgBeanByBytes(temp2, sendBean.head.version,key);

        return sendBean;
    }

    /**
     * 方法描述：把一个字节转化成二进制字符串
     */
    public static String byteToBit(byte b) {
        // Emits bits from most to least significant; each shift is masked with 1, so sign
        // extension of negative bytes does not leak in, e.g. -1 gives 11111111 and 5 gives
        // 00000101.
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    /**
     * 二进制转化成一个字节
     */
    public static byte BitToByte(String bit) {
        byte re;
        int len;
        // Null input, or any length other than 4 or 8, yields 0, the same result as parsing
        // 00000000.
        if (null == bit) {
            return 0;
        }
        len = bit.length();
        if (len != 4 && len != 8) {
            return 0;
        }
        if (len == 8) {// 8 bit处理
            if (bit.charAt(0) == '0') {// 正数
                re = (byte) Integer.parseInt(bit, 2);
            } else {// 负数
                // A leading 1 marks a negative two's-complement value, e.g. 11111111 parses to
                // 255, and subtracting 256 gives -1; characters other than 0 and 1 make parseInt
                // throw NumberFormatException.
                re = (byte) (Integer.parseInt(bit, 2) - 256);
            }
        } else {//4 bit处理
            re = (byte) Integer.parseInt(bit, 2);
        }
        return re;
    }

}
