/*
 * Launches SplashActivity under Robolectric once MyData holds a splash text, checks the shown
 * text, the stored language flag and the cleartext flag, then requires that after two simulated
 * seconds the splash is finishing and the next activity is ContinueGuestActivity.
 */
package com.jalrivo.aicrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.jalrivo.aicrp.Bean.MyData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The config fetched by APP, the splash and the routing from it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs once before the class's tests, so Portal.start happens before any MyData is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    @Test
    public void launcherShowsSplashThenLandsOnGuestChoice() {
        MyData data = new MyData(RuntimeEnvironment.getApplication());
        // Waits on this condition so the splash is built only after a splash text is held, and the
        // comparison below is not made against an empty text.
        Portal.await(() -> !data.getSplash_text().isEmpty());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(data.getSplash_text(), ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        assertEquals("english", data.getEnabled_telugu_flag());
        // The masked value is 0 only when the app does not declare cleartext traffic.
        assertEquals(0, splash.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);

        // Delayed posts on the main looper run only as its clock advances; two seconds lets the
        // splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Activity landed = Portal.next(splash);
        String shown = Portal.texts(landed.findViewById(android.R.id.content));
        System.out.println(landed.getClass().getSimpleName() + " shows:\n" + shown);
        assertTrue(landed instanceof ContinueGuestActivity);
    }
}
