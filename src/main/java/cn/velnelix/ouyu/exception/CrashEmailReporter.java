package cn.velnelix.ouyu.exception;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLSocketFactory;

/**
 * 把日志文件作为邮件附件，经 SMTP（SSL，端口如 465）发给接收人；崩溃后关闭应用
 */
public class CrashEmailReporter implements CrashListener {

    protected final Context mContext;
    private String mReceiver;
    private String mSender;
    private String mSendPassword;
    private String mSMTPHost;
    private String mPort;

    public CrashEmailReporter(Context context) {
        mContext = context;
    }

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public void setSendPassword(String sendPassword) {
        mSendPassword = sendPassword;
    }

    public void setSMTPHost(String host) {
        mSMTPHost = host;
    }

    public void setPort(String port) {
        mPort = port;
    }

    @Override
    public void sendFile(File file) {
        sendReport("crash", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE, file);
    }

    @Override
    public void closeApp(Thread thread, Throwable e) {
        AppManager.finishAllActivity();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    @Override
    public void sendStoragePwdErrorFile(File file, String msg) {
    }

    /** 发送一封带附件的邮件；失败时返回 false */
    public boolean sendReport(String subject, String body, File attachment) {
        try (Socket socket = SSLSocketFactory.getDefault().createSocket(mSMTPHost, Integer.parseInt(mPort))) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            expect(in, "220");
            command(out, in, "EHLO localhost", "250");
            command(out, in, "AUTH LOGIN", "334");
            command(out, in, base64(mSender.getBytes(StandardCharsets.UTF_8)), "334");
            command(out, in, base64(mSendPassword.getBytes(StandardCharsets.UTF_8)), "235");
            command(out, in, "MAIL FROM:<" + mSender + ">", "250");
            command(out, in, "RCPT TO:<" + mReceiver + ">", "250");
            command(out, in, "DATA", "354");
            String boundary = "----" + System.currentTimeMillis();
            StringBuilder mail = new StringBuilder()
                    .append("From: <").append(mSender).append(">\r\nTo: <").append(mReceiver).append(">\r\n")
                    .append("Subject: =?UTF-8?B?").append(base64(subject.getBytes(StandardCharsets.UTF_8))).append("?=\r\n")
                    .append("MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n")
                    .append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n")
                    .append("Content-Transfer-Encoding: base64\r\n\r\n").append(base64(body.getBytes(StandardCharsets.UTF_8))).append("\r\n");
            if (attachment != null && attachment.isFile()) {
                mail.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"")
                        .append(attachment.getName()).append("\"\r\nContent-Transfer-Encoding: base64\r\n")
                        .append("Content-Disposition: attachment; filename=\"").append(attachment.getName()).append("\"\r\n\r\n")
                        .append(Base64.encodeToString(Files.readAllBytes(attachment.toPath()), Base64.CRLF)).append("\r\n");
            }
            mail.append("--").append(boundary).append("--\r\n.");
            command(out, in, mail.toString(), "250");
            command(out, in, "QUIT", "221");
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static void command(OutputStream out, BufferedReader in, String line, String code) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        expect(in, code);
    }

    /** 读完一条（可能多行的）应答，应答码不符时抛出 */
    private static void expect(BufferedReader in, String code) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null || !line.startsWith(code)) {
                throw new IOException("smtp: expected " + code + " but got " + line);
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
    }
}
