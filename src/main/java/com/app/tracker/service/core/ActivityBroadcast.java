/*
 * Receives activity-recognition results and passes each probable activity on as an
 * "activityrecognition" broadcast carrying its type and confidence; an intent without a result is
 * only logged.
 */
package com.app.tracker.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.tracker.service.constants;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

public class ActivityBroadcast extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent){
		
		if(ActivityRecognitionResult.hasResult(intent)){
			
			ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
			// Sends one broadcast per entry in the probable list, not just the top one, so a
			// listener may get several per result; the confidence goes under the extra key
			// "seguridad".
			for(DetectedActivity mostProbableActivity: result.getProbableActivities()){
				Intent i = new Intent("activityrecognition");
				i.putExtra("type", mostProbableActivity.getType());
				i.putExtra("seguridad", mostProbableActivity.getConfidence());
				context.sendBroadcast(i);
			}
			
		}else{
			constants.log("Motion", "No ocurre nada interesante");
		}
	}
}
