package com.app.tracker.red.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lists recorded audio files, each with its own play and stop control, countdown and progress bar.
 */
public class AudioAdapters extends RecyclerView.Adapter<AudioAdapters.AudioCard> {

    private final File[] mList;
    private final Context mContext;
    private final TrackerPreferences preferences;

    public AudioAdapters(Context context, File[] list) {
        mContext = context;
        mList = list;
        preferences = new TrackerPreferences(context);
    }

    @NonNull
    @Override
    public AudioCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_audio, parent, false);
        v.setLayoutParams(p);
        return new AudioCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioCard holder, int position) {
        File audio = mList[position];
        // A new MediaPlayer is created and prepared synchronously on every bind and is never
        // released here, so every rebind opens another player.
        MediaPlayer mp = new MediaPlayer();
        try {
            // The path is rebuilt from the music directory plus the file name, so only files
            // stored directly in that folder play.
            mp.setDataSource(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + audio.getName());
            mp.prepare();

            Date d = new Date();
            d.setTime(audio.lastModified());
            holder.date.setText(new SimpleDateFormat("MMM dd", new Locale(preferences.getLanguage())).format(d));
            holder.time.setText(millis2time(mp.getDuration()));
        } catch (Exception e) {
            constants.log("Ocurrio un error: " + e);
        }
        // If prepare failed, getDuration is read from a player that is not prepared and the result
        // cannot be relied on.
        final int finalDuration = mp.getDuration();
        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(finalDuration);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(valueAnimator -> {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            // The overload without animation exists before API 24, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                holder.bar.setProgress((int) (100 * animatedValue), false);
            else
                holder.bar.setProgress((int) (100 * animatedValue));
            if (animatedValue == 1) {
                animation.cancel();
            }
        });
        // This counts down in one-second ticks, so the label shows the remaining time, not the
        // elapsed time.
        CountDownTimer timer = new CountDownTimer(mp.getDuration(), 1000) {
            @Override
            public void onTick(long l) {
                holder.time.setText(millis2time(l));
            }

            @Override
            public void onFinish() {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                // After stop the player needs prepare before it can start again, which this code
                // does not do.
                mp.stop();
                holder.time.setText(millis2time(finalDuration));
            }
        };
        holder.play.setOnClickListener(view -> {
            if (!mp.isPlaying()) {
                mp.start();
                timer.start();
                animation.start();
                holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_stop));
            } else {
                mp.stop();
                timer.cancel();
                animation.cancel();
                holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                holder.time.setText(millis2time(finalDuration));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    /**
     * Formats as mm:ss with minutes wrapped at 60; for example 125000 ms gives "02:05" and 3725000
     * ms gives "02:05" as well.
     */
    private String millis2time(long millis) {
        return String.format(new Locale(preferences.getLanguage()), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
    }

    public static class AudioCard extends RecyclerView.ViewHolder {
        CardView play;
        ImageView icon;
        TextView date, time;
        ProgressBar bar;

        public AudioCard(View v) {
            super(v);
            play = v.findViewById(R.id.audio_play);
            icon = v.findViewById(R.id.audio_play_icon);
            time = v.findViewById(R.id.audio_time);
            date = v.findViewById(R.id.audio_date);
            bar = v.findViewById(R.id.audio_playback);
        }
    }
}
