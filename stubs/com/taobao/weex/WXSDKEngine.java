// Stand-in for Weex's SDK engine (the app runtime's JS engine, not served here): only the module base class.
package com.taobao.weex;

public class WXSDKEngine {
    /**
     * Extends nothing here, unlike Weex's DestroyableModule, which extends WXModule.
     */
    public abstract static class DestroyableModule {
        public abstract void destroy();
    }
}
