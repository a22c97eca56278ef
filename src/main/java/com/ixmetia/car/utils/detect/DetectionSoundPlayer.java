package com.ixmetia.car.utils.detect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ixmetia.car.R;
import com.megvii.livenessdetection.Detector;

/**
 * Voice prompts of the liveness check: plays one raw sound at a time; playPrompt queues the prompt
 * of an action to follow the sound that is playing (e.g. "next step", then "please blink").
 */
public class DetectionSoundPlayer {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean preparing;

    public DetectionSoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Raw sound asking for the given action; 0 for NONE and DONE. */
    public int getPromptResId(Detector.DetectionType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case BLINK:
                return R.raw.liveness_blink;
            case MOUTH:
                return R.raw.liveness_mouth;
            case POS_PITCH:
                return R.raw.liveness_pitch;
            case POS_YAW:
                return R.raw.liveness_yaw;
            default:
                return 0;
        }
    }

    /** Stops what is playing and plays the raw sound resId (0 plays nothing). */
    public void loadRawResource(int resId) {
        reset();
        if (resId == 0) {
            return;
        }
        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().openRawResourceFd(resId);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            preparing = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Plays the prompt of type once the sound now playing has finished. */
    public void playPrompt(final Detector.DetectionType type) {
        if (mediaPlayer == null || (!preparing && !mediaPlayer.isPlaying())) {
            loadRawResource(getPromptResId(type));
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.setOnCompletionListener(null);
                loadRawResource(getPromptResId(type));
            }
        });
    }

    /** Stops playing and forgets the queued prompt. */
    public void reset() {
        preparing = false;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
