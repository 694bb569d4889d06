/*
 * Supplies TinyPinyin with an extra pinyin dictionary, loaded from the app asset named by
 * assetFileName().
 */
package cn.velnelix.pinyin;

import android.content.Context;

import com.github.promeg.tinypinyin.android.asset.lexicons.AndroidAssetDict;

public class PinyinConfig extends AndroidAssetDict {

    public PinyinConfig(Context context) {
        super(context);
    }

    @Override
    protected String assetFileName() {
        return "pinyin";
    }
}
