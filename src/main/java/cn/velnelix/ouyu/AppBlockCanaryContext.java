/*
 * Configures BlockCanary main-thread block detection. It tags reports with the user number,
 * network type and app version name, and treats a stall of 1000 ms as a block. Stacks containing
 * org.chromium are whitelisted, and logs go under /blockcanary/. Zipping reports false and upload
 * is unsupported, so reports stay local.
 */
package cn.velnelix.ouyu;

import android.content.Context;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.NetworkUtil;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * IMPLEMENT ONLY ONE BlockCanaryContext IN YOUR WHOLE PROJECT!!!
 */
public class AppBlockCanaryContext extends BlockCanaryContext {

    /**
     * Get the UID of the application
     */
    @Override
    public String provideUid() {
        return UserInfoManager.getNumber();
    }

    /**
     * Get network type, eg, 4G，3G，2G，wifi, etc.
     */
    @Override
    public String provideNetworkType() {
        return NetworkUtil.GetNetworkType();
    }

    @Override
    public int provideDumpInterval() {
        // The stack sampling interval matches the block threshold, so with the value below stacks
        // are sampled every 1000 ms.
        return provideBlockThreshold();
    }

    @Override
    public List<String> provideWhiteList() {
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public List<String> concernPackages() {
        // With no concern packages and filterNonConcernStack false, stacks are not filtered by
        // package.
        return null;
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public boolean displayNotification() {
        return true;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {

    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public boolean zip(File[] src, File dest) {
        // Returning false tells the library that no archive was produced.
        return false;
    }

    @Override
    public void upload(File zippedFile) {
        // Any call to upload fails with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public int provideBlockThreshold() {
        return 1000;
    }

    @Override
    public String provideQualifier() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }
}
