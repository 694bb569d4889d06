/*
 * Carries a message id and a shared, bounded record of recently seen ids that is used to detect
 * duplicates.
 */
package cn.velnelix.ouyu.task.util;

import android.text.TextUtils;

import cn.velnelix.ouyu.proguard.KeepClassAll;

import java.util.ArrayList;
import java.util.List;

@KeepClassAll
public class MessageIdAnalysis {

    public String msg_id;

    /**
     * 防重复
     */
    public static class MutexUtil{
        private static final int MAX_SIZE = 1000;
        private static final int REMOVE_SIZE = 500;
        private static List<String> MUTEX_IDS = new ArrayList<>();

        /**
         * Returns true only when the id was already recorded; empty ids and new ids return false,
         * and new ids are added.
         */
        public static boolean add(String id){
            if (TextUtils.isEmpty(id)){
                return false;
            }
            synchronized (MutexUtil.class){
                if (MUTEX_IDS.contains(id)){
                    return true;
                }else{
                    MUTEX_IDS.add(id);
                    // When the list reaches 1000 entries, the oldest 500 are dropped and indices
                    // 500 to 999 are kept, so an id older than that can pass again.
                    if (MUTEX_IDS.size()>=MAX_SIZE){
                        List<String> ids = new ArrayList<>();
                        for (int i=REMOVE_SIZE,size=MUTEX_IDS.size();i<size;i++){
                            ids.add(MUTEX_IDS.get(i));
                        }
                        MUTEX_IDS.clear();
                        MUTEX_IDS.addAll(ids);
                        ids.clear();
                    }
                }
                return false;
            }
        }
    }
}
