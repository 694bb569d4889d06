package com.tencent.tinker.lib.patch;

/**
 * 偶语在小米 Android 9 及以上使用的补丁合成器（TinkerManager 选用），合成步骤与 UpgradePatch 相同
 */
public class PatchProcessor extends UpgradePatch {
}
