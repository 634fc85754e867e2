/*
 * Tests ZegoExpressEngineJni's Java-side checks under Robolectric. These cover application
 * validation before native init, the not-created error from addEventHandler, ensureSoLoaded
 * reporting success for any path, and the null and count limits on event handlers. Only the
 * handler-limit test creates an engine, and it destroys that engine in finally so later tests
 * start with none.
 */
package com.zego.zegoexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zego.zegoexpress.callback.IZegoEventHandler;
import com.zego.zegoexpress.constants.ZegoScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.SecureRandom;

/**
 * The bridge's Java-side rules, with the stand-in libZegoExpressEngine (stubs/native) loaded from
 * java.library.path.
 */
@RunWith(RobolectricTestRunner.class)
public class ZegoExpressEngineJniTest {

    @Test
    public void createEngineRejectsAnUnusableApplicationBeforeNativeInit() {
        // null, and an Application that was never attached (its files dir can't be resolved)
        for (Application app : new Application[] {null, new Application()}) {
            try {
                // Both inputs must fail with the same message, which shows the application is
                // checked before anything native uses it.
                ZegoExpressEngineJni.createEngine(1L, "sign", true, null, app, null);
                fail("engine created without a usable application");
            } catch (RuntimeException e) {
                assertEquals("Input application parameter abnormal", e.getMessage());
            }
        }
    }

    @Test
    public void addEventHandlerBeforeCreateEngineReportsEngineNotCreated() {
        // Cleared first, so that get(0) below is the report from this call.
        ShadowLog.clear();
        try {
            ZegoExpressEngineJni.addEventHandler(new IZegoEventHandler() {
            });
        } catch (UnsatisfiedLinkError nativeLogNotLoaded) {
            // the check and its Java-worded report come first; only the trailing log line is native
        }
        // The tag joins the level, the category and the method name, and the message carries both
        // the code and its Java wording.
        String msg = ShadowLog.getLogsForTag("[ZEGO][ERROR][COMMON]addEventHandler").get(0).msg;
        assertTrue(msg, msg.contains("Error Code:1000001"));
        assertTrue(msg, msg.contains("Engine not create"));
    }

    @Test
    public void ensureSoLoadedKeepsTheLibraryLoadedAtClassLoadAndTriesNoOtherPath() {
        Application app = RuntimeEnvironment.getApplication();
        // Both a missing path and an empty one give true, since the library was already loaded
        // when the class loaded.
        assertTrue(ZegoExpressEngineJni.ensureSoLoaded(app, "/nonexistent/libZegoExpressEngine.so"));
        assertTrue(ZegoExpressEngineJni.ensureSoLoaded(app, ""));
    }

    @Test
    public void addEventHandlerAfterCreateEngineRefusesNullAndASeventeenthHandler() {
        SecureRandom random = new SecureRandom();
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < 64; i++) sign.append(Character.forDigit(random.nextInt(16), 16));
        IZegoEventHandler first = new IZegoEventHandler() {
        };
        // 1 + nextInt(Integer.MAX_VALUE) keeps the app ID between 1 and Integer.MAX_VALUE, and
        // first is registered as the engine's handler.
        ZegoExpressEngineJni.createEngine(1 + random.nextInt(Integer.MAX_VALUE), sign.toString(), false,
                ZegoScenario.GENERAL, RuntimeEnvironment.getApplication(), first);
        try {
            // Null is refused with 1001027 without taking a slot.
            assertEquals(1001027, ZegoExpressEngineJni.addEventHandler(null));
            // first already fills one slot, so i from 1 to 15 adds 15 more, reaching 16 handlers.
            for (int i = 1; i < 16; i++) {
                assertEquals(0, ZegoExpressEngineJni.addEventHandler(new IZegoEventHandler() {
                }));
            }
            // The seventeenth handler is refused with 1001028.
            assertEquals(1001028, ZegoExpressEngineJni.addEventHandler(new IZegoEventHandler() {
            }));
            // one already added counts as added, even at the limit
            assertEquals(0, ZegoExpressEngineJni.addEventHandler(first));
        } finally {
            // Destroying in finally keeps a failed assertion from leaving an engine behind, which
            // would break the not-created test.
            ZegoExpressEngineJni.destroyEngine();
        }
    }
}
