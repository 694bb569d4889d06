/*
 * Keeps one process-wide TCP client connection through OkSocket and routes each packet it
 * receives. initSocket stores the caller's Handler.Callback, opens a manager, installs framing of
 * a 100-byte header plus a body whose length is in header bytes 98–99, registers this object as
 * listener and connects. Received packets are parsed into a SendBean: heartbeat replies feed the
 * pulse manager, pass-through (idrc) traffic goes to the IdrcDataCallBack, and the rest reaches
 * the Handler.Callback as code 200. On connection it sends code 102, re-logs in to idrc after the
 * first connection, and starts the heartbeat.
 */
package org.linphone.core.connection.utils;

import android.os.Handler;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.base.Servers;
import com.tc.bmaplib.util.LogCat;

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

public class SocketManager implements ISocketActionListener{
	
	private static volatile SocketManager instance;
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
	 * Double-checked locking on a volatile field: the outer check skips the lock once built, the
	 * inner one stops two threads that both saw null from each creating an instance.
	 */
	public static SocketManager getInstance(){

		if (null == instance){

			synchronized (SocketManager.class){

				if (null == instance){

					instance = new SocketManager();
				}
			}
		}
		return  instance;
	}

	/**
	 * Call this first: sendData, startHeart and the receive path use info, manager and callback
	 * set here, and callback is used without a null check. The reader protocol is set before
	 * connect so the first packet is already framed.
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

				// The library reads this many body bytes after the header, so if bytes 98–99
				// decode to 20 the whole packet is 120 bytes.
				byte[] msglen=new byte[2];
				System.arraycopy(header, 98, msglen, 0, 2);
				int msgLength = ByteUtils.byteArrayToInt2(msglen);
				PNUtils.msgD(TAG,"msgLength:"+msgLength);
				return msgLength;
			}
		};
		builder.setReaderProtocol(readerHeaderProtocol);
		manager.option(builder.build());
	}

	public void sendData(byte[] datas) throws Exception {

		// With no network it throws instead of queueing, so callers must handle the exception.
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

		// The pulse manager keeps sending this heartbeat; each cmd 10000 reply is acknowledged by
		// feed() in handleRecevier.
		manager.getPulseManager().setPulseSendable(handshake).pulse();

	}
	int[] cmds = {13004,13003,13005,16023,16024,16034};

	public void handleRecevier(SendBean originalData){

		int cpid=android.os.Process.myPid();

		PNUtils.msgD(TAG,cpid+"--onRecevier:"+originalData.msgBean.cmd+":"+originalData.msgBean.json);

		if(manager!=null&&originalData.msgBean.cmd ==10000){  //心跳不要
			manager.getPulseManager().feed();
			return;
		}
		//透传消息
		if(isIdrcCmds(originalData.msgBean.cmd) || originalData.msgBean.json.indexOf("idrc")>0||originalData.msgBean.json.indexOf("ciphertext")>=0
		||(originalData.msgBean.json.indexOf("action")>=0 && originalData.msgBean.json.indexOf("actionWhat")<=0)
		) {

			// Reached when cmd is in cmds, "idrc" occurs after the first character, "ciphertext"
			// occurs anywhere, or "action" occurs while "actionWhat" does not occur past index 0;
			// so {"action":1} comes here, but {"actionWhat":1} goes to the else branch.
			PNUtils.msg(cpid+"--receive:idrc"+originalData.msgBean.json);
			if(idrcDataCallBack!=null) idrcDataCallBack.dataCallBack(originalData);

		} else{

			if(originalData.msgBean.cmd ==10095){
				LogCat.i("10095 ok2");
			}

			callback.handleMessage(PNUtils.obtain(200,originalData));


		}

	}

	public boolean isIdrcCmds(int cmd){
		for (int idrcCmd:cmds){
			if(cmd==idrcCmd) return true;
		}
		return false;
	}

	public  void reLoginIdrc(){

		if (isFirstApp){ return;}

		PNUtils.newThread(()->{
			PNUtils.msg(TAG, "reLoginIdrc");
			EncryptorPboxImpl.instance().initialise(OuYuSDK.getContext(), 1, "", Servers.getEncryptorUrl());
			EncryptorPbox.instance().loginIdrc();

		});

	}

	@Override
	public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
		// Without network the event is ignored: isFirstApp stays true, no 102 is sent and no
		// heartbeat starts.
		if (!TUtil.isConnected(OuYuSDK.getContext()))return;
		PNUtils.msg(TAG,"onSocketConnectionSuccess:"+action);

		//第二次连接成功,重新登录idrc
		reLoginIdrc();

		// Cleared only after reLoginIdrc has read it, so the first connection skips the re-login.
		isFirstApp = false;

		callback.handleMessage(PNUtils.obtain(102,null));
		//开启心跳服务

		startHeart();

	}

	@Override
	public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {

		PNUtils.msg(TAG,"onSocketDisconnection:"+(e != null ? e.getMessage() : null));
	}

	@Override
	public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {

		PNUtils.msg(TAG,"onSocketConnectionFailed:"+e.getMessage());
	}

	@Override
	public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {

		PNUtils.msgD(TAG,"onSocketReadResponse:"+action);

		// The header and body are joined again because SendBean parses the whole packet.
		handleRecevier(SendBean.getSendBeanByBytes(PNUtils.concat(originalData.getHeadBytes(), originalData.getBodyBytes())));

	}

	@Override
	public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
		PNUtils.msg(TAG,"onSocketWriteResponse:"+action);
	}

	@Override
	public void onPulseSend(ConnectionInfo info, IPulseSendable data) {



	}

	@Override
	public void onSocketIOThreadStart(String action) {

		PNUtils.msg(TAG,"onSocketIOThreadStart:"+action);
	}

	@Override
	public void onSocketIOThreadShutdown(String action, Exception e) {
		PNUtils.msg(TAG,"onSocketIOThreadShutdown:"+(e != null ? e.getMessage() : null));
	}
}
