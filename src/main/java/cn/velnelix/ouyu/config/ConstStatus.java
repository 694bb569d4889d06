/*
 * Groups int and string status codes into nested interfaces, one per kind of state, read as
 * ConstStatus.Group.NAME. The same number recurs across groups: SUCCESS is 2 in CallHistoryStatus
 * and MessageStatus but 0 in UPGRAGE_STATE. A code therefore only has meaning together with its
 * group.
 */
package cn.velnelix.ouyu.config;

public interface ConstStatus {
    interface ContactorStatus {
        int SEND = 0;
        int ACCEPT = 1;
        int DEFAULT = 2;
        int MANUFATER_DELETE = 3;
    }

    interface CallHistoryStatus {
        int NULL = 0;
        int ERROR = 1;
        int SUCCESS = 2;
    }

    interface Direction {
        int INCOMING = 0;
        int OUTGOING = 1;
        int CC = 2;
    }


    interface MessageStatus {
        int DRAFT = 0;//草稿
        int SENDING = 1;
        int SUCCESS = 2;
        /**
         * The only negative code in this group, outside the 0 to 2 range of the other states.
         */
        int ERROR = -1;
    }

    interface CONTACTOR_TYPE {
        int COMPANY = 1;
        int FRIEND = 2;
    }

    interface CHAT_STATUS {
        int NORMAL = 0;
        int DELETE = -1;
    }

    interface VOICE_METTING_MEMBER_STATUS {
        int INIT = 0;
        int WAITING = 1;
        int ACCEPT = 2;
        int END = 3;
    }


    /**
     * The $ is a legal identifier character, so this is one interface name and not two nested
     * types.
     */
    interface GROUP_TITLE$INVIATE_STATE {
        String UNLOCKED = "unlocked";//未锁定，所有成员都可以邀请人进
        String LOCKED = "locked"; //已锁定，只有群主可以邀请人进群
    }

    interface FILE_TYPE {
        int DOC = 1;
        int PHOTO = 2;
        int AUDIO = 3;
        int VIDEO = 4;
        int DEFAULT = -1;
    }

    interface CONTACTOR_TITLE_STATE {
        int FRIEND_REQUEST = 0;     //好友请求
        int MY_GROUP = 1;
        int COMPANY_LIST = 2;       //地址簿内公司列表
        int MY_FRIEDN = 3;          //我的好友列表
    }


    interface RING_STATE {
        int END = -1;
        int MSG = 0;
        int RECEIVED = 1;
        int CONNECTED = 2;
        int CALL = 3;
        int CALL_END = 4;
    }

    interface ACCOUNT_STATUS {
        /**
         * These are five-character strings compared as text, so leading zeros count and "00000"
         * does not equal "0".
         */
        String REGIST = "00000";
        String BINDED = "06000";
    }

    interface FILE_DOWN_STATE {
        int DOWNING = 1;           //正在下载
        int DOWN_ERROR = 2;        //下载错误
        /**
         * The codes skip 3, so they are not a contiguous range and must be matched by constant.
         */
        int DECODE_ERROR = 4;      //解密错误
        int NOT_DOWN_OR_SUCCESS = 0;    //未下载和下载成功
        int PC_CC = -1;   //PC客户端接收消息

    }

    interface UPGRAGE_STATE{
        int SUCCESS = 0;
        int UPGRADE_SKIN = 1;
        int ERROR = -1;


    }

    interface CMD_TYPE{
        int BURN = 1;
        int CANCEL = 2;
    }
}
