// Stand-in for TinyPinyin's Android asset lexicon, com.github.promeg.tinypinyin.android.asset.
// lexicons.AndroidAssetDict (TinyPinyin itself is served; this Android module is not): a word
// dictionary for Pinyin, read from an app asset. Each asset line is a word followed by the pinyin
// of each of its characters, separated by spaces, e.g. "重庆 CHONG QING"; lines starting with '#'
// are comments. A missing asset gives an empty dictionary.
package com.github.promeg.tinypinyin.android.asset.lexicons;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidAssetDict extends PinyinMapDict {

    private final Context mContext;
    private Map<String, String[]> mMapping;

    public AndroidAssetDict(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract String assetFileName();

    @Override
    public synchronized Map<String, String[]> mapping() {
        if (mMapping == null) {
            Map<String, String[]> map = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mContext.getAssets().open(assetFileName()), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\\s+");
                    if (parts.length > 1) {
                        map.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                    }
                }
            } catch (IOException e) {
                // no such asset: no words
            }
            mMapping = map;
        }
        return mMapping;
    }
}
