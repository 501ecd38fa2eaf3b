/*
 * Drives MiitHelper in both packages through MdidSdkHelper's property switches and checks which
 * outcomes clear MyApplication's support flag. With null callbacks, only the flag is observed. It
 * also calls OnSupport by hand to see what reaches the callback.
 */
package com.ixroria.haoli.android_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.supplier.IdSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {
    @After
    public void clearOaid() {
        // Without this, later tests in the JVM would inherit a phone with an OAID or a delayed
        // result.
        System.clearProperty("oaid");
        System.clearProperty("oaidDelayed");
    }

    @Test
    public void unsupportedReturnCodeClearsFlagAndZeroOrDelayedLeavesIt() {
        // An empty property still counts as set, so support is reported with return code 0.
        System.setProperty("oaid", "");
        MyApplication.setIsSupportOaid(true);
        new MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        new com.ixroria.haoli.androidid.MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        assertTrue(MyApplication.isSupportOaid());
        // Now 1008612 is returned; the flag is reset between helpers so that each one is seen to
        // clear it.
        System.clearProperty("oaid");
        new MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        assertFalse(MyApplication.isSupportOaid());
        MyApplication.setIsSupportOaid(true);
        new com.ixroria.haoli.androidid.MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        assertFalse(MyApplication.isSupportOaid());
        MyApplication.setIsSupportOaid(true);
        // oaid stays unset, but the return becomes 1008614 instead of 1008612, and the flag is
        // expected to stay true.
        System.setProperty("oaidDelayed", "");
        new MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        new com.ixroria.haoli.androidid.MiitHelper(null).getDeviceIds(RuntimeEnvironment.getApplication());
        assertTrue(MyApplication.isSupportOaid());
    }

    @Test
    public void onSupportHandsOaidReadBeforeShutDownOrNull() {
        List<String> got = new ArrayList<>();
        IdSupplier supplier = new IdSupplier() {
            // shutDown nulls this, so the first assertion shows the OAID is read before the
            // supplier is shut down.
            private String oaid = "OAID-1";

            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
                oaid = null;
            }
        };
        new MiitHelper(got::add).OnSupport(true, supplier);
        new MiitHelper(got::add).OnSupport(false, null);
        assertEquals("OAID-1", got.get(0));
        assertNull(got.get(1));
    }
}
