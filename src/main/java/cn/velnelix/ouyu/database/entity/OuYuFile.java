/*
 * ORMLite row in tb_ouyu_file describing a local file: its path, cleaned name, extension, a
 * numeric category and a uuid. The three-argument constructor derives name, extension and category
 * from the given name. convertToMessage turns the record into a type-10 Message whose content is
 * the local path.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_ouyu_file")
public class OuYuFile extends IdEntity implements Serializable{

    /**
     * local path
     */
    @DatabaseField
    public String local_path;

    @DatabaseField
    public String filename;

    @DatabaseField
    public String extention;

    /**
     * The values come from getTypeByExtention: 1 for document, 2 for image, 3 for audio, 4 for
     * video and -1 for anything else.
     */
    @DatabaseField
    /**
     * file category, see getTypeByExtention
     */
    public int type;

    /**
     * msg_resourceuuid
     */
    public String resource_id;

    @DatabaseField
    public String uuid;

    /**
     * It is not stored, just like resource_id above.
     */
    public String from;

    public OuYuFile(){

    }


    public OuYuFile(String filename,String localPath,String resourceId){
        // The filename parameter is reassigned. It is first cut to its file-name part, with null
        // handled by requireNotNullString, then passed through
        // OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix. resourceId goes into uuid, not
        // resource_id.
        filename = ObjectHelper.requireNotNullString(FileUtil.getFileName(filename));
        this.local_path = localPath;
        this.filename = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(filename);
        this.extention = FileUtil.getExterntionName(this.filename);
        // This must run after extention is assigned, because the category is computed from it.
        this.type = getTypeByExtention(extention);
        this.uuid = resourceId;
    }

    public Message convertToMessage(){
        Message message = new Message();
        message.msg_content = local_path;
        message.msg_type = 10;
        // msg_id takes the file uuid, and user_name stays null.
        message.msg_id = uuid;
        return message;
    }

    private int getTypeByExtention(String extention){
        // The checks run in order and the first match wins, so an extension that passes two
        // FileUtil tests gets the lower number.
        if(FileUtil.isDocFile(extention)){
            return 1;
        }else if(FileUtil.isImageFile(extention)){
            return 2;
        }else if(FileUtil.isAudio(extention)){
            return 3;
        }else if(FileUtil.isVideo(extention)){
            return 4;
        }

        return -1;
    }

    public void checkExtentionUpper(){
        // Null or empty becomes "", and anything else is upper-cased, so "jpg" becomes "JPG".
        extention = TextUtils.isEmpty(extention)?"":extention.toUpperCase();
    }
}
