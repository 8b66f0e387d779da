// Stands in for the engine's runner: its main Activity, which hands extensions the current
// activity and a Handler on the main looper.
package jaldania.vehicle.masters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RunnerActivity extends Activity {
    public static Handler ViewHandler = new Handler(Looper.getMainLooper());
    public static Activity CurrentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
    }
}
