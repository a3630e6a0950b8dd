package ly.img.android.pesdk.ui.collections;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.PermissionHost;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * class for aggregate all permission calls and request/result
 */
public class Permissions {

  public static final String[] requiredPermissions = {
      android.Manifest.permission.CAMERA,
      android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
      android.Manifest.permission.ACCESS_FINE_LOCATION,
      android.Manifest.permission.ACCESS_COARSE_LOCATION,
  };
  private final static Map<Integer, PendingRequest> pendingRequests
      = new ConcurrentHashMap<Integer, PendingRequest>();

  /**
   * Handle the permission result
   *
   * @param requestCode   the request code
   * @param permissions   the permissions that have been requested
   * @param grantResults  the grantet results
   */
  public static void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    // The entry is removed before anything else, so a repeated result for the same code finds
    // nothing and is ignored; unknown codes also return here.
    PendingRequest request = pendingRequests.remove(requestCode);

    if (request == null) {
      return;
    }

    // Location permissions are optional and never block the result
    int i = 0;
    for (String permission : permissions) {
      if (permission.equals(android.Manifest.permission.ACCESS_FINE_LOCATION) ||
          permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
        grantResults[i] = PackageManager.PERMISSION_GRANTED;
      }
      i++;
    }

    // An empty result, as delivered when the request is interrupted, counts as denied rather than
    // granted.
    boolean granted = grantResults.length > 0;

    for (int permissionGrant : grantResults) {
      if (permissionGrant == PackageManager.PERMISSION_DENIED) {
        granted = false;
        break;
      }
    }

    // Exactly one of onGranted or onDenied runs per pending request, on the thread that delivered
    // the result.
    PermissionCallback callback = request.callback;
    if (granted) {
      callback.onGranted();
    } else {
      callback.onDenied();
    }
  }

  /**
   * Request some permissions on the host
   *
   * @param host        the {@link PermissionHost.PermissionHostRequest} that provide a context
   * @param permissions the permissions to request
   * @param callback    the callback to handle the result
   */
  public static void requestPermissions(
      final PermissionHost.PermissionHostRequest host,
      final String[] permissions,
      final PermissionCallback callback) {
    // Before Android M permissions are granted at install time, so the callback fires at once and
    // synchronously.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      callback.onGranted();
    } else {
      // On M and later the check and request run on the main thread, so the callback may come
      // later and on that thread.
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          HashSet<String> permissionsToAsk = new HashSet<String>();

          Context context = host.getContext();

          for (String permission : permissions) {
            // Only permissions not yet granted are asked for; the set also drops duplicates from
            // the input array.
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED) {
              permissionsToAsk.add(permission);
            }
          }

          if (permissionsToAsk.size() > 0) {
            // The first request uses a fixed code; only when it is still pending is a random
            // non-negative code drawn until a free one is found.
            int requestId = 42167;
            while (pendingRequests.containsKey(requestId)) {
              requestId = (int) Math.round(Math.random() * Integer.MAX_VALUE);
            }
            // The request is stored before the host is asked, so the result can always find its
            // entry.
            pendingRequests.put(requestId, new PendingRequest(callback, permissions));

            try {
              // A failure to reach the editor state is only logged; the request still goes out.
              StateHandler.findInViewContext(host.getContext()).getStateModel(EditorShowState.class).ignoreFlag(true);
            } catch (StateHandler.StateManagerException e) {
              e.printStackTrace();
            }
            host.requestPermissions(permissionsToAsk.toArray(new String[permissionsToAsk.size()]), requestId);
          } else {
            // Reached when everything is already granted or the array is empty; no request code is
            // used.
            callback.onGranted();
          }
        }
      });
    }
  }

  /**
   * Checks whether the app declares a given permission in its manifest
   *
   * @param context    the context to check in
   * @param permission the premission
   * @return true if the permission is declared, false if not
   */
  public static boolean hasPermission(Context context, String permission) {
    String packageName = context.getPackageName();

    try {
      PackageInfo packageInfo = context.getPackageManager()
          .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
      String[] requestedPermissions = packageInfo.requestedPermissions;

      // A package that declares no permissions yields a null array, handled here as "not
      // declared".
      if (requestedPermissions == null || requestedPermissions.length <= 0) {
        return false;
      }

      for (String enabledPermission : requestedPermissions) {
        if (enabledPermission.equals(permission)) {
          return true;
        }
      }

      return false;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Has all permissions in this context
   *
   * @param context     the context to check in
   * @param permissions the permission array to check
   * @return true if has all permissions, false is not
   */
  public static boolean hasAllPermissions(Context context, String[] permissions) {
    // Below M every declared permission counts as granted, so this returns true without checking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      for (String permission : permissions) {
        // Null entries are skipped, and location permissions never make the result false, matching
        // onRequestPermissionsResult.
        if (permission != null) {
          if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
              android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            continue;
          }
          if (ContextCompat.checkSelfPermission(context, permission) !=
              PackageManager.PERMISSION_GRANTED) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Permission callback
   */
  public interface PermissionCallback {
    /**
     * Called when all permissions have been granted
     */
    void onGranted();

    /**
     * Called when  a permission has been denied
     */
    void onDenied();
  }

  /**
   * Only the callback is kept; the permissions argument is accepted but not stored.
   */
  private static class PendingRequest {
    final PermissionCallback callback;

    public PendingRequest(PermissionCallback callback, String[] permissions) {
      this.callback = callback;
    }
  }
}
