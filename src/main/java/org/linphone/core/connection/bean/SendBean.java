/*
 * Wraps a message for the socket library as a 100-byte header followed by a MsgBean body, and
 * rebuilds both from received bytes. getSendBytes records the body length in the header, then
 * places the header at offset 0 and the body at offset 100. getSendBeanByBytes splits a buffer the
 * same way and passes the header's version to the body parser.
 */
package org.linphone.core.connection.bean;

import com.google.gson.Gson;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.util.Timer;

import org.linphone.core.connection.ClientPerson;

public class SendBean implements ISendable, IPulseSendable {
    public Head head;
    public MsgBean msgBean;
    public ClientPerson.MsgCallBack1 msgCallBack;
    public boolean requestOk = false;
    public String strSendTime;
    public long sendTime;
    public Timer timer;
    public boolean isNotNeedEncode;
    public SendBean() {
    }

    public byte[] datas;

    public SendBean( String msg) {
        msgBean=new MsgBean(msg);
        head=new Head();
        // isNotNeedEncode still has its default value false here, so the body length is computed
        // with that flag.
        head.msg_length=msgBean.getMsgBeanBytes(isNotNeedEncode).length;


    }

    public void setMsgCallBack(ClientPerson.MsgCallBack1 callBack) {
        this.msgCallBack = callBack;
    }

    /***
     * 返回要发送的byte[]：100字节头+消息体
     */

    public byte[] getSendBytes() {
        head.msg_length=msgBean.getMsgBeanBytes(isNotNeedEncode).length;

        byte[] temp1 = msgBean.getMsgBeanBytes(isNotNeedEncode);

        // Example: a 40-byte body gives a 140-byte buffer, with the body starting at offset 100.
        int msg_length = msgBean.getMsgBeanBytes(isNotNeedEncode).length + 100;
        // buffer的长度
        byte[] result = new byte[msg_length];
        // 头处理
        byte[] head_bytes = head.getHeadByte(msgBean.cmd, isNotNeedEncode);
        // put入目标字节数组
        System.arraycopy(head_bytes, 0, result, 0, 100);
        // put入目标字节数组
        System.arraycopy(temp1, 0, result, 100, temp1.length);

        return result;
    }


    /**
     * 由字节数组解析出SendBean
     *
     */
    public static SendBean getSendBeanByBytes(byte[] bytes) {
        SendBean sendBean = new SendBean();
        // 解析头
        byte[] temp1 = new byte[100];
        // bytes must hold at least 100 bytes or arraycopy throws.
        System.arraycopy(bytes, 0, temp1, 0, 100);

        //2,主体部分
        byte[] temp2 = new byte[bytes.length - 100];
        System.arraycopy(bytes, 100, temp2, 0, temp2.length);

        //所有的属性都封装到Head里面
        sendBean.head = Head.getHeadBybytes(temp1);
        //消息体：里面是所有的Json，以及一些Flag值
        sendBean.msgBean = MsgBean.getMsgBeanByBytes(temp2, temp2.length, sendBean.head.version);

        return sendBean;
    }


    @Override
    public byte[] parse() {

        // The bytes sent through the library interface are whatever was assigned to datas, not the
        // output of getSendBytes.
        return datas;
    }

    @Override
    public String toString() {
        Gson gson=new Gson();
        // Serializes this bean's fields, including the header and body, to JSON with Gson.
        return gson.toJson((this));
    }
}
