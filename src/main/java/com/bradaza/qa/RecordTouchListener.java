/*
 * Hold-to-talk handler for the voice panel. On press it creates the voice folder, shows a 200 x
 * 200 popup with the amplitude label, starts a MediaRecorder writing a new 3GP file and starts the
 * amplitude thread. On release it stops and frees the recorder, hides the popup and, depending on
 * how long the button was held, deletes the new file or adds it to the panel's list and saves it.
 * Both events share state through fields on the panel: start and end times, recorder, file and
 * popup.
 */
package com.bradaza.qa;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.R;
import com.bradaza.tool.StringUtil;
import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class RecordTouchListener implements View.OnTouchListener
    {

        final Media_1 panel;
        
            RecordTouchListener(Media_1 panel) {
            this.panel = panel;
        }

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                switch (event.getAction())
                {
                // 按下语音录制按钮时
                case MotionEvent.ACTION_DOWN:
                    // With no external storage, nothing is recorded, the recorder field stays as
                    // it was, and a toast is shown instead.
                    if (panel.isSdCardMounted())
                    {

                        panel.voiceDir = new File(Environment
                                .getExternalStorageDirectory().getPath()
                                + "/school/voice/");
                        // mkdirs() creates every missing folder on the path and does nothing if it
                        // already exists.
                        panel.voiceDir.mkdirs();
                        // Press time in milliseconds; ACTION_UP subtracts it from the release time
                        // to get the hold duration.
                        panel.startTime = System.currentTimeMillis();
                        panel.promptText.setText("");

                        v.setBackgroundResource(R.drawable.hold_to_talk_pressed);

                        // 开始录音
                        ViewGroup container = (ViewGroup) panel
                                .findViewById(R.id.chat_root);
                        // 加载布局
                        View view = LayoutInflater.from(panel).inflate(
                                R.layout.audio_recorder_ring, null);
                        // 创建对象
                        panel.popupWindow = new PopupWindow(view, 200, 200);
                        // 布局中的语音图标
                        View imageView = view
                                .findViewById(R.id.recorder_ring);
                        imageView.setVisibility(View.VISIBLE);
                        // 布局中的振幅大小显示
                        panel.amplitudeText = (TextView) view
                                .findViewById(R.id.talk_label);
                        view.setBackgroundResource(R.drawable.pls_talk);
                        // 将布局显示到容器中
                        panel.popupWindow.showAtLocation(container,
                                Gravity.CENTER, 0, 0);
                        // 正式开始录音

                        if (panel.voiceDir.isDirectory())
                        {
                            panel.voiceDir.mkdir();
                        }
                        // The file name is the stored Account preference followed by year, month,
                        // day, seconds and milliseconds, with no extension.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
                        String now=panel.questPrefs.getString("Account", "")
                                + sdf.format(new Date()) + "";

                        panel.voiceFile = new File(panel.voiceDir, now);
                        // MediaRecorder needs the audio source, output format, encoder and output
                        // file set in this order before prepare().
                        panel.mediaRecorder = new MediaRecorder();
                        panel.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        panel.mediaRecorder
                                .setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        panel.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                        panel.mediaRecorder.setOutputFile(panel.voiceFile
                                .getAbsolutePath());

                        try
                        {
                            panel.mediaRecorder.prepare();
                            panel.mediaRecorder.start();

                            // The amplitude thread starts only after recording has started
                            // successfully.
                            new Thread(panel.amplitudeTask).start();
                        } catch (IllegalStateException e)
                        {
                            WriteToFile.log("-----" + e.getMessage());
                            // On failure the recorder is released and set to null, so ACTION_UP
                            // skips stop(), which would throw on a recorder that never started.
                            panel.mediaRecorder.release();
                            panel.mediaRecorder = null;
                        } catch (IOException e)
                        {
                            WriteToFile.log("-----" + e.getMessage());
                            panel.mediaRecorder.release();
                            panel.mediaRecorder = null;
                        }

                    } else
                    {
                        Toast toast = Toast.makeText(panel, "",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.show();
                    }

                    break;
                // 抬起按钮事件处理
                case MotionEvent.ACTION_UP:
                    // Release time in milliseconds, compared with startTime below.
                    panel.endTime = System.currentTimeMillis();
                    // Null when recording failed to start or storage was missing; stop() runs only
                    // on a recorder that actually started.
                    if (panel.mediaRecorder != null)
                    {
                        panel.mediaRecorder.stop();
                        panel.mediaRecorder.release();
                        panel.mediaRecorder = null;
                    }

                    if ((panel.endTime - panel.startTime) < panel.maxDuration
                            && (panel.endTime - panel.startTime) > panel.minDuration)
                    {
                        panel.voiceFile.delete();
                        Toast toast = Toast.makeText(panel, "按键时间太短",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.show();

                    } else if ((panel.endTime - panel.startTime) <= panel.minDuration)
                    {
                        panel.voiceFile.delete();
                    } else
                    {
                        // Kept recording: the file's bytes are turned into text and saved through
                        // saveVoicePath, the file is added to the shared list, and the list view
                        // is refreshed.
                        byte[] b_path = StringUtil
                                .fileToBytes(panel.voiceFile);

                        panel.voiceFiles.add(panel.voiceFile);
                        panel.saveVoicePath(StringUtil.bytesToString(b_path));
                        panel.voiceAdapter.notifyDataSetChanged();
                    }
                    panel.promptText.setText("");
                    v.setBackgroundResource(R.drawable.hold_to_talk_normal);
                    // Null when storage was missing on the first press, because no popup was
                    // created then.
                    if (panel.popupWindow != null)
                    {
                        panel.popupWindow.dismiss();
                    }

                    break;
                default:
                    break;
                }
                // Returning true consumes ACTION_DOWN; without it the view would not receive the
                // matching ACTION_UP and recording would never stop.
                return true;
            }
        }
