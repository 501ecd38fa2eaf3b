// Stand-in for Weex's JS callback: the host hands one in, the module answers through it.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Only invokeAndKeepAlive; Weex's JSCallback also has invoke.
     */
    void invokeAndKeepAlive(Object data);
}
