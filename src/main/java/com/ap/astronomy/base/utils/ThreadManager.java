package com.ap.astronomy.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, e.g. the blocking payment SDK calls.
 */
public class ThreadManager {

    private static ThreadManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Runs runnable on a background thread and returns at once.
     */
    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }
}
