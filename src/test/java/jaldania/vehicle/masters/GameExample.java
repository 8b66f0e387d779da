package jaldania.vehicle.masters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does and calls the sign-in extension as the engine does: by name, the
 * functions in the system property "calls", printing each event that the game receives.
 * Run it with: mvn -q test -Dtest=GameExample -Dcalls=userInit,logIn -Dgames.player.id=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(RunnerActivity.class).setup();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("native runner initialised: " + (RunnerJNILib.initCount > 0));

        User_login extension = new User_login();
        for (String function : System.getProperty("calls", "").split(",")) {
            if (function.isBlank()) {
                continue;
            }
            int seen = RunnerJNILib.asyncEvents.size();
            User_login.class.getMethod(function.trim()).invoke(extension);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(function.trim() + ":");
            for (RunnerJNILib.AsyncEvent event : RunnerJNILib.asyncEvents.subList(seen, RunnerJNILib.asyncEvents.size())) {
                System.out.println("  event " + event.type + " " + event.map);
            }
        }
    }
}
