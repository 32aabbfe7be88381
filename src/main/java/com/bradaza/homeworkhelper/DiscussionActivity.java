/*
 * Shows the message thread for one problem and one answer, and lets the user reply by text,
 * picture or recorded voice. loadMessages fetches the thread, and handleDetailsResponse replaces
 * the list, refreshes the adapter and sets which buttons and input are visible. Text goes to reply
 * through sendMessage. Pictures pass through a camera or picker, a crop step and an upload via
 * OssManager, and voice passes through AudioRecorder and the same upload. Helper callback classes,
 * which receive this activity, call back into it. The fields tempPictureUri, audioFilePath and
 * loadingDialog carry state between these asynchronous steps.
 */
package com.bradaza.homeworkhelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.common.utils.BitmapHelper;
import com.common.utils.CLogUtils;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.tool.PictureHelper;
import com.common.utils.Util;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.homeworkhelper.audio.AudioPlayer;
import com.bradaza.mm.audio.AudioRecorder;
import com.bradaza.homeworkhelper.base.HBaseFragmentActivity;
import com.bradaza.homeworkhelper.entity.ChatMessage;
import com.bradaza.homeworkhelper.entity.HUser;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.homeworkhelper.utils.ApiRequestBuilder;
import com.bradaza.homeworkhelper.utils.LogUtils;
import com.bradaza.homeworkhelper.utils.ToastHelper;
import com.bradaza.homeworkhelper.view.BottomPanel;
import com.bradaza.homeworkhelper.view.DiscussionAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论页面
 */
public class DiscussionActivity extends HBaseFragmentActivity implements View.OnTouchListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AudioRecorder.ChatInputListener, BottomPanel.PanelCallback {

    /*录音按钮*/
    private Button recordButton;

    /*是不是我有*/
    private boolean isMine = false;

    /**
     * Shown only to the problem owner (isMine), and only when updateButtons allows actions.
     */
    private Button acceptButton;

    /**
     * The counterpart shown to non-owners under the same condition.
     */
    private Button inviteAcceptButton;

    /**
     * Read from the launching intent. When false, the buttons and bottom panel are hidden whatever
     * status the server reports.
     */
    private boolean showAcceptOrInput = false;

    /*题目id*/
    private String problemId;
    /**
     * Starts as the intent's answer_id and is overwritten by each details response, so later
     * replies use the server's value, or an empty string if the response lacks it.
     */
    String answerId;

    PullToRefreshListView listView;
    DiscussionAdapter chatAdapter;
    List<ChatMessage> chatMessages;
    ToastHelper hintHelper;
    Dialog loadingDialog;

    BottomPanel bottomPanel;
    /*选择或拍照选项*/
    private CharSequence[] pictureOptions;

    private OssManager ossManager;

    static final String TAG = DiscussionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        showAcceptOrInput = getIntent().getBooleanExtra("show_accept_or_input", false);
        pictureOptions = getResources().getStringArray(R.array.item_select_picture);
        // Created once per activity instance, with a millisecond timestamp in its name. Camera
        // output, crop input and output, and the uploaded picture all use this one file, so each
        // new picture in the same session replaces the previous one.
        tempPictureUri = Uri.fromFile(FileUtil.getFile(this, "temp_picture/"
                + System.currentTimeMillis() + ".png"));
        ossManager = new OssManager();
        chatMessages = new ArrayList<ChatMessage>();
        hintHelper = new ToastHelper(this);
        // The adapter holds the same list instance that handleDetailsResponse clears and refills,
        // so chatMessages must not be reassigned.
        chatAdapter = new DiscussionAdapter(this, chatMessages);
        initTitleAndButtons();
        initBottomPanel();
        initListView();

        // Starts the first load. isMine and showAcceptOrInput were read above, so updateButtons
        // has them when the asynchronous reply arrives.
        readIntentExtras();
        // Every recording reuses this single file. It is created empty if missing; a failed
        // creation is only logged, and the path is set anyway.
        File audioFile = FileUtil.getFile(this, "/audio/mmmm.spx");
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        audioFilePath = audioFile.getAbsolutePath();

        initSoundVolumeDialog();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        problemId = intent.getStringExtra("problemId");
        answerId = intent.getStringExtra("answer_id");
        loadMessages();
    }

    private void initTitleAndButtons() {
        isMine = getIntent().getBooleanExtra("isMine", false);
        getIntent().getBooleanExtra("is_unresolved", false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.problem_discussion);
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        acceptButton = (Button) findViewById(R.id.btn_accept);

        inviteAcceptButton = (Button) findViewById(R.id.btn_invite_accept);

        acceptButton.setOnClickListener(new ReplyClickListener(this));
        inviteAcceptButton.setOnClickListener(new InviteAcceptClickListener(this));
    }

    private void initBottomPanel() {
        bottomPanel = (BottomPanel) findViewById(R.id.bottom_panel);
        bottomPanel.setListener(this);
        recordButton = (Button) findViewById(R.id.record_button);
        recordButton.setOnTouchListener(this);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(this);
        // Only pull-from-start is enabled, and it reloads the whole thread.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView actualListView = listView.getRefreshableView();

        LogUtils.debug(TAG, "actualListView.getDividerHeight()=" + actualListView.getDividerHeight());
        actualListView.setAdapter(chatAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    final void scrollToBottom() {
        // The scroll is posted 500 ms later instead of run at once.
        listView.postDelayed(new ScrollToBottomRunnable(this), 500);
    }

    /**
     * 加载聊天记录
     */
    private void loadMessages() {
        String json = ApiRequestBuilder.getInstance(getApplicationContext()).thankAnswer(problemId, answerId);
        String url = "http://www.homework.example:80/boss/apphhs/A6012";
        LogUtils.debug(TAG, "url=" + url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each pull
        // shows the server's current thread.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new LoadMessagesCallback(this));
    }

    void handleDetailsResponse(JSONObject json) throws JSONException {
        // getJSONArray throws when details is absent. In that case buttons and list stay untouched
        // and the JSONException goes to the caller. status, identity and answerId are optional and
        // default to empty strings.
        JSONArray array = json.getJSONArray("details");
        String status = json.optString("status");
        String identity = json.optString("identity");
        answerId = json.optString("answerId");
        updateButtons(status, identity);
        // The array is re-serialised and parsed by Gson into ChatMessage objects using the type
        // from ChatMessageListTypeToken. The old list is cleared only after parsing succeeds.
        List<ChatMessage> msgs = new Gson().fromJson(array.toString(), new ChatMessageListTypeToken(this).getType());
        chatMessages.clear();
        chatMessages.addAll(msgs);
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 更新按钮：
     *
     * @param status   问题状态
     * @param identity 我的身份
     */
    private void updateButtons(String status, String identity) {
        // If either value is empty, visibility stays as it was; identity is checked only for
        // emptiness. Example: status "K" with showAcceptOrInput and isMine true shows
        // acceptButton, hides inviteAcceptButton and shows the panel. Any other status hides the
        // panel and leaves acceptButton INVISIBLE, which keeps its layout space.
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(identity)) {
            // 状态为 K 且允许操作时显示按钮和输入框，否则隐藏按钮/输入框
            if ("K".equals(status) && showAcceptOrInput) {
                acceptButton.setVisibility(isMine ? View.VISIBLE : View.GONE);
                inviteAcceptButton.setVisibility(isMine ? View.GONE : View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                acceptButton.setVisibility(View.INVISIBLE);
                inviteAcceptButton.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 问题办好了  A6014
     */
    public void acceptAnswer(String answerId) {
        String json = ApiRequestBuilder.getInstance(getApplicationContext()).adoptAnswer(problemId, answerId);
        String url = "http://www.homework.example:80/boss/apphhs/A6014";
        LogUtils.debug(TAG, "url=" + url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);
        HttpUtils httpUtils = new HttpUtils();
        // Unlike the load and reply requests, this GET may be answered from a cache entry up to
        // 3000 ms old.
        httpUtils.configCurrentHttpCacheExpiry(3000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new LeaveDiscussionCallback(this));
    }

    /**
     * 回复消息(A6013)
     */
    private void reply(final ChatMessage newMsg) {

        // Image URL, audio URL, text and audio length all travel in one request. Text messages
        // pass empty URLs and length 0. The message object goes to SendMessageCallback together
        // with the activity.
        String json = ApiRequestBuilder.getInstance(getApplicationContext()).reply(problemId, answerId, newMsg.imgUrl, newMsg.audioUrl, newMsg.content, newMsg.audioLen);
        String url = "http://www.homework.example:80/boss/apphhs/A6013";
        LogUtils.debug(TAG, "url=" + url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new SendMessageCallback(this, newMsg));
    }

    @Override
    public void onSendText(String text) {
        // isEmpty treats null and "" alike, so whitespace-only text is still sent.
        if(TextUtils.isEmpty(text)) {
            hintHelper.showToast(R.string.please_input_content);
        } else {
            sendMessage(text, "", "", 0);
        }
    }

    final void sendMessage(String message, String imgUrl, String audioUrl, int audioLen) {
        HUser me = HUser.getCurrentUser(this);
        final ChatMessage newMsg = new ChatMessage();
        // The timestamp uses the device clock in the default locale and time zone, for example
        // "2020-01-31 14:05:09" style text. detailId and portraitUrl go out empty.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // TODO 不传ID
        newMsg.detailId = "";
        newMsg.userId = me.userId;
        newMsg.userName = me.getFakeNameIfPossible();
        newMsg.portraitUrl = "";
        newMsg.content = message;
        newMsg.imgUrl = imgUrl;
        newMsg.audioUrl = audioUrl;
        newMsg.datetime = formater.format(new Date());
        newMsg.audioLen = audioLen;
        reply(newMsg);
    }

    @Override
    public void onAddAttachment() {
        selectOrTakePicture();
    }

    /*选择或拍照选项*/
    private void selectOrTakePicture() {
        new AlertDialog.Builder(this).setTitle(R.string.filter_prompt)
                .setItems(pictureOptions, new DiscussionOptionClickListener(this)).show();
    }

    void launchPicker(int which) {
        // Without a temp URI there is nowhere for the picture to be written, which is reported as
        // missing storage.
        if (tempPictureUri == null) {
            hintHelper.showToast(R.string.sdcard_not_exist);
        } else {
            // which is the index tapped in pictureOptions: 0 captures a photo into tempPictureUri
            // and 1 opens a content picker. Other indexes do nothing.
            switch (which) {
                case 0:
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPictureUri);
                    startActivityForResult(takeIntent, REQUEST_TAKE_PHOTO);
                    break;

                case 1:
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    LogUtils.debug(TAG, "SDK_INT = " + android.os.Build.VERSION.SDK_INT);
                    // KitKat and later get their own request code. For those results,
                    // onActivityResult resolves the returned content URI to a file path with
                    // PictureHelper before cropping, while older releases crop the returned URI as
                    // is.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        startActivityForResult(pickIntent, REQUEST_SELECT_PHOTO_KITKAT);
                    } else {
                        startActivityForResult(pickIntent, REQUEST_SELECT_PHOTO);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(TAG, "data=" + data);
        // Cancelled or failed results are ignored, so the flow simply stops at that step.
        if (resultCode == RESULT_OK) { // RESULT_OK = -1

            if (requestCode == REQUEST_SELECT_PHOTO) {

                LogUtils.debug(TAG, "data.getData() REQUEST_SELECT_PHOTO=" + data.getData());
                cropPicture(tempPictureUri, data.getData());

            } else if (requestCode == REQUEST_SELECT_PHOTO_KITKAT) {

                LogUtils.debug(TAG, "data.getData() REQUEST_SELECT_PHOTO_KITKAT=" + data.getData());
                Uri selectedImage = data.getData();
                LogUtils.debug(TAG, "selectedImage.getPath()=" + selectedImage.getPath());
                LogUtils.debug(TAG, "selectedImage=" + selectedImage.toString());
                String path = PictureHelper.getPath(this, selectedImage);
                LogUtils.debug(TAG, "image path=" + path);
                cropPicture(tempPictureUri, Uri.parse("file:///" + path));

            } else if (requestCode == REQUEST_TAKE_PHOTO) {

                // The camera already wrote to tempPictureUri, so the crop reads and writes the
                // same file.
                cropPicture(tempPictureUri, tempPictureUri);

            } else if (requestCode == REQUEST_CROP_PHOTO) {

                // The crop result sits at tempPictureUri. It is decoded, saved back to that path,
                // then uploaded as image/png with audio length 0.
                String path = tempPictureUri.getPath();
                LogUtils.debug(TAG, "REQUEST_CROP_PHOTO path=" + path);
                if (!TextUtils.isEmpty(path)) {
                    FileUtil.saveBitmap(path, BitmapHelper.getBitmap(path));
                    uploadFile(new File(path), "image/png", 0);
                }
            }
        }
    }

    /**
     * The result is written to outputUri instead of being returned in the intent (return-data
     * false). Every caller here passes the same temp file as output.
     */
    private void cropPicture(Uri outputUri, Uri inputUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(inputUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
    }

    /**
     * These request codes route onActivityResult. 105 keeps KitKat picks apart from 101 because
     * their URIs need path resolution first.
     */
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int REQUEST_TAKE_PHOTO = 103;
    private static final int REQUEST_SELECT_PHOTO = 101;
    private static final int REQUEST_SELECT_PHOTO_KITKAT = 105;
    private Uri tempPictureUri = null;

    private void uploadFile(final File file, String contentType, int audioLen) {
        HUser me = HUser.getCurrentUser(this);
        String ext = ".png";
        if ("image/png".equals(contentType)) {
            ext = ".png";
        } else if ("audio/spx".equals(contentType)) {
            ext = ".spx";
        }
        // The object key joins user type, a millisecond timestamp and the extension. For example,
        // userType 2 at time 1234 gives "21234.png". Content types other than audio/spx get .png.
        String objectKey = String.valueOf(me.userType) + System.currentTimeMillis() + ext;
        OSSFile ossFile = ossManager.getFile(objectKey);
        // The public URL is known before upload and is passed to DiscussionUploadCallback with the
        // file, content type and audio length.
        final String url = ossFile.getResourceURL();
        LogUtils.debug(TAG, "ossFile.getResourceURL()=" + ossFile.getResourceURL());
        try {
            // Upload from the local file path
            ossFile.setUploadFilePath(file.getAbsolutePath(), contentType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hintHelper.showToast(R.string.post_failed);
            // A missing local file ends here with a toast, before any loading dialog is shown.
            return;
        }

        // Kept in a field so dismissLoadingDialog can close it later.
        loadingDialog = Util.showLoadingDialog(this, true);

        // Start the upload task
        ossFile.enableUploadCheckMd5sum();
        // uploadInBackground returns at once, with MD5 checking enabled just before. The outcome
        // arrives in the callback.
        ossFile.uploadInBackground(new DiscussionUploadCallback(this, file, contentType, url, audioLen));
    }

    private void initSoundVolumeDialog() {
        // Built once in onCreate and reused by every recording. onTouch swaps its background
        // between the default, cancel and too-short looks.
        soundVolumeDialog = new Dialog(DiscussionActivity.this, R.style.SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
        soundVolumeDialog.setCanceledOnTouchOutside(true);
        soundVolumeImage = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
        soundVolumeBackground = (LinearLayout) soundVolumeDialog.findViewById(R.id.sound_volume_bk);
    }

    Dialog soundVolumeDialog = null;
    private ImageView soundVolumeImage = null;
    private LinearLayout soundVolumeBackground = null;
    private AudioRecorder audioRecorder = null;
    private Thread recordThread = null;
    private String audioFilePath;
    protected float downY;
    protected float moveY = 0;

    private Handler handler = new Handler();

    /**
     * Maps the recorder's level to one of seven icons. For example, 700 falls in [600, 1200) and
     * shows tt_sound_volume_03, and anything from 28000 up shows 07.
     */
    void updateVolumeIcon(int num) {

        CLogUtils.debug(TAG, "voice value is " + num);

        if (num < 200.0) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_01);
        } else if (num >= 200.0 && num < 600) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_02);
        } else if (num >= 600.0 && num < 1200) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_03);
        } else if (num >= 1200.0 && num < 2400) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_04);
        } else if (num >= 2400.0 && num < 10000) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_05);
        } else if (num >= 10000.0 && num < 28000.0) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_06);
        } else if (num >= 28000.0) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_07);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches do nothing until onCreate has set audioFilePath.
        if (audioFilePath != null) {
            switch (event.getAction()) {
                // 开始录音
                case MotionEvent.ACTION_DOWN:
                    // Any clip playing on the shared AudioPlayer is stopped before recording
                    // starts.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }

                    downY = event.getY();

                    recordButton.setText(getString(R.string.release_to_send_voice));
                    soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_01);
                    soundVolumeImage.setVisibility(View.VISIBLE);
                    soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                    soundVolumeDialog.show();
                    // Each press makes a fresh recorder and thread that write to the same file.
                    // The recording flag is set before the thread starts.
                    audioRecorder = new AudioRecorder(audioFilePath);
                    audioRecorder.setListener(this);

                    recordThread = new Thread(audioRecorder);
                    audioRecorder.setRecording(true);

                    LogUtils.debug(TAG, "message_activity#audio#audio record thread starts");
                    recordThread.start();
                    break;

                // 发送语音
                case MotionEvent.ACTION_UP:
                    moveY = event.getY();
                    if (audioRecorder.isRecording()) {
                        audioRecorder.setRecording(false);
                    }
                    if (soundVolumeDialog.isShowing()) {
                        soundVolumeDialog.dismiss();
                    }
                    recordButton.setText(getString(R.string.tip_for_voice_forward));

                    // Y shrinks as the finger moves up, so downY - moveY is the upward drag. A
                    // release more than 180 above the press discards the recording. Otherwise, 2
                    // to under 60 seconds is sent through onRecorderMessage, under 2 seconds shows
                    // the too-short tip for 700 ms, and 60 or more is not sent here. Example:
                    // press at 900 and release at 800 gives 100, so it is kept.
                    if (downY - moveY <= 180) {
                        if (audioRecorder.getRecordTime() >= 2.0f) {
                            if (audioRecorder.getRecordTime() < 60.0f) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = audioRecorder.getRecordTime();
                                onRecorderMessage(msg);
                            }
                        } else {
                            soundVolumeImage.setVisibility(View.GONE);
                            soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
                            soundVolumeDialog.show();
                            v.postDelayed(new DismissDialogTask(this), 700);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    // Uses the same 180 threshold as ACTION_UP, so the cancel look shows exactly
                    // when release would discard the recording.
                    if (downY - moveY > 180) {
                        soundVolumeImage.setVisibility(View.GONE);
                        soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
                    } else {

                        soundVolumeImage.setVisibility(View.VISIBLE);
                        soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Cancel only stops recording and resets the UI; nothing is sent.
                    if (audioRecorder != null && audioRecorder.isRecording()) {
                        audioRecorder.setRecording(false);
                    }
                    if (soundVolumeDialog.isShowing()) {
                        soundVolumeDialog.dismiss();
                    }
                    recordButton.setText(getString(R.string.tip_for_voice_forward));
                    break;

                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onRecorderMessage(Message msg) {
        // what 1 must carry a Float duration and what 3 an Integer, since the casts throw
        // ClassCastException on any other payload type.
        switch (msg.what) {
            // 录音完成，obj 为录音时长
            case 1:
                float audioTime = (Float) msg.obj;
                sendVoice(audioTime);
                break;

            case 3:
                int value = (Integer) msg.obj;
                // The value is handed to DiscussionIndexRunnable 500 ms later through the
                // activity's handler.
                handler.postDelayed(new DiscussionIndexRunnable(this, value), 500);
                break;

            default:
                break;
        }
    }

    private void sendVoice(float len) {
        // The duration is truncated to whole seconds, so 5.8 becomes 5.
        this.uploadFile(new File(audioFilePath), "audio/spx", (int) len);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback on the shared AudioPlayer so it does not continue after this screen is
        // destroyed.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }

    final void dismissLoadingDialog() {
        // Does nothing when no loading dialog was created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
