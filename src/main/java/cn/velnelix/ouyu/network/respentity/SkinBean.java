package cn.velnelix.ouyu.network.respentity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一个主题皮肤：皮肤文件在 CDN 上的名称与 5 张预览图的资源 id
 */
public class SkinBean implements Serializable {
    private String id;
    private String name;
    private String cdn_file_name;
    private List<String> previews;
    private boolean selected;

    /** 前 5 张预览图 */
    public static class CNDImg implements Serializable {
        public String _1, _2, _3, _4, _5;

        public List<String> toList() {
            return new ArrayList<>(Arrays.asList(_1, _2, _3, _4, _5));
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCdn_file_name() {
        return cdn_file_name;
    }

    public List<String> getPreviews() {
        return previews == null ? new ArrayList<>() : previews;
    }

    public boolean isSelected() {
        return selected;
    }

    public CNDImg getCNDImg() {
        List<String> p = getPreviews();
        CNDImg img = new CNDImg();
        img._1 = p.size() > 0 ? p.get(0) : null;
        img._2 = p.size() > 1 ? p.get(1) : null;
        img._3 = p.size() > 2 ? p.get(2) : null;
        img._4 = p.size() > 3 ? p.get(3) : null;
        img._5 = p.size() > 4 ? p.get(4) : null;
        return img;
    }
}
