/*
 * Serializable album record whose equality rests on its name alone.
 */
package cn.velnelix.ouyu.entity.photo;

import android.text.TextUtils;

import java.io.Serializable;

public class Album implements Serializable {
    public String name;
    public String cover;
    public boolean isMedia;
    public int size;

    public Album(String name, String cover, boolean isMedia, int size) {
        this.name = name;
        this.cover = cover;
        this.isMedia = isMedia;
        this.size = size;
    }

    @Override
    public boolean equals(Object object) {
        if (TextUtils.isEmpty(this.name) || object == null) {
            return false;
        }
        Album album = (Album) object;
        return this.name.equals(album.name);
    }
}
