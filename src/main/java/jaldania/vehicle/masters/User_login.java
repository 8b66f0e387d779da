/*
 * Handles Play Games sign-in for the runner and reports the results to the game as asynchronous
 * social events. Each public method posts its work to RunnerActivity.ViewHandler, so callers
 * return at once and the results arrive later. Every event is a map whose "id" is "UserLogin" and
 * whose "type" names the step: initialize, StatusLogin or UserID. logIn and getStatusLogin each
 * build a fresh sign-in client and store it in gamesSignInClient. Only getStatusLogin sets the
 * status flags and the player id kept on this object.
 */
package jaldania.vehicle.masters;

import android.util.Log;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.internal.games_v2.zzaw;
import com.google.android.gms.internal.games_v2.zzbc;
import com.google.android.gms.internal.games_v2.zzbe;
import com.google.android.gms.internal.games_v2.zzby;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.internal.games_v2.zzdw;
import com.yoyogames.runner.RunnerJNILib;

public class User_login extends RunnerSocial {

    private static final String TAG = "yoyo";
    /**
     * Code under which every map built here is raised, so the game side can pick these events out.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;

    /**
     * Replaced on each run of logIn or getStatusLogin, always from a task posted to ViewHandler.
     */
    public GamesSignInClient gamesSignInClient;

    /**
     * Set true only when a status check finds the player signed in, and false when it does not.
     */
    public boolean service_exist = false;
    /**
     * Set true once any status check completes, whether signed in or not; nothing here sets it
     * back to false.
     */
    public boolean getFirstStatus = false;
    /**
     * Stays empty until a player request succeeds; a later failed request keeps the previous
     * value.
     */
    public String uID = "";

    public void log(String msg) {
        Log.i(TAG, "UserLogin: "+msg);
    }
    
    /**
     * The event always carries status 1 once zzby.b returns; if that call throws, no event is
     * sent.
     */
    public void userInit() {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                log("start initialize");
                zzby.b(RunnerActivity.CurrentActivity);
                int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
                RunnerJNILib.DsMapAddStringTs(dsMap, "id", "UserLogin");
                RunnerJNILib.DsMapAddStringTs(dsMap, "type", "initialize");
                RunnerJNILib.DsMapAddDoubleTs(dsMap,  "status", 1);
                RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_SOCIAL);
                log("finish initialize");
            }
        });
    }

    /**
     * The result of gamesSignInClient.b() is not observed, so no event follows; run getStatusLogin
     * afterwards to learn the outcome.
     */
    public void logIn(){
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                log("show login dialog");
                // obtain the Play Games sign-in client
                zzby.a();
                zzby.a();
                zzbc gamesClient = zzbe.a(zzby.d.get().a);
                zzby.a();
                zzbe.a(zzby.d.get().a);
                gamesSignInClient = new zzcv(gamesClient);
                gamesSignInClient.b();
            }
        });
    }

    public void getStatusLogin(){
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // obtain the Play Games sign-in client
                zzby.a();
                zzby.a();
                zzbc gamesClient = zzbe.a(zzby.d.get().a);
                zzby.a();
                zzbe.a(zzby.d.get().a);
                gamesSignInClient = new zzcv(gamesClient);
                // A failed task counts as signed out, so errors and signed-out players both
                // produce status 0.
                gamesSignInClient.a().addOnCompleteListener(task -> {
                    boolean isSignedIn = task.isSuccessful() && task.getResult().a;
                    if (isSignedIn) {
                        log("user is logined successful");
                        service_exist = true;
                        getFirstStatus = true;

                        // request the current player to report its id
                        zzby.a();
                        zzby.a();
                        zzbc playersClient = zzbe.a(zzby.d.get().a);
                        // This request is asynchronous, so its UserID event may arrive after the
                        // StatusLogin event sent below.
                        playersClient.a(new zzaw(zzdw.a)).addOnCompleteListener(task2 -> {
                            // On failure no UserID event is raised and uID is left unchanged.
                            if (!task2.isSuccessful()) {
                                return;
                            }
                            uID = task2.getResult().e2();
                            int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
                            RunnerJNILib.DsMapAddStringTs(dsMap, "id", "UserLogin");
                            RunnerJNILib.DsMapAddStringTs(dsMap, "type", "UserID");
                            RunnerJNILib.DsMapAddStringTs(dsMap, "result", uID);
                            RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_SOCIAL);
                        });

                        // Sent straight away, without waiting for the player id request above.
                        int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
                        RunnerJNILib.DsMapAddStringTs(dsMap, "id", "UserLogin");
                        RunnerJNILib.DsMapAddStringTs(dsMap, "type", "StatusLogin");
                        RunnerJNILib.DsMapAddDoubleTs(dsMap,  "status", 1);
                        RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_SOCIAL);
                    }else{
                        log("user is not logined successful");
                        service_exist = false;
                        getFirstStatus = true;

                        int dsMap = RunnerJNILib.jCreateDsMapTs(null, null, null);
                        RunnerJNILib.DsMapAddStringTs(dsMap, "id", "UserLogin");
                        RunnerJNILib.DsMapAddStringTs(dsMap, "type", "StatusLogin");
                        RunnerJNILib.DsMapAddDoubleTs(dsMap,  "status", 0);
                        RunnerJNILib.CreateAsynEventWithDSMapTs(dsMap, EVENT_OTHER_SOCIAL);
                    }
                });
            }
        });
    }
}
