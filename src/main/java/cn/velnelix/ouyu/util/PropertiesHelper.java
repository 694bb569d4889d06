/*
 * Identifies the device maker by comparing Build.MANUFACTURER with names read from the bundled
 * config.properties asset. getContext stores the context and must run before any isXX check, since
 * each check opens the asset through that context.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesHelper {

    private static final PropertiesHelper ourInstance = new PropertiesHelper();
    private Context context;

    public static PropertiesHelper getInstance() {
        return ourInstance;
    }

    private PropertiesHelper() {
    }

    public void getContext(Context context){
        this.context =context;
    }

    /**
     * Reloads the file on every call. A read failure yields "", and a missing key yields null; in
     * both cases the equals test in the callers is false.
     */
    private String getBrande(String nfileMame) {
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open("config.properties");
            props.load(in);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            return "";

        }
        return props.getProperty(nfileMame);
    }

    //华为
    public boolean isHW(){
         // The comparison is exact and case-sensitive against the configured value.
         if(Build.MANUFACTURER.equals(getBrande("huawei") )){
             return true;
         }
         return false;
    }

    //小米
    public boolean isXM(){
        if(Build.MANUFACTURER.equals(getBrande("xiaomi") )){
            return true;
        }
        return false;
    }

    //三星
    public boolean isSX(){
        if(Build.MANUFACTURER.equals(getBrande("sanxin") )){
            return true;
        }
        return false;
    }

    //魅族
    public boolean isMZ(){
        if(Build.MANUFACTURER.equals(getBrande("meizu") )){
            return true;
        }
        return false;
    }

    //OP
    public boolean isOP(){
        if(Build.MANUFACTURER.equals(getBrande("oppo") )){
            return true;
        }
        return false;
    }

    //VV
    public boolean isVV(){
        if(Build.MANUFACTURER.equals(getBrande("vivo") )){
            return true;
        }
        return false;
    }



}
