/*
 * Holds string names for client platforms and int codes that tell a phone number from a virtual
 * number.
 */
package cn.velnelix.ouyu.values;

public class ConstTypes {

    public interface CLIENT_TYPE{
        String ANDROID = "Android";
        String TOUCH_PHONE = "TouchPhone";
        String RED_PHONE = "RedPhone";
        String WINDOWS    = "Windows";
    }

    public interface NUMBER_TYPE{
        int PHONE = 1;
        int VIRTUAL_NUMBER = 2;
    }
}
