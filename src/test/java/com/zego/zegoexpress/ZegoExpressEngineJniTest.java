package com.zego.zegoexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zego.zegoexpress.callback.IZegoEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The bridge's Java-side rules, taken only as far as the first native call (libZegoExpressEngine
 * is not loaded here).
 */
@RunWith(RobolectricTestRunner.class)
public class ZegoExpressEngineJniTest {

    @Test
    public void createEngineRejectsAnUnusableApplicationBeforeNativeInit() {
        // null, and an Application that was never attached (its files dir can't be resolved)
        for (Application app : new Application[] {null, new Application()}) {
            try {
                ZegoExpressEngineJni.createEngine(1L, "sign", true, null, app, null);
                fail("engine created without a usable application");
            } catch (RuntimeException e) {
                assertEquals("Input application parameter abnormal", e.getMessage());
            }
        }
    }

    @Test
    public void addEventHandlerBeforeCreateEngineReportsEngineNotCreated() {
        ShadowLog.clear();
        try {
            ZegoExpressEngineJni.addEventHandler(new IZegoEventHandler() {
            });
        } catch (UnsatisfiedLinkError nativeLogNotLoaded) {
            // the check and its Java-worded report come first; only the trailing log line is native
        }
        String msg = ShadowLog.getLogsForTag("[ZEGO][ERROR][COMMON]addEventHandler").get(0).msg;
        assertTrue(msg, msg.contains("Error Code:1000001"));
        assertTrue(msg, msg.contains("Engine not create"));
    }

    @Test
    public void ensureSoLoadedReportsMissingLibrariesAsFalse() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(ZegoExpressEngineJni.ensureSoLoaded(app, "/nonexistent/libZegoExpressEngine.so"));
        assertFalse(ZegoExpressEngineJni.ensureSoLoaded(app, ""));
    }
}
