/*
 * Request body whose single numbers field carries the string given to the constructor.
 */
package cn.velnelix.ouyu.network.reqentity;

public class CheckOuYuExistReq {
    public CheckOuYuExistReq(String number) {
        numbers = number;
    }

    public String numbers;
}
