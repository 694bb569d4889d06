/*
 * Holds what a resource upload needs: the local file, its uuid, a type code and whether to
 * compress it first.
 */
package cn.velnelix.ouyu.chat.msg.send;

import java.io.File;

public class ResourceArg {
    public File file;
    public String uuid;
    public int type;
    public boolean withCompress;

    public ResourceArg(File file, String uuid, int type, boolean withCompress) {
        this.file = file;
        this.uuid = uuid;
        this.type = type;
        this.withCompress = withCompress;
    }
}
