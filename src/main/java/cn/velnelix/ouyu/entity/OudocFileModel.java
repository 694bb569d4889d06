package cn.velnelix.ouyu.entity;

/**
 * Parsed OuDoc parts plus paths of encrypted and decrypted files. Each length is kept apart from
 * its array.
 */
public class OudocFileModel {
    public byte[] verifyCode;// "PartC" 验证码
    public int verifyCodeLength;//"PartC" 验证码 长度
    public byte[] suite;// OuDoc 加密套件
    public byte[] encryptUuid;// OuDoc ”PartB”用户密钥 UUID
    public int uuidValidLength;// OuDoc ”PartB”用户密钥 UUID 长度
    public String uuid;// "PartB"用户密钥 uuid
    public String userMd5;// OuDoc 消息摘要 ”PartB”~”PartC”
    public int partCLength;//"PartC"  文件数据的长度（B为单位）

    public String partCFileDecryptPath;
    public String partCFileEncryptPath;
    public String oudocEncryptPath;
    public String oudocDecryptPath;
}
