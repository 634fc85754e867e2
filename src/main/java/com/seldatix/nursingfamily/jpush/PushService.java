/*
 * Subclasses JCommonService without overrides, so all of its behaviour comes from the JPush SDK
 * service.
 */
package com.seldatix.nursingfamily.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
