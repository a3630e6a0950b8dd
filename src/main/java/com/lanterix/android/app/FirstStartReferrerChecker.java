/*
 * Runs once per install, on the first call with a given preferences file, to read the install
 * referrer and possibly redirect into a deep link. The first-start flag is cleared before the
 * referrer client connects, so a later start skips the lookup whatever happens afterward. When the
 * connection succeeds, the referrer string and its click time are passed to p0.a. A "demo/"
 * referrer clicked within the last day then replaces the current activity with a view intent for
 * that link.
 */
package com.lanterix.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.RemoteException;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import ly.img.android.pesdk.utils.p0;

public class FirstStartReferrerChecker {
    private static String firstStartKey = "IS_FIRST_START";

    public static void checkReferrerOnFirstStart(final Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.lanterix.android.app", Context.MODE_PRIVATE);

        // A missing key reads as true, so the first run takes this branch and the apply below
        // stops every later run from taking it.
        if (sharedPreferences.getBoolean(firstStartKey, true)) {
            sharedPreferences.edit().putBoolean(firstStartKey, false).apply();
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(activity).build();

            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // 0: connection established
                    if (responseCode == 0) {
                        String referrer = "";

                        ReferrerDetails details = null;
                        try {
                            // A RemoteException here returns before p0.a is called, so nothing is
                            // recorded for that attempt, and the cleared flag means no retry.
                            details = client.getInstallReferrer();
                            referrer = details.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            long currentTimeMillis = new Date().getTime();
                            // The client reports seconds. For example, a timestamp of 1000 becomes
                            // 1,000,000 ms.
                            long clickTimeMillis = details.getReferrerClickTimestampSeconds() * 1000L;
                            // Worked example: if the current time is 90,000,000 ms and the click
                            // time is 1,000,000 ms, the difference is 89,000,000. That exceeds
                            // 86,400,000, so the referrer is expired. A zero timestamp always
                            // counts as expired.
                            boolean expired = (currentTimeMillis - clickTimeMillis) > TimeUnit.DAYS.toMillis(1);

                            p0.a("referrer", referrer, expired, clickTimeMillis);

                            // a recent "demo/" referrer is opened as a deep link in a fresh task
                            if (!expired && referrer != null && referrer.length() > 0 && referrer.startsWith("demo/")) {
                                Intent resumeIntent = new Intent(Intent.ACTION_VIEW);
                                String scheme = "imgly://";
                                // The referrer is appended to the scheme unchanged, so "demo/x"
                                // becomes the scheme string followed by "demo/x".
                                resumeIntent.setData(Uri.parse(scheme + referrer));
                                // CLEAR_TASK together with NEW_TASK discards the existing task,
                                // and finish closes this activity as well.
                                resumeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(resumeIntent);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            // nothing to handle
                        }

                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        }
    }
}
