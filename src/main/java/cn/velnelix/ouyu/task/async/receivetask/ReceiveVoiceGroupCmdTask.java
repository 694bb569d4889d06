/*
 * Handles voice-meeting command messages one at a time, in the order their tasks were created.
 * Each constructor appends its message to the shared ARRIVED queue. Each process() call polls the
 * queue's head under the class monitor, so the message it handles may not be the one passed to it.
 * handle() picks the command, stores the meeting title and either posts meeting-over events
 * directly or hands the message to a processor. Processors resolve member names from contacts,
 * save members, may write or merge a call-history row through saveCallLog, and finally post an
 * event through EventManager.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroupMessage;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 处理语音会议命令的任务
 */
public class ReceiveVoiceGroupCmdTask extends InDbTask<VoiceGroupMessage> {
    /** The commands in the order they came; the pool's threads take them from here one at a time. */
    private static final Queue<VoiceGroupMessage> ARRIVED = new ConcurrentLinkedQueue<>();

    /**
     * The message is queued here, at construction, so queue order is creation order; process()
     * later takes whatever is at the head.
     */
    public ReceiveVoiceGroupCmdTask(VoiceGroupMessage message) {
        super(message, 0);
        ARRIVED.add(message);
    }

    @Override
    protected void process(VoiceGroupMessage message, int msg_type) {
        // The same class monitor is taken again by saveCallLog and CMDVoiceMemberProcessor; Java
        // monitors are reentrant, so those nested blocks do not block this thread. The method's
        // own message argument is ignored; one construction adds one message and one call polls
        // one, so the counts stay equal.
        synchronized (ReceiveVoiceGroupCmdTask.class) {
            handle(ARRIVED.poll());
        }
    }

    private void handle(VoiceGroupMessage message) {
        // A null poll result from an empty queue, or a message without a payload, ends handling
        // with no effect.
        if (null == message || null == message.message) {
            return;
        }
        String cmd = "";
        // method takes precedence and action is used only when method is empty; for example method
        // "" with action "member_change" gives cmd "member_change".
        if (TextUtils.isEmpty(message.message.method)) {
            cmd = message.message.action;
        } else {
            cmd = message.message.method;
        }

        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // The title is stored before the switch, so it is set even for commands that match no
        // case.
        VoiceMeetingActivity.VOICE_MEETING_TITLE = message.message.title;

        IGroupCmdProcessor processor = null;
        // Unknown commands match no case, leave processor null and do nothing more.
        switch (cmd) {
            case "response_create_group_audio":
                message.direction = 1;
                processor = new CMDVoiceProcessor(message);
                break;
            case "response_get_group_audio_info":
                message.direction = 0;
                processor = new CMDVoiceProcessor(message);
                break;
            case "record_of_group_audio":
                message.direction = 0;
                processor = new CMDReceiveVoiceMeeting(message);
                break;
            case "member_change":
                processor = new CMDVoiceMemberProcessor(message);
                break;
            case "meeting_over":
            case "members_num_is_the_max":
                // The latest history row for the group is read once for the over event and read
                // again after that event is posted, rather than reusing the first object for the
                // update event.
                CallHistory callHistory = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(message.message.chat_group_id);
                EventManager.sendVoiceMeetingOverEvent(callHistory);
                callHistory = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(message.message.chat_group_id);
                EventManager.sendCallHistoryUpdata(callHistory);
                break;
        }

        if (null != processor) {
            processor.process();
        }
    }

    /**
     * Builds a CallHistory keyed by the group id, with the member count and a comma-joined member
     * list that starts with the owner. It inserts the row when none exists; otherwise it only
     * fills an existing row whose initVoiceMeetingNumber is 0.
     */
    private final static void saveCallLog(VoiceGroupMessage message) {
        synchronized (ReceiveVoiceGroupCmdTask.class) {
            CallDao dao = DaoFactory.getCallHistoryDao();
            CallHistory callHistory = new CallHistory();
            callHistory.user_name = message.message.chat_group_id;
            callHistory.display_name = message.message.title;// 群聊名称
            callHistory.initVoiceMeetingNumber = (message.message.members == null ? 0
                    : message.message.members.size());// 语音会议发起人数

            String currentUser = UserInfoManager.getNumberWithArea(message.message.owner, true);

            callHistory.initVoiceMeetingPepoles = "";
            // With owner "A" and members A, B, C, the loop gives "B,C,", prefixing gives "A,B,C,",
            // and that string goes through Utils.endWithNoComma; the count is 3. An empty member
            // list leaves "" and 0.
            if (!Utils.isListEmpty(message.message.members)) {
                for (GroupMember member : message.message.members) {
                    // The owner's number with area is skipped here so that it appears only once,
                    // as the first entry added below.
                    if (!ObjectHelper.requireNotNullString(currentUser).equals(member.member_num)) {
                        callHistory.initVoiceMeetingPepoles += member.member_num + ",";// 语音会议参与人号码
                    }
                }
                callHistory.initVoiceMeetingPepoles = currentUser + "," + callHistory.initVoiceMeetingPepoles;
                callHistory.initVoiceMeetingPepoles = Utils.endWithNoComma(callHistory.initVoiceMeetingPepoles);
            }

            // An interned group id gives one shared lock object per group, so saves for the same
            // group run one after another.
            synchronized (ObjectHelper.requireNotNullString(callHistory.user_name).intern()) {
                CallHistory exist = dao.isExist(callHistory);
                if (exist == null) {
                    // Only record_of_group_audio sets the times. They come from create_time in
                    // seconds multiplied by 1000, so 5 becomes 5000 ms; a value of 0 or less falls
                    // back to the current time.
                    if ("record_of_group_audio".equals(TextUtils.isEmpty(message.message.method) ? message.message.action : message.message.method)) {
                        callHistory.create_time = message.message.create_time > 0 ? new Date(message.message.create_time * 1000L) : new Date();
                        callHistory.update_time = message.message.create_time > 0 ? new Date(message.message.create_time * 1000L) : new Date();
                    }

                    // The owner is compared with UserInfoManager.getNumber() as returned, while
                    // currentUser above uses the area form.
                    boolean outgoingCall = UserInfoManager.getNumber().equals(message.message.owner);
                    callHistory.direction = outgoingCall ? 1 : 0;// 设置这则消息的呼叫方向（打入电话还是打出电话）

                    if (outgoingCall) {
                        callHistory.has_read = true;// 打出电话默认都已读
                    }
                    callHistory.status = 1;
                    dao.save(callHistory);
                } else {
                    // Because only a row with count 0 is filled, the first non-empty member list
                    // is kept and later lists do not overwrite it.
                    if (exist.initVoiceMeetingNumber == 0) {
                        exist.initVoiceMeetingNumber = callHistory.initVoiceMeetingNumber;
                        exist.initVoiceMeetingPepoles = callHistory.initVoiceMeetingPepoles;
                        exist.display_name = callHistory.display_name;
                        dao.update(exist);
                    }
                }
            }
            // The event carries the newly built object even when an existing row was kept or
            // updated.
            EventManager.sendCallHistoryUpdata(callHistory);
        }
    }

    /**
     * Base processor: resolves names, then calls sendNotify. Subclasses change which event is
     * posted and add call-log work.
     */
    private static class CMDVoiceProcessor implements IGroupCmdProcessor {
        protected VoiceGroupMessage mGroupMessage;

        public CMDVoiceProcessor(VoiceGroupMessage message) {
            this.mGroupMessage = message;
        }

        @Override
        public void process() {
            checkGroupMemberName(mGroupMessage);
            sendNotify(mGroupMessage);
        }

        protected void sendNotify(VoiceGroupMessage message) {
            EventManager.sendCreateVoiceMeetingSuccessEvent(message);
        }

        /**
         * Members with an empty number are skipped. The current user gets a contact built in place
         * with status 1 and type 2; other members are looked up by their number without area. A
         * missing or invalid contact gives user_type 3, and a nickname is replaced only when the
         * contact's display_name is non-empty.
         */
        protected void checkGroupMemberName(VoiceGroupMessage message) {
            if (null != message.message && !Utils.isListEmpty(message.message.members)) {
                GroupMemberDao aGroupMemberDao = DaoFactory.getGroupMemberDao();
                for (GroupMember person : message.message.members) {
                    Contactor contactor;
                    ContactorDao contactorDao = DaoFactory.getContactorDao();
                    if (TextUtils.isEmpty(person.member_num)) {
                        continue;
                    }
                    if (UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(person.member_num))) {
                        contactor = new Contactor(UserInfoManager.getNumberWithOutArea(person.member_num), UserInfoManager.getNumberWithOutArea(person.member_num));
                        contactor.status = 1;
                        contactor.type = 2;
                    } else {
                        contactor = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(person.member_num));
                    }
                    if (null == contactor || !contactor.isValidate()) {
                        contactor = null;
                    }
                    if (null != contactor) {
                        person.nickname = TextUtils.isEmpty(contactor.display_name) ? person.nickname : contactor.display_name;
                        person.user_type = contactor.type;
                    } else {
                        person.user_type = 3;
                    }
                    // The group id comes from mGroupMessage, which is the same object as the
                    // parameter in every call here.
                    person.injectGroupId(mGroupMessage.message.chat_group_id);
                    aGroupMemberDao.saveIfNotExistOrUpdataIfExist(person);
                }
            }
        }
    }

    /**
     * Used for record_of_group_audio: it also saves the call log and posts the receive event
     * instead of the create-success event.
     */
    private static class CMDReceiveVoiceMeeting extends CMDVoiceProcessor {
        public CMDReceiveVoiceMeeting(VoiceGroupMessage message) {
            super(message);
        }

        @Override
        public void process() {
            // Member names are resolved first; the log is saved and the receive event sent
            // only after that.
            checkGroupMemberName(mGroupMessage);
            saveCallLog(mGroupMessage);
            sendNotify(mGroupMessage);
        }

        @Override
        protected void sendNotify(VoiceGroupMessage message) {
            EventManager.sendReceiveVoiceMeetingEvent(message);
        }
    }

    /**
     * Used for member_change: it filters out members with status "3", puts the owner first, saves
     * the members and removes stale member rows.
     */
    private static class CMDVoiceMemberProcessor extends CMDVoiceProcessor {
        public CMDVoiceMemberProcessor(VoiceGroupMessage message) {
            super(message);
        }

        @Override
        public void process() {
            // This is reentrant with the monitor already held by process() in the task.
            synchronized (ReceiveVoiceGroupCmdTask.class) {
                saveCallLog(mGroupMessage);
                String validIds = "";

                List<GroupMember> membersList = new ArrayList<GroupMember>();
                // Members with status "3" go into neither membersList nor validIds. For kept ids 7
                // and 9, validIds becomes "'7','9',".
                for (GroupMember person : mGroupMessage.message.members) {
                    if (!"3".equals(person.status)) {
                        person.injectGroupId(mGroupMessage.message.chat_group_id);
                        membersList.add(person);
                        // 单引号转义，防止拼接进SQL时出错
                        validIds = validIds + "'" + String.valueOf(person.group_member_id).replace("'", "''") + "',";
                    }
                }

                GroupMemberDao aGroupMemberDao = DaoFactory.getGroupMemberDao();
                if (!Utils.isListEmpty(membersList)) {
                    GroupMember owner = new GroupMember(UserInfoManager.getNumberWithArea(mGroupMessage.message.owner,
                            true));
                    owner.injectGroupId(mGroupMessage.message.chat_group_id);
                    // 群主排在第一位
                    int ownerIndex = membersList.indexOf(owner);
                    if (ownerIndex > 0) {
                        GroupMember ownerObj = membersList.get(ownerIndex);
                        membersList.remove(ownerIndex);
                        membersList.add(0, ownerObj);
                    }
                    membersList.get(0).type = 2;

                    ContactorDao contactorDao = DaoFactory.getContactorDao();
                    for (GroupMember person : membersList) {
                        Contactor contactor;

                        // Same contact resolution as checkGroupMemberName; the group id was
                        // already injected when the member was filtered.
                        String phoneNumber = UserInfoManager.getNumberWithOutArea(person.member_num);
                        if (UserInfoManager.getNumber().equals(phoneNumber)) {
                            contactor = new Contactor(phoneNumber, phoneNumber);
                            contactor.status = 1;
                            contactor.type = 2;
                        } else {
                            contactor = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(person.member_num));
                        }

                        if (null == contactor || !contactor.isValidate()) {
                            contactor = null;
                        }
                        if (null != contactor) {
                            person.nickname = TextUtils.isEmpty(contactor.display_name) ? person.nickname : contactor.display_name;
                            person.user_type = contactor.type;
                        } else {
                            person.user_type = 3;
                        }

                        aGroupMemberDao.saveIfNotExistOrUpdataIfExist(person);
                    }
                }
                // Stale rows are deleted only when at least one id is kept and the group has more
                // than 2 rows. For example, with rows 7, 8 and 9 and kept ids '7' and '9', row 8
                // is deleted, including rows of members whose status is "3".
                if (!TextUtils.isEmpty(validIds)) {
                    if (aGroupMemberDao.getGroupMemberCountByGroupId(mGroupMessage.message.chat_group_id) > 2) {
                        aGroupMemberDao.executeSql("delete from tb_group_member where group_id='" + String.valueOf(mGroupMessage.message.chat_group_id).replace("'", "''") + "' and group_member_id" + " not in" +
                                " ({ids})".replace("{ids}", Utils.endWithNoComma(validIds)));
                    }
                }

                // Listeners receive the filtered, owner-first list instead of the original member
                // list.
                mGroupMessage.message.members = membersList;
                try {
                    // The 500 ms pause delays the event while the class monitor is still held, so
                    // other queued commands wait too.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendNotify(mGroupMessage);
            }
        }

        @Override
        protected void sendNotify(VoiceGroupMessage message) {
            EventManager.sendVoiceMeetingMemberChangeEvent(message);
        }
    }
}
