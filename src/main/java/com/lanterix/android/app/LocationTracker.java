package com.lanterix.android.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ly.img.android.AppContext2;
import ly.img.android.acs.CameraProvider;

/**
 * Supplies the device location through the fused location provider.
 */
public class LocationTracker extends CameraProvider implements GoogleApiClient.ConnectionCallbacks,
                                                  GoogleApiClient.OnConnectionFailedListener,
                                                  LocationListener {

    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;
    private Location        lastLocation;

    /**
     * Builds the client only; nothing connects until start() is called. The null check always passes
     * here because the field starts out null.
     */
    public LocationTracker() {

        if (apiClient == null) {
            // The client is built from the context returned by AppContext2.getContext(), not from a
            // caller-supplied one.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(AppContext2.getContext());
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            // This object receives the connection callbacks, the failure callbacks and, later, the
            // location updates.
            apiClient = builder.build();
        }
    }

    @Override
    public void start() {
        apiClient.connect();
    }

    @Override
    public void stop() {
        apiClient.disconnect();
    }

    /**
     * Returns null until a location has been stored: before onConnected runs, when no location
     * permission is granted, or when the provider has no last location.
     */
    @Override
    public Location getLocation() {
        return lastLocation;
    }

    /**
     * Runs once the client connects. It stores the last known location first, so getLocation() has
     * a value before any update arrives.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Context context = AppContext2.getContext();
        // Either fine or coarse permission is enough to read the last known location. Without
        // either, lastLocation keeps its previous value.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }

        // Continuous updates are requested only with fine permission. With coarse permission
        // alone, the stored location never changes after connecting.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A new request object is made on every connection, so reconnecting registers updates
            // again with the same settings.
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setMaxWaitTime(60000);
            locationRequest.setPriority(102);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Suspension is ignored: lastLocation keeps its last value and no updates are requested again
     * here.
     */
    @Override
    public void onConnectionSuspended(int cause) {}

    /**
     * Failure is ignored as well, so getLocation() keeps returning null, or whatever was stored before the
     * failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    /**
     * Each update replaces the stored location; older values are not kept.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        Log.i("DemoGPS-Tracker","Accurate Location" + lastLocation.toString());
    }
}
