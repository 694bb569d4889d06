/*
 * Holds a second process-wide OkSocket client connection, built the same way: initSocket saves the
 * callback, frames packets as a 100-byte header plus a body sized by header bytes 98–99, registers
 * this listener and connects. Each packet is parsed into a SendBean; heartbeat replies feed the
 * pulse manager, pass-through traffic chosen by body text alone goes to the IdrcDataCallBack, and
 * the rest reaches the Handler.Callback as code 200. Every connection success sends 102 and starts
 * the heartbeat, with an idrc re-login on all but the first, and no network check first.
 */
package org.linphone.core.connection.utils;

import android.os.Handler;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.base.Servers;

import com.tc.lib_com.utils.TUtil;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteOrder;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;

public class WebRtcManager implements ISocketActionListener{
	
	private static volatile WebRtcManager instance;
	private static final String TAG = "SocketManager";
	private  ConnectionInfo info;

	private Handler.Callback callback;
	private IConnectionManager manager;
	public volatile boolean isFirstApp=true;

	private OkSocketOptions options;

	//收到的是透传消息
	private ClientSocketUtilsTest.IdrcDataCallBack idrcDataCallBack;


	public void setIdrcDataCallBack(ClientSocketUtilsTest.IdrcDataCallBack idrcDataCallBack){
		this.idrcDataCallBack = idrcDataCallBack;
	}

	/**
	 * Double-checked locking; the volatile field makes a fully built instance visible to threads
	 * that skip the lock.
	 */
	public static WebRtcManager getInstance(){

		if (null == instance){

			synchronized (WebRtcManager.class){

				if (null == instance){

					instance = new WebRtcManager();
				}
			}
		}
		return  instance;
	}

	/**
	 * Must run before sendData or startHeart, which use info and manager from here; callback is
	 * later used without a null check.
	 */
	public 	void initSocket(String ip, int port, Handler.Callback callback){

		this.callback = callback;
		info =  new ConnectionInfo(ip,port);
		manager = OkSocket.open(info);//获得连接对象
		options = manager.getOption();
		setHeadOption();
		manager.registerReceiver(this);
		manager.connect();

	}
	public  void setHeadOption(){

		OkSocketOptions.Builder builder = new OkSocketOptions.Builder(options);//在原有配置上更改

		IReaderProtocol readerHeaderProtocol = new IReaderProtocol() {
			@Override
			public int getHeaderLength() {
				// CMD(2)(02~03)+CMDVER(2)(04~05)+FLAG(4)(06~09)+NONCE(8)(10~17)+FROM_DEV(16)(18~33)+TO_DEV(64)(34~97)+MSG_LENGTH(2)(98~99)

				return  100;
			}
			@Override
			public int getBodyLength(byte[] header, ByteOrder byteOrder) {

				byte[] msglen=new byte[2];
				// MSG_LENGTH sits at offsets 98–99; if it decodes to 20 the library reads 20 body
				// bytes, 120 in all.
				System.arraycopy(header, 98, msglen, 0, 2);
				int msgLength = ByteUtils.byteArrayToInt2(msglen);
				PNUtils.msg(TAG,"msgLength:"+msgLength);
				return msgLength;
			}
		};
		builder.setReaderProtocol(readerHeaderProtocol);
		manager.option(builder.build());
	}

	public void sendData(byte[] datas) throws Exception {

		// Throws when the device has no network instead of queueing the data.
		if (TUtil.isConnected(OuYuSDK.getContext()))
		{
			SendBean handshake = new SendBean();
			handshake.datas = datas;
			OkSocket.open(info).send(handshake);
			return;
		}
		throw new Exception("当前网络不可用,请检查网络设置");
	}

	/**
	 * 开始发送心跳
	 */
	public  void startHeart(){

		SendBean handshake = new SendBean("{}");
		handshake.msgBean.cmd = 10000;
		handshake.head.from_device.main_serialNumber = ClientPerson.localDeviceId;
		handshake.head.to_device.main_serialNumber = ClientPerson.localDeviceId;
		handshake.datas = handshake.getSendBytes();

		// The pulse manager repeats this cmd 10000 heartbeat; replies are acknowledged by feed()
		// in handleRecevier.
		manager.getPulseManager().setPulseSendable(handshake).pulse();

	}

	public void handleRecevier(SendBean originalData){

		PNUtils.msg(TAG,"onRecevier:"+originalData.msgBean.json);

		// Heartbeat replies only feed the pulse manager and are never passed on.
		if(manager!=null&&originalData.msgBean.cmd ==10000){  //心跳不要
			manager.getPulseManager().feed();
			return;
		}

		//透传消息
		if( originalData.msgBean.json.indexOf("idrc")>0 ||originalData.msgBean.json.indexOf("ciphertext")>=0||
				(originalData.msgBean.json.indexOf("action")>=0 && originalData.msgBean.json.indexOf("actionWhat")<=0)
		) {
			// Chosen only from the body text: "idrc" after the first character, "ciphertext"
			// anywhere, or "action" without "actionWhat" past index 0; e.g. {"action":1} lands
			// here, {"actionWhat":1} goes to the Handler.Callback.
			PNUtils.msg("receive:idrc"+originalData.msgBean.json);
			if(idrcDataCallBack!=null) idrcDataCallBack.dataCallBack(originalData);

		} else{

			callback.handleMessage(PNUtils.obtain(200,originalData));
		}

	}

	public  void reLoginIdrc(){

		// The first connection skips this; later ones redo the encryptor setup and idrc login
		// through PNUtils.newThread.
		if (isFirstApp){ return;}

		PNUtils.newThread(()->{
			EncryptorPboxImpl.instance().initialise(OuYuSDK.getContext(), 1, "", Servers.getEncryptorUrl());
			EncryptorPbox.instance().loginIdrc();

		});

	}

	@Override
	public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
		PNUtils.msg(TAG,"onSocketConnectionSuccess:"+action);

		//第二次连接成功,重新登录idrc
		reLoginIdrc();

		// Set after reLoginIdrc has checked it, so only reconnections trigger the re-login.
		isFirstApp = false;

		callback.handleMessage(PNUtils.obtain(102,null));
		//开启心跳服务

		startHeart();

	}

	@Override
	public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {

		PNUtils.msg(TAG,"onSocketDisconnection:"+(e == null ? null : e.getMessage()));
	}

	@Override
	public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {

		PNUtils.msg(TAG,"onSocketConnectionFailed:"+e.getMessage());
	}

	@Override
	public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {

		PNUtils.msg(TAG,"onSocketReadResponse:"+action);

		// SendBean parses a whole packet, so the split header and body are joined first.
		handleRecevier(SendBean.getSendBeanByBytes(PNUtils.concat(originalData.getHeadBytes(), originalData.getBodyBytes())));

	}

	@Override
	public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
		PNUtils.msg(TAG,"onSocketWriteResponse:"+action);
	}

	@Override
	public void onPulseSend(ConnectionInfo info, IPulseSendable data) {

		PNUtils.msg(TAG,"onPulseSend:"+data.toString());
	}

	@Override
	public void onSocketIOThreadStart(String action) {

		PNUtils.msg(TAG,"onSocketIOThreadStart:"+action);
	}

	@Override
	public void onSocketIOThreadShutdown(String action, Exception e) {
		PNUtils.msg(TAG,"onSocketIOThreadShutdown:"+(e == null ? null : e.getMessage()));
	}
}
