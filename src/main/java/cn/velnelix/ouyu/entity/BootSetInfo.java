package cn.velnelix.ouyu.entity;

/**
 * 保活设置引导的一页：图片资源、页面类型（0-4）、适用的系统版本
 */
public class BootSetInfo {
    private int path;
    private int type;
    private int version;

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
