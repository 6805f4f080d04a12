/*
 * Foreground service that keeps reminding the user to turn on location while it runs. onCreate
 * posts the ongoing foreground notification and prebuilds the reminder, whose tap opens the
 * location settings. onStartCommand starts a Timer that reposts that reminder under
 * constants.gpsReminder every minute. onDestroy stops the timer and cancels every notification the
 * app has posted, and bound clients reach the instance through GpsServiceBinder.
 */
package com.app.tracker.service.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.constants;

import java.util.Timer;
import java.util.TimerTask;

public class GPSNotificationService extends Service {

	private final GpsServiceBinder mBinder = new GpsServiceBinder();
	
	/**
	 * Reminder notification, built by prepareGPSNotification and reposted by askRunnable.
	 */
	private Notification gps;
	/**
	 * nm and gm hold the same system NotificationManager; nm handles the foreground notification
	 * and gm the reminder.
	 */
	private NotificationManager nm;
	private NotificationManager gm;
	private Timer mTimerNotification;

	/**
	 * Local binder: bound clients call getService to reach this instance directly, which works
	 * only within the same process.
	 */
	public class GpsServiceBinder extends Binder
	{
		public GPSNotificationService getService() {
			return GPSNotificationService.this;
		}
	}

	
	@Override
	public IBinder onBind(Intent intent){
		return mBinder;
	}
	
	@Override
	public void onCreate(){
		
		super.onCreate();
		// onCreate runs before onStartCommand, so gm and the reminder are ready before the timer's
		// first run at zero delay.
		foregroundNotification();
		prepareGPSNotification();
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// A second start leaves the running timer in place, so the prompt keeps running.
		if(this.mTimerNotification == null)
		{
			this.mTimerNotification = new Timer();
			// The first run is immediate and later runs follow every 60 000 ms; the task runs on
			// the Timer's own background thread.
			this.mTimerNotification.scheduleAtFixedRate(askRunnable, 0, 1000*60);
		}
		return START_STICKY;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// mTimerNotification is null if onStartCommand never ran.
		if(this.mTimerNotification != null)
		{
			this.mTimerNotification.cancel();
		}
		// cancelAll removes every notification this app has posted, including the reminder and
		// those posted by other services.
		this.nm.cancelAll();
	}

	/**
	 * A single TimerTask instance can be scheduled only once, and the null check in onStartCommand
	 * keeps it from being scheduled a second time.
	 */
	private final TimerTask askRunnable = new TimerTask()
	{
		@Override
		public void run()
		{
			// The same id is used each minute, so the reminder is updated in place rather than
			// stacked.
			gm.notify(constants.gpsReminder, gps);
		}
	};

	private void foregroundNotification(){
		
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		
		// This local shadows the field gps, so the foreground notification built here never
		// replaces the reminder stored by prepareGPSNotification.
		Notification gps;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


			NotificationChannel notificationChannel1 = new NotificationChannel("111", "GPS Notification", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel1.setImportance(NotificationManager.IMPORTANCE_HIGH);
			notificationChannel1.enableVibration(false);
			notificationChannel1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			nm.createNotificationChannel(notificationChannel1);

			NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(getBaseContext(),"111");
			gps = notiBuilder.setOngoing(true)
					.setSmallIcon(R.drawable.ic_gps)
					.setContentTitle(getString(R.string.nogps))
					.setPriority(-2)
					.setCategory(Notification.CATEGORY_SERVICE)
					.setOnlyAlertOnce(true)
					.setContentText(getString(R.string.nogpsmessage))
					.build();
			nm.notify(constants.gpsService, notiBuilder.build());
			if (Build.VERSION.SDK_INT >= 29) {
				// From API 29 on, this foreground service declares the location type.
				startForeground(constants.gpsService, gps, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
			}else{
				startForeground(constants.gpsService, gps);
			}

		} else {
			gps = new NotificationCompat.Builder(getBaseContext())
					.setContentTitle(getString(R.string.nogps))
					.setContentText(getString(R.string.nogpsmessage))
					.setSmallIcon(R.drawable.ic_gps)
					.setOnlyAlertOnce(true)
					.build();
			// Below O it only posts an ongoing notification; startForeground is not called.
			gps.flags = Notification.FLAG_ONGOING_EVENT;
			nm.notify(constants.gpsService, gps);
		}

		
	}
	
	private void prepareGPSNotification(){
		
		gm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Tapping the reminder opens the system location settings.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String notificationChannelId = "1261739";
			// The reminder channel has default importance and vibration, separate from the
			// foreground channel "111".
			NotificationChannel channel = new NotificationChannel(notificationChannelId,"GPSChannel",NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(true);
			gm.createNotificationChannel(channel);
			
			gps = new NotificationCompat.Builder(getBaseContext(), notificationChannelId)
				.setSmallIcon(R.drawable.ic_no_gps)
				.setTicker(getText(R.string.nogpsyet))
				.setContentTitle(getString(R.string.activategps))
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(getText(R.string.nogpsmessage)))
				.build();
		}else{
			// Below O the platform builder is used; the title and text come from nogpsyet and
			// activategps, and there is no big-text style.
			gps = new Notification.Builder(this)
			.setSmallIcon(R.drawable.ic_no_gps)
			.setTicker(getText(R.string.nogps))
			.setContentTitle(getString(R.string.nogpsyet))
			.setContentText(getString(R.string.activategps))
			.setContentIntent(pendingIntent).build();
		}
	}	
}
