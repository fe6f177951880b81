/*
 * Checks what ActivityServices posts once a beacon is ranged. A local CampaignServer records every
 * post, and the app's "server" preference points at it. After one beacon is ranged and the service
 * started, the test waits for the expected posts, then inspects them and the broadcasts the app
 * sent. Teardown destroys the service before it stops the server.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Paths;
import java.util.List;

import stubs.CampaignServer;

@RunWith(RobolectricTestRunner.class)
public class BeaconReportingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CampaignServer server;
    private ServiceController<ActivityServices> service;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        // Port 0 takes a free port; the campaigns file is resolved against the working directory.
        server = new CampaignServer(0, Paths.get("stubs/campaigns.tsv"));
        // commit() writes synchronously, so the address is stored before the service is created.
        app.getSharedPreferences("MyPreferenceName", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stop() {
        service.destroy();
        server.stop();
    }

    /** Ranges one beacon, starts the service as the system does, and waits for its campaign post. */
    private List<Intent> reportNearest(int minor, int replies) throws Exception {
        service = BeaconRadio.createService();
        BeaconRadio.scanCycle(-70, BeaconRadio.iBeacon(1, minor, -59));
        service.startCommand(0, 1);
        // Counts campaign requests plus conversion posts for at most 200 times 50 ms, ten seconds
        // in all. The main looper is idled each round so that work the service posted to it runs.
        for (int i = 0; i < 200 && server.campaignRequests.size() + server.conversions.size() < replies; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A short wait after the last counted post lets its reply be handled before the broadcasts
        // are read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void aBeaconWithACampaignIsBroadcastAndConverted() throws Exception {
        // Two posts are expected: the campaign request and the conversion.
        List<Intent> broadcasts = reportNearest(7, 2);

        JSONObject location = new JSONObject(server.locations.get(0));
        assertEquals(BeaconRadio.UUID_TEXT, location.getString("uuid"));
        assertEquals(1, location.getInt("major"));
        assertEquals(7, location.getInt("minor"));
        // The same beacon body goes to request-location and to campaign-api.
        assertEquals(server.locations.get(0), server.campaignRequests.get(0));
        assertEquals(1, broadcasts.size());
        assertEquals("com.broadcast.data", broadcasts.get(0).getAction());
        JSONObject content = new JSONObject(broadcasts.get(0).getStringExtra("broad"));
        assertEquals("text", content.getString("type"));
        assertEquals("Flat 20% off at the Lakme stall", content.getString("data"));
        assertEquals("http://127.0.0.1/offer", content.getString("link"));
        assertEquals("41", server.conversions.get(0).get("response_id"));
        assertEquals("1", server.conversions.get(0).get("conversion"));
    }

    @Test
    public void aBeaconWithoutACampaignIsNeitherBroadcastNorConverted() throws Exception {
        // The server answers code 404 in its JSON for minor 9, so only the campaign request is
        // expected.
        List<Intent> broadcasts = reportNearest(9, 1);

        assertEquals(1, server.campaignRequests.size());
        assertTrue(broadcasts.isEmpty());
        assertTrue(server.conversions.isEmpty());
    }
}
