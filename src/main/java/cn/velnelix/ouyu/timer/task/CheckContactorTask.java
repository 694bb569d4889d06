/*
 * If the saved-contacts flag is false or absent, clears the stored company resource id and contact
 * MD5, then requests the contacts again with the argument 27. It logs on every run.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.chat.msg.send.GetContactorMsg;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * 获取联系人数据确认-发送消息
 */
public class CheckContactorTask extends ITimerTask {

    @Override
    protected void process() {
        //联系人尚未保存时，清空记录并重新请求联系人
        if(!SpUtil.readBoolean("has_saved_contactors",false)){
            SpUtil.saveString("company_resource_id","");
            SpUtil.saveString("contactor_md5","");
            SendMessageTask.send(new GetContactorMsg(), 27);
        }

        LogUtil.d("-------check contactor");
    }
}
