package com.evvizo.tiku;

import android.os.Looper;

import com.evvizo.tiku.stubs.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the API stand-in while a test class runs, and lets the main looper deliver Volley's answers. */
public abstract class WithApiStandIn {

    protected static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ApiStandIn();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    /** Runs the main looper until done holds or about 15 s have passed; answers whether it holds. */
    protected static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
