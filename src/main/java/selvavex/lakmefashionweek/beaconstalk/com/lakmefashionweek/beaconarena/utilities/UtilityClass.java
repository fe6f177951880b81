/*
 * Three unrelated helpers around a stored context. One switches the default Bluetooth adapter, one
 * packs a beacon's ids with the advertising id held in ActivityServices into a Totals, and one
 * copies an image URL into the app's external pictures folder. Only the download uses the context.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.utilities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans.Totals;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services.ActivityServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Bluetooth switching, beacon report data and campaign image storage.
 */
public class UtilityClass {

    private Context context;

    public UtilityClass(Context context) {
        this.context = context;
    }

    /**
     * Switches the default Bluetooth adapter on or off; a device without one is left alone.
     */
    public void setBluetooth(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // Acting only when the state differs makes repeated calls harmless; enable and disable are
        // asynchronous, so isEnabled may still report the old state right after the call.
        if (enable && !adapter.isEnabled()) {
            adapter.enable();
        } else if (!enable && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    public Totals getTotalDATA(int minor, int major, String uuid) {
        Totals totals = new Totals();
        totals.setMinor(minor);
        totals.setMajor(major);
        totals.setUuid(uuid);
        // Reads the static ActivityServices.advertisers at call time, so the Totals carries
        // whatever that field holds at that moment.
        totals.setAdvertisingId(ActivityServices.advertisers);
        return totals;
    }

    /**
     * Downloads the image at link into the app's pictures folder, under the link's file name.
     */
    public void ImageStorework(String link) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // The download runs on the calling thread, so this must not be called on the main
            // thread.
            InputStream in = new URL(link).openStream();
            // The file name is the link's last path segment, so two links ending in the same name
            // write to the same file.
            OutputStream out = new FileOutputStream(new File(folder, Uri.parse(link).getLastPathSegment()));
            try {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            // Any network or file error is only logged, and a partly written file may be left
            // behind.
            e.printStackTrace();
        }
    }
}
