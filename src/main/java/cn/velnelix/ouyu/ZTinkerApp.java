/*
 * Tinker entry Application that names OuYuBaseApplication as its delegate and TinkerLoader as its
 * loader.
 */
package cn.velnelix.ouyu;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZTinkerApp extends TinkerApplication {
    public ZTinkerApp() {
        super(15, "cn.velnelix.ouyu.OuYuBaseApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
