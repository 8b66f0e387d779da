// Stands in for the engine's runner library: there is no native library, so nothing fails to
// load; Init counts its calls, and the game's ds maps and async events are kept in order, where
// a run can read them.
package com.yoyogames.runner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {
    public static boolean ms_loadLibraryFailed = false;

    /** How many times the runner was initialised. */
    public static int initCount = 0;
    /** The ds maps, their ids being their indexes. */
    public static final List<Map<String, Object>> dsMaps = new ArrayList<>();
    /** The async events that the game received, in order. */
    public static final List<AsyncEvent> asyncEvents = new ArrayList<>();

    public static class AsyncEvent {
        public final int type;
        public final Map<String, Object> map;

        AsyncEvent(int type, Map<String, Object> map) {
            this.type = type;
            this.map = map;
        }
    }

    public static void Init() {
        initCount++;
    }

    /** A new, empty ds map; the project passes no initial entries (all null). */
    public static synchronized int jCreateDsMapTs(String[] keys, String[] strings, double[] numbers) {
        dsMaps.add(new LinkedHashMap<>());
        return dsMaps.size() - 1;
    }

    public static synchronized void DsMapAddStringTs(int map, String key, String value) {
        dsMaps.get(map).put(key, value);
    }

    public static synchronized void DsMapAddDoubleTs(int map, String key, double value) {
        dsMaps.get(map).put(key, value);
    }

    public static synchronized void CreateAsynEventWithDSMapTs(int map, int type) {
        asyncEvents.add(new AsyncEvent(type, dsMaps.get(map)));
    }
}
