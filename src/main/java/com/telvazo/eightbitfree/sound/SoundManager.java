/*
 * Keeps one SoundPool, a map from caller keys to the pool's sound ids, and the AudioManager.
 * initSounds must run before addSound or playSound, because both use the fields it sets. Each play
 * reads the current music volume, so a later change of that volume applies to the next play.
 */
package com.telvazo.eightbitfree.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads raw sounds into a SoundPool, each under a key of the caller's choosing, and plays them at
 * the media stream's volume.
 */
public class SoundManager {

    private SoundPool mSoundPool;
    // key -> the SoundPool's id of the loaded sound
    private SparseIntArray mSoundPoolMap;
    private AudioManager mAudioManager;
    private Context mContext;

    public void initSounds(Context context) {
        mContext = context;
        // With at most four streams, a fifth play while four still sound makes SoundPool stop one
        // of the running streams.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        mSoundPoolMap = new SparseIntArray();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(int key, int rawId) {
        // load decodes in the background and returns the sound id at once, so a play that comes
        // before loading ends may stay silent. SoundPool documents the priority argument as unused
        // and asks for 1.
        mSoundPoolMap.put(key, mSoundPool.load(mContext, rawId, 1));
    }

    public void playSound(int key) {
        // The volume is the stream's current index over its maximum. For example, 7 of 15 gives
        // about 0.467. The cast to float comes before the division; without it, integer division
        // would give 0 for every level below the maximum.
        float volume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A key that was never added gives 0, the SparseIntArray default. The remaining arguments
        // are priority 1, loop 0 (play once) and rate 1f (normal speed).
        mSoundPool.play(mSoundPoolMap.get(key), volume, volume, 1, 0, 1f);
    }
}
