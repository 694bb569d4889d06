/*
 * Serializable photo record holding a name, a path, a real path and a selection flag, all set by
 * the constructor.
 */
package cn.velnelix.ouyu.entity.photo;

import java.io.Serializable;

public class Photo implements Serializable {

    public Photo(String name, String path, String realPath, boolean isSelected) {
        this.name = name;
        this.path = path;
        this.realPath = realPath;
        this.isSelected = isSelected;
    }

    public String name;
    public String path;
    public String realPath;
    public boolean isSelected;
}
