package com.caldemex.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/** Starts the backend stand-in with stubs/backend.json, points the app at it and stores a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8"));
        PropertiesUtil.getInstance().setString(SpKey.BASE_URL.name(), server.baseUrl());
        PropertiesUtil.getInstance().setString(SpKey.CURRENT_USER.name(), "{\"gender\":1,\"city\":\"上海\"}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
