/*
 * Subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.tc.jpush_message;

import cn.jpush.android.service.JCommonService;

public class JpushMessageService extends JCommonService {

}
