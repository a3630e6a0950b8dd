/*
 * Runs the launcher under Robolectric with and without a store package, registered in the test,
 * whose install-referrer service answers with a given referrer and click time.
 * installReferrerService registers the package, the service component, its intent filter and a
 * bind mapping, so that a bind from the launcher reaches the stub in this class. start then builds
 * the launcher and drains the main looper, so the bind and its answer complete before the asserts
 * run. Each test gets a fresh Robolectric environment, so the second test sees no store package.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's first start: a fresh demo install referrer is opened as a deep link, once per
 * install.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

  @Test
  public void freshDemoReferrerOpensTheDeepLinkOnTheFirstStartOnly() throws Exception {
    // The click time is the current time in seconds, which makes the referrer fresh; the launcher
    // turns "demo/summer" into the deep link asserted below.
    installReferrerService("demo/summer", System.currentTimeMillis() / 1000);

    MainActivity first = start();
    Intent redirect = shadowOf(first).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, redirect.getAction());
    assertEquals("imgly://demo/summer", redirect.getDataString());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, redirect.getFlags());
    // Resolves the redirect through the package manager's manifest filters, so the deep link must
    // actually reach DeepLinkActivity and not merely carry the right data.
    assertEquals(DeepLinkActivity.class.getName(),
        first.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
    assertTrue(first.isFinishing());

    // A second launcher instance in the same test gets the same referrer answer, yet starts
    // nothing and stays open, so the first start's handling outlasts that activity.
    MainActivity second = start();
    assertNull(shadowOf(second).getNextStartedActivity());
    assertFalse(second.isFinishing());
  }

  @Test
  public void withoutTheReferrerServiceNothingHappens() {
    MainActivity launcher = start();

    assertNull(shadowOf(launcher).getNextStartedActivity());
    assertFalse(launcher.isFinishing());
  }

  private static MainActivity start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // setup runs the lifecycle up to resumed. The service bind and the referrer callback arrive as
    // posted main-thread messages, which only run when the looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Installs the store app whose service the install-referrer library binds, answering with the
   * referrer.
   */
  private static void installReferrerService(final String referrer, final long clickSeconds) throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    store.versionCode = 80837300;
    shadowOf(application.getPackageManager()).installPackage(store);
    ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
    shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
    // The bind intent must equal the one the library sends, both action and component; the shadow
    // application hands the stub's binder back to a bindService call with an equal intent.
    Intent bind = new Intent(action).setComponent(service);
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
      @Override
      public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        return details;
      }
    });
  }
}
