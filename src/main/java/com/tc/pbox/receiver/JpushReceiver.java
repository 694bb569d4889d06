/*
 * Receives a custom push broadcast and, in the main app process only, opens a screen for the
 * message. Signed-out users are sent to registration unless a login or register screen is already
 * on top. When the app process is not running or no device is selected, the splash screen opens
 * instead. Otherwise the JSON message_type picks the target activity, loaded by class name, and
 * the message is marked read through a reflective call.
 */
package com.tc.pbox.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.velnelix.ouyu.util.AppUtil;
import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.utils.UserUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive " + intent);
        final String currentProcessName = getCurrentProcessName(context);
        // The process check means the handling runs only in the process named com.tc.pbox. An
        // unmatched process name is the empty string and fails this test.
        if ("com.tc.pbox.jpush.message".equals(
                intent.getAction()) && currentProcessName.equals("com.tc.pbox")) {
            if (intent.getStringExtra("message") != null) {
                intent.getStringExtra("message");
                // Without a signed-in user, message content is never parsed; the receiver only
                // redirects to registration, at most once per broadcast.
                if (UserUtils.isOut || UserUtils.getCurrentUser() == null) {
                    //将activity压入任务栈
                    if (LoginActivity.class.getName().equals(AppUtil.getTopActivityPackageName(context))) {
                        return;
                    } else if (RegisterActivity.class.getName().equals(AppUtil.getTopActivityPackageName(context))) {
                        return;
                    } else {
                        Intent registerIntent = new Intent(context, RegisterOneActivity.class);
                        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(registerIntent);
                        return;
                    }
                }
                Intent loginIntent = null;
                JSONObject jsonObject = null;
                // A malformed message leaves jsonObject null; the resulting exception is caught and
                // logged by the outer catch and nothing opens.
                try {
                    jsonObject = new JSONObject(intent.getStringExtra("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Both checks come before any parsing, so a malformed message still opens
                    // SplashActivity here.
                    if (!isRunning(context, "com.tc.pbox") || UserUtils.getCurrentDevice() == null) {
                        Class class_new = Class.forName("com.tc.pbox.SplashActivity");
                        loginIntent = new Intent(context, class_new);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(loginIntent);
                    } else {
                        try {
                            // A missing message_type throws JSONException, which the outer catch
                            // logs.
                            int message_type = jsonObject.getInt("message_type");
                            // For type 2, args is a JSON string parsed by Gson into
                            // MessageHealthBean. The Serializable cast throws if that class is not
                            // Serializable, and the outer catch handles it.
                            if (message_type == 2) {
                                Class class_new = Class.forName("com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity");
                                Class class_agrs = Class.forName("com.tc.pbox.moudel.message.bean.MessageHealthBean");
                                String string = jsonObject.getString("args");
                                int message_id = jsonObject.getInt("message_id");
                                loginIntent = new Intent(context, class_new);
                                Gson gson = new Gson();
                                Object messageJbean = gson.fromJson(string, class_agrs);
                                loginIntent.putExtra("agrs", (Serializable) messageJbean);
                                loginIntent.putExtra("type", "message");
                                loginIntent.putExtra("utime", jsonObject.optString("utime"));
                                // Marking happens before startActivity, so a later failure still
                                // leaves the message marked read.
                                markIsRead(message_id, 2);
                            }
                            // Type 0 opens the system message screen with no extras.
                            if (message_type == 0) {
                                Class class_new = Class.forName("com.tc.pbox.moudel.message.SystemMessageActivity");
                                loginIntent = new Intent(context, class_new);
                                int message_id = jsonObject.getInt("message_id");
                                String string = jsonObject.toString();
                                string.contains("用户在其他设备上登录");
                                markIsRead(message_id, 0);
                            }
                            // Type 1 passes message_id and the raw message_args string to the
                            // report screen.
                            if (message_type == 1) {
                                Class class_new = Class.forName("com.tc.pbox.moudel.location.view.activity.RecheckReportActivity");
                                loginIntent = new Intent(context, class_new);
                                int message_id = jsonObject.getInt("message_id");
                                String message_args = jsonObject.getString("message_args");
                                loginIntent.putExtra("message_id", message_id);
                                loginIntent.putExtra("message_args", message_args);
                                markIsRead(message_id, 1);
                            }
                        } catch (ClassNotFoundException e) {
                            LogCat.d(TAG, "error: " + e.getLocalizedMessage());
                        }

                        // With a message_type other than 0, 1 or 2, or after a
                        // ClassNotFoundException, loginIntent can still be null here. The
                        // resulting exception reaches the outer catch, and nothing opens. NEW_TASK
                        // is needed because a receiver context has no task, and CLEAR_TOP brings
                        // back an existing instance by finishing the activities above it.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        context.startActivity(loginIntent);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "failed to open push message target", e);
                }
            }
        }
    }

    /**
     * 标记消息已读
     */
    public void markIsRead(int messageId, int type) {
        // Any failure here, such as a missing class, missing method or no accessible no-argument
        // constructor, is printed and swallowed, so marking as read is best effort.
        try {
            Class check = Class.forName("com.tc.pbox.utils.ClientPersonUtils");
            Method show = check.getMethod("markIsRead", int.class, int.class);
            //invoke需要传递一个对象接收者和相应方法参数的列表，即运行markIsRead方法
            show.invoke(check.newInstance(), messageId, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前运行的进程名
     */
    private String getCurrentProcessName(Context context) {
        // Stays empty when no running process has this pid.
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stops at the first entry whose pid matches this process.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName;
                break;
            }
        }
        return currentProcessName;
    }

    /**
     * 判断指定名称的进程是否在运行
     */
    public static boolean isRunning(final Context mContext, final String serviceName) {
        // The name is compared with each running process name, not with a service name; the result
        // is true if any process matches exactly.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            String processNama = app.processName;
            if (processNama.equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
