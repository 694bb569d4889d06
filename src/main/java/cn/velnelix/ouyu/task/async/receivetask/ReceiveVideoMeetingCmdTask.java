/*
 * Handles video meeting control messages: process picks one processor per action, or per method
 * when action is empty, and each processor runs the template in
 * AbstractVideoMeetingProcessor.process. That template runs processInternal only when the message
 * succeeded or the processor accepts errors, and only when its window check passes; onError then
 * shows a toast for failed Android messages. Processors share the VideoMeetingStateHolder
 * singleton, call history records keyed by a fixed prefix plus meeting_id, and
 * MEETING_STATE_LOCKER, which lets an invitation wait for a status reply. Values not listed in the
 * switch are ignored.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.locker.Locker;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.vmeeting.VideoMeetingStateHolder;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingCreateMessage;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingRequestStatusMessage;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingResponseOnlineMessage;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VideoGroupMember;
import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveVideoMeetingCmdTask extends InDbTask<VideoMeetingMessage> {

	public ReceiveVideoMeetingCmdTask(VideoMeetingMessage msg) {
		super(msg, 0);
	}

	/**
	 * ResponseOnlineProcessor waits on this for up to 5 seconds after requesting meeting status;
	 * MeetingStatusProcessor releases it when a successful status reply arrives.
	 */
	private static final Locker MEETING_STATE_LOCKER = new Locker();

	@Override
	protected void process(VideoMeetingMessage msg, int newUnreadCount) {
		// Uses the server timestamp when it is positive, so the age checks in
		// ResponseOnlineProcessor and the call record times follow server time.
		msg.msg_timespan = msg.msg_timespan_server > 0 ? msg.msg_timespan_server : msg.msg_timespan;
		//优先按action分发，没有action时按method分发
		switch (TextUtils.isEmpty(msg.action) ? msg.method : msg.action) {
			// -------------------------------会议创建---------------------------------
			case "response_create":
				new CreateProcessor(msg).process();
				break;
			// ---------------------------------成员添加，离开---------------------------------------
			case "member_change":
				new MemberChangeProcessor(msg).process();
				break;
			// ---------------------------------会议开始---------------------------------------
			//收到会议邀请
			case "request_invite":
				new ResponseOnlineProcessor(msg).process();
				break;
			// ---------------------------------wav-sip网关逻辑---------------------------------------
			/**
			 * 网关连接上，更新会议通话记录
			 */
			case "response_connect":
				new SipGatewayConnectedProcessor(msg).process();
				break;
			/**
			 * 网关挂断话路
			 */
			case "remote_closed":
				new SipGatewayDisconnectProcessor(msg).process();
				break;
			/**
			 * 网关心跳消息
			 */
			case "keep_connect":
				new SipGatewayKeepConnectProcessor(msg).process();
				break;

			// ---------------------------------会议状态---------------------------------------
			//响应网络端是否在会议里
			case "response_status":
				new MeetingStatusProcessor(msg).process();
				break;
			//响应服务端发过来的ping
			case "ping":
				new MeetingPing(msg).process();
				break;
			case "meeting_over":
				new MeetingOverProcessor(msg).process();
				break;
		}
	}

	/**
	 * Base for every processor: holds the received message and supplies call record, member list
	 * and error toast helpers; subclasses override processInternal and the two gate methods.
	 */
	private static abstract class AbstractVideoMeetingProcessor implements IGroupCmdProcessor {

		protected VideoMeetingMessage mData;

		public AbstractVideoMeetingProcessor(VideoMeetingMessage data) {
			mData = data;
		}

		/**
		 * direction 1 marks a meeting this user created; other callers pass 0. Only the first
		 * message for a meeting creates a record, and an existing record is left unchanged.
		 */
		protected void saveConferenceRecord(int direction) {
			// Locking on the interned meeting id makes the existence check and the save one step
			// for all messages of the same meeting, so concurrent messages cannot insert two
			// records.
			synchronized (ObjectHelper.requireNotNullString(mData.meeting_id).intern()) {
				CallHistory history = new CallHistory();
				history.user_name = "1000199_" + mData.meeting_id;
				history.extra = "VIDEO_MEETING";

				CallHistory dbData = DaoFactory.getCallHistoryDao().isExist(history);
				if (dbData == null) {
					history.msg_id = mData.msg_id;
					history.display_name = TextUtils.isEmpty(mData.title) ? VideoMeetingCreateMessage.getDefaultVoiceMeetingTitle() : mData.title;
					history.direction = direction;
					// direction 1 gives status 2 and a read record; direction 0 gives status 1 and
					// an unread record.
					history.status = direction == 1 ? 2 : 1;
					history.has_read = direction == 1;
					history.update_time = new Date(mData.msg_timespan);
					history.create_time = new Date(mData.msg_timespan);

					if (!Utils.isListEmpty(mData.members)) {
						VideoGroupMember member = new VideoGroupMember();
						member.member_num = UserInfoManager.getNumberWithArea();
						//判断自己在不在里面
						boolean selfInList = mData.members.contains(member);
						int meetingCnt = mData.members.size();
						// Example: three listed members without this user gives 4; with this user
						// listed it stays 3.
						history.initVoiceMeetingNumber = meetingCnt + (selfInList ? 0 : 1);
						history.initVoiceMeetingPepoles = "";

						for (VideoGroupMember r : mData.members) {
							if (!ObjectHelper.requireNotNullString(UserInfoManager.getNumberWithOutArea(mData.owner)).equals((UserInfoManager.getNumberWithOutArea(r.member_num)))) {
								history.initVoiceMeetingPepoles += (r.member_num + ",");
							}
						}
						history.initVoiceMeetingPepoles = UserInfoManager.getNumberWithArea(mData.owner) + "," + history.initVoiceMeetingPepoles + (selfInList ? "" : member.member_num);
						history.initVoiceMeetingPepoles = Utils.endWithNoComma(history.initVoiceMeetingPepoles);
					}

					DaoFactory.getCallHistoryDao().save(history);

					EventManager.sendCallHistoryUpdata(history);
				}
			}
		}

		/**
		 * 更新视频会议内存中成员列表
		 */
		private boolean onMemberChanged() {
			// Members with status 3 are dropped, and numbers lose their area code before going to
			// the state holder. The holder's return value decides whether callers publish a member
			// change.
			List<Contactor> members = new ArrayList<>();
			Contactor c;
			for (VideoGroupMember m : mData.members) {
				if (3 == m.status) {
					continue;
				}
				c = new Contactor(UserInfoManager.getNumberWithOutArea(m.member_num), m.nickname);
				c.status = m.status;
				members.add(c);
			}
			return VideoMeetingStateHolder.HOLDER.onMemberChanged(mData.meeting_id, members);
		}

		/**
		 * 将member组装为groupmember集合
		 */
		protected List<GroupMember> composeMembers() {
			// Builds the list shown in the UI: the owner is inserted at index 0, others keep
			// message order, and status 3 members are dropped.
			List<GroupMember> members = new ArrayList<>();
			ContactorDao dao = DaoFactory.getContactorDao();
			Contactor c;
			boolean isOwner;
			for (VideoGroupMember m : mData.members) {
				// Compares against the owner's number with area code, so member_num must not be
				// null here.
				isOwner = m.member_num.equals(UserInfoManager.getNumberWithArea(mData.owner));
				if (m.status == 3) {
					continue;
				}

				// The own entry is built from the current profile and others come from the local
				// contact table; the nickname is replaced only when a valid contact is found,
				// otherwise the server nickname stays.
				c = UserInfoManager.getNumber().equalsIgnoreCase(UserInfoManager.getNumberWithOutArea(m.member_num)) ? new Contactor(UserInfoManager.getNumber(), UserInfoManager.getDisplayName()) : dao.getByUserName(UserInfoManager.getNumberWithOutArea(m.member_num));
				if (c != null && c.isValidate()) {
					m.nickname = TextUtils.isEmpty(c.display_name) ? c.user_name : c.display_name;
				}

				if (isOwner) {
					members.add(0, m.toGroupMember());
				} else {
					members.add(m.toGroupMember());
				}
			}
			return members;
		}

		/**
		 * 以原有业务逻辑为模板,每个具体的group cmd 处理器要实现的方法
		 *
		 */
		protected abstract void processInternal();

		/**
		 * 当收到对端main有错误消息的处理方式.
		 * 默认收到错误消息就不再反映到窗口
		 */
		protected boolean processWithError() {
			return false;
		}

		/**
		 * 收到视频会议的控制窗口是否显示
		 */
		protected boolean processWindowsMessage() {
			return isAndroid();
		}

		protected boolean isAndroid() {
			return ConstCode.Client_Android.equalsIgnoreCase(mData.client_type);
		}

		/**
		 * 各具体的group cmd的数据处理
		 */
		@Override
		public final void process() {
			// A failed message reaches processInternal only if processWithError is overridden to
			// true. onError runs after in every case and returns at once for successful messages.
			if (mData.result || processWithError()) {
				if (processWindowsMessage()) {
					processInternal();
				}
			}
			onError();
		}

		/**
		 * 当错误时。进行有关错误信息的处理
		 */
		protected void onError() {
			// Toasts appear only for failed messages from the Android client.
			if (mData.result) {
				return;
			}
			if (isAndroid()) {//只有android端才提示错误信息
				String msg = "";
				String action = ObjectHelper.requireNotNullString(mData.action);
				// Switches on action, not method, so messages routed by method give an empty
				// action and no toast. Only these three actions produce text; any other leaves msg
				// empty.
				switch (action) {
					case "response_create": {
						// Error code "0001" maps to the in-other-meeting text both here and for
						// response_connect; every other create failure uses the generic create
						// error.
						if ("0001".equalsIgnoreCase(mData.error_code)) {
							msg = StringUtil.getResourceString(R.string.in_other_meeting_error);
						} else {
							msg = StringUtil.getResourceString(R.string.create_video_meeting_error);
						}
						break;
					}
					case "response_connect": {
						String error_code = ObjectHelper.requireNotNullString(mData.error_code);
						switch (error_code) {
							case "0001":
								msg = StringUtil.getResourceString(R.string.in_other_meeting_error);
								break;
							case "0005":
								msg = StringUtil.getResourceString(R.string.video_meeting_miss);
								break;
							case "0007":
								msg = StringUtil.getResourceString(R.string.video_meeting_is_full);
								break;
							default:
								msg = StringUtil.getResourceString(R.string.video_meeting_network_error);
								break;
						}
						break;
					}
					case "keep_connect":
						msg = StringUtil.getResourceString(R.string.video_meeting_network_error);
						break;
				}

				if (!TextUtils.isEmpty(msg)) {
					EventManager.sendToastEvent(msg);
				}
			}
		}
	}

	/**
	 * 响应服务端发送过来的ping
	 */
	private static class MeetingPing extends AbstractVideoMeetingProcessor {

		public MeetingPing(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		protected void processInternal() {
			VideoMeetingStateHolder.HOLDER.onReceivePing();
		}
	}

	/**
	 * 查询是否视频会议状态
	 */
	private static class MeetingStatusProcessor extends AbstractVideoMeetingProcessor {

		public MeetingStatusProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {
			// A failed status reply does not release waiters, who then time out after 5 seconds,
			// but it is still published because processWithError returns true.
			if (mData.result) {
				MEETING_STATE_LOCKER.unlock();//收到状态后唤醒等待状态的邀请处理
			}
			EventManager.sendVideoMeetingStatusEvent(mData);
		}

		@Override
		protected boolean processWithError() {
			return true;
		}
	}

	/**
	 * 网关心跳消息
	 */
	private static class SipGatewayKeepConnectProcessor extends AbstractVideoMeetingProcessor {

		public SipGatewayKeepConnectProcessor(VideoMeetingMessage data) {
			super(data);
		}

		/**
		 * Empty on purpose of the template: a heartbeat does nothing on success, and onError only
		 * toasts a network error when it fails on Android.
		 */
		@Override
		public void processInternal() {

		}
	}

	/**
	 * 网关挂断话路
	 */
	private static class SipGatewayDisconnectProcessor extends AbstractVideoMeetingProcessor {

		public SipGatewayDisconnectProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {
			VideoMeetingStateHolder.HOLDER.onCallEnd(mData.meeting_id);
		}
	}

	private static class SipGatewayConnectedProcessor extends AbstractVideoMeetingProcessor {
		public SipGatewayConnectedProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {
			// Only an existing call record is updated, to read and status 2; if none was saved for
			// this meeting, nothing is written.
			VideoMeetingStateHolder.HOLDER.onCallConnected(mData.meeting_id);
			CallHistory history = new CallHistory();
			history.user_name = "1000199_" + mData.meeting_id;
			history.extra = "VIDEO_MEETING";

			CallHistory dbData = DaoFactory.getCallHistoryDao().isExist(history);
			if (null != dbData) {
				dbData.has_read = true;
				dbData.status = 2;
				DaoFactory.getCallHistoryDao().update(dbData);
			}
		}
	}

	/**
	 * 会议成员变更
	 */
	private static class MemberChangeProcessor extends AbstractVideoMeetingProcessor {

		public MemberChangeProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {

			try {
				// Delays this worker thread by half a second before applying the member list; an
				// interrupt only prints the trace and processing goes on.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The member changed event is sent only when the state holder accepts the new list.
			if (super.onMemberChanged()) {
				EventManager.sendVideoMeetingMemberChangedEvent(composeMembers());
			}
		}

		@Override
		protected boolean processWindowsMessage() {
			return true;
		}
	}

	/**
	 * 响应接收端请求
	 */
	private static class ResponseOnlineProcessor extends AbstractVideoMeetingProcessor {

		public ResponseOnlineProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {
			// The class-wide lock handles one invitation at a time across all instances, and it
			// stays held during the status wait of up to 5 seconds.
			synchronized (ReceiveVideoMeetingCmdTask.class) {
				// Direction is 1 when this user's number equals the owner, else 0; the record is
				// saved even for failed invitations.
				saveConferenceRecord(ObjectHelper.requireNotNullString(UserInfoManager.getNumber()).equals(mData.owner) ? 1 : 0);
				// 如果发送的创建视频会议失败，不唤起会议界面
				if (!mData.result) {
					return;
				}
				//消息已超过三秒时先确认会议状态
				if (DateUtil.adjustTime() - mData.msg_timespan > 3 * 1000) {
					long now = DateUtil.adjustTime();
					//去请求下视频会议的状态
					SendMessageTask.sendSync(new VideoMeetingRequestStatusMessage(mData.meeting_id), 11);
					MEETING_STATE_LOCKER.lock(5 * 1000);
					// Reaching the full timeout counts as no answer and drops the invitation; an
					// unlock by a successful status reply returns sooner and goes on.
					if (DateUtil.adjustTime() - now > 5000) {//net error
						return;
					}
				}

				EventManager.sendUpdateBageEvent();
				// Example: an age of 30 seconds is processed and 50 seconds is dropped; the
				// absolute value also drops timestamps more than 45 seconds ahead.
				long processExpried = Math.abs(DateUtil.adjustTime() - mData.msg_timespan);
				boolean process = processExpried < 45 * 1000;
				if (process) {
					//本机正在通话时回复忙
					if (SeekerServiceManager.isInCall()) {
						SendMessageTask.sendSync(new VideoMeetingResponseOnlineMessage("response_invite_busy", mData.meeting_id), 11);
						return;//不进入会议界面
					} else {
						SendMessageTask.sendSync(new VideoMeetingResponseOnlineMessage("response_invite_ok", mData.meeting_id), 11);
					}

					VideoMeetingStateHolder.HOLDER.onCallReceived(mData.meeting_id, mData.title);
					VoiceMeetingActivity.MeetingParam param = new VoiceMeetingActivity.MeetingParam(mData.meeting_id, false);
					VoiceGroup group = new VoiceGroup();
					group.members = composeMembers();
					group.title = mData.title;
					group.chat_room_id = mData.meeting_id;
					param.voiceGroup = group;
				}
			}
		}

		@Override
		protected boolean processWithError() {
			return true;
		}

		@Override
		protected boolean processWindowsMessage() {
			return true;
		}
	}

	/**
	 * 本地创建事件
	 */
	private static class CreateProcessor extends AbstractVideoMeetingProcessor {

		public CreateProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		public void processInternal() {
			// Only a successful creation has a meeting id worth recording, so failures save
			// nothing.
			if (mData.result) {
				//有了ID就去保存会话记录
				saveConferenceRecord(1);
			}

			// For other clients the call record is the only effect.
			if (!isAndroid()) {//只有android才通知页面
				return;
			}

			EventManager.sendVideoMeetingCreatedEvent(mData);

			// Success starts the outgoing ring state and pushes the initial member list;
			// onMemberChanged's result is not used here.
			if (mData.result) {
				VideoMeetingStateHolder.HOLDER.onCallOutgoingRing(mData.meeting_id, mData.title);
				super.onMemberChanged();
			}
		}

		@Override
		protected boolean processWindowsMessage() {
			return true;
		}

		@Override
		protected boolean processWithError() {
			return true;
		}
	}

	/**
	 * Ends the call in the state holder for any client type, whether or not the message reports
	 * success.
	 */
	private static class MeetingOverProcessor extends AbstractVideoMeetingProcessor {

		public MeetingOverProcessor(VideoMeetingMessage data) {
			super(data);
		}

		@Override
		protected void processInternal() {
			VideoMeetingStateHolder.HOLDER.onCallEnd(mData.meeting_id);
		}

		@Override
		protected boolean processWindowsMessage() {
			return true;
		}

		@Override
		protected boolean processWithError() {
			return true;
		}
	}
}
