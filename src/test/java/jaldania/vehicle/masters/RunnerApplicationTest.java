/*
 * Checks that starting the application initialises the runner once, and that it does not when the
 * app runs in a process other than the main one or when the native library has failed to load.
 * RunnerJNILib keeps these as static fields, so each test resets them.
 */
package jaldania.vehicle.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;
import com.yoyogames.runner.RunnerJNILib;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunnerApplicationTest {

    @After
    public void resetRunner() {
        // The count and flag are static and outlive the test, so a later test would otherwise
        // start from this one's values.
        RunnerJNILib.initCount = 0;
        RunnerJNILib.ms_loadLibraryFailed = false;
    }

    @Test
    public void startActivatesAnalyticsAndInitialisesTheRunnerOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RunnerApplication);
        YandexMetrica.reportEvent("started");
        // Robolectric creates the application before the test runs, so its startup alone must have
        // brought the count to exactly one.
        assertEquals(1, RunnerJNILib.initCount);
    }

    @Test
    public void runnerIsNotInitialisedInAnotherProcessOrAfterAFailedLoad() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The entry Robolectric reports for the test's own process is kept so it can be put back
        // for the second half.
        ActivityManager.RunningAppProcessInfo main = manager.getRunningAppProcesses().get(0);

        // Same pid, but the package name with a ":Metrica" suffix, so the application sees itself
        // in a secondary process.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":Metrica", android.os.Process.myPid(), null);
        shadowOf(manager).setProcesses(Collections.singletonList(other));
        // Startup already counted one init when Robolectric created the application, so the count
        // is zeroed before calling onCreate again.
        RunnerJNILib.initCount = 0;
        app.onCreate();
        assertEquals(0, RunnerJNILib.initCount);

        // Back in the main process, only the failed-load flag can keep the count at zero.
        shadowOf(manager).setProcesses(Collections.singletonList(main));
        RunnerJNILib.ms_loadLibraryFailed = true;
        app.onCreate();
        assertEquals(0, RunnerJNILib.initCount);
    }
}
