/*
 * Shared Robolectric base for tests that talk to BackendServer. Before each test body runs, a
 * fresh server is started and two preferences are written through PropertiesUtil; after each test
 * the server is stopped. A subclass calls launch to open MainActivity and keep its fragment, list
 * and adapter in fields. It calls await to run the main looper until a condition holds, and field
 * to reach private members by reflection.
 */
package com.caldemex.chat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caldemex.chat.module.home.HomeListFragment;
import com.caldemex.chat.module.home.adapter.FriendListAdapter;
import com.haofuli.chat.R;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/** The backend stand-in with stubs/backend.json, the app pointed at it, a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    protected BackendServer server;
    protected MainActivity activity;
    protected HomeListFragment fragment;
    protected RecyclerView list;
    protected FriendListAdapter adapter;

    @Before
    public void startServer() throws Exception {
        // The path is resolved against the test's working directory, and the bytes are decoded as
        // UTF-8.
        server = new BackendServer(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8"));
        // This runs in @Before, so the URL, which includes the server's port, is stored before any
        // test calls launch.
        setPreference(SpKey.BASE_URL, server.baseUrl());
        setPreference(SpKey.CURRENT_USER, "{\"gender\":1,\"city\":\"上海\"}");
    }

    @After
    public void stopServer() {
        // stop(0) shuts the HTTP server down without waiting for exchanges in progress.
        server.stop();
    }

    static void setPreference(SpKey key, String value) {
        // The enum constant's name is used as the stored key, so SpKey.BASE_URL is written under
        // "BASE_URL".
        PropertiesUtil.getInstance().setString(key.name(), value);
    }

    static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on type itself, not inherited ones, and
        // throws NoSuchFieldException otherwise.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the launcher and waits for the first page and the headers. */
    void launch(int headers) throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        fragment = (HomeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        list = activity.findViewById(R.id.ry_home_list);
        adapter = (FriendListAdapter) list.getAdapter();
        // The wait ends only with at least one data row and exactly `headers` header rows, so a
        // test that expects 2 headers keeps waiting while only 1 has been added.
        await(() -> adapter.getData().size() > 0 && adapter.getHeaderLayoutCount() == headers);
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        // 250 rounds of 20 ms give 5 seconds of looper time; the real sleep adds about as much
        // wall time again, up to about 10 seconds in all.
        for (int i = 0; i < 250; i++) {
            // idleFor advances the main looper's clock by 20 ms and runs whatever falls due, such
            // as runnables posted to views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            // The real sleep gives work on other threads, such as the server's handler, time to
            // finish, since idleFor moves only the looper's clock.
            Thread.sleep(20);
        }
        fail();
    }
}
