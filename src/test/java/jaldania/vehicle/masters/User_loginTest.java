/*
 * Drives the sign-in extension's functions as the game would and checks the async events each one
 * sends, along with the Play Games stub's state. Every call goes through call, which runs the
 * function, drains the main looper, and returns only the events that call produced. The stub SDK,
 * the runner's maps and events, and the device account are all static or system-wide, so they are
 * cleared after each test.
 */
package jaldania.vehicle.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.internal.games_v2.zzby;
import com.yoyogames.runner.RunnerJNILib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class User_loginTest {

    private final User_login login = new User_login();

    @Before
    public void startGame() {
        Robolectric.buildActivity(RunnerActivity.class).setup();
    }

    @After
    public void reset() {
        // zzby.b keeps the first SDK it is given, so without clearing, a later test would reuse
        // this one's SDK, signed-in player included.
        zzby.d.set(null);
        RunnerJNILib.initCount = 0;
        RunnerJNILib.dsMaps.clear();
        RunnerJNILib.asyncEvents.clear();
        // The stub sign-in reads this property as the device account; with it cleared, a test that
        // never sets it finds no account.
        System.clearProperty("games.player.id");
    }

    private List<Map<String, Object>> call(Runnable function) {
        int before = RunnerJNILib.asyncEvents.size();
        function.run();
        // Idling runs any work posted to the main looper before the new events are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, Object>> maps = new ArrayList<>();
        for (RunnerJNILib.AsyncEvent event : RunnerJNILib.asyncEvents.subList(before, RunnerJNILib.asyncEvents.size())) {
            // Every event from the extension must be type 70 with id "UserLogin"; a stray one
            // fails the test here.
            assertEquals(70, event.type);
            assertEquals("UserLogin", event.map.get("id"));
            maps.add(event.map);
        }
        return maps;
    }

    @Test
    public void userInitInitialisesTheSdkAndTellsTheGame() {
        List<Map<String, Object>> events = call(login::userInit);

        assertNotNull(zzby.d.get());
        assertEquals(1, events.size());
        assertEquals("initialize", events.get(0).get("type"));
        // The runner stores numbers as boxed doubles, so the status is compared with 1.0 rather
        // than 1.
        assertEquals(1.0, events.get(0).get("status"));
    }

    @Test
    public void logInSignsThePlayerIn() {
        System.setProperty("games.player.id", "player-7");
        call(login::userInit);

        // logIn sends no event, so success is read from the client's a(), which is true once a
        // player id is stored.
        assertTrue(call(login::logIn).isEmpty());
        assertTrue(login.gamesSignInClient.a().getResult().a);
    }

    @Test
    public void statusBeforeSignInIsZeroWithNoUserId() {
        call(login::userInit);
        List<Map<String, Object>> events = call(login::getStatusLogin);

        assertEquals(1, events.size());
        assertEquals("StatusLogin", events.get(0).get("type"));
        assertEquals(0.0, events.get(0).get("status"));
        assertFalse(login.service_exist);
        assertTrue(login.getFirstStatus);
    }

    @Test
    public void statusAfterSignInIsOneThenTheUserId() {
        System.setProperty("games.player.id", "player-7");
        call(login::userInit);
        call(login::logIn);
        List<Map<String, Object>> events = call(login::getStatusLogin);

        // Once signed in, the status call sends two events in order: StatusLogin with 1.0, then
        // UserID carrying the id from games.player.id.
        assertEquals(2, events.size());
        assertEquals("StatusLogin", events.get(0).get("type"));
        assertEquals(1.0, events.get(0).get("status"));
        assertEquals("UserID", events.get(1).get("type"));
        assertEquals("player-7", events.get(1).get("result"));
        assertEquals("player-7", login.uID);
        assertTrue(login.service_exist);
        assertTrue(login.getFirstStatus);
    }
}
