package com.ap.astronomy;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

import server.StubServer;


/**
 * Runs the backend stand-in on the port that the app's base_url names, fresh for each test.
 */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Exception {
        // Static state of one test must not reach the next: a fresh EventBus (its main-thread
        // poster may hold a message the last test's looper dropped), ButterKnife's click gate and
        // FileProvider's roots (each test has its own storage directory).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        server = StubServer.start(Uri.parse(url).getPort());
    }

    @Override
    protected void after() {
        server.stop();
        // A test may run the requests in line (RxJavaPlugins' io handler); the next one must not.
        RxJavaPlugins.reset();
    }

    /**
     * Runs the main looper until the condition holds, while the IO thread talks to the server.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Screens.idle();
            Thread.sleep(20);
        }
    }
}
