/*
 * Tinker result service that handles the outcome of a patch install. It first kills the patch
 * process. On success, it deletes the raw patch file, and if checkIfNeedKill asks for a restart,
 * it calls restartProcess at once when the app is in the background, or after the screen turns off
 * otherwise. Every non-null result ends with a patch result event carrying the success flag.
 */
package cn.velnelix.ouyu.service;

import android.os.Handler;
import android.os.Looper;

import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.TinkerUtil;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class LoadPatchService extends DefaultTinkerResultService {
    private static final String TAG = "chenli-Tinker.SampleResultService";
    private boolean isFront = true;

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result returns early, so no patch result event is sent.
        if (null == result) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = result.isSuccess;
            }
        });

        if (result.isSuccess) {
            // The raw patch file is deleted only after a successful install.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //not like TinkerResultService, I want to restart just when I am at background!
            if (checkIfNeedKill(result)) {
                if (TinkerUtil.isBackground(this)) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                    isFront = false;
                } else {
                    //restart when the screen turns off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The screen-off listener defers restartProcess and the isFront change until
                    // the screen actually turns off.
                    new TinkerUtil.ScreenState(getApplicationContext(), new TinkerUtil.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            isFront = false;
                            restartProcess();
                        }
                    });
                }
                // The flag is cleared as soon as a restart is needed, in both the background and
                // screen-off branches, without waiting for the restart itself.
                SpUtil.saveBoolean("has_restart_app", false);
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }

        // Reached for both success and failure, so listeners can tell the two apart by the flag.
        EventManager.sendPatchResultEvent(result.isSuccess);
    }

    /**
     * Only writes a log line.
     */
    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
    }
}
