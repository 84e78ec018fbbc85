// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): there is no microphone or cloud, so
// a recognition "hears" the text set in the system property "iflytek.speech.text". On the main
// thread it reports begin and end of speech, then that text as one final result in the dictation
// JSON form {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":text,"sc":0}]}]}; with no text set it
// reports error 10118 (no speech heard) instead.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    static final String TEXT_PROPERTY = "iflytek.speech.text";
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sentences;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public int startListening(final RecognizerListener listener) {
        final String text = System.getProperty(TEXT_PROPERTY);
        final String json = text == null || text.isEmpty() ? null : toJson(++sentences, text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (json == null) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
                } else {
                    listener.onResult(new RecognizerResult(json), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    private static String toJson(int sn, String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
