/*
 * Lets a teacher add to a homework thread by text, photo or voice, and shows that thread in a
 * list. onCreate reads the date count, time slot id and other extras, then builds the header, the
 * message list and the recorder. It sets the input mode and, last of all, asks the server for the
 * homework detail through HomeWorkLoadCallback. Text goes through send to releaseHomework. Photos
 * from the camera or the gallery are shrunk, saved as a temporary PNG and passed to uploadFile.
 * Voice recordings reach the static handler and call sendVoice, which uses the same upload, and
 * FileUploadCallback receives the result with the file path and audio length.
 */
package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.entity.SpinnerItem;
import com.bradaza.mm.adapter.HomeworkAdapter;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.utils.BitmapUtil;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.mm.utils.Utils;
import com.bradaza.net.AbsRequest;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.PictureHelper;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.ToastHelper;
import com.fenbetec.widget.RecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Release_HomeWork_New extends Activity {

    /**
     * Log tag, taken from the class's simple name.
     */
    static final String TAG = Release_HomeWork_New.class.getSimpleName();

    ToastHelper messageHelper;
    Dialog dialog;
    ListView listView;
    HomeworkAdapter messageAdapter;
    List<HomeworkMessage> messages;
    private TextView titleTextView;
    private TextView titleText;
    private Button settingButton;
    EditText contentEdit;
    private Button releaseButton;
    private Spinner classSpinner;
    private Spinner courseSpinner;
    private List<SpinnerItem> classItems;
    private List<SpinnerItem> courseItems;
    private ArrayAdapter<SpinnerItem> classAdapter;
    private ArrayAdapter<SpinnerItem> courseAdapter;

    private String classCode = "";
    private String scoreId = "";
    private String actionType = "add";

    String personType = "1";
    String date = "";

    /**
     * Filled from the date_count and tsid extras. dateCount and timeSlotId key the detail request,
     * and timeSlotId also goes into every release request.
     */
    private String dateCount;
    private String timeSlotId;
    private String jobId = "";
    private ImageView switchImage;
    ImageView attachImage;
    Button sendButton;
    private View inputPanel;

    private SharedPreferences loginPrefs = null;
    private RecordView recorder = null;
    // Takes RecordView's finished recordings (what 1, the length in seconds).
    private static Handler handler = null;
    /**
     * Starts false, so the screen opens on text input; changeInputMode flips it.
     */
    private boolean voiceMode = false;

    /**
     * performAction acts only on 0 (camera) and 1 (gallery). Any other value, such as 2, matches
     * no case and does nothing.
     */
    private final CharSequence[] dialogItems = { "拍照", "相册", "取消" };
    /**
     * Set by addAttachment before the chooser opens and read when the camera returns. It is kept
     * across recreation through onSaveInstanceState.
     */
    private Uri photoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores photoUri, so a camera result that arrives after the activity was recreated
        // still finds the file it asked the camera to write.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.release_homework_new);
        SysApplication.getInstance().addActivity(this);
        date = GetDateTime.format("yyyy-MM-dd");
        loginPrefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
        personType = loginPrefs.getString("PersonType", "1");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // PersonType must be in the extras, because equals is called on it further down.
        personType = bundle.getString("PersonType");
        jobId = bundle.getString("jobId");
        classCode = bundle.getString("ClassCode");
        scoreId = bundle.getString("ScoreID");
        dateCount = bundle.getString("date_count");
        timeSlotId = bundle.getString("tsid");
        Log.d(TAG, "date count=" + dateCount + " tsid=" + timeSlotId);
        actionType = intent.getStringExtra("type");

        titleTextView = (TextView) this.findViewById(R.id.title_Text_TV);
        titleTextView.setText(bundle.getString("date_count"));
        settingButton = (Button) this.findViewById(R.id.title_setting_Btn);
        settingButton.setText("发布");
        releaseButton = (Button) this.findViewById(R.id.release_Btn);
        titleText = (TextView) this.findViewById(R.id.TitleText);
        titleText.setText(bundle.getString("ClassName") + bundle.getString("ScoreName"));

        classSpinner = (Spinner) this.findViewById(R.id.select_class_Spi);
        classSpinner.setVisibility(View.GONE);
        courseSpinner = (Spinner) this.findViewById(R.id.select_course_Spi);
        courseSpinner.setVisibility(View.GONE);

        classItems = new ArrayList<SpinnerItem>();
        SpinnerItem item = new SpinnerItem("1", "初二五班", "205");
        classItems.add(item);
        SpinnerItem item1 = new SpinnerItem("2", "初一三班", "103");
        classItems.add(item1);

        courseItems = new ArrayList<SpinnerItem>();
        SpinnerItem item2 = new SpinnerItem("1", "语文", "1");
        courseItems.add(item2);
        SpinnerItem item3 = new SpinnerItem("2", "英语", "3");
        courseItems.add(item3);
        classAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, classItems);
        courseAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, courseItems);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        classSpinner.setAdapter(classAdapter);
        courseSpinner.setAdapter(courseAdapter);

        classSpinner.setOnItemSelectedListener(new HomeWorkNewItemSelectListener(this));
        courseSpinner.setOnItemSelectedListener(new HomeWorkNewItemSelectListenerAlt(this));

        contentEdit = (EditText) this.findViewById(R.id.release_ET);

        contentEdit.setText(bundle.getString("content"));

        // Only type "2" gets an editable field and both buttons; "1" and any other type are
        // read-only.
        if (this.personType.equals("1")) {
            settingButton.setVisibility(View.GONE);
            contentEdit.setFocusable(false);
            releaseButton.setVisibility(View.GONE);
        } else if (this.personType.equals("2")) {
            settingButton.setVisibility(View.VISIBLE);
            contentEdit.setFocusable(true);
            releaseButton.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
            contentEdit.setFocusable(false);
            releaseButton.setVisibility(View.GONE);
        }
        releaseButton.setOnClickListener(new ClearNewHomeWorkTextListener(this));
        settingButton.setOnClickListener(new NewHomeWorkSubmitListener(this));
        contentEdit.addTextChangedListener(new HomeWorkTextWatcher(this));

        messageHelper = new ToastHelper(this);

        listView = (ListView) findViewById(R.id.list_view);
        messages = new ArrayList<HomeworkMessage>();
        messageAdapter = new HomeworkAdapter(this, messages);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new HomeWorkMessageClickListener(this));
        // Static, so each onCreate replaces the handler that getHandler returns with one tied to
        // this newest instance.
        handler = new VoiceRecordHandler(this);

        // Order matters: initRecorder and initViews must run first, because updateInputMode reads
        // recorder, inputPanel, switchImage, attachImage and sendButton.
        initRecorder();
        initViews();
        updateInputMode();

        // Sent last, after every view and the list adapter exist.
        loadHomeworkDetail();
    }

    @Override
    protected void onStop() {
        LogUtils.log(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of the restore at the top of onCreate. photoUri may be null if no attachment
        // was started.
        outState.putParcelable("photoUri", photoUri);
    }

    private void initRecorder() {
        recorder = (RecordView) findViewById(R.id.record_button);
        // Every recording is given this same fixed path, and sendVoice uploads from whatever
        // getSavePath returns.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/mmmm.amr";
        recorder.setSavePath(path);
    }

    /**
     * Static, so code without a reference to the activity can post to the handler. Returns null
     * until the first onCreate runs.
     */
    public static Handler getHandler() {
        return handler;
    }

    /** Sends the recording just made as a voice note of the given length. */
    final void sendVoice(float time) {
        // Math.round turns the float seconds into a whole number: 3.6 gives "4" and 2.5 gives "3".
        uploadFile(recorder.getSavePath(), String.valueOf(Math.round(time)));
    }

    private void initViews() {
        inputPanel = findViewById(R.id.input_panel);
        switchImage = (ImageView) findViewById(R.id.switch_iv);
        attachImage = (ImageView) findViewById(R.id.add_attachment_iv);
        sendButton = (Button) findViewById(R.id.send_btn);
    }

    // Only teachers (type 2) see the input panel; toggles between voice and text input
    private void updateInputMode() {
        if (!personType.equals("2")) {
            inputPanel.setVisibility(View.GONE);
        } else if (voiceMode) {
            // In voice mode the text field is hidden, so the keyboard is closed too. The attach
            // icon stays, and send is hidden because voice goes out through the handler.
            switchImage.setImageResource(R.drawable.icon_soft_keyboard);
            recorder.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            attachImage.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);

            Utils.hideSoftInput(contentEdit);

        } else {
            switchImage.setImageResource(R.drawable.icon_audio);
            recorder.setVisibility(View.GONE);
            contentEdit.setVisibility(View.VISIBLE);
            // Text mode shows send only when there is text and attach only when there is none: ""
            // shows attach, "hi" shows send.
            boolean hasContent = !TextUtils.isEmpty(contentEdit.getText().toString());
            attachImage.setVisibility(hasContent ? View.GONE : View.VISIBLE);
            sendButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);

            Utils.showSoftInput(contentEdit);
        }
    }

    /**
     * Takes a View, which is the signature Android needs for a layout onClick handler. It flips
     * voiceMode and redraws the panel.
     */
    public void changeInputMode(View view) {
        voiceMode = !voiceMode;
        updateInputMode();
    }

    public void addAttachment(View view) {
        Utils.hideSoftInput(contentEdit);
        // photoUri points at this fixed file before the user chooses, so the camera has a target;
        // the gallery branch never reads it.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/aaaa.png";
        photoUri = Uri.fromFile(new File(savePath));
        // Without mounted storage, only the toast shows and no chooser opens.
        if (!FileUtil.isSdcardMounted()) {
            messageHelper.show(R.string.sdcard_not_exist);
        } else {
            new AlertDialog.Builder(this).setTitle("请选择").setItems(dialogItems, new DialogChoiceListener(this)).show();
        }

    }

    public void send(View view) {
        String content = contentEdit.getText().toString();
        // Empty text only shows a toast. Otherwise the text is released with no file path and an
        // audio length of "0".
        if (content.equals("") || content == null) {
            Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            releaseHomework(content, "", "0");
        }
    }

    private static final int REQUEST_SELECT_PHOTO = 101;
    private static final int REQUEST_SELECT_PHOTO_KITKAT = 105;
    private static final int REQUEST_TAKE_PIC = 103;

    /**
     * Order 0 opens the camera, which writes its picture to photoUri, and order 1 opens the
     * gallery picker. The request code tells onActivityResult which one answered.
     */
    void performAction(int order) {
        Intent intent;
        switch (order) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_TAKE_PIC);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                LogUtils.log(TAG, "SDK_INT = " + Build.VERSION.SDK_INT);
                // API 19 is KitKat. Both request codes go through PictureHelper.getRealPath and
                // the upload in onActivityResult.
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intent, REQUEST_SELECT_PHOTO_KITKAT);
                } else {
                    startActivityForResult(intent, REQUEST_SELECT_PHOTO);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log(TAG, "data=" + data);
        // Only RESULT_OK is handled, so a cancelled camera or picker does nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_SELECT_PHOTO || requestCode == REQUEST_SELECT_PHOTO_KITKAT) {
                LogUtils.log(TAG, "data.getData() REQUEST_SELECT_PHOTO_KITKAT=" + data.getData());
                // For a gallery result, PictureHelper.getRealPath turns the picked content Uri
                // into a file path before decoding.
                Uri selectedImage = data.getData();
                LogUtils.log(TAG, "selectedImage.getPath()=" + selectedImage.getPath());
                LogUtils.log(TAG, "selectedImage=" + selectedImage.toString());
                String path = PictureHelper.getRealPath(this, selectedImage);
                LogUtils.log(TAG, "image path=" + path);

                // The image is decoded at a reduced sample size and written as a new PNG named by
                // the current millisecond under /School/temp. The path that saveBitmap returns is
                // then uploaded with audio length "0", which marks a photo.
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path);
                path = Environment.getExternalStorageDirectory() + "/School/temp/" + System.currentTimeMillis() + ".png";
                path = FileUtil.saveBitmap(path, bitmap);
                uploadFile(path, "0");
            } else if (requestCode == REQUEST_TAKE_PIC) {
                // The camera branch doesn't read data; it reads the file it told the camera to
                // write through photoUri.
                LogUtils.log(TAG, "REQUEST_TAKE_PIC path=" + photoUri.getPath());
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(photoUri.getPath());

                String path = Environment.getExternalStorageDirectory() + "/School/temp/" + System.currentTimeMillis() + ".png";
                path = FileUtil.saveBitmap(path, bitmap);
                uploadFile(path, "0");
            }
        }
    }

    final void loadHomeworkDetail() {
        final String url = "http://" + AbsRequest.getHost() + "/School/getHomeWorkDetail.action";
        final RequestParams requestParams = new RequestParams();
        try {
            // On JSONException the stack trace is printed and the POST still goes out, without the
            // json body parameter.
            JSONObject json = RequestParams2.getInstance().buildDateTsidParams(dateCount, timeSlotId, "");
            requestParams.addBodyParameter("json", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server's answer is handed to HomeWorkLoadCallback together with this activity.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new HomeWorkLoadCallback(this));
    }

    /**
     * Always returns null. The upload outcome reaches FileUploadCallback along with filePath and
     * audioLen ("0" for a photo).
     */
    private String uploadFile(String filePath, String audioLen) {
        String url = getUploadUrl();
        RequestParams params = new RequestParams();
        // Account falls back to "" when no login was stored; the file goes in as a File body part
        // next to it.
        String personCode = loginPrefs.getString("Account", "").toString();
        params.addBodyParameter("personCode", personCode);
        params.addBodyParameter("file", new File(filePath));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new FileUploadCallback(this, filePath, audioLen));
        return null;
    }

    /**
     * Posts one homework entry for timeSlotId. content is the text, and path and audioLen describe
     * an uploaded file; send passes "" and "0" for plain text.
     */
    final void releaseHomework(String content, String path, String audioLen) {

        final String url = "http://" + AbsRequest.getHost() + "/School/releaseHomeWork.action";
        final RequestParams requestParams = new RequestParams();
        try {
            String personCode = loginPrefs.getString("Account", "").toString();
            JSONObject json =
                    RequestParams2.getInstance().buildJobAudioParams(personCode, content, timeSlotId, "", path, audioLen);
            requestParams.addBodyParameter("json", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with the detail load, a JSONException still sends the request without the json
        // parameter. The reply goes to HomeWorkSubmitRequestCallback.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new HomeWorkSubmitRequestCallback(this));

    }

    /**
     * The host is read from AbsRequest on each call, not cached.
     */
    private String getUploadUrl() {
        String url = "http://" + AbsRequest.getHost() + "/School/uploadFile.action";
        return url;
    }

    /**
     * Does nothing when dialog is null or already hidden.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always sees RESULT_CANCELED on back, whatever was sent from this screen.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
