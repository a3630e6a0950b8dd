/*
 * Runs exports while holding a foreground notification. Every start with a found handler
 * increments runningExports and acquires background encoding, and onExportDone undoes both,
 * stopping the service at zero. A start either exports a dumped copy of the editor's settings and
 * broadcasts the result, or polls the editor's EditorSaveState until its own export ends. The
 * handler id, the broadcast action and the permission arrive as intent extras.
 */
package ly.img.android.pesdk.backend.operator.headless;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ly.img.android.R;
import ly.img.android.editor.result.EditorResult;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Foreground service, started by {@link ly.img.android.render.service.RenderServiceStarter}, that
 * keeps an export of an editor running while the editor is in the background.
 * <p>
 * With a broadcast action it takes the export over: the editor closes, the export renders
 * headless, and its result is broadcast with the action, to receivers holding the broadcast
 * permission. Without one the editor exports itself and the service stays until that is done.
 */
public class RenderService extends Service {
  private static final String CHANNEL_ID = "imgly_render_service";
  private static final int NOTIFICATION_ID = 0x1317;
  private static final long EXPORT_POLL_MS = 250;

  /** Only touched on the main thread. */
  private int runningExports = 0;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Called before any early return, so the service is in the foreground even when it stops right
    // away.
    startForeground(NOTIFICATION_ID, createNotification());
    StateHandler stateHandler = StateHandler.findById(intent != null ? intent.getStringExtra("STATE_HANDLER_ID") : null);
    // A null intent, or an id whose handler is gone, ends this start; the service stops only if no
    // other export is still counted.
    if (stateHandler == null) {
      stopIfIdle();
      return START_NOT_STICKY;
    }
    // Both are undone by onExportDone once the path chosen below finishes.
    runningExports++;
    RoxSaveOperation.acquireBackgroundEncoding();
    String broadcastAction = intent.getStringExtra("BROADCAST_ACTION");
    if (broadcastAction != null) {
      exportInBackground(stateHandler, broadcastAction, intent.getStringExtra("BROADCAST_PERMISSION"));
    } else {
      waitForEditorExport(stateHandler.getStateModel(EditorSaveState.class));
    }
    return START_NOT_STICKY;
  }

  /**
   * Renders the editor's settings headless into the output the editor chose and broadcasts the
   * result; the editor is told to close.
   */
  private void exportInBackground(StateHandler stateHandler, final String broadcastAction, final String broadcastPermission) {
    EditorSaveState editorSaveState = stateHandler.getStateModel(EditorSaveState.class);
    // The export runs on copies in a separate handler built from createSettingsListDump, and it
    // takes its output uri from the editor's state before exporting.
    StateHandler exportHandler = new StateHandler(this, stateHandler.createSettingsListDump());
    EditorSaveState exportSaveState = exportHandler.getStateModel(EditorSaveState.class);
    exportSaveState.setOutputUri(editorSaveState.getOutputUri());
    editorSaveState.notifyExportStartInBackground();
    exportSaveState.exportWithCallback(new EditorSaveState.ExportCallback() {
      @Override
      public void onExported(StateHandler handler, Uri sourceUri, Uri resultUri) {
        EditorResult.Builder builder = new EditorResult.Builder(EditorResult.ResultStatus.EXPORT_DONE, null, 2, null);
        builder.setProduct(handler.getProduct());
        builder.setSettings(handler.createSettingsListDump());
        builder.setSourceUri(sourceUri);
        builder.setResultUri(resultUri);
        Intent result = builder.getIntent();
        result.setAction(broadcastAction);
        // With a null permission, any receiver registered for the action gets the broadcast.
        sendBroadcast(result, broadcastPermission);
        onExportDone();
      }
    });
  }

  /**
   * The editor starts its export right after starting this service; the service stays until the
   * export is no longer running.
   */
  private void waitForEditorExport(final EditorSaveState editorSaveState) {
    new ThreadUtils.ThreadRunnable("RenderServiceExport") {
      @Override
      public void run() {
        // Sleeps before the first check, so the export the editor starts just after this call is
        // seen. With 250 ms steps, an export ending at 600 ms is noticed at about 750 ms.
        do {
          SystemClock.sleep(EXPORT_POLL_MS);
        } while (editorSaveState.isExporting());
        // Back on the main thread, because runningExports is only changed there.
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
          @Override
          public void run() {
            onExportDone();
          }
        });
      }
    }.execute();
  }

  private void onExportDone() {
    RoxSaveOperation.releaseBackgroundEncoding();
    runningExports--;
    stopIfIdle();
  }

  private void stopIfIdle() {
    // Two running exports keep the service until both are done; a start whose handler was not
    // found stops it only at zero.
    if (runningExports <= 0) {
      stopForeground(true);
      stopSelf();
    }
  }

  private Notification createNotification() {
    // Re-creating a channel with the same id adds no second channel, so this can run on every
    // start.
    NotificationManagerCompat.from(this).createNotificationChannel(
        new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(R.string.imgly_render_service_channel))
            .build());
    // Indeterminate progress, since the service has no export progress to show.
    return new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.imgly_headless_processing_icon)
        .setContentTitle(getString(R.string.pesdk_editor_text_exportProgressUnknown))
        .setProgress(0, 0, true)
        .setOngoing(true)
        .build();
  }
}
