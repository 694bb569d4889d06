/*
 * Groups static helpers for a chat client: locating a folder on removable storage, placing a popup
 * menu, choosing avatar icons and preview labels for messages, and reading and writing a
 * length-prefixed container file. Reading runs through getABC or getLocalOudocCotnent, which parse
 * the container and fill an OudocFileModel. That model, with its temp part-C file, feeds
 * generateLocalOudoc or generateSendOudoc, which write the container back out. The two writers use
 * two layouts: one with a 32-byte user digest and an encrypted UUID, and one without the digest
 * and with the UUID in plain. Every length field goes through intToByteArray and bytesToInt, which
 * both use low-byte-first order.
 */
package cn.velnelix.ouyu.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.OudocFileModel;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.async.BadgeTask;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.linphone.core.Encryptor;

public class OuyuUtil {


    /**
     * Holds the storage root that detectOuyu derives. Each call to detectOuyu first resets it to
     * empty, so an early exit or a call that finds no storage leaves it empty.
     */
    private static String              rootDir                             = "";

    /**
     * getExternalFilesDirs only exists from API 19, hence the annotation. The method takes the
     * last app-specific external files directory and strips the app's data subpath to get that
     * volume's root. It returns true only when a fixed folder name exists under that root. Any
     * exception gives false, including a null entry in the array for an unmounted volume, which
     * throws on getAbsolutePath.
     */
    @TargetApi (19)
    public static boolean detectOuyu(Context context) {

        try{
            rootDir = "";
            File externalFilesDirs[] = context.getExternalFilesDirs(null);
            // When there are no external volumes, it returns false before rootDir is set, so
            // rootDir stays empty.
            if (externalFilesDirs.length==0) {
                return  false;
            }
            //获取最下面的rootDir
            rootDir = externalFilesDirs[externalFilesDirs.length-1].getAbsolutePath().replace("Android/data/cn.velnelix.ouyu/files","");
            // rootDir has had the subpath removed, so this path sits directly under the volume
            // root and not inside the app's own directory.
            File file = new File(rootDir+"/ouyu");
            return file.exists()==false ? false:true;
        }catch (Exception e){
            return  false;
        }

    }


    /**
     * Returns the popup's top-left corner next to windowPos, flipped toward the screen centre so
     * the popup stays on screen. Negative offsets are made positive first, because the flip
     * decides their direction. Example with dp40=120px, dp120=360px, a 1080x1920 screen, windowPos
     * {800,1500}, three children and offsets (-10,20): x = 800-360-10 = 430 and y = 1500-120*3-20
     * = 1120.
     */
    public static int[] caculatePopupwindowPosition(Context context, int[] windowPos,
            int childCount, int offsetX, int offsetY) {
        int[] windowPoint = new int[2];
        int infactOffsetX = Math.abs(offsetX);
        int infactOffsetY = Math.abs(offsetY);
        int screenHeight = AppUtil.getScreenHeight(context);
        int screenWidth = AppUtil.getScreenWidth(context);
        int width = (int) context.getResources().getDimension(R.dimen.dp40);
        int height = (int) context.getResources().getDimension(R.dimen.dp120);
        int childHeight = width * childCount;
        // When the anchor is in the right half, the popup opens to its left by the dp120 dimension
        // plus the offset. Otherwise it opens to the right by the offset alone.
        if (windowPos[0] > screenWidth/2) {
            windowPoint[0] = windowPos[0]-height-infactOffsetX;
        }else {
            windowPoint[0] = windowPos[0]+infactOffsetX;
        }
        // Vertically, the popup's height is one dp40 row per child. In the lower half it opens
        // above the anchor by that height; otherwise it opens below.
        if (windowPos[1] > screenHeight/2) {
            windowPoint[1] = windowPos[1]-childHeight-infactOffsetY;
        }else {
            windowPoint[1] = windowPos[1]+infactOffsetY;
        }
        return windowPoint;
    }

    /**
     * With true, the badge update is queued through TaskManager. With false, BadgeTask.run
     * executes at once on the calling thread, so callers on the UI thread wait for it.
     */
    public static void setBadge(boolean isAdd){
        if (isAdd) {
            TaskManager.inputBadgeTast(new BadgeTask());
        }else {
            new BadgeTask().run();
        }

    }

    /**
     * 文件是否过期
     *
     */
    public static boolean isFileHasExipre(Message message) {
        // The retention setting arrives as a string and goes through Double.parseDouble, so a null
        // or non-numeric setting throws instead of returning false.
        boolean isOutTime = false;
        String time = UserInfoManager.getile_retain_time();
        Logger.d("文件过期时间："+time);
        // The retention period, converted from hours to minutes, is compared against the message's
        // age. That age is the adjusted current time minus msg_timespan, converted from
        // milliseconds to minutes.
        Double infactTime = DateUtil.formatHoursTurnMinutes(Double
                .parseDouble(time));
        long outOfDate = DateUtil.formatMssTurnMinutes(DateUtil
                .adjustTime() - message.msg_timespan);
        // A file counts as expired as soon as its age reaches the retention period, so equal
        // values count as expired.
        if (infactTime <= outOfDate) {
            isOutTime = true;
        }
        return isOutTime;
    }

    /**
     * Shorthand for the case with type 0, not a group and not a PC, which gives the fragment head
     * icon for the user's own number.
     */
    public static int getSystemRes(String number) {
        return getSystemRes(number, 0, false,false);
    }

    /**
     * Returns a drawable id for a sender number, or 0 when none applies. Android never uses 0 as a
     * valid resource id, so callers can test for it.
     */
    public static int getSystemRes(String number,int type,boolean isGruop,boolean isPc) {
        String infactNumber = ObjectHelper.requireNotNullString(number);
        // The order of these checks decides ties. The two fixed numbers win first, then the user's
        // own number, and only then the "10000" prefix. So an own number that starts with "10000"
        // still gets an own-number icon.
        if ("10003".equals(infactNumber) || "10006".equals(infactNumber)) {
            return R.drawable.skin_notice;
        }else if (UserInfoManager
                .getNumber().equals(infactNumber)) {
            // For the user's own number, the group flag beats type and PC. A non-zero type beats
            // the PC flag, and only type 0 looks at isPc.
            if (isGruop) {
                return R.drawable.skin_common_head_icon;
            }
            if (type==0) {
                return isPc? R.drawable.skin_chat_pc_head : R.drawable.skin_fragment_pc_head ;
            }else {
                return R.drawable.skin_chat_my_head;
            }
        } else if (infactNumber.startsWith("10000")){
            return R.drawable.skin_group_chat_avatar;
        }else if ("10007".equals(infactNumber)){
            return R.drawable.skin_chat_list_notice_icon;
        }else if ("100009".equals(infactNumber)){
            return R.drawable.skin_group_chat_avatar;
        } else if (TextUtils.isEmpty(infactNumber)){
            return R.drawable.skin_common_head_icon;
        }else {
            // An empty number only reaches the empty check above when it differs from the user's
            // own number; otherwise the own-number branch returns first.
            return 0;
        }
    }

    /**
     * Builds a preview line for a conversation list and returns null when it would be empty.
     * Example: not read by others, no mention in source, and type 2 (no case) gives null.
     */
    public static SpannableStringBuilder getMsgContentFromMessage(boolean isOthersRead,String source, int type){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder() ;
        String userNumber =UserInfoManager.getNumberWithArea();
        // A message read by others gets the dismiss label instead of the mention marker; the two
        // prefixes never appear together.
        if (isOthersRead) {
            spannableStringBuilder.append(StringUtil.getInstance().
                    getString(R.string.other_read_dismiss));
        }else {
            // A mention is detected by a plain substring search for the user's number with area in
            // source. Html.fromHtml turns the font tag into a colour span, and the append keeps
            // that span.
            if (!TextUtils.isEmpty(source) && source.indexOf(userNumber) > -1) {//有人@
                spannableStringBuilder.append(Html
                        .fromHtml("<font color='red'>[有人@我]</font> "));
            }
        }
        // Types outside the listed cases add no label, leaving only any prefix.
        switch (type) {
            case 1://图片
                // Image is the only type whose label is dropped for read-by-others messages. The
                // other labels always follow the prefix.
                if (!isOthersRead) {
                    spannableStringBuilder.append(StringUtil.getInstance()
                            .getString(R.string.other_pic_message));
                }
                break;
            case 3://语音

                spannableStringBuilder.append(StringUtil.getInstance()
                        .getString(R.string.other_voice_message));

                break;
            case 4://视频

                spannableStringBuilder.append(StringUtil.getInstance()
                        .getString(R.string.other_video_message));

                break;
            case 10://文件

                spannableStringBuilder.append(StringUtil.getInstance()
                        .getString(R.string.other_file_message));

                break;
            case 7://图文

                spannableStringBuilder.append(StringUtil.getInstance()
                        .getString(R.string.other_pic_word_messga));

                break;
        }

        // Callers get null instead of an empty builder, so they can test for "nothing to show"
        // without checking the length.
        return ( spannableStringBuilder.length()==0 ? null : spannableStringBuilder  );
    }

    /**
     * Gives display names for the two fixed numbers and for the user's own number, which maps to
     * the file-assistant name.
     */
    public static String getSystemMessageNameByUserName(String userName){
        if ("10003".equals(userName)) {
            return OuYuBaseApplication.getInstance()
                    .getString(R.string.ouyu_server_number);

        }else if ("10006".equals(userName)) {
            return  StringUtil.getInstance().getString(R.string.ouyu_system_warning);
        }else if (UserInfoManager.getNumber().equals(userName)) {
            return  OuYuBaseApplication.getInstance()
                    .getString(R.string.ouyu_file_assistant);
        } else{
            // Any other name, including null, gets an empty string and not null.
            return "";
        }
    }

    /**
     * Only the length is checked, not the characters: any 6- or 11-character string passes, and
     * null or empty fails.
     */
    public static boolean isNumberValidate(String number){
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        if (number.length() == 6 || number.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * Picks the container path for a message and parses it without the outer decryption step. The
     * first choice is msg_content, used when it looks like an encrypted file and exists. The next
     * is the path getEncrypPath derives from the message. The last is the resource-id path, used
     * without checking that it exists.
     */
    public static OudocFileModel getABC(Encryptor encryptor,Message message){
        OudocFileModel oudocFileModel = null;
        String encryPath = message.msg_content;
        if (!OuYuResourceUtil.isEncrypFile(encryPath) || !FileUtil.isFileExists(encryPath )) {
            encryPath = OuYuResourceUtil.getEncrypPath(message);
            if (!FileUtil.isFileExists(encryPath )) {
                encryPath = OuYuResourceUtil.getEncrypPathByResourceId(message);
            }
        }
        // With the flag false, the decode path is passed along but never read. The returned
        // model's oudocDecryptPath is the chosen encrypted path itself.
        oudocFileModel =  OuyuUtil.getLocalOudocCotnent(encryptor,
                encryPath, OuYuResourceUtil.getDecodePath(message.msg_content),false);
        return oudocFileModel;
    }


    /**
     * Shortcut that always decrypts the whole file first with the stored secret key.
     */
    public static OudocFileModel getLocalOudocCotnent(Encryptor encryptor,
            String oudocEncryptPath, String  oudocDecodePath){
        return getLocalOudocCotnent(encryptor,oudocEncryptPath,oudocDecodePath,true);
    }

    /**
     * Parses the digest layout: 32-byte user digest, 16-byte suite, 4-byte UUID length, 64-byte
     * encrypted UUID, 4-byte part-C length, part C, 4-byte verify length, verify code. It then
     * decrypts part C with the recovered UUID into a temp file. The result is null when the path
     * is not an encrypted file, the file is missing, a decryption fails, a length is out of range,
     * or any exception occurs.
     */
    public static OudocFileModel getLocalOudocCotnent(Encryptor encryptor,
            String oudocEncryptPath, String  oudocDecodePath,boolean isNeedDecrypt) {
        if (OuYuResourceUtil.isEncrypFile(oudocEncryptPath )) {
            File oudocFile = new File(oudocEncryptPath);
            if (oudocFile.exists() ) {
                RandomAccessFile rfileList = null;
                FileOutputStream fosPart = null;
                try {
                    // On success, parsing continues on the decrypted copy, and that copy's path
                    // becomes the model's oudocDecryptPath. A failed decryption returns null
                    // before anything is opened.
                    if (isNeedDecrypt) {
                        boolean result = encryptor.decryptFile(oudocEncryptPath, oudocDecodePath,
                                SqlChiperUtil.getSecretKey().getBytes());
                        if (result) {
                            oudocEncryptPath = oudocDecodePath;
                        }else {
                            return null;
                        }
                    }

                    // The buffer sizes fix the header offsets: digest at 0, suite at 32, UUID
                    // length at 48, encrypted UUID at 52, part-C length at 116, so part C starts
                    // at byte 120.
                    byte[] userMd5Byte = new byte[32];
                    byte[] suiteByte = new byte[16];
                    byte[] uuidValidLengthByte = new byte[4];
                    byte[] encryptUUIDByte = new byte[64];
                    byte[] partCLengthByte = new byte[4];
                    byte[] verifyCodeLengthByte = new byte[4];
                    int partCLength = 0;
                    rfileList = new RandomAccessFile(
                            oudocEncryptPath, "rw");
                    String userMd5 = "";
                    rfileList.read(userMd5Byte);
                    userMd5 = new String(userMd5Byte);
                    int beforeLength = userMd5Byte.length;
                    rfileList.seek(beforeLength);
                    rfileList.read(suiteByte);
                    String suite = "";
                    suite = new String(suiteByte);
                    beforeLength = beforeLength + suiteByte.length;
                    rfileList.seek(beforeLength);
                    rfileList.read(uuidValidLengthByte);
                    // A stored UUID length above 64 or below 0 throws IOException, which the catch
                    // below turns into a null result.
                    int uuidValidLength = checkLength(byteArrayToInt(uuidValidLengthByte), encryptUUIDByte.length);
                    beforeLength = beforeLength + uuidValidLengthByte.length;
                    rfileList.seek(beforeLength);
                    rfileList.read(encryptUUIDByte);

                    //解密uuid密文
                    byte[] uuidbyte = encryptor.decode(encryptUUIDByte , SqlChiperUtil.getSecretKey().getBytes());
                    uuidbyte = ByteUtils.shift(uuidbyte, uuidValidLength);
                    String uuid = new String(uuidbyte);

                    beforeLength = beforeLength+encryptUUIDByte.length;
                    rfileList.seek(beforeLength);
                    rfileList.read(partCLengthByte);
                    // Part C may not claim more bytes than the file has after its length field.
                    // Example: a 5,000-byte file with part-C length read at 116 allows at most
                    // 5000-116-4 = 4880.
                    partCLength = checkLength(byteArrayToInt(partCLengthByte),
                            rfileList.length() - beforeLength - partCLengthByte.length);
                    String partCFileEncryptPath = OuYuResourceUtil.getTempEncryptPartCPathOfOudoc(oudocFile.getName());
                    File partCEncryptFile = new File(partCFileEncryptPath);
                    // Whichever branch runs, the FileOutputStream below recreates the file empty.
                    // Temp paths come from the file name alone, so parsing two containers with the
                    // same name reuses the same temp files.
                    if (partCEncryptFile.exists() == false) {
                        partCEncryptFile.createNewFile();
                    } else {
                        partCEncryptFile.delete();
                    }

                    // Part C is copied in 1024-byte blocks plus a tail. Example: 2,500 bytes give
                    // zIndex 2 and last 452.
                    long zIndex = partCLength / 1024;
                    int last = partCLength % 1024;
                    byte buf[] = new byte[1024];
                    fosPart = new FileOutputStream(
                            partCEncryptFile);
                    beforeLength = beforeLength+partCLengthByte.length;
                    rfileList.seek(beforeLength);
                    if (zIndex > 0) {
                        for (int i = 0; i < zIndex; i++) {
                            rfileList.read(buf);
                            fosPart.write(buf);
                        }
                    }
                    // The tail is only written when its read does not hit end of file.
                    if (last > 0) {
                        byte[] lastByte = new byte[last];
                        if (rfileList.read(lastByte) != -1) {
                            fosPart.write(lastByte);
                        }
                    }
                    // The verify-code length sits right after part C. Example: part C of 2,500
                    // bytes from offset 120 puts that length at 2620 and the code at 2624.
                    beforeLength = beforeLength+partCLength;
                    rfileList.seek(beforeLength);
                    rfileList.read(verifyCodeLengthByte);
                    int verifyCodeLength = checkLength(byteArrayToInt(verifyCodeLengthByte),
                            rfileList.length() - beforeLength - verifyCodeLengthByte.length);
                    byte[] verifyCode = new byte[verifyCodeLength];
                    rfileList.seek(beforeLength+verifyCodeLengthByte.length);
                    rfileList.read(verifyCode);
                    // Both streams are closed here so part C is complete on disk before
                    // decryptFile reads it. The finally block closes them again through CloseUtil.
                    rfileList.close();
                    fosPart.flush();
                    fosPart.close();

                    String partCFileDecryptPath =   OuYuResourceUtil.getTempDecryptPartCPathOfOudoc(oudocFile.getName()) ;
                    File partCDecryptFile = new File(partCFileDecryptPath);
                    // Missing parent directories are created so that decryptFile has a target to
                    // write to.
                    if (!partCDecryptFile.exists() ) {
                        partCDecryptFile.getParentFile().mkdirs();//先得到文件的上级目录，并创建上级目录，在创建文件
                        partCDecryptFile.createNewFile();
                    }

                    //用uuid解密partC文件
                    boolean result = encryptor.decryptFile(partCFileEncryptPath, partCFileDecryptPath, uuid.getBytes());
                    // Part C is decrypted with the UUID string's bytes as the key. A false result
                    // returns null, and the temp encrypted copy is left on disk.
                    if (!result) {
                        return null;
                    }
                    OudocFileModel oudocFileModel = new OudocFileModel();
                    oudocFileModel.userMd5 = userMd5;
                    oudocFileModel.suite = suiteByte;
                    oudocFileModel.uuidValidLength = uuidValidLength;
                    oudocFileModel.encryptUuid = encryptUUIDByte;
                    oudocFileModel.uuid = uuid;
                    oudocFileModel.partCLength = partCLength;
                    oudocFileModel.partCFileEncryptPath = partCFileEncryptPath;
                    oudocFileModel.partCFileDecryptPath = partCFileDecryptPath;
                    oudocFileModel.verifyCodeLength = verifyCodeLength;
                    oudocFileModel.verifyCode = verifyCode;
                    // This holds whichever file was actually parsed: the decrypted copy when
                    // decryption ran, otherwise the original path.
                    oudocFileModel.oudocDecryptPath = oudocEncryptPath;
                    return oudocFileModel;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }catch (Exception e){
                    e.printStackTrace();
                    return  null;
                } finally {
                    CloseUtil.closeIO(rfileList, fosPart);
                }
            }

            return null;
        }

        return null;
    }

    /**
     * Reads the same digest layout as getLocalOudocCotnent, but decrypts neither the whole file
     * nor part C. It still decodes the UUID with the secret key and copies the still-encrypted
     * part C to the temp path. Only FileNotFoundException and IOException become null here; other
     * runtime exceptions reach the caller.
     */
    public static OudocFileModel  getOudocContentWithoutDecrypt(Encryptor encryptor,
            String oudocEncryptPath){
        File oudocFile = new File(oudocEncryptPath);
        if (oudocFile.exists() ) {
            RandomAccessFile rfileList = null;
            FileOutputStream fosPart = null;
            try {

                byte[] userMd5Byte = new byte[32];
                byte[] suiteByte = new byte[16];
                byte[] uuidValidLengthByte = new byte[4];
                byte[] encryptUUIDByte = new byte[64];
                byte[] partCLengthByte = new byte[4];
                byte[] verifyCodeLengthByte = new byte[4];
                int partCLength = 0;
                rfileList = new RandomAccessFile(
                        oudocEncryptPath, "rw");
                String userMd5 = "";
                rfileList.read(userMd5Byte);
                userMd5 = new String(userMd5Byte);
                int beforeLength = userMd5Byte.length;
                rfileList.seek(beforeLength);
                rfileList.read(suiteByte);
                beforeLength = beforeLength + suiteByte.length;
                rfileList.seek(beforeLength);
                rfileList.read(uuidValidLengthByte);
                // Here the UUID length is not checked against 64. It is instead bounded by the
                // decoded text length below.
                int uuidValidLength = byteArrayToInt(uuidValidLengthByte);
                beforeLength = beforeLength + uuidValidLengthByte.length;
                rfileList.seek(beforeLength);
                rfileList.read(encryptUUIDByte);

                //解密uuid密文
                byte[] uuidbyte = encryptor.decode(encryptUUIDByte , SqlChiperUtil.getSecretKey().getBytes());

                // trim removes trailing zero and space characters before the cut. A stored length
                // longer than the trimmed text throws IOException and gives null.
                String uuid = new String(uuidbyte).trim();
                uuid = uuid.substring(0,checkLength(uuidValidLength, uuid.length()));
                beforeLength = beforeLength+encryptUUIDByte.length;
                rfileList.seek(beforeLength);
                rfileList.read(partCLengthByte);
                partCLength = checkLength(byteArrayToInt(partCLengthByte),
                        rfileList.length() - beforeLength - partCLengthByte.length);
                String partCFileEncryptPath = OuYuResourceUtil.getTempEncryptPartCPathOfOudoc(oudocFile.getName());
                File partCEncryptFile = new File(partCFileEncryptPath);
                if (partCEncryptFile.exists() == false) {
                    partCEncryptFile.createNewFile();
                } else {
                    partCEncryptFile.delete();
                }

                long zIndex = partCLength / 1024;
                int last = partCLength % 1024;
                byte buf[] = new byte[1024];
                fosPart = new FileOutputStream(
                        partCEncryptFile);
                beforeLength = beforeLength+partCLengthByte.length;
                rfileList.seek(beforeLength);
                if (zIndex > 0) {
                    for (int i = 0; i < zIndex; i++) {
                        rfileList.read(buf);
                        fosPart.write(buf);
                    }
                }
                if (last > 0) {
                    byte[] lastByte = new byte[last];
                    if (rfileList.read(lastByte) != -1) {
                        fosPart.write(lastByte);
                    }
                }
                beforeLength = beforeLength+partCLength;
                rfileList.seek(beforeLength);
                rfileList.read(verifyCodeLengthByte);
                int verifyCodeLength = checkLength(byteArrayToInt(verifyCodeLengthByte),
                        rfileList.length() - beforeLength - verifyCodeLengthByte.length);
                byte[] verifyCode = new byte[verifyCodeLength];
                rfileList.seek(beforeLength+verifyCodeLengthByte.length);
                rfileList.read(verifyCode);
                rfileList.close();
                fosPart.flush();
                fosPart.close();


                OudocFileModel oudocFileModel = new OudocFileModel();
                oudocFileModel.userMd5 = userMd5;
                oudocFileModel.suite = suiteByte;
                oudocFileModel.uuidValidLength = uuidValidLength;
                oudocFileModel.encryptUuid = encryptUUIDByte;
                oudocFileModel.uuid = uuid;
                oudocFileModel.partCLength = partCLength;
                oudocFileModel.partCFileEncryptPath = partCFileEncryptPath;
                oudocFileModel.verifyCodeLength = verifyCodeLength;
                oudocFileModel.verifyCode = verifyCode;
                oudocFileModel.oudocDecryptPath = oudocEncryptPath;
                return oudocFileModel;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                CloseUtil.closeIO(rfileList, fosPart);
            }
        }
        return null;

    }
    /**
     * Parses the layout that generateSendOudoc writes, which has no user digest and a plain UUID:
     * suite at 0, UUID length at 16, UUID at 20, part-C length at 84, part C from 88. No key is
     * used, and part C is copied to the temp path unchanged.
     */
    public static OudocFileModel getOudocContent(String oudocEncryptPath){
        File oudocFile = new File(oudocEncryptPath);
        if (oudocFile.exists() ) {
            RandomAccessFile rfileList = null;
            FileOutputStream fosPart = null;
            try {
                byte[] suiteByte = new byte[16];
                byte[] uuidValidLengthByte = new byte[4];
                byte[] encryptUUIDByte = new byte[64];
                byte[] partCLengthByte = new byte[4];
                rfileList = new RandomAccessFile(
                        oudocFile, "rw");
                int beforeLength = 0;
                rfileList.read(suiteByte);
                beforeLength = beforeLength + suiteByte.length;
                rfileList.seek(beforeLength);
                rfileList.read(uuidValidLengthByte);
                int uuidValidLength = byteArrayToInt(uuidValidLengthByte);
                beforeLength = beforeLength + uuidValidLengthByte.length;
                rfileList.seek(beforeLength);
                rfileList.read(encryptUUIDByte);

                // The UUID is stored in plain here and padded with zero bytes. trim strips that
                // padding because it removes every character up to U+0020.
                String uuid = new String(encryptUUIDByte).trim();
                uuid = uuid.substring(0,checkLength(uuidValidLength, uuid.length()));
                beforeLength = beforeLength + encryptUUIDByte.length;
                rfileList.seek(beforeLength);

                rfileList.read(partCLengthByte);
                int partCLength = checkLength(byteArrayToInt(partCLengthByte),
                        rfileList.length() - beforeLength - partCLengthByte.length);
                String partCFileEncryptPath = OuYuResourceUtil.getTempEncryptPartCPathOfOudoc(oudocFile.getName()) ;
                File partCEncryptFile = new File(partCFileEncryptPath);
                if (!partCEncryptFile.exists() ) {
                    partCEncryptFile.getParentFile().mkdirs();//先得到文件的上级目录，并创建上级目录，在创建文件
                    partCEncryptFile.createNewFile();
                }
                fosPart = new FileOutputStream(
                        partCEncryptFile);
                beforeLength = beforeLength + partCLengthByte.length;
                rfileList.seek(beforeLength);
                long zIndex = partCLength / 1024;
                int last = partCLength % 1024;
                byte buf[] = new byte[1024];
                if (zIndex > 0) {
                    for (int i = 0; i < zIndex; i++) {
                        rfileList.read(buf);
                        fosPart.write(buf);
                    }
                }
                if (last > 0) {
                    byte[] lastByte = new byte[last];
                    if (rfileList.read(lastByte) != -1) {
                        fosPart.write(lastByte);
                    }

                }

                beforeLength = beforeLength + partCLength;
                rfileList.seek(beforeLength);
                // The part-C length buffer is reused to read the verify-code length, since both
                // fields are four bytes.
                rfileList.read(partCLengthByte);
                int verifyCodeLength = checkLength(byteArrayToInt(partCLengthByte),
                        rfileList.length() - beforeLength - partCLengthByte.length);
                byte[] verifyCode = new byte[verifyCodeLength];
                rfileList.seek(beforeLength + partCLengthByte.length);
                rfileList.read(verifyCode);
                rfileList.close();

                fosPart.flush();
                fosPart.close();
                // The model leaves userMd5, encryptUuid and partCFileDecryptPath unset, so it
                // cannot go straight into generateLocalOudoc.
                OudocFileModel oudocFileModel = new OudocFileModel();
                oudocFileModel.suite = suiteByte;
                oudocFileModel.uuidValidLength = uuidValidLength;
                oudocFileModel.uuid = uuid;
                oudocFileModel.partCLength = partCLength;
                oudocFileModel.partCFileEncryptPath = partCFileEncryptPath;
                oudocFileModel.verifyCodeLength = verifyCodeLength;
                oudocFileModel.verifyCode = verifyCode;
                oudocFileModel.oudocDecryptPath = oudocEncryptPath;
                return oudocFileModel;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                CloseUtil.closeIO(rfileList, fosPart);
            }
        }

        return null;
    }

    /**
     * 只检查用户加密文件是否存在
     */
    public static boolean fileCheck(Encryptor encryptor,byte[] userMd5Byte,String md5EncryptFile,String userEncryptPath){

        // The result depends only on whether userEncryptPath exists; the encryptor, digest bytes
        // and digest path are not read.
        File file = new File(userEncryptPath);
        if (file.exists()) {
            return true;
        } else {
            return  false;
        }
    }

    /**
     * 加密文件生成本地oudoc cotent 文件
     * @param oudocFileModel
     * @return
     */
    public static boolean generateLocalOudoc(OudocFileModel oudocFileModel){

        // Writes the digest layout that getLocalOudocCotnent reads to oudocDecryptPath, taking
        // part C from partCFileEncryptPath. Offsets stay aligned only if userMd5 encodes to 32
        // bytes, suite is 16 and encryptUuid is 64. It returns false on any IOException.
        FileOutputStream fosOudoc = null;
        FileInputStream partcFileIn = null;
        try{
            File oudocFile = new File(oudocFileModel.oudocDecryptPath);
            if (!oudocFile.exists()) {
                oudocFile.getParentFile().mkdirs();//先得到文件的上级目录，并创建上级目录，在创建文件
                oudocFile.createNewFile();
            } else {
                // Either way the FileOutputStream below starts an empty file, so old content never
                // mixes with new.
                oudocFile.delete();
            }

            fosOudoc = new FileOutputStream(oudocFile);
            //写入md5校验值
            fosOudoc.write(oudocFileModel.userMd5.getBytes());
            //写入套件号
            fosOudoc.write(oudocFileModel.suite);
            //写入uuid的在64byte中的有效位数
            fosOudoc.write(intToByteArray(oudocFileModel.uuidValidLength));
            //加密解密生成的uuid写入
            fosOudoc.write(oudocFileModel.encryptUuid);
            //partc 的长度
            fosOudoc.write(intToByteArray(oudocFileModel.partCLength));
            // Exactly partCLength bytes are copied, in 1024-byte blocks and a tail, the same split
            // the readers use. A longer temp file is cut at that length.
            long zIndex = oudocFileModel.partCLength / 1024;
            int last = oudocFileModel.partCLength % 1024;
            partcFileIn = new FileInputStream(oudocFileModel.partCFileEncryptPath);
            byte buf[] = new byte[1024];
            if (zIndex > 0) {
                for (int i = 0; i < zIndex; i++) {
                    partcFileIn.read(buf);
                    fosOudoc.write(buf);
                }
            }
            if (last > 0) {
                byte[] lastByte = new byte[last];
                if (partcFileIn.read(lastByte) != -1) {
                    fosOudoc.write(lastByte);
                }
            }

            // The verify code is written last, behind its length, so the file ends where the
            // readers expect it to.
            fosOudoc.write(intToByteArray(oudocFileModel.verifyCodeLength));
            fosOudoc.write(oudocFileModel.verifyCode);
            partcFileIn.close();
            fosOudoc.flush();
            fosOudoc.close();
            return true;
        }catch (IOException e){
            e.printStackTrace();
            return false;
        } finally {
            CloseUtil.closeIO(partcFileIn, fosOudoc);
        }

    }
    /**
     * 加密发送文件生成新的 发送文件，去掉 md5
     * @param oudocFileModel
     * @return
     */
    public static boolean generateSendOudoc(OudocFileModel oudocFileModel){
        // Writes the layout without the digest that getOudocContent reads. The UUID is stored in
        // plain, zero-padded to 64 bytes instead of encrypted, and part C and the verify code are
        // copied as in generateLocalOudoc.
        FileOutputStream fosOudoc = null;
        FileInputStream partcFileIn = null;
        try{
            File oudocFile = new File(oudocFileModel.oudocDecryptPath);
            if (!oudocFile.exists()) {
                oudocFile.getParentFile().mkdirs();//先得到文件的上级目录，并创建上级目录，在创建文件
                oudocFile.createNewFile();
            } else {
                oudocFile.delete();
            }

            fosOudoc = new FileOutputStream(oudocFile);

            //不写入md5校验值
            //写入套件号
            fosOudoc.write(oudocFileModel.suite);
            //写入uuid的在64byte中的有效位数

            fosOudoc.write(intToByteArray(oudocFileModel.uuidValidLength));

            //uuid补齐64字节后写入
            byte[] content = oudocFileModel.uuid.getBytes();
            int length =  content.length;
            byte[] result = new byte[64];
            // Pads or truncates the UUID bytes to exactly 64. Example: a 36-byte UUID fills
            // indexes 0 to 35 and zeroes 36 to 63, while bytes beyond 64 are dropped.
            for (int indexEncode = 0; indexEncode < result.length; indexEncode++) {
                if(indexEncode>=length){
                    result[indexEncode] = 0;
                }else{
                    result[indexEncode] = content[indexEncode];
                }
            }
            // The fixed 64-byte width keeps the part-C length field at offset 84 whatever the
            // UUID's size.
            fosOudoc.write(result);
            //partc 的长度
            fosOudoc.write(intToByteArray(oudocFileModel.partCLength));
            long zIndex = oudocFileModel.partCLength / 1024;
            int last = oudocFileModel.partCLength % 1024;
            partcFileIn = new FileInputStream(oudocFileModel.partCFileEncryptPath);
            byte buf[] = new byte[1024];
            if (zIndex > 0) {
                for (int i = 0; i < zIndex; i++) {
                    partcFileIn.read(buf);
                    fosOudoc.write(buf);
                }
            }
            if (last > 0) {
                byte[] lastByte = new byte[last];
                if (partcFileIn.read(lastByte) != -1) {
                    fosOudoc.write(lastByte);
                }
            }
            // Same tail as the digest layout: a 4-byte length, then the code bytes.
            fosOudoc.write(intToByteArray(oudocFileModel.verifyCodeLength));
            fosOudoc.write(oudocFileModel.verifyCode);
            partcFileIn.close();
            fosOudoc.flush();
            fosOudoc.close();
            return true;
        }catch (IOException e){
            e.printStackTrace();
            return  false;
        } finally {
            CloseUtil.closeIO(partcFileIn, fosOudoc);
        }

    }

    /**
     * Reads the first four bytes only, so any array shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public  static  int byteArrayToInt(byte[] bytes){
        return bytesToInt(bytes,0);
    }

    /**
     * Rejects lengths below 0 or above max by throwing IOException, so the callers' existing catch
     * blocks turn a corrupt length field into a null result.
     */
    private static int checkLength(int length, long max) throws IOException {
        if (length < 0 || length > max) {
            throw new IOException("invalid length: " + length);
        }
        return length;
    }

    //从byte数组中取int数值，本方法适用于(低位在前，高位在后)的顺序，和intToByteArray()配套使用
    public static int bytesToInt(byte[] src, int offset) {
        int value;
        // Little-endian decoding, with each byte masked to stop sign extension. Example: {44, 1,
        // 0, 0} gives 44 | 1<<8 = 300.
        value = (int) ((src[offset] & 0xFF)
                | ((src[offset+1] & 0xFF)<<8)
                | ((src[offset+2] & 0xFF)<<16)
                | ((src[offset+3] & 0xFF)<<24));
        return value;
    }

    // int转byte[]，低位在前
    public static byte[] intToByteArray(int value) {
        // The inverse of bytesToInt: 300 becomes {44, 1, 0, 0}, and a negative value keeps its
        // sign in the top byte.
        return new byte[] { (byte) value, (byte) (value >> 8),
                (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static String  corvertManufacturerToLowerCase(String manufacturer) {
        String result = null;
        // The match is exact and case-sensitive, so a value in any other case falls to "other". A
        // null manufacturer throws NullPointerException, because a switch on a String does.
        switch (manufacturer) {
            case "HUAWEI":
                result = "huawei";
                break;
            case "Xiaomi":
                result = "xiaomi";
                break;
            case "OPPO":
                result = "oppo";
                break;
            case "vivo":
                result = "vivo";
                break;
            case "SAMSUNG":
                result = "samsung";
                break;
            case "MEIZU":
                result = "meizu";
                break;
            // Every value outside the six labels maps to the same "other" string.
            default:
                result = "other";
        }
        return result;
    }
}
