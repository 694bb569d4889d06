/*
 * Declares numeric protocol codes as interface constants in three groups: success result codes,
 * message-type codes for hello, key, login, heartbeat and add-user exchanges, and numbered
 * info-item IDs. Each value is a compile-time constant, so classes that implement or import this
 * interface share no mutable state through it. The three groups overlap in places, so a number
 * only has meaning together with the group it was read from.
 */
package org.linphone.core.cloudTcp;

/**
 * Every field here is implicitly public static final. The compiler inlines these values into the
 * classes that read them, so changing a value requires recompiling those classes as well.
 */
public interface CloudDiskConstant {
    /**
     * This is the only String constant in the interface. It is not a protocol code and is not part
     * of any numbered range below.
     */
    String tag = "EncryptorImpl";

    /** 成功定义 */
    int ICBP_HELLO_SUCCESS            =   30000;
    /**
     * The success codes run consecutively from 30000 to 30005. That is far above the event range
     * (up to 135) and the info range (up to 0x71), so they cannot collide with either.
     */
    int ICBP_LOGIN_SUCCESS            =   30001;
    int ICBP_KEY_SUCCESS              =   30002;
    int ICBP_SESSION_KEY_SUCCESS      =   30003;
    int ICBP_IDRCUPDATE_SUCCESS       =   30004;
    int ICBP_IDRCAPPLY_SUCCESS        =   30005;

    /** 事件消息类型定义定义 */
    int EVENT_MSG_TYPE_PHONE_HELLO_REQ              =  100; //手机客户端->服务端的PHONE_HELLO
    /**
     * Requests and responses come in adjacent pairs where the response is the request plus one.
     * For example, PHONE_HELLO_REQ is 100 and PHONE_HELLO_RSP is 101, and the same holds for
     * 102/103 and 104/105.
     */
    int EVENT_MSG_TYPE_PHONE_HELLO_RSP              =  101; //服务端对PHONE_HELLO_REQ的返回消息
    int EVENT_MSG_TYPE_HELLO_AEAD_REQ               =  102; //服务端->客户端的HELLO_AEAD
    int EVENT_MSG_TYPE_HELLO_AEAD_RSP               =  103;
    int EVENT_MSG_TYPE_LOGIN_REQ                    =  104;
    int EVENT_MSG_TYPE_LOGIN_RSP                    =  105;
    /**
     * In this pair the order is reversed: the response, 134, is one below the request, 135. The
     * plus-one relation above does not hold here.
     */
    int EVENT_MSG_TYPE_PHONE_LOGIN_RSP              =  134;
    int EVENT_MSG_TYPE_PHONE_LOGIN_REQ              =  135;

    /**
     * The hello-key and heartbeat codes occupy 117 to 120, again as request/response pairs that
     * differ by one.
     */
    int EVENT_MSG_TYPE_HELLO_KEY_REQ_1              =  117;
    int EVENT_MSG_TYPE_HELLO_KEY_RSP_1              =  118;
    int EVENT_MSG_TYPE_BOX_HEARTBEAT_REQ            =  119;
    int EVENT_MSG_TYPE_BOX_HEARTBEAT_RSP            =  120;

    int EVENT_MSG_TYPE_PHONE_HELLO_AEAD_REQ         =  123;
    int EVENT_MSG_TYPE_PHONE_HELLO_AEAD_RSP         =  124;
    int EVENT_MSG_TYPE_PHONE_HELLO_KEY_REQ          =  125;
    int EVENT_MSG_TYPE_PHONE_HELLO_KEY_RSP          =  126;

    /**
     * ADD_USER_REQ (127) and ADD_USER_RSP (129) are not adjacent. Code 128 sits between them, and
     * 130 to 132 follow without a paired response code.
     */
    int EVENT_MSG_TYPE_ADD_USER_REQ                 =  127;

    int EVENT_MSG_TYPE_ADD_USER_SERVER_SELECT_REQ   =  128;
    int EVENT_MSG_TYPE_ADD_USER_RSP                 =  129;
    int EVENT_MSG_TYPE_ADD_USER_SERVER              =  130; 
    int EVENT_MSG_TYPE_ADD_USER_BOX                 =  131;
    int EVENT_MSG_TYPE_ADD_USER_PHONE               =  132;

    /**协议层定义 */
    int INFO_ACTION_TYPE_1                        = 1;    // 操作类型
    /**
     * Counting every declaration in this interface, each info-item ID from 1 to 112 (0x70) is used
     * exactly once. From 96 upward, though, they are not declared in numeric order.
     */
    int INFO_ALG_ID_1                             = 2;    // 算法ID
    int INFO_ALG_SUIT_1                           = 3;    // 算法套件
    int INFO_ALG_SUIT_SIZE_1                      = 4;    
    /**
     * 算法超时时间
     * */  
    int INFO_ALG_TIMEOUT_1                        = 5;    
    int INFO_ALG_INITIAL_1                        = 6;
    int INFO_AUTH_CODE_1                          = 7;
    /**
     * AEAD算法代码
     * */  
    int INFO_ALGAEAD_CODE_1                       = 8;    
    /**
     * 消息序列号
     * */  
    int INFO_SEQ_NUM_1                            = 9;    
    int INFO_USERID_1                             = 10;
    int INFO_RANDOM_S1_1                          = 11;
    int INFO_RANDOM_S1_TIMEOUT_1                  = 12;
    int INFO_DEVICE_SERIAL_NUM_1                  = 13;
    /**
     * 应用信息项
     * */
    int INFO_APPLICATION_NUM_1                    = 14;   
    /**
     * 应用版本,整数型
     * */
    int INFO_APPLICATION_VERSION_1                = 15;   
    int INFO_APPLICATION_TERMINAL_TYPE_1          = 16;
    int INFO_APPLICATION_TYPE_1                   = 17;
    int INFO_IDRC_FORCE_KEY_UPDATE_1              = 18;
    /**
     * idrc版本号
     * */  
    int INFO_IDRC_CURRENT_VERSION_1               = 19;
    int INFO_IDRC_GENERATE_KEY_1                  = 20;
    /**
     * 用于显示服务器当前时间
     * */ 
    int INFO_SERVER_CURRENT_TIME_STR_1            = 21;
    /**
     * 客户端发送的时间
     * */ 
    int INFO_CLIENT_CURRENT_TIME_STR_1            = 22; 
    int INFO_CURRENT_TIME_STR_1                   = 23; 
    int INFO_SESSION_KEY_1                        = 24;
    /**
     * 应用的UUID
     * */ 
    int INFO_APPLICTION_UUID_1                    = 25; 
    int INFO_EVENT_ID_1                           = 26;
    int INFO_USER_NAME_1                          = 27;
    int INFO_USER_PASS_1                          = 28;
    int INFO_USER_INFO_1                          = 29;
    int INFO_USER_LOGIN_TIME_1                    = 30;
    int INFO_USER_LOGIN_ENHANCE_1                 = 31;
    int INFO_USER_LOGIN_ENHANCE_EXTERN_1          = 32;
    /**
     * 服务端返回结果
     * */  
    int INFO_RESULT_CODE_1                        = 33;
    /**
     * 服务端返回结果描述信息
     * */ 
    int INFO_RESULT_DESC_1                        = 34;
    int INFO_IV_VALUE_1                           = 35;

    int INFO_IDRCMODULE_PATH_1                    = 36;
    int INFO_USER_STORAGE_KEY_1                   = 37;

    /**
     * IDRC下载地址
     * */ 
    int INFO_IDRC_DOWNLOAD_URL_1                  = 38; 
    int INFO_IDRC_DOWNLOAD_NAME_1                 = 39; 
    int INFO_IDRC_CURRENT_TIME_RANGE_1            = 40;
    /**
     * 服务端提供给用户的公网地址
     * */  
    int INFO_SIP_ID_1                             = 41;
    int INFO_SERVER_VERSION_ID_1                  = 42;
    int INFO_SERVER_INFORMATION_ID_1              = 43;
    int INFO_USER_REGISTER_LIMIT_ID_1             = 44;
    int INFO_IDRC_LOAD_FAILED_1                   = 45;
    int INFO_IDRC_VERSION_GENERATEKEY_1           = 46;
    int INFO_IDRC_VMCODE_1                        = 47;
    int INFO_IDRC_SHELLCODE_1                     = 48;
    /**
     * 下载的链接最终生成的包的hash值
     * */  
    int INFO_IDRC_DOWNLOAD_PACKAGE_HASH_1         = 49;
    /**
     * idrc包中的idrc文件的hash值
     * */ 
    int INFO_IDRC_DOWNLOAD_IDRC_HASH_1            = 50;
    int INFO_FACTORY_MASTERKEY_ID_1               = 51;
    int INFO_DEVICE_STATUS_1                      = 52;
    int INFO_RSA_PUB_ID_1                         = 53;
    int INFO_RSA_PRI_ID_1                         = 54;  
    int INFO_RSA_PEER_PUB_ID_1                    = 55;  
    int INFO_SM2_SIGPUB_ID_1                      = 56;
    int INFO_SM2_SIGPRI_ID_1                      = 57;
    int INFO_SM2_ENCPUB_ID_1                      = 58;
    int INFO_SM2_ENCPRI_ID_1                      = 59;
    int INFO_SM2_PEER_SIGPUB_ID_1                 = 60;
    int INFO_SM2_PEER_ENCPUB_ID_1                 = 61;
    int INFO_DEV_STATE_ID_1                       = 62;
    int INFO_ADDR_INNER_ID_1                      = 63;
    int INFO_ADDR_OUTER_ID_1                      = 64;
    int INFO_CRYPTO_BLOCK_RSAPUB_ID_1             = 65;
    int INFO_CRYPTO_BLOCK_SM2PUB_ID_1             = 66;
    int INFO_SIGN_BLOCK_RSA_ID_1                  = 67;
    int INFO_SIGN_BLOCK_SM2_ID_1                  = 68;
    int INFO_PSK_BLOCK_ID_1                       = 69;
    int INFO_SIGN_CERT_ID_1                       = 70;
    int INFO_ENCRYPT_CERT_ID_1                    = 71;
    int INFO_CACERT_ID_1                          = 72;
    int INFO_BLOCK_PLAIN_1                        = 73;
    int INFO_BLOCK_CIPHER_1                       = 74;
    int INFO_BLOCK_HASH_1                         = 75;
    int INFO_BLOCK_SIGN_1                         = 76;
    int INFO_MSG_SOURCE_ID_1                      = 77;
    int INFO_MSG_DESTINATION_ID_1                 = 78;
    int INFO_SM2_PHONE_SIGPUB_ID_1                = 79;
    int INFO_SM2_PHONE_SIGPRI_ID_1                = 80;
    int INFO_SM2_PHONE_ENCPUB_ID_1                = 81;
    int INFO_SM2_PHONE_ENCPRI_ID_1                = 82;
    int INFO_BOX_LOCAL_KEY_1                      = 83;
    int INFO_PHONE_LOCAL_KEY_1                    = 84;
    int INFO_SM2_PEER_SIGPRV_ID_1                 = 85;
    int INFO_SM2_PEER_ENCPRV_ID_1                 = 86;
    int INFO_CODE_PUB_1                           = 87;
    int INFO_CODE_PRI_1                           = 88;
    int INFO_DEV_PHONE_ID_1                       = 89;
    int INFO_DEV_ACTION_ORDER_1	                  = 90;
    int INFO_DEV_KEKSA_1		                  = 91;
    int INFO_USER_LOGIN_LIMIT_ID_1                = 92;
    int INFO_DEV_KEKSA_SERVER_1                   = 93;
    /**
     * 临时密钥私钥BUF
     * */ 
    int INFO_DEV_KEKSA_PRIBUF_1                   = 94;
    /**
     * 服务端下发的随机数S3
     * */ 
    int INFO_RANDOM_S3_1                          = 95;
    /**
     * IDs 96 to 108 are declared out of order: 101 comes before 98, 104 before 99, and 97 further
     * down. A sequential scan of the source does not show the next unused number; the highest item
     * ID is 0x70.
     */
    int INFO_ALG_PHONE_ID_1 					  = 96; 
    /**
     * The value 101 is also EVENT_MSG_TYPE_PHONE_HELLO_RSP. Info items and event types share
     * numbers, so they cannot be mixed in one lookup table keyed by value.
     */
    int INFO_NOW_REQ_LIMIT_1 					  = 101; 
    int INFO_TYPE_EVENT_1 						  = 98;
    int INFO_IDRC_INFO_1 						  = 104;
    int INFO_REG_INFO_1 						  = 99;
    int INFO_CALLCODE_1 						  = 100;
    int INFO_KEY_VALID_TIME_1 					  = 102;
    int INFO_SERVER_CONFIG_ID_1 				  = 103;
    int INFO_BOX_EXTERN_1                         = 105;
    int INFO_BOX_ID_1                             = 106;
    int INFO_MSG_BODY_ID_1                        = 107;
    int INFO_RANDOM_S2_1                          = 108;

    /**
     * 盒子状态信息
     * */  
    int INFO_BOX_TO_LIMIT_1   					  = 97;
    /**
     * 升级码控制状态
     * */  
    int INFO_IDRC_SO_DIR_1                = 0x6D;
    /**
     * Hex literals continue the decimal run. The ID just above is 0x6D = 109, this one is 0x6E =
     * 110, then 0x6F = 111 and the captcha item 0x70 = 112.
     */
    int INFO_IDRC_OUT_DIR_1               = 0x6E;
    int INFO_IDRC_URL_DIR_1               = 0x6F;
    /**
     * 验证码
     * */    
    int INFO_DYNAMIC_CAPTCHA_1            =0x70;

    /**
     * 0x71 is 113, one above the largest item ID 0x70. A check such as id < INFO_MAX_ID_1
     * therefore admits every item ID declared here.
     */
    int INFO_MAX_ID_1                     = 0x71;
    
}
