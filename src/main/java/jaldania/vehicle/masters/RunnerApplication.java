/*
 * Activates AppMetrica analytics with activity auto-tracking when the application starts, then
 * initializes the native runner only in the main process and only if its library loaded. The main
 * process is found by matching this pid in the running app processes and comparing that process's
 * name with the package name.
 */
package jaldania.vehicle.masters;

import android.app.ActivityManager;

import androidx.multidex.MultiDexApplication;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yoyogames.runner.RunnerJNILib;

public class RunnerApplication extends MultiDexApplication {
    @Override public void onCreate()
    {
        super.onCreate();

        // Creating an extended library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build();
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);

        if (isMainProcess() && !RunnerJNILib.ms_loadLibraryFailed)
        {
            RunnerJNILib.Init();
        }
    }

    private boolean isMainProcess()
    {
        // Called on the package name, so a null process name gives false instead of throwing.
        return getPackageName().equals(getProcessName_());
    }

    private String getProcessName_()
    {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses())
        {
            if (processInfo.pid == pid)
            {
                return processInfo.processName;
            }
        }
        // Reached when no running process has this pid.
        return null;
    }

}
