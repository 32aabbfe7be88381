/*
 * Lazily created single instance that loads two sound clips into a SoundPool on first request,
 * keyed by SOUND_PHOTO and SOUND_RECORD.
 */
package com.bradaza.realtime.utils;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bradaza.realtime.R;

import java.util.HashMap;

public class SoundManager {

    public static int          SOUND_PHOTO         = 1;                     // 拍照
    public static       int          SOUND_RECORD          = 2;                     // 录音
    private static SoundManager instance              = null;
    private SoundPool           soundPool             = null;
    private boolean             enabled               = true;
    private int                 streamId              = 0;
    private Context             context               = null;
    /**
     * Maps SOUND_PHOTO and SOUND_RECORD to the sound IDs returned by SoundPool.load; the keys are
     * read once, in the constructor.
     */
    private HashMap<Integer, Integer> soundIds      = null;

    private SoundManager( Application app ) {
        context = app.getApplicationContext();
        soundIds = new HashMap<Integer, Integer>();
        // At most 10 streams play at once, on the music stream.
        soundPool = new SoundPool( 10, AudioManager.STREAM_MUSIC, 100 );
        soundIds.put( SOUND_PHOTO, soundPool.load( context, R.raw.paizhao, 0 ) ); // 拍照
        soundIds.put( SOUND_RECORD, soundPool.load( context, R.raw.record, 0 ) ); // 录音
    }

    public static SoundManager getInstance( Application app ) {
        // Only the first caller's Application is used; later arguments are ignored.
        if ( instance == null ) {
            instance = new SoundManager( app );
        }
        return instance;
    }
}
