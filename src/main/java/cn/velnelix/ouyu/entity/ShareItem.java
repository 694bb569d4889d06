/*
 * Carries one item to share, built through exactly one of four static factories. Each factory sets
 * the item's content and at most one type flag.
 */
package cn.velnelix.ouyu.entity;

import java.io.Serializable;

public class ShareItem implements Serializable {
    public boolean isImage;
    public boolean isVideo;
    public boolean isRichText;
    public String text;
    public String path;

    public String richTextTitle;

    /**
     * Starts false on every item, whichever factory built it.
     */
    public boolean isShared = false;

    private ShareItem() {
    }

    public static ShareItem fromImage(String path) {
        ShareItem item = new ShareItem();
        item.path = path;
        item.isImage = true;
        return item;
    }

    public static ShareItem fromVideo(String path) {
        ShareItem item = new ShareItem();
        item.path = path;
        item.isVideo = true;
        return item;
    }

    /**
     * The URL goes into text, the same field plain text uses, and the title is kept apart in
     * richTextTitle.
     */
    public static ShareItem fromRichTxt(String title, String url) {
        ShareItem item = new ShareItem();
        item.text = url;
        item.richTextTitle = title;
        item.isRichText = true;
        return item;
    }

    /**
     * Sets no flag, so plain text is recognised by all three type flags being false.
     */
    public static ShareItem fromTxt(String txt) {
        ShareItem item = new ShareItem();
        item.text = txt;
        return item;
    }

}
