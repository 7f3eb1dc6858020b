/*
 * Tinker entry application whose constructor gives the loader a flag value, the delegate class
 * ZwwlAppProxy, the loader class and a verify flag.
 */
package com.sydetra.dsjyhd;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZwwlApp extends
        TinkerApplication {
    public ZwwlApp() {
        super(15,
                "com.sydetra.dsjyhd.ZwwlAppProxy",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
