/*
 * Started with the result of the screen-capture consent, the service first puts itself in the
 * foreground with a low-importance notification and then asks MediaProjectionManager for the
 * projection. Whatever it gets, possibly null, is handed to FlightLogUtil before the RxBus event
 * is posted, so a subscriber of that event can read it there. The service keeps no state of its
 * own and does not support binding.
 */
package cn.selvovan.flightlog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.FlightLogUtil;

/**
 * Foreground service that turns the screen-capture consent (extras "code" and "data") into a
 * MediaProjection, as newer Android versions allow only inside such a service. The projection
 * goes to FlightLogUtil and RxBus 3896 tells the replay screen to start recording.
 */
public class RecordingScreenService extends Service {

    private static final String CHANNEL_ID = "flightlog_recording";
    private static final int NOTIFICATION_ID = 3896;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Going foreground has to come before getMediaProjection, because on Android 10 and later
        // a projection is granted only to a running foreground service of the media-projection
        // type.
        startForegroundNotification();
        MediaProjection mediaProjection = null;
        // A null intent or a missing "data" extra leaves the projection null, and that null is
        // still stored and announced.
        if (intent != null) {
            int code = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            if (data != null) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                mediaProjection = manager.getMediaProjection(code, data);
            }
        }
        FlightLogUtil.getInstance().setMediaProjection(mediaProjection);
        RxBus.get().post(RxBusConstant.MEDIA_FLY_RECODE);
        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // the process is killed.
        return START_NOT_STICKY;
    }

    private void startForegroundNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from Android 8, and creating a channel that already
        // exists leaves it as it is, so every start may call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.flightlog_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.flightlog_play)
                .setContentTitle(getString(R.string.flightlog_recording))
                .build();
        // From Android 10 the foreground type must name media projection for the capture to be
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }
}
