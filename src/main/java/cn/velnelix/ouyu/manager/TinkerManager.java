/*
 * Installs the Tinker hot-patch framework once per process, using the default load and patch
 * reporters, the default patch listener and LoadPatchService as the patch service. The static
 * isInstalled flag makes later calls log a warning and return. The patch processor is
 * PatchProcessor when PropertiesHelper reports isXM and the SDK level is 28 or higher, and the
 * stock UpgradePatch otherwise. After install it installs patched native libraries for the
 * armeabi-v7a ABI.
 */
package cn.velnelix.ouyu.manager;

import android.os.Build;

import cn.velnelix.ouyu.service.LoadPatchService;
import cn.velnelix.ouyu.util.PropertiesHelper;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.PatchProcessor;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    private static boolean isInstalled = false;

    public static void installTinker(ApplicationLike applicationLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerLog.setTinkerLogImp(null);
        UpgradePatch upgradePatch;
        if (PropertiesHelper.getInstance().isXM() && Build.VERSION.SDK_INT >= 28) {
            upgradePatch = new PatchProcessor();
        } else {
            upgradePatch = new UpgradePatch();
        }

        // you can set your own upgrade patch if you need
        TinkerInstaller.install(applicationLike,
                new DefaultLoadReporter(applicationLike.getApplication()),
                new DefaultPatchReporter(applicationLike.getApplication()),
                new DefaultPatchListener(applicationLike.getApplication()),
                LoadPatchService.class,
                upgradePatch);

        // Set only after install returns, so if install throws the flag stays false and a later
        // call tries again.
        isInstalled = true;
        TinkerLoadLibrary.installNavitveLibraryABI(applicationLike.getApplication(), "armeabi-v7a");
    }


}
