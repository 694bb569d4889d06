package com.tc.pbox.moudel.account.bean;

import java.io.Serializable;

/**
 * Base of the beans parsed from box replies; the reply's code and message travel beside the
 * json (ClientPerson.MsgCallBack1), so nothing is read from here.
 */
public class BaseBoxResponse implements Serializable {
}
