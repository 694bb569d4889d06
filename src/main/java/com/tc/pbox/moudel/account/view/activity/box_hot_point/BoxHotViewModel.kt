/*
 * Connects the hotspot screen to FileSystemServer. One request reads the current hotspot
 * credentials and another writes new ones. Each request reports through its own success and error
 * LiveData pair. Results are sent with postValue, which delivers them to observers on the main
 * thread whatever thread the callback runs on.
 */
package com.tc.pbox.moudel.account.view.activity.box_hot_point

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tc.pbox.moudel.account.bean.BoxHotPointBean
import com.tc.pbox.upload.filemanager.FileSystemServer
import org.linphone.core.connection.utils.PNUtils
import org.linphone.core.connection.ClientPerson

class BoxHotViewModel : ViewModel() {
    /**
     * The load request feeds box_hot and box_hot_error, and the update request feeds the two
     * box_bot fields.
     */
    val box_hot = MutableLiveData<BoxHotPointBean>()
    val box_hot_error = MutableLiveData<String>()
    val box_bot_update_ok = MutableLiveData<Boolean>()
    val box_bot_update_error = MutableLiveData<String>()


    fun init() {
        FileSystemServer.getBoxHotPoint(object : ClientPerson.MsgCallBack1 {
            override fun msgBack(type: Int, code: Int, msg: String?, data: String?) {
                // data 含热点账号密码，不写入日志
                PNUtils.msg(" $type $code $msg")
                // A code of 0 means success; any other code forwards msg as the error text.
                if (code == 0) {
                    // Gson returns null when data is null, so box_hot may receive null; the
                    // activity's observer ignores that.
                    val bean = Gson().fromJson(data, BoxHotPointBean::class.java)
                    box_hot.postValue(bean)
                } else {
                    box_hot_error.postValue(msg)
                }

            }
        })
    }

    /**
     * The two strings are sent as one BoxHotPointBean, with no checks here; validation happens in
     * the activity before this call.
     */
    fun updateBoxHot(account: String, password: String) {
        FileSystemServer.updateBoxHotPoint(BoxHotPointBean(account, password), object : ClientPerson.MsgCallBack1 {
            override fun msgBack(type: Int, code: Int, msg: String?, data: String?) {
                PNUtils.msg(" $type $code $msg $data")
                if (code != 0) {
                    box_bot_update_error.postValue(msg)
                } else {
                    box_bot_update_ok.postValue(true)

                }
            }
        })
    }


}
