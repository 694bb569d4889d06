/*
 * Stand-in for the TBS (X5) reader core, the native document engine that TbsReaderView loads and
 * that no test host has: Robolectric runs these in place of the view's methods. The reader opens
 * the types it knows (preOpen gets the type); a text file shows its text, any other document its
 * file's name.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Implements(className = "com.tencent.smtt.sdk.TbsReaderView")
public class ShadowTbsReaderView extends ShadowViewGroup {
    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");

    @RealObject
    private FrameLayout reader;
    private String type;

    @Implementation
    protected void __constructor__(Context context, TbsReaderView.ReaderCallback callback) {
    }

    /** Whether the reader opens files of this type (the file's suffix). */
    @Implementation
    protected boolean preOpen(String type, boolean download) {
        this.type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        return TYPES.contains(this.type);
    }

    @Implementation
    protected void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        TextView page = new TextView(reader.getContext());
        try {
            page.setText("txt".equals(type) ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : file.getName());
        } catch (java.io.IOException e) {
            page.setText(file.getName());
        }
        reader.addView(page);
    }

    @Implementation
    protected void onStop() {
    }
}
