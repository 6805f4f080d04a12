package com.app.tracker.service.core;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The position buffer the tracking job rests on: stored packets wait until marked delivered. */
@RunWith(RobolectricTestRunner.class)
public class TrackingProfileBufferTest {

    @Test
    public void handsBackOnlyUndeliveredPositionPackets() throws Exception {
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(RuntimeEnvironment.getApplication());
        Location fix = new Location("gps");
        fix.setLatitude(19.43);
        fix.setLongitude(-99.13);
        JSONObject first = new JSONObject().put("evento", "1").put("n", 1);
        JSONObject second = new JSONObject().put("evento", "1").put("n", 2);
        buffer.setPackageJSON(fix, first, "1", "imei-1", null);
        buffer.setPackageJSON(fix, second, "1", "imei-1", null);
        buffer.setPackageJSON(fix, new JSONObject().put("evento", "146"), "146", "imei-1", null);
        buffer.setPackageJSON(fix, new JSONObject().put("evento", "1"), "1", "imei-2", null);

        assertEquals(2, buffer.hasDataToSend("imei-1"));
        assertEquals(1, buffer.hasPatrolToSend("imei-1"));

        buffer.updatePackageStatus(first.toString(), 2);

        assertEquals(1, buffer.hasDataToSend("imei-1"));
        assertEquals(1, buffer.getMainBuffer("imei-1").length());
        assertEquals(2, buffer.getMainBuffer("imei-1").getJSONObject(0).getInt("n"));
    }

    @Test
    public void aPacketWithAPipeInAValueIsHandedBackAsItWasStored() throws Exception {
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(RuntimeEnvironment.getApplication());
        Location fix = new Location("gps");
        buffer.setPackageJSON(fix, new JSONObject().put("evento", "1").put("qr", "A|B"), "1", "imei-1", null);

        assertEquals("A|B", buffer.getMainBuffer("imei-1").getJSONObject(0).getString("qr"));
    }
}
