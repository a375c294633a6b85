/*
 * Tests the app's network screens and ad settings against James_Ackley_ServiceStub, a local SOAP
 * server. serve writes the stub's data file and points the JVM's HTTP proxy settings at it, so
 * requests that use those settings reach the stub. Network work runs on other threads, so waitFor
 * sleeps in real time and idles the main looper until a condition holds. Before each test the
 * image loader and two icon-list statics are cleared; after it the server is stopped and the proxy
 * settings removed. The counter test needs no server and sets the stored values directly.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavan.ackley.airplanephotoframes.addicon.James_Ackley_URLsearchBanner;
import com.evlavan.ackley.airplanephotoframes.callcounterdemo.James_Ackley_GetImageBanner;
import com.evlavan.ackley.airplanephotoframes.callcounterdemo.James_Ackley_ParamCounter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static com.evlavan.ackley.airplanephotoframes.callcounterdemo.James_Ackley_PreferenceManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends Robo {

    static final String APP = "com.evlavan.ackley.airplanephotoframes";
    James_Ackley_ServiceStub server;

    void serve(String... data) throws Exception {
        // Each argument becomes one line of the stub's data file, such as "app pkg.one One"; port
        // 0 lets the system pick a free port, read back with port().
        File file = File.createTempFile("services", ".txt");
        Files.write(file.toPath(), Arrays.asList(data));
        server = James_Ackley_ServiceStub.start(file, 0);
        proxy(server.port());
    }

    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    /* a new process: nothing loaded yet */
    @Before
    public void fresh() {
        // Without this, images and statics loaded by one test would carry into the next one in the
        // same JVM.
        ImageLoader.getInstance().destroy();
        James_Ackley_Frame_Icon_Utils.packageisLoad = false;
        James_Ackley_Frame_Icon_Utils.packArr = null;
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        // Cleared so later tests do not send requests to a stopped port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 tries 50 ms apart, about 10 s; each idle runs what background threads have
        // posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails here rather than later.
        assertTrue(done.getAsBoolean());
    }

    static James_Ackley_TrendingActivity trending(James_Ackley_Start_Activity a) throws Exception {
        // Drawer item 0 opens the trending screen.
        tap((ListView) a.findViewById(R.id.left_drawer), 0);
        return follow(a);
    }

    @Test
    public void trendingShowsAppsNotInstalledCountsAClickAndKeepsTheList() throws Exception {
        serve("app pkg.one One", "app pkg.two Two", "app pkg.three Three");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "pkg.two";
        // pkg.two now counts as installed, so only One and Three should be offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        James_Ackley_TrendingActivity t = trending(start());
        final GridView grid = (GridView) t.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // The settle after the adapter appears lets the grid lay out its cells before getChildAt.
        settle();
        assertEquals(2, grid.getCount());
        // Cell 1 is Three: the server's order is kept with pkg.two removed.
        View row = grid.getChildAt(1);
        assertEquals("Three", ((TextView) row.findViewById(R.id.title)).getText().toString());
        final ImageView icon = (ImageView) row.findViewById(R.id.icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        row.findViewById(R.id.btn_install).performClick();
        assertEquals(Uri.parse("market://details?id=pkg.three"), shadowOf(t).getNextStartedActivity().getData());
        // The server counts the click on its own thread, so the test waits; APP, the app's own
        // package, is sent as packagefrom.
        waitFor(() -> server.clicks(APP, "pkg.three", "icon") == 1);

        t.findViewById(R.id.back).performClick();
        GridView again = (GridView) trending(follow(t)).findViewById(R.id.gridView);
        // Opening trending again from the start screen still shows the same two apps.
        assertEquals(2, again.getCount());
    }

    @Test
    public void offlineSaysSoAndAnUnreachableServiceShowsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        James_Ackley_Start_Activity a = start();
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, trending must show a toast and leave the grid without an
        // adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(((GridView) trending(a).findViewById(R.id.gridView)).getAdapter());
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // serve() with no lines, then stop, leaves a port nothing listens on, so the service is
        // unreachable.
        serve();
        server.stop();
        James_Ackley_TrendingActivity t = trending(a);
        // packArr turning non-null marks that the load attempt has ended; the screen must then
        // stay open with an empty grid.
        waitFor(() -> James_Ackley_Frame_Icon_Utils.packArr != null);
        settle();
        assertFalse(t.isFinishing());
        assertNull(((GridView) t.findViewById(R.id.gridView)).getAdapter());
    }

    static void adSettings() throws Exception {
        // get blocks until the background part ends; idle then runs the completion step on the
        // main thread.
        new James_Ackley_GetImageBanner(RuntimeEnvironment.getApplication()).execute().get();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void adSettingsAreStoredUnlessTheyDoNotParseOrTheServiceFails() throws Exception {
        serve("advdetail 4 3 2");
        adSettings();
        // The three numbers fill FixParam1, FixParam2 and FixVariant, and VarParam1 and VarParam2
        // take the first two: 4, 3, 2, 4, 3.
        assertEquals(Arrays.asList(4, 3, 2, 4, 3), Arrays.asList(getFixParam1(), getFixParam2(), getFixVariant(), getVarParam1(), getVarParam2()));
        server.stop();
        // x does not parse as a number, so the stored 4 must stay.
        serve("advdetail 5 x 1");
        adSettings();
        assertEquals(4, getFixParam1());

        /* a service that answers every call with a SOAP fault */
        HttpServer faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faulty.createContext("/", x -> {
            byte[] fault = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Server</faultcode><faultstring>down</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes();
            // Answers with HTTP 500 and a fault body, as a SOAP 1.1 service reports a fault.
            x.sendResponseHeaders(500, fault.length);
            x.getResponseBody().write(fault);
            x.close();
        });
        faulty.start();
        proxy(faulty.getAddress().getPort());
        try {
            // On a fault the app-list call gives null, and the stored ad settings stay at 4.
            assertNull(new James_Ackley_URLsearchBanner().get_app_packagename_listbanner_icon());
            adSettings();
            assertEquals(4, getFixParam1());
        } finally {
            faulty.stop(0);
        }
    }

    static String count(int calls, int priority) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < calls; i++) {
            // The getters are read again on every call, so each call sees what the previous one
            // stored.
            s.append(James_Ackley_ParamCounter.counterCal(getVarV1(), getVarV2(), getVarParam1(), getVarParam2(),
                    priority, getFixVariant(), getVReset()));
        }
        return s.toString();
    }

    @Test
    public void counterSharesAAndBByItsLimitsShiftsThemAndLoopsAgain() {
        setFixParam1(2);
        setFixParam2(1);
        setVarParam1(2);
        setVarParam2(1);
        // With limits 2 and 1, the groups of three shift from aab to abb to bbb, then stay bbb.
        assertEquals("aab" + "abb" + "bbb" + "bbb", count(12, 0));
        assertFalse(getVReset());
        // After the 12 calls VarParam1 has dropped to 0 and VarParam2 has risen to 3, both counts
        // are back at 0, and no reset is pending.
        assertEquals(Arrays.asList(0, 3, 0, 0), Arrays.asList(getVarParam1(), getVarParam2(), getVarV1(), getVarV2()));

        setVarParam1(2);
        setVarParam2(1);
        setVReset(true);
        // With the reset flag set and priority 1, the three calls begin again, this time with b
        // first.
        assertEquals("baa", count(3, 1));
    }
}
