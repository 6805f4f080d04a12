package com.app.tracker.red.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the navigation prompts in the app's language. The listener hears when each prompt
 * starts and ends.
 */
public class Text2Speech {
    private TextToSpeech tts;
    private boolean ready = false;
    // Prompts asked for before the engine was ready.
    private final List<String> pending = new ArrayList<>();
    private int utterances = 0;

    public Text2Speech(Context context, String languageCode, UtteranceProgressListener listener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status != TextToSpeech.SUCCESS) {
                return;
            }
            tts.setLanguage(new Locale(languageCode));
            tts.setOnUtteranceProgressListener(listener);
            ready = true;
            for (String word : pending) {
                sayAWord(word);
            }
            pending.clear();
        });
    }

    public void sayAWord(String text) {
        if (!ready) {
            pending.add(text);
            return;
        }
        utterances++;
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, "prompt" + utterances);
    }
}
