/*
 * Re-packages an encrypted oudoc in several steps. It decrypts the outer layer, splits off a
 * 32-byte header, and decrypts the body using that header as the key. It then writes a new file
 * with an identifying prefix, followed by the body re-encrypted under the same header key. The
 * result goes to oudocFileTempDecodePath, and intermediate files go to temp paths. Every path
 * returns an empty string, and caught I/O errors are only printed, which can leave the output
 * partial or absent.
 */
package cn.velnelix.ouyu.resource.oudoc;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.resource.FileEncryptor;
import cn.velnelix.ouyu.resource.ICryptor;
import cn.velnelix.ouyu.util.CloseUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class OuDocEncryptor implements ICryptor {

    @Override
    public String process(String oudocFileEncryptPath, String oudocFileTempDecodePath, String key) {
        FileDecryptor fileDecryptor = new FileDecryptor();
        String oudocFileDecodePath = fileDecryptor.process(oudocFileEncryptPath, "", key);
        if (FileUtil.isFileExists(oudocFileDecodePath)) {
            RandomAccessFile rf = null;
            FileOutputStream tmpFos = null;
            FileOutputStream outputStream = null;
            FileInputStream fis = null;
            try {
                // The first 32 bytes of the decoded file are read as text and later used as the
                // key for both the inner decrypt and the re-encrypt.
                byte[] contentHex = new byte[32];
                rf = new RandomAccessFile(oudocFileDecodePath, "r");
                rf.read(contentHex);
                String content = new String(contentHex);
                String tmpPath = OuYuResourceUtil.getTempDecodePath(null);
                tmpFos = new FileOutputStream(tmpPath);
                long totalLength = rf.length();
                int start = 32;
                rf.seek(start);
                long tempLength = totalLength - start;
                int numbBufsize = 1024 * 4;
                // Copies everything after the header in 4 KB chunks and shrinks the buffer for the
                // last partial chunk, so no extra bytes are written. A 10000-byte file is copied
                // as 4096, 4096 and 1776 bytes, ending with start at 10000. A file of 32 bytes or
                // less gives an empty buffer, the first read returns 0, and nothing is copied.
                byte[] fileBuffer = new byte[(int) (tempLength >= numbBufsize ? numbBufsize : Math.max(tempLength, 0))];
                while (rf.read(fileBuffer) > 0) {
                    tmpFos.write(fileBuffer);
                    start += fileBuffer.length;
                    tempLength = totalLength - start;
                    if (tempLength < numbBufsize) {
                        fileBuffer = new byte[(int) tempLength];
                    }
                    rf.seek(start);
                    if (start >= totalLength) break;
                }
                tmpFos.close();
                rf.close();
                OuYuResourceUtil.getTempDecodePath(null);
                String name = fileDecryptor.process(tmpPath, "", content);
                outputStream = new FileOutputStream(oudocFileTempDecodePath);
                // The output begins with the MD5 of the user's number plus "Android" and then a
                // unique message ID, before the encrypted body.
                outputStream.write(Utils.MD5(UserInfoManager.getNumber() + "Android").getBytes());
                outputStream.write(EMMessageUtil.getUniqueMessageId().getBytes());
                String outPath = OuYuResourceUtil.getTempDecodePath(null);
                FileEncryptor fileEncryptor = new FileEncryptor();
                fileEncryptor.process(name, outPath, content);
                fis = new FileInputStream(outPath);
                // available() is taken as the full length of the re-encrypted file, which is
                // appended with the same shrinking-buffer copy.
                long temprr = fis.available();
                long start1 = 0;
                int buffSize = 1024 * 4;
                byte[] bufSize = new byte[(int) (temprr >= buffSize ? buffSize : temprr)];
                while (fis.read(bufSize) > 0) {//读取原始文件
                    outputStream.write(bufSize);
                    start1 += bufSize.length;
                    long remaining = temprr - start1;
                    if (remaining < buffSize) {
                        bufSize = new byte[(int) remaining];
                    }

                }
                fis.close();
                outputStream.close();
                return "";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtil.closeIO(fis, outputStream, tmpFos, rf);
            }
        }
        return "";
    }
}
