/*
 * Holds string keys for account, download and SM2 key entries, several equal in value to keys in
 * ConstSp, plus one int code. As interface fields they are all implicitly public static final.
 */
package cn.velnelix.ouyu.config;

public interface PBoxConstSp {

    /**
     * 200 equals the HTTP success status code.
     */
    int CONNECT_OK = 200;
    String downloadFilePath = "downloadFilePath";
    String userName = "userName";
    String passWord = "passWord";
    String sipId = "sipId";
    String boxToLimit = "boxToLimit";
    String curIdrcName = "curIdrcName";
    String idcpath = "idcpath";
    String downLoadUrl = "downLoadUrl";
    String curIdrcVersion = "curIdrcVersion";
    String curIdrcNumber = "curIdrcNumber";
    /**
     * The value says UserName although the field says Userid; lookups go by the value.
     */
    String curIdrcUserid = "curIdrcUserName";

    // 国密算法本地模块本端加密私钥
    String sm2PhoneEncPriKey = "sm2PhoneEncPriKey";
    //国密算法本地公钥本地模块本端加密公钥
    String sm2PhoneEncPubKey = "sm2PhoneEncPubKey";

    // 国密算法本地模块本端签名私钥
    String sm2PhoneSigPriKey = "sm2PhoneSigPriKey";

    // 国密算法本地模块本端验签公钥
    String sm2PhoneSigPubKey = "sm2PhoneSigPubKey";
    // 国密算法服务器国密对端验签公钥
    String serverSm2PeerSigPubKey = "serverSm2PeerSigPubKey";
    //国密算法服务器国密对端加密公钥
    String serverSm2PeerEncPubKey = "serverSm2PeerEncPubKey";
    String boxSm2EncPubKey = "boxSm2EncPubKey";
    String boxSm2SigPubKey = "boxSm2SigPubKey";


    String sendDataKeySa = "sendDataKeySa";
    String phoneLocalKey ="phoneLocalKey";
    String sendToBoxKey ="sendToBoxKey";


}
