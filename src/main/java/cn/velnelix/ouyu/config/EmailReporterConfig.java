package cn.velnelix.ouyu.config;

/**
 * PORT is a String, not an int. Port 465 is SMTP over implicit TLS.
 */
public interface EmailReporterConfig {
    // 发件人邮箱
    public static final String SENDER = "app-reporter@mail.example";

    // 发送邮件服务的 SMTP 地址, 每个邮箱服务运营商会提供, 请自行登录相应的邮箱服务提供商查找
    public static final String SMTP_HOST = "smtp.163.com";

    // SMTP 服务端口, 网易邮箱为 465
    public static final String PORT = "465";
    // 邮件接收者地址
    public static final String RECEIVER = "app-feedback@corp.example";
}
