package cn.velnelix.ouyu.database.entity;

import java.io.Serializable;

/**
 * 一个 ICE 候选：id 为 sdpMid，label 为 sdpMLineIndex，candidate 为候选行
 */
public class ICEData implements Serializable {

    public String id;
    public int label;
    public String candidate;

    public ICEData(String id, int label, String candidate) {
        this.id = id;
        this.label = label;
        this.candidate = candidate;
    }
}
