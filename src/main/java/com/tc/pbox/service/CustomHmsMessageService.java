/*
 * Declares an HMS push message service that reuses HmsMsgService unchanged.
 */
package com.tc.pbox.service;

import com.huawei.hms.support.api.push.service.HmsMsgService;

public class CustomHmsMessageService extends HmsMsgService {
}
