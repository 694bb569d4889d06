/*
 * IntentService whose work runs on its worker thread, with the job chosen by the "data" extra. A
 * missing or empty action falls back to "check_patch", which only logs. "check_groups" syncs the
 * group list: it requests groups missing locally, deletes local groups absent from the server, and
 * posts a refresh event. The "yes_no" extra, when true, calls Utils.exit after either action.
 */
package cn.velnelix.ouyu.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.velnelix.ouyu.chat.msg.send.cmd.GetGroupInfoMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.requestor.GetGroupsRequestor;
import cn.velnelix.ouyu.network.respentity.Groups;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;

import com.tc.libpublicpboxouyu.LogCat;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class OuYuCheckService extends IntentService {


    public OuYuCheckService() {
        // Names the worker thread that runs onHandleIntent.
        super("OuYu-Check-Worker");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getStringExtra("data");
        LogUtil.i("OuYuCheckService onHandleIntent action=" + action);
        // TextUtils.isEmpty treats null as empty, so a missing extra also selects "check_patch".
        if (TextUtils.isEmpty(action)) {
            action = "check_patch";
        }
        boolean yesno = intent.getBooleanExtra("yes_no", false);
        if ("check_patch".equals(action)) {
            LogUtil.i("OuYuCheckService onHandleIntent check path");
        } else if ("check_groups".equals(action)) {
            checkGroups();
        }

        // Runs after the chosen action has finished, because checkGroups blocks this thread.
        if (yesno) {
            Utils.exit();
        }
    }


    private void checkGroups() {
        // Without a number or a valid account, it returns before any request, so no refresh event
        // is sent.
        if (TextUtils.isEmpty(UserInfoManager.getNumber()) || !SpUtil.isAccountExist$Validate()) {
            return;
        }
        GetGroupsRequestor getGroupsRequestor = new GetGroupsRequestor();
        getGroupsRequestor.call();
        Groups response = getGroupsRequestor.getGroups();
        if (response != null && response.data != null && getGroupsRequestor.getResult()) {
            // Code "00000" clears the pending-request flag. Other codes still go through the sync
            // below.
            if ("00000".equals(response.code)) {
                SpUtil.saveBoolean("need_request_groups_info", false);
            }
            int requestCount = 0;

            String gids = "";
            for (Groups.Group gp : response.data) {
                // Each id is SQL-quoted, for example ids 7 and 9 build "'7','9',", which
                // removeLastComma then trims for the NOT IN delete.
                gids += DatabaseUtils.sqlEscapeString(String.valueOf(gp.group_id)) + ",";
                // 本地没有就去获取群资料
                if (DaoFactory.getGroupDao().isExist(gp.toDbGroup()) == null) {
                    SendMessageTask.sendCMD(new GetGroupInfoMessage(UserInfoManager.getNumberWithArea(), gp.group_id));
                    // 请求达到某个量时，进行延时
                    requestCount = requestCount + 1;
                    try {
                        // Throttles requests: the 30th, 60th and later multiples of 30 wait 5000
                        // ms, and every other request waits 200 ms.
                        Thread.sleep(requestCount % 30 == 0 ? 5000 : 200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            String groupIds = StringUtils.removeLastComma(gids);
            // The account is checked again because the loop can take a long time. If it fails now,
            // nothing is deleted and no event is sent.
            if (TextUtils.isEmpty(UserInfoManager.getNumber()) || !SpUtil.isAccountExist$Validate()) {
                return;
            }
            try {
                // Removes local groups missing from the server list. A failure is logged and
                // returns without the refresh event.
                DaoFactory.getGroupDao().deleteByGroupIdsNotIn(groupIds);
            } catch (Exception e) {
                LogCat.e(e);
                return;
            }
        }
        try {
            // Reached after a sync, or when the request failed or returned no data. Either way,
            // the refresh event follows a 2 s pause.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        EventManager.sendRefreshGroupResultEvent();
    }
}
