/*
 * Plays an audio file at a path twice on the music stream while a non-cancelable dialog with a
 * title and a cancel button is shown. The music and ring volumes are saved and music is set to 60%
 * of its maximum. The saved values are put back after the second play, on cancel, or when loading
 * fails. The player, dialog, saved volumes and play counter are static, so one playback is tracked
 * at a time.
 */
package com.cytarel.cytarel.utils;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;

import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.utils.DensityUtils;
import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.dialog.BaseDialog;

import com.cytarel.cytarel.R;

import java.io.IOException;

/**
 * 音频工具类
 */
public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();
    private static MediaPlayer mMediaPlayer;
    private static BaseDialog mDialog;
    private static int currentMusicVolume;
    private static int currentRingVolume;
    /**
     * Counts finished plays: it is 0 while the first run plays and is reset to 0 after the second.
     */
    private static int mSoundCount;


    /**
     * With sync true, prepare() blocks the calling thread until the file is ready; otherwise the
     * dialog and playback wait for asynchronous preparation to finish.
     */
    public static void playMedia(final Context context,final String path, boolean sync, final String voiceDialogTitle) {
        // Releases the earlier player, playing or finished, before it is replaced below.
        stopMedia();
        // A playback cancelled during its second round starts the next one from the first.
        mSoundCount = 0;
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Saved before any change so the completion, cancel and failure paths can restore them.
        currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Example: a maximum of 15 gives 15 * 6 / 10 = 9, since integer division rounds down.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 6 / 10, 0);
        // adjustVolume lowers by one step the stream the system treats as active.
        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);

        mMediaPlayer = new MediaPlayer();
        try {
            ALog.e(TAG, "path:" + path);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放两遍后恢复音量并关闭对话框
                    if (mSoundCount == 0) {
                        // Starting a completed player replays from the beginning, so the second
                        // play needs no seek or prepare.
                        mMediaPlayer.start();
                        mSoundCount += 1;
                    } else {
                        // The player is not released here; the next playMedia or stopMedia call
                        // releases it.
                        mSoundCount = 0;
                        if (mDialog != null) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicVolume, 0);
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingVolume, 0);
                            mDialog.dismiss();
                        }
                    }
                }
            });
            if (sync) {
                // In the blocking path the dialog appears before start and the method returns, so
                // no prepared listener is set.
                mMediaPlayer.prepare();
                showVoiceLineDialog(context,audioManager, voiceDialogTitle);
                mMediaPlayer.start();
                return;
            } else {
                mMediaPlayer.prepareAsync();
            }

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    showVoiceLineDialog(context,audioManager, voiceDialogTitle);
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            ALog.e(TAG, "e:" + e.toString());
            e.printStackTrace();
            // Nothing plays, so the volumes go back and the player is let go.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingVolume, 0);
            stopMedia();
        }
    }

    private static void showVoiceLineDialog(final Context context,final AudioManager audioManager, final String voiceDialogTitle) {
        mDialog = new BaseDialog(context)
                .setLayoutId(R.layout.dialog_voice_line)
                .setGravity(Gravity.CENTER)//居中显示
                .setMargin(DensityUtils.dp2px(context, 10))
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, final Dialog dialog) {
                        holder.setText(R.id.tv_title, voiceDialogTitle);
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel stops and releases the player before restoring the saved
                                // volumes, so no completion callback follows.
                                stopMedia();
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicVolume, 0);
                                audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingVolume, 0);
                                dialog.dismiss();
                            }
                        });
                    }
                });
        // Back presses and outside touches can't close it; it is closed by the cancel button or
        // after the second play.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * 停止播放
     */
    public static void stopMedia() {
        // Does nothing without a player; clearing the field makes a repeat call a no-op. Volumes
        // and the dialog are left to the caller.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
