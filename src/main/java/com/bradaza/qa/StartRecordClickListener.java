/*
 * Starts a new voice recording on the media screen. It swaps the start and stop buttons, creates
 * the voice folder on external storage, names the file from the Account preference and the current
 * time, and starts a MediaRecorder writing to it. On success it enables stop, disables play and
 * clears recordingStopped. StopRecordClickListener ends the recording, and PlayRecordClickListener
 * later plays recordFile.
 */
package com.bradaza.qa;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StartRecordClickListener implements View.OnClickListener{

    final Media voiceRecorder;
    
        StartRecordClickListener(Media voiceRecorder) {
            this.voiceRecorder = voiceRecorder;
        }
    
        @Override
        public void onClick(View v) {
            // The buttons are swapped before the try, so they stay swapped even if storage is
            // missing or recording fails.
            voiceRecorder.stopBtn.setVisibility(View.VISIBLE);
            voiceRecorder.startBtn.setVisibility(View.GONE);
    
            try {
                if (voiceRecorder.isSdCardMounted()) {
                    voiceRecorder.voiceDir = new File(
                            Environment.getExternalStorageDirectory()
                                    .getPath() + "/school/voice/");
                    voiceRecorder.voiceDir.mkdirs();
                    // The name holds year, month, day, seconds and milliseconds after the account,
                    // with no extension.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
                    String now = voiceRecorder.loginPrefs.getString("Account", "")+sdf.format(new Date() )  +  "";
                    voiceRecorder.recordFile = new File(voiceRecorder.voiceDir,
                            now);
                    // A fresh recorder each time; source, format, encoder and output file must be
                    // set in this order before prepare().
                    voiceRecorder.recorder = new MediaRecorder();
                    voiceRecorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    voiceRecorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    voiceRecorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    voiceRecorder.recorder.setOutputFile(voiceRecorder.recordFile
                            .getAbsolutePath());
                    // prepare() can throw IOException and start() IllegalStateException, which the
                    // RuntimeException branch catches.
                    voiceRecorder.recorder.prepare();
                    voiceRecorder.recorder.start();
                    voiceRecorder.textView.setText("");
                    voiceRecorder.stopBtn.setEnabled(true);
                    // Play stays disabled while recording, so the file is not played while it is
                    // still being written.
                    voiceRecorder.playBtn.setEnabled(false);
                    voiceRecorder.recordingStopped = false;
                } else {
                    Toast.makeText(voiceRecorder, "",
                            Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                WriteToFile.log("-----" + e.getMessage());
                // Releasing and clearing the field makes StopRecordClickListener skip stop() on a
                // recorder that never started.
                voiceRecorder.recorder.release();
                voiceRecorder.recorder = null;
            } catch (RuntimeException e) {
                WriteToFile.log("-----" + e.getMessage());
                voiceRecorder.recorder.release();
                voiceRecorder.recorder = null;
            }
    
        }
        
    }
