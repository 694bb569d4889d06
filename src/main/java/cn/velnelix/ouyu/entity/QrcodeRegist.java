package cn.velnelix.ouyu.entity;

/**
 * Plain data holder of three public strings, with no constructor or methods.
 */
public class QrcodeRegist {
    /**
     * 类型
     */
    public String type;
    /**
     * 服务器标识
     */
    public String serve_mark;
    /**
     * 二维码片段
     */
    public String req_code;

}
