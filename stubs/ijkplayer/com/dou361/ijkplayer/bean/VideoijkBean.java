// Stand-in for jjdxm-ijkplayer's com.dou361.ijkplayer.bean.VideoijkBean (not served by Maven
// Central): one play source of a video.
package com.dou361.ijkplayer.bean;

public class VideoijkBean {

    private String url;
    private boolean select;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
