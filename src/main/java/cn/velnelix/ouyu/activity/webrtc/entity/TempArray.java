/*
 * Keeps one shared, lazily created list of Message objects that callers append to, remove from by
 * index, read directly or clear. Every caller reaches the list through the single instance
 * returned by getInstance.
 */
package cn.velnelix.ouyu.activity.webrtc.entity;

import cn.velnelix.ouyu.chat.msg.Message;

import java.util.ArrayList;
import java.util.List;

public class TempArray {

    private List<Message> tempICE;
    private static TempArray instance;
    public static TempArray getInstance() {
        if (instance == null) {
            synchronized (TempArray.class) {
                if (instance == null) {
                    instance = new TempArray();
                }
            }
        }
        return instance;
    }

    public void addMsg(Message message){
        if (tempICE == null) {
            tempICE = new ArrayList<>();
        }
        tempICE.add(message);
    }

    /**
     * An index of -1 is a no-op, and an index at or beyond the list size is skipped rather than
     * passed to remove.
     */
    public void delMsg(int index){
        if(index == -1){
            return;
        }
        if (tempICE == null) {
            tempICE = new ArrayList<>();
        }
        if(index < tempICE.size()){
            tempICE.remove(index);
        }

    }

    /**
     * Returns the live list itself, so changes a caller makes are seen by every other user of the
     * singleton.
     */
    public List<Message> getArray(){
        if (tempICE == null) {
            tempICE = new ArrayList<>();
        }
        return tempICE;
    }

    public void removeAll(){
        if(tempICE != null){
            tempICE.clear();
        }
    }
}
