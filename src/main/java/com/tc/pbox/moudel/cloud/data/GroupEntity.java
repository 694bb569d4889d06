package com.tc.pbox.moudel.cloud.data;

import com.tc.pbox.upload.DownOrUploadTask;

import java.util.List;

/**
 * One group of a transfer list: header names it ("up" for running transfers, "done" for finished
 * ones), footer is its footer text, children are the live task list it shows.
 */
public class GroupEntity {
    private final String header;
    private final String footer;
    private final List<DownOrUploadTask> children;

    public GroupEntity(String header, String footer, List<DownOrUploadTask> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public List<DownOrUploadTask> getChildren() {
        return children;
    }
}
