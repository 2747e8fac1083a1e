/*
 * Tracks the device location through the platform LocationManager and keeps the most recent fix
 * for callers. One instance is created on the first getInstance call and stays bound to that
 * Activity. Its constructor checks permissions, seeds the fix from the passive provider's last
 * known location, and registers a single listener for GPS and network updates. Each update
 * replaces the stored fix and logs it through the Activity, which therefore must be a
 * BaseOnActivity. getCurrentLatLng hands out that fix, while the Play services callbacks only log.
 */
package com.adapter.est.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class GetLocationHelper implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = GetLocationHelper.class.getSimpleName();
    private LocationManager mLocationManager;
    private Location mLastLocation;

    private GoogleApiClient googleApiClient;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    private Activity mActivity;

    private static GetLocationHelper instance = null;

    /**
     * These are passed to requestLocationUpdates as a minimum time of 0 ms and a minimum distance
     * of 10 m, so an update arrives whenever the device has moved at least 10 m.
     */
    private static int UPDATE_INTERVAL = 0;
    private static int FATEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 10; // 10 meters

    /**
     * Shared by both provider registrations, so GPS and network fixes overwrite each other in
     * arrival order; whichever came last is what getCurrentLatLng returns.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            mLastLocation = location;
            displayLocation();
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        }

        @Override
        public void onProviderEnabled(final String provider) {
        }

        @Override
        public void onProviderDisabled(final String provider) {
        }
    };

    private GetLocationHelper(Activity mActivity){
        this.mActivity = mActivity;
        mLocationManager = (LocationManager)this.mActivity.getSystemService(Context.LOCATION_SERVICE);

        // Updates are requested only when fine or coarse permission is granted; otherwise no
        // location is stored and getCurrentLatLng stays null.
        if (ActivityCompat.checkSelfPermission(this.mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mLastLocation = null;
        }else{
            try{
                // The last known location stands until the first update arrives; it is null when
                // there is none.
                mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                // GPS needs the fine permission; with coarse alone only the network is asked.
                if (ActivityCompat.checkSelfPermission(this.mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, DISPLACEMENT, mLocationListener);
                // If the GPS request throws, for example when that provider is absent, control
                // jumps to the catch and this network request never runs; the last known location
                // set above is kept.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL, DISPLACEMENT, mLocationListener);

            }catch (Exception ex){
                Log.e("","ex = "+ex.toString());
            }

        }
    }

    /**
     * The Activity from the first call is kept for the life of the process; later calls return
     * that instance and ignore their argument. Permissions are read only at construction, so
     * granting them afterwards starts no updates.
     */
    public static GetLocationHelper getInstance(Activity mActivity){
        if(instance == null)
            instance = new GetLocationHelper(mActivity);

        return instance;
    }

    /**
     * Logs the last known location
     * */
    private void displayLocation() {
        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            ((BaseOnActivity)mActivity).Log( "latitude = " + latitude + " , longitude = "+longitude);
        } else {
            Log.e("",  "(Couldn't get the location. Make sure location is enabled on the device)");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Logs whatever fix is already stored; nothing new is requested here.
        displayLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        BaseOnActivity.getInstance().Log("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Method to verify google play services on the device
     * */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A user-recoverable error shows the Play services dialog
        // with request code 1000 for the Activity's result. Any other error shows a toast and
        // finishes the Activity, and both failure paths return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(mActivity,
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                mActivity.finish();
            }
            return false;
        }
        return true;
    }


    public void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
        }
    }

    public void onResume() {
        if (mLastLocation != null) {

        }
    }

    /**
     * Null without the location permission, or when no location is known yet.
     */
    public Location getCurrentLatLng(){
        return mLastLocation;
    }
    private void handleLocationChanged(Location mLastLocation) {
    }
}
