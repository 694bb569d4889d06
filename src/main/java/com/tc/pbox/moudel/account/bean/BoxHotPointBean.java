/*
 * Response bean carrying an account and password, built empty or with both values, extending
 * BaseBoxResponse.
 */
package com.tc.pbox.moudel.account.bean;

public class BoxHotPointBean extends BaseBoxResponse {
    public String account;
    public String password;
    public BoxHotPointBean() {
    }

    public BoxHotPointBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
