package com.fenvozo.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.fenvozo.doctor.net.NetworkRequest;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the stand-in backend on a free port for one test and points the app at it.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife ignores clicks until a click's posted re-enable has run; one left queued on a
        // view of an earlier test would never run.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StubServer.start(0);
        NetworkRequest.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @Override
    protected void after() {
        // Runs what the test left posted before Robolectric drops the main looper's queue.
        idle();
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as answers arrive there; fails after 30 s.
     */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle();
            if (!done.getAsBoolean()) {
                sleep(25);
            }
        }
        idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the server");
        }
    }

    /** Waits until Glide has shown the image it was asked for in the view. */
    public void awaitLoaded(ImageView view) {
        await(() -> {
            Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request != null && request.isComplete();
        });
    }

    /**
     * Lets the requests in flight finish and their answers run: the main looper runs until the
     * server has been quiet for a while (at most 10 s).
     */
    public void settle() {
        for (int i = 0; i < 400 && (i < 8 || server.quietMillis() < 150); i++) {
            idle();
            sleep(25);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
