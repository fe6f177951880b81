/*
 * Background service that ranges for iBeacons and, on its own polling thread, reports the first
 * ranged beacon to a server every two minutes, then requests campaign content for it. onCreate
 * sets up the beacon manager and utilities, zeroes the sync counters and applies any "server" base
 * override; onStartCommand starts run() on a new thread plus an IdWork task that stores the
 * advertising ID in the static advertisers field. The ranging callback registered in
 * onIBeaconServiceConnect swaps in rangedBeacons, which run() reads once per cycle. A campaign
 * response with code 200 is broadcast inside this app as "com.broadcast.data" with the JSON in the
 * "broad" extra, and a conversion is then posted. All HTTP calls go through the AppController
 * Volley queue, and onDestroy sets threadFlag to end the polling loop.
 */
package selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans.Campaigns;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans.Totals;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.beans.WIFIinformant;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeacon;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeaconConsumer;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.IBeaconManager;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.MonitorNotifier;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.RangeNotifier;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.ibeacon.Region;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.sdktalk.BeaconServiceUtility;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.utilities.ServicesWeb;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.beaconarena.utilities.UtilityClass;
import selvavex.lakmefashionweek.beaconstalk.com.lakmefashionweek.gallery.glide.app.AppController;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the Android service and as the Runnable for its own polling thread; threadFlag is
 * the stop signal between the two.
 */
public class ActivityServices extends Service implements IBeaconConsumer, Runnable {

    private IBeaconManager beaconManager = null;
    private BeaconServiceUtility serviceClass = null;
    private UtilityClass utilityClass = null;
    // Swapped whole by the ranging callback and read once per cycle by the polling thread.
    private volatile ArrayList<IBeacon> rangedBeacons = null;
    private String jsonResponse = "";
    private SharedPreferences sharedPreferences;
    /**
     * run() reopens this same preference file at the start of every cycle.
     */
    private static String preferenceName = "MyPreferenceName";
    private ServicesWeb servicesweb = null;
    private Campaigns campaign = null;
    private int minuteOfHour = 0;
    /**
     * Volatile so the write in onDestroy is seen by the polling thread, which leaves the loop only
     * after finishing its current sleep, up to two minutes later.
     */
    private volatile boolean threadFlag = false;
    /**
     * Written by IdWork on a background thread; it becomes null when the advertising ID can't be
     * read.
     */
    public static String advertisers = "";
    private ArrayList<WIFIinformant> listWifi;


    private URL location;
    private URL camp;
    private URL conversion;

    private String locationUrl = "https://beacons.example/api/request-location";
    private String campaignUrl = "https://beacons.example/api/campaign-api";
    private String conversionUrl = "https://beacons.example/api/content-conversion-check";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {

        super.onCreate();

        // beaconManager instance creation
        beaconManager = IBeaconManager.getInstanceForApplication(this);

        // Instance of serviceClass
        serviceClass = new BeaconServiceUtility(ActivityServices.this);
        utilityClass = new UtilityClass(ActivityServices.this);

        utilityClass.setBluetooth(true);

        // Initializing Array List
        rangedBeacons = new ArrayList<IBeacon>();
        listWifi = new ArrayList<WIFIinformant>();

        //initiate shared preferences
        sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        //Set Counters to zero
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Reset on every creation of the service, including a system restart after START_STICKY.
        edit.putInt("beaconsync", 0);
        edit.putInt("wifisync", 0);
        // commit writes synchronously, so the zeroed counters are saved before setup goes on.
        edit.commit();

        // "server", when set, replaces the campaign server's base; the paths stay.
        String server = sharedPreferences.getString("server", null);
        if (server != null) {
            // Only the base is swapped: a stored server value S turns locationUrl into S followed
            // by "/api/request-location", and the other two URLs likewise.
            locationUrl = locationUrl.replace("https://beacons.example", server);
            campaignUrl = campaignUrl.replace("https://beacons.example", server);
            conversionUrl = conversionUrl.replace("https://beacons.example", server);
        }

        servicesweb = new ServicesWeb(ActivityServices.this);

        try {
            // Exceptions here are only logged; the service keeps running and run() has nothing to
            // report while rangedBeacons stays empty.
            serviceClass.onStart(beaconManager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command spawns another polling thread and another IdWork; START_STICKY asks
        // the system to recreate the service if it is killed.
        new Thread(this).start();
        new IdWork().execute();

        return START_STICKY;
    }

    @Override
    public void run() {

        do {

            sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            Log.e("TAG", "INSIDE BEFORE ARRAY NULL CHECK");

            // Whole minutes since the epoch, mod 60: at 1,000,000,000,000 ms that is 16,666,666
            // minutes, and 16,666,666 mod 60 gives 46.
            minuteOfHour = (int) ((System.currentTimeMillis() / (1000 * 60)) % 60);

            // Checking if hit for beacon is to be sent ?
            ArrayList<IBeacon> beacons = rangedBeacons;
            if (beacons != null) {
                Log.e("TAG", "INSIDE ARAY NOT NUL");
                if (beacons.size() > 0) {
                    Log.e("TAG", "INSIDE ARAY GREEATER THAN ZERO");

                        // Only the head of the list is reported, in the order MyComparator gave it
                        // in the ranging callback.
                        Totals beaconTotal = utilityClass.getTotalDATA(beacons.get(0).getMinor(), beacons.get(0).getMajor(), beacons.get(0).getProximityUuid().toString());
                        // A result of "failed" skips both requests for this cycle.
                        String beaconJsonRequest = servicesweb.holdingsJSONSTRINGBeacons(beaconTotal);

                        if (!beaconJsonRequest.equalsIgnoreCase("failed")) {
                            locationRequest(beaconJsonRequest, locationUrl);


                            try {
                                // Leaves a 3 s gap between the location and campaign posts; the
                                // finally block sends the campaign request even if the wait is
                                // interrupted.
                                Thread.sleep(3000);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            } finally {
                                campaignRequest(beaconJsonRequest, campaignUrl);
                            }

                        }

                }
            }

            // Handler Sleep
            try {
                // One cycle lasts two minutes, plus 3 s when a beacon was reported, so at most one
                // beacon is reported per cycle.
                Thread.sleep(120000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }


        } while (!threadFlag);

    }

    @Override
    public synchronized void onIBeaconServiceConnect() {

        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {

                // A new list, so rangedBeacons holds only the latest ranging result, not a union of
                // past ones. It is filled and sorted before it replaces rangedBeacons, so the polling
                // thread never reads it half built.
                ArrayList<IBeacon> ranged = new ArrayList<IBeacon>(iBeacons);
                Collections.sort(ranged, new MyComparator());
                System.out.println("SIZE OF THE BEACONS IS=" + ranged.size());
                rangedBeacons = ranged;
            }
        });

        beaconManager.setMonitorNotifier(new MonitorNotifier() {

            @Override
            public void didEnterRegion(Region region) {

                // The monitoring callbacks only log; entering or leaving a region triggers no
                // request.
                Log.e("BeaconDetactorService", "didEnterRegion");
            }


            @Override
            public void didExitRegion(Region region) {

                Log.e("BeaconDetactorService", "didExitRegion");
            }


            @Override
            public void didDetermineStateForRegion(int state, Region region) {

                Log.e("BeaconDetactorService", "didDetermineStateForRegion");
            }
        });

        try {
            // A region with all identifiers null matches any beacon, so every beacon in range is
            // ranged and reported here.
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            beaconManager.startMonitoringBeaconsInRegion(new Region("myMonitoringUniqueId", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

        // Unbinds from the beacon service before the loop flag is set, so ranging stops while the
        // polling thread may still finish one last cycle on the last list.
        serviceClass.onStop(beaconManager, this);
        this.stopSelf();
        threadFlag = true;
        super.onDestroy();
    }


    public void locationRequest(String JsonStringRequest, String urlLocation) {

        JSONObject objjson = null;
        try {
            // A malformed request string ends in the catch below, and no request is queued.
            objjson = new JSONObject(JsonStringRequest);
            Log.e("TAG", "LOcATION REQUEST IS " + objjson.toString());

            // Given a JSON body and no method, Volley's JsonObjectRequest sends a POST.
            JsonObjectRequest locationRequest = new JsonObjectRequest(urlLocation, objjson, new Response.Listener<JSONObject>() {
                // The response is ignored, so the location call is fire-and-forget.
                @Override
                public void onResponse(JSONObject response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                    // tested before the NetworkError branch to stay silent.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // connection problems are ignored
                    } else if (error instanceof AuthFailureError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof ServerError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof NetworkError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof ParseError) {
                        Log.e("ERROR", error.toString());
                    }


                }
            });

            AppController.getInstance().addToRequestQueue(locationRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void campaignRequest(String JsonStringRequest, String urlLocation) {

        JSONObject objjson = null;
        try {
            objjson = new JSONObject(JsonStringRequest);
            Log.e("TAG", "CAMPAIGN REQUEST IS " + objjson.toString());

            JsonObjectRequest campaignPost = new JsonObjectRequest(urlLocation, objjson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Campaigns camp = new Campaigns();
                    try {
                        // getInt throws if "code" is missing or not a number, which the catch
                        // below logs, dropping the response.
                        int code = response.getInt("code");
                        camp.setCode(Integer.toString(code));

                        if (code == 200) {
                            Log.e("TAG", "RESPONSE WAS SUCCESSFUL" + response.toString());
                            JSONObject dataObj = response.getJSONObject("data");

                            // Site and zone are left blank; only type, data and link reach the
                            // broadcast, and the response id is used for the conversion post.
                            camp.setSite("");
                            camp.setZone("");

                            JSONObject contentObj = dataObj.getJSONObject("content");
                            String type = contentObj.getString("type");
                            String data = contentObj.getString("data");
                            String link = contentObj.getString("link");
                            camp.setType(type);
                            camp.setData(data);
                            camp.setLink(link);

                            int responseid = dataObj.getInt("response_id");
                            camp.setResponseID(Integer.toString(responseid));

                            JSONObject advertiserObj = dataObj.getJSONObject("advertiser");
                            camp.setPoi(advertiserObj.getString("name"));

                            String contentJson = createTheContentJson(camp);

                            Intent broadcastIntent = new Intent("com.broadcast.data");
                            // Restricting the broadcast to this package keeps other apps'
                            // receivers from getting it.
                            broadcastIntent.setPackage(getPackageName());
                            broadcastIntent.putExtra("broad", contentJson);
                            sendBroadcast(broadcastIntent);

                            Log.e("TAG", "BROADCAST SENT BEACON");
                            // The conversion is posted as soon as the broadcast is sent, not when
                            // the content is actually viewed.
                            contentConversionHittings(responseid);

                        }

                    } catch (Exception e) {
                        // A missing or mistyped field stops processing where it occurs; if that
                        // happens before the broadcast, nothing is shown and no conversion is
                        // posted.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // connection problems are ignored
                    } else if (error instanceof AuthFailureError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof ServerError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof NetworkError) {
                        Log.e("ERROR", error.toString());
                    } else if (error instanceof ParseError) {
                        Log.e("ERROR", error.toString());
                    }
                }
            });

            AppController.getInstance().addToRequestQueue(campaignPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void contentConversionHittings(int responseIDS) {

        // Kept in a final local so the anonymous getParams override can capture it.
        final String responseId = Integer.toString(responseIDS);

        StringRequest conversionRequest = new StringRequest(Request.Method.POST, conversionUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // connection problems are ignored
                } else if (error instanceof AuthFailureError) {
                    Log.e("TAG", error.toString());
                } else if (error instanceof ServerError) {
                    Log.e("TAG", error.toString());
                } else if (error instanceof NetworkError) {
                    Log.e("TAG", error.toString());
                } else if (error instanceof ParseError) {
                    Log.e("TAG", error.toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("response_id", responseId);
                params.put("conversion", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> hparams = new HashMap<String, String>();
                hparams.put("Content-Type", "application/x-www-form-urlencoded");
                return hparams;
            }

        };
        AppController.getInstance().addToRequestQueue(conversionRequest);
    }


    public String createTheContentJson(Campaigns camps) {

        JSONObject stringObject = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key, so a null link leaves "link" out
            // of the JSON instead of storing null.
            stringObject.put("type", camps.getType());
            stringObject.put("data", camps.getData());
            stringObject.put("link", camps.getLink());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the partly filled object is still returned.
        return stringObject.toString();
    }


    /**
     * Reads the advertising ID off the main thread, as the Play Services client requires. If the
     * lookup throws, idInfo stays null, the getId call fails and is logged, and advertisers is set
     * to null.
     */
    public class IdWork extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            AdvertisingIdClient.Info idInfo = null;
            try {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(ActivityServices.this.getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String advertId = null;
            try {
                advertId = idInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            advertisers = advertId;

            return null;
        }
    }


}
