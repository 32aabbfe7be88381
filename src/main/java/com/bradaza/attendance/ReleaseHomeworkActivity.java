/*
 * Shows one class's homework messages for a single date and, on the current day and only for a
 * user allowed to post, lets them post text, pictures or voice. onCreate reads the date, teacher
 * code and tsid from the intent extras and sets up the list, recording dialog, handler and input
 * panel. It then POSTs for the homework detail with HomeworkDetailCallback. Text goes straight to
 * sendHomeworkMessage; photos and recordings are first written to local files and passed to
 * uploadToOss with a mime type and duration. dateCount, tsid, photoUri and the static handler are
 * shared by these paths.
 */
package com.bradaza.attendance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.R;
import com.bradaza.mm.adapter.HomeworkAdapter;
import com.bradaza.mm.audio.AudioPlayer;
import com.bradaza.mm.audio.AudioRecorder;
import com.bradaza.mm.audio.Logger;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.entity.HomeworkMessage;
import com.bradaza.mm.entity.XUser;
import com.bradaza.homeworkhelper.oss.OssManager;
import com.bradaza.mm.utils.BitmapUtil;
import com.bradaza.mm.utils.FileUtil;
import com.bradaza.mm.utils.Utils;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.PictureHelper;
import com.bradaza.tool.ToastHelper;
import com.fenbetec.widget.RecordView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业详情界面
 */
public class ReleaseHomeworkActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**
     * Log tag used by the Log and LogUtils calls in this class.
     */
    static final String TAG = ReleaseHomeworkActivity.class.getSimpleName();


    /**
     * Every voice recording is given this one fixed path, set in initRecordButton; while it is
     * still null, onTouch ignores the record button.
     */
    private String audioFilePath;
    /**
     * Built in onCreate over the messages list object, so the list view draws whatever that list
     * holds.
     */
    HomeworkAdapter adapter;

    /**
     * Only read by dismissDialog, which checks it for null and for being shown before dismissing.
     */
    Dialog dialog;


    /**
     * Starts empty in onCreate; the adapter is given this same list object.
     */
    List<HomeworkMessage> messages;
    private CharSequence[] copyItems;
    /**
     * Read from the intent; a leader may post only when this equals their own personCode.
     */
    String teacherCode;
    /**
     * Read from the intent and sent both in the detail request and in the release request.
     */
    private String tsid;



    private ImageView switchInputModeImage;
    private Button recordButton = null;
    private View  inputPanel;
    ListView listView;
    EditText contentEditText;

    ImageView addAttachmentImage;
    Button sendButton;
    /**
     * Choices for the attachment dialog, loaded once in onCreate; startPickPicture treats type 0
     * as the camera and 1 as the gallery.
     */
    private CharSequence[] pictureSourceItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the camera target stored by onSaveInstanceState, so a REQUEST_TAKE_PIC result
        // that arrives after the activity was recreated still knows where the photo was written.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.mm_activity_release_homework);
        // currentUser is already set here because field initializers run when the object is built,
        // before onCreate.
        personType = currentUser.personType;
        // The extras date_count, teacherCode, tsid, title and content are all read from this
        // bundle.
        Bundle bundle = getIntent().getExtras();
        dateCount = bundle.getString("date_count");
        teacherCode = bundle.getString("teacherCode");
        tsid = bundle.getString("tsid");

        Log.d(TAG, "date count=" + dateCount + " tsid=" + tsid + " mPersonType=" + personType);

        String title = bundle.getString("title");
        initTitleBar(title);


        contentEditText = (EditText)findViewById(R.id.release_ET);
        String newInput = bundle.getString("content");
        contentEditText.setText(newInput);

        // The watcher is added after setText, so filling in the preset content does not itself
        // fire the listener.
        contentEditText.addTextChangedListener(new InputWatcher(this));
        ossManager = new OssManager();



        toastHelper = new ToastHelper(this);
        pictureSourceItems = getResources().getStringArray(R.array.item_select_picture);



        listView = (ListView) findViewById(R.id.list_view);
        messages = new ArrayList<>();

        adapter = new  HomeworkAdapter(this,messages);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The dialog, handler, record button and input views must exist before
        // updateInputViewState, which reads recordButton, inputPanel, switchInputModeImage and the
        // send and attachment views.
        initSoundVolumeDialog();
        initHandler();
        initRecordButton();
        initInputViews();
        updateInputViewState();
        // Loads the message list last, once the adapter and views are ready.
        requestHomeworkDetail();



    }


    /**
     * Builds the title as title(MM-dd) by parsing the date_count extra as yyyy-MM-dd and
     * formatting only month and day; if parsing fails the trace is printed and the title ends in
     * "()".
     */
    private  void initTitleBar(String title){
        Bundle bundle = getIntent().getExtras();
        TextView tv = (TextView) findViewById(R.id.tv_title);
        String dateCount = bundle.getString("date_count");
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String time = "";
        try {
            Date theDate = dateformat.parse(dateCount);
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINESE);
            time = formatter.format(theDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        tv.setText(title+ "(" + time + ")");
        // The top-left button is handled by HomeworkCloseClickListener rather than onBackPressed.
        findViewById(R.id.btn_title_left).setOnClickListener(new HomeworkCloseClickListener(this));
    }






    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output Uri across recreation; the camera app can take the foreground
        // long enough for this activity to be rebuilt.
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onStop() {
        LogUtils.log(TAG, "onStop");
        super.onStop();
    }




    private void initRecordButton(){
        recordButton = (Button) findViewById(R.id.record_button);
        // The recording file lives under the School folder of external storage.
        audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/mmmm.spx";
        recordButton.setOnTouchListener(this);
    }

    private void initInputViews(){
        inputPanel = findViewById(R.id.input_panel);
        switchInputModeImage = (ImageView)findViewById(R.id.switch_iv);
        addAttachmentImage = (ImageView)findViewById(R.id.add_attachment_iv);
        sendButton = (Button)findViewById(R.id.send_btn);

    }

    private void updateInputViewState(){
        // Posting is offered only on the homework's own date: the device date, formatted
        // yyyy-MM-dd, must equal dateCount exactly.
        String systemDate = GetDateTime.getCurrentDate("yyyy-MM-dd");
        boolean isEquals  =systemDate.equals(dateCount);
        XUser xUser= XUser.getCurrentUser();
        // For today, a leader sees the input panel only if teacherCode matches their personCode, a
        // teacher who is not a leader always sees it, and every other user never does.
        if(isEquals){
            //今天
            if(xUser.isLeader()){
                if(teacherCode.equals(xUser.personCode)) inputPanel.setVisibility(View.VISIBLE);
                else inputPanel.setVisibility(View.GONE);
            }else if(!xUser.isLeader() && xUser.isTeacher()){

                inputPanel.setVisibility(View.VISIBLE);

            }else
                inputPanel.setVisibility(View.GONE);

        }else{
            //查看历史作业
            inputPanel.setVisibility(View.GONE);
        }



        // Voice mode shows the hold-to-record button and the attachment icon and hides the
        // keyboard; text mode shows the edit box and the keyboard.
        if(isVoiceMode){
            switchInputModeImage.setImageResource(R.drawable.icon_soft_keyboard);
            recordButton.setVisibility(View.VISIBLE);
            contentEditText.setVisibility(View.GONE);

            addAttachmentImage.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);

            Utils.hideSoftInput(contentEditText);
        }else{
            switchInputModeImage.setImageResource(R.drawable.icon_audio);
            recordButton.setVisibility(View.GONE);
            contentEditText.setVisibility(View.VISIBLE);

            // Send and attachment swap by content: empty text shows the attachment icon, while any
            // text, even a single space since isEmpty does not trim, shows Send.
            boolean hasInputText = !TextUtils.isEmpty(contentEditText.getText().toString());
            addAttachmentImage.setVisibility(hasInputText ? View.GONE : View.VISIBLE);
            sendButton.setVisibility(hasInputText ? View.VISIBLE : View.GONE);

            Utils.showSoftInput(contentEditText);
        }
    }

    /**
     * 切换输入文字和音频
     * @param view
     */
    public void changeInputMode(View view){
        // Flips between text and voice input and redraws the panel through the same visibility
        // rules.
        isVoiceMode = !isVoiceMode;
        updateInputViewState();
    }

    /**
     * 添加附件
     * @param view
     */
    public void addAttachment(View view){

        Utils.hideSoftInput(contentEditText);
        // photoUri is set to the fixed camera file before the dialog, so a camera choice made in
        // the dialog writes the photo where onActivityResult later reads it.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/aaaa.png";
        photoUri = Uri.fromFile(new File(path));
        // Without mounted external storage no source dialog is shown, since the camera and temp
        // files both live there.
        if(!FileUtil.isSdcardMounted()){
            toastHelper.show(R.string.sdcard_not_exist);
        }else{
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.mm_dialog_list, null, false);
            ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
            AlertDialog alertDialog  =new AlertDialog.Builder(this).create();
            // The dialog is shown first and its window content replaced afterwards, so the custom
            // list layout takes the place of the default alert layout.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(dialogView);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            // Dialog width is two thirds of the screen, e.g. 1080 pixels wide gives 720.
            params.width = dm.widthPixels*2/3;
            window.setAttributes(params);
            listView.setAdapter(new ArrayAdapter(this,R.layout.mm_dialog_list_item,R.id.text_view,pictureSourceItems));
            listView.setOnItemClickListener(new TypeSelectClickListener(this,alertDialog));
        }

    }

    /**
     * 发送按钮，发送关于文字的作业
     * @param view
     */
    public void send(View view) {
        String input = contentEditText.getText().toString();
        if (input.equals("") || input == null) {
            Toast.makeText(this, R.string.input_homework_content, Toast.LENGTH_LONG).show();
        } else {
            // A text post carries an empty file path and a zero duration.
            sendHomeworkMessage(input,"",0);
        }
    }

/**
 * Initialized at construction, so it is available to onCreate and every handler below.
 */
private XUser currentUser = XUser.getCurrentUser();

    /**
     * 拍照或从相册选择图片
     * @param type
     */
    void startPickPicture(int type){
        Intent intent;
        // Type 0 asks a camera app to write into photoUri; type 1 opens a picker limited to
        // images; any other type starts nothing.
        switch (type){
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_TAKE_PIC);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                LogUtils.log(TAG, "SDK_INT = " + android.os.Build.VERSION.SDK_INT);
                // From KitKat on the picker can return document Uris, so a separate request code
                // sends the result through PictureHelper.getPath instead of a MediaStore query.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startActivityForResult(intent, REQUEST_SELECT_PHOTO_KITKAT);
                } else {
                    startActivityForResult(intent, REQUEST_SELECT_PHOTO);
                }

                break;



        }

    }



    /**
     * Distinct codes let onActivityResult tell the gallery, camera and forward results apart.
     */
    static private final int REQUEST_SELECT_PHOTO = 101;
    static private final int REQUEST_FORWARD_HOMEWORK = 107;
    static private final int REQUEST_SELECT_PHOTO_KITKAT = 105;
    static private final int REQUEST_TAKE_PIC = 103;

    private OssManager ossManager ;
/**
 * Default value, replaced in onCreate by the current user's personType.
 */
String personType = "1";



    //UI更新 Handler
    private static Handler handler = null;



    /**
     * The handler is static so callers can reach it through getHandler without an activity
     * reference; each initHandler call replaces it with one bound to the newest activity.
     */
    public static Handler getHandler(){
        return handler;
    }

    protected void initHandler() {
        // Called from onCreate, so the handler must exist before onTouch sends it the recording
        // message.
        handler = new ReleaseHomeworkHandler(this);
    }

    /**
     * Uploads the fixed recording file as audio/spx; the cast drops the fraction, so a time of 5.8
     * is sent as 5.
     */
    void sendVoice(float time){
        uploadToOss(audioFilePath,"audio/spx",(long)time);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log(TAG, "data=" + data);
        // Only successful results are handled; a cancelled camera, picker or forward does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PHOTO ) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Pre-KitKat gallery results are resolved to a file path through the MediaStore
                // DATA column; the cursor is closed in finally whether or not a row was found.
                Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                String picturePath = null;
                try {
                    if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                        int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                        if (columnIndex >= 0) picturePath = actualimagecursor.getString(columnIndex);
                    }
                } finally {
                    if (actualimagecursor != null) actualimagecursor.close();
                }
                LogUtils.log(TAG, "REQUEST_SELECT_PHOTO picturePath=" + picturePath);
                // With no path the pick is dropped silently.
                if (picturePath == null) return;
                // 上传副本（上传后删除），相册原图保留
                String copyPath = Environment.getExternalStorageDirectory()+"/School/temp/"
                        + System.currentTimeMillis() + ".png";
                // If decoding or saving fails and saveBitmap returns null, uploadToOss shows the
                // send error toast instead of uploading.
                uploadToOss(FileUtil.saveBitmap(copyPath, BitmapUtil.decodeSampledBitmap(picturePath)),"image/png",0);

            }else if (requestCode == REQUEST_SELECT_PHOTO_KITKAT){
                // KitKat and later resolve the document Uri to a file path, then take the same
                // decode, save-to-temp and upload steps as the older gallery path.
                String path = PictureHelper.getPath(this,data.getData());
                LogUtils.log(TAG, "REQUEST_SELECT_PHOTO_KITKAT image path=" + path);
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path);
                String picturePath =Environment
                        .getExternalStorageDirectory()+"/School/temp/"
                        + System.currentTimeMillis() + ".png";
                String savePath = FileUtil.saveBitmap(picturePath , bitmap);
                uploadToOss(savePath,"image/png",0);

            } else if (requestCode == REQUEST_TAKE_PIC) {

                // The camera wrote straight to photoUri, so its path is decoded directly; each
                // temp copy is named by the current milliseconds to keep names distinct.
                LogUtils.log(TAG, "REQUEST_TAKE_PIC path=" + photoUri.getPath());
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(photoUri.getPath());
                String picturePath = Environment
                        .getExternalStorageDirectory()+"/School/temp/"
                        + System.currentTimeMillis() + ".png";
                String cachePath = FileUtil.saveBitmap(picturePath, bitmap);
                uploadToOss(cachePath,"image/png",0);

            }else if (requestCode == REQUEST_FORWARD_HOMEWORK){
                LogUtils.log(TAG, "REQUEST_FORWARD_HOMEWORK");
                // After a forward to another class succeeds the detail is requested again, so the
                // list is rebuilt from the server.
                requestHomeworkDetail();


            }
        }

    }


    /**
     * 请求作业详情
     */
   final void requestHomeworkDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();


    try {
        RequestParams2 requestParams2 = RequestParams2.getInstance();
        XUser xUser = XUser.getCurrentUser();
        // The request body is one JSON string under the key json, built from the date, tsid and
        // the current user's personCode.
        JSONObject jsonParams = requestParams2.buildDateTsidParams(dateCount,tsid,xUser.personCode);
        LogUtils.log(TAG, "params" + jsonParams.toString());
        params.addBodyParameter("json", jsonParams.toString());

    } catch (JSONException e) {
        // If building the JSON fails, the trace is printed and the POST is still sent, without the
        // json parameter.
        e.printStackTrace();
    }
        // The result comes back on HomeworkDetailCallback, which receives this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://school.example/School/getHomeWorkDetail.action",params,new HomeworkDetailCallback(this));

    }



    /**
     * Stores a local file as an object keyed by the user and time, then uploads it in the
     * background; duration is 0 for pictures and the recording time for voice.
     */
    private void uploadToOss(final  String filePath, final String mimeType, final long duration){
        // A null path, e.g. from a failed saveBitmap, shows the send error toast and returns
        // without uploading.
        if (filePath == null) {
            toastHelper.show(R.string.send_msg_error);
            return;
        }
        // The key suffix follows the mime type; any type other than the two listed keeps .png.
        String endFix = ".png";
        if( "image/png".equals(mimeType)){
            endFix = ".png";
        }else if("audio/spx".equals(mimeType)){
            endFix = ".spx";
        }

        // The object key is personCode, a dash, the current milliseconds and the suffix, e.g.
        // personCode-1700000000000.spx for a recording.
        OSSFile ossFile = ossManager.getFile(currentUser.personCode + "-" + System.currentTimeMillis() + endFix);
        LogUtils.log(TAG,"ossFile.getResourceURL()="+ossFile.getResourceURL());
        // If the local file cannot be found, the error toast is shown and no upload starts.
        try {
             ossFile.setUploadFilePath(filePath, mimeType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            toastHelper.show(R.string.send_msg_error);
            return;
        }
        ossFile.enableUploadCheckMd5sum();
        // The upload callback receives the stored object, the duration and the local path to act
        // on when the upload ends.
        ossFile.uploadInBackground(new OssUploadCallback(this,ossFile,duration,filePath ));
    }

    /**
     * 发布作业
     * @param input
     * @param filePath 可为空串。
     */
final void sendHomeworkMessage(final  String input,final  String filePath,final long intervalTime){

    // Releases are refused with a toast unless the device date equals dateCount, so older homework
    // can be viewed but not added to.
    String systemDate = GetDateTime.getCurrentDate("yyyy-MM-dd");
    if(!systemDate.equals(dateCount)){
        toastHelper.show(R.string.release_date_error);
    }else {
        LogUtils.log(TAG, "sendText filePath=" + filePath);
        LogUtils.log(TAG, "sendText intervalTime=" + intervalTime);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        try {


            RequestParams2 requestParams2 = RequestParams2.getInstance();
            // The duration is sent as a string, e.g. 0 becomes "0" for a text post; filePath is
            // empty for text.
            JSONObject jsonParams = requestParams2.buildJobAudioParams(currentUser.personCode, input, tsid, "", filePath, String.valueOf(intervalTime));
            LogUtils.log(TAG, "sendText jsonParams.toString()=" + jsonParams.toString());
            String jsonParam = jsonParams.toString();
            params.addBodyParameter("json", jsonParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The release result is handled by SendMessageCallBack with this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://school.example/School/releaseHomeWork.action", params, new SendMessageCallBack(this));
    }
}




    /**
     * Touches that reach the activity outside other views hide the keyboard of the focused view;
     * the result reports whether the keyboard was hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击编辑框以外的地方隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(),
                0);
    }




    /**
     * Dismisses only when the dialog exists and is showing, so calling it at other times does
     * nothing.
     */
    final void dismissDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports a cancelled result to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.log(TAG, "onItemLongClick");
        // Only teachers get the long-press menu, and only text messages show it; returning true
        // for any teacher long press stops the normal click from also firing.
        if (currentUser.isTeacher()){

            HomeworkMessage message =  (HomeworkMessage)parent.getItemAtPosition(position);
            if(message.isText()){
                showCopyMenu(message);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.log(TAG, "onItemClick");
        HomeworkMessage message =  (HomeworkMessage)parent.getItemAtPosition(position);
        // Audio plays from the local copy if it exists and is otherwise downloaded to that same
        // path; pictures open full screen by their remote Url.
        if(message.isAudio()){
            // Both playing and downloading need external storage, so without it only a toast is
            // shown.
            if (! FileUtil.isSdcardMounted()) {
                new ToastHelper(this).show(R.string.mount_sdcard);
            } else {
                String url           = message.getRealUrl();
                final String loadPath = message.getLocalePath();
                File file = new File(loadPath);
                if(file.exists()){
                    playAudio(loadPath);
                }else{
                    downloadAudio(url,loadPath);
                }

            }


        }else if(message.isPicture()){
                Intent intent = new Intent(this,ViewBitmapActivity.class);
                intent.putExtra("photo",Uri.parse(message.getRealUrl()));
                startActivity(intent);

        }
    }

    private void downloadAudio( String url,final String loadPath){

        HttpUtils httpUtils = new HttpUtils();
        // The download target is the message's local path, so the next click finds the file and
        // plays it directly.
        httpUtils.download(url, loadPath, false, true, new HomeworkUploadCallBack(this));

    }

    /**
     * 播放指定  语音
     * @param filePath
     */
    void playAudio(String filePath ){
        LogUtils.log(TAG,"audio path: "+filePath);
        //播放
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        String oldAudioFilePath = audioPlayer.getFilePath();
        // If this same file is playing, the click stops it and returns, acting as a toggle; a
        // different playing file is stopped and the new one started.
        if(oldAudioFilePath !=null && audioPlayer.isPlaying()){
            audioPlayer.stop();
            if(oldAudioFilePath.equals(filePath)){
                return;
            }
        }
        // Playback is started on its own thread with this activity and the file path.
        AudioPlayThread  audioPlayThread = new AudioPlayThread(this,filePath);
        audioPlayThread.start();

    }


    /**
     * Uses the same two-thirds-width list dialog as addAttachment, with the copy menu labels; the
     * selected position reaches copyMessage through HomeworkItemClickListener.
     */
    private void showCopyMenu(final HomeworkMessage message){
        copyItems = getResources().getStringArray(R.array.item_homework_copy);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.mm_dialog_list, null, false);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
        AlertDialog alertDialog  =new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        params.width = dm.widthPixels*2/3;
        window.setAttributes(params);
        listView.setAdapter(new ArrayAdapter(this,R.layout.mm_dialog_list_item,R.id.text_view,copyItems));
        listView.setOnItemClickListener(new HomeworkItemClickListener(this,message,alertDialog));
    }
    @SuppressLint("NewApi")
    void copyMessage(HomeworkMessage message,int type){
     // Type 0 copies the message text to the clipboard; type 1 opens ClassListActivity with
     // to_where 2 and the message, and its result reloads the detail.
     if(type==0){
         // Above API 11 the content clipboard is used; older versions fall back to the text
         // clipboard class.
         if(Build.VERSION.SDK_INT>11){
             ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
             ClipData clipData = ClipData.newPlainText("sinaweibo", message.content);
             clipboardManager.setPrimaryClip(clipData);
         }else{
             android.text.ClipboardManager clipboardManager =
                     (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
             clipboardManager.setText(message.content);
         }
     }else if(type==1){
         // 转发到其他班级
         Intent intent = new Intent(this, ClassListActivity.class);
         intent.putExtra("to_where", 2);
         intent.putExtra("homework_message", message);
         startActivityForResult(intent, REQUEST_FORWARD_HOMEWORK);
     }
    }





    // -----------------------  audio record, playback, upload and download -----------------------



    private boolean isVoiceMode = false;
    /**
     * Where the camera writes its photo; set in addAttachment and restored in onCreate.
     */
    private Uri photoUri = null;

    /**
     * Shared by the whole recording gesture: shown on press, switched between recording, cancel
     * and too-short backgrounds, and dismissed on release.
     */
    Dialog soundVolumeDialog = null;
    /**
     * 录内环绕的音量图片
     */
    private ImageView soundVolumeImage = null;
    /**
     * 音量对话框的背景，分为
     * 1.录音时的背景
     * 2.上滑取消的背景
     * 3.时间太短的背景
     */
    private LinearLayout soundVolumeBackground = null;



    /**
     * 录音日志
     */
    private Logger audioLogger = Logger.getInstance(RecordView.class);
    /**
     * 录音类
     */
    private AudioRecorder audioRecorder = null;
    /**
     * Runs the recorder created on each press; a new recorder and thread are built every time.
     */
    private Thread recordThread = null;
    /**
     * 录音按钮向上移动的距离,发送或是取消
     */
    private static final int CANCEL_DISTANCE = 180;
    /**
     * Y of the press, compared with later move and release positions to detect a slide up to
     * cancel.
     */
    protected float touchDownY;
    protected float touchUpY = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Until initRecordButton has set the path, touches are ignored.
        if (audioFilePath == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Any playing message is stopped before recording starts.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                }
                touchDownY = event.getY();
                recordButton.setText(getString(R.string.release_to_send_voice));
                soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_01);
                soundVolumeImage.setVisibility(View.VISIBLE);
                soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                soundVolumeDialog.show();

                // start to record
                audioRecorder = new AudioRecorder(audioFilePath);
                recordThread = new Thread(audioRecorder);
                // The recording flag is set before the thread starts, so it is already true when
                // the thread begins running.
                audioRecorder.setRecording(true);
                audioLogger.debug("message_activity#audio#audio record thread starts");
                recordThread.start();
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchUpY = event.getY();
                // Release stops the recorder and hides the volume dialog before deciding whether
                // to send.
                if (audioRecorder.isRecording()) {
                    audioRecorder.setRecording(false);
                }
                if (soundVolumeDialog.isShowing()) {
                    soundVolumeDialog.dismiss();
                }
                recordButton.setText(getString(R.string.tip_for_voice_forward));
                // Sliding up more than CANCEL_DISTANCE cancels: pressing at y 500 and releasing at
                // y 300 gives 200, which is more than 180, so nothing is sent.
                float detaY = touchDownY - touchUpY;
                if (detaY > CANCEL_DISTANCE) {
                    // canceled
                } else {
                    // Under 2 the too-short tip is shown and dismissed after 700 milliseconds;
                    // from 2 up to below 60 the time is posted to the handler; 60 or more posts
                    // nothing here.
                    if (audioRecorder.getRecordTime() < 2) {
                        soundVolumeImage.setVisibility(View.GONE);
                        soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
                        soundVolumeDialog.show();
                        //延迟0.7秒消失
                        recordButton.postDelayed(new DismissDialogTask(this), 700);
                    } else if (audioRecorder.getRecordTime() < 60) {
                        // The handler gets what 1 with the record time as obj.
                        Message msg = getHandler().obtainMessage();
                        msg.what = 1;
                        msg.obj = audioRecorder.getRecordTime();
                        getHandler().sendMessage(msg);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchUpY = event.getY();
                // The same 180 threshold switches the dialog between the cancel background and the
                // normal one while the finger moves.
                if(touchDownY - touchUpY > CANCEL_DISTANCE){
                    soundVolumeImage.setVisibility(View.GONE);
                    soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
                }else{
                    soundVolumeImage.setVisibility(View.VISIBLE);
                    soundVolumeBackground.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                }

                // sliding to cancel the recording operation
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // The null check covers a cancel that arrives before any press created a recorder.
                if (audioRecorder != null && audioRecorder.isRecording()) {
                    audioRecorder.setRecording(false);
                }
                if (soundVolumeDialog.isShowing()) {
                    soundVolumeDialog.dismiss();
                }
                recordButton.setText(getString(R.string.tip_for_voice_forward));
                break;
            }
        }
        // Returning false leaves the button's own touch handling in place.
        return false;
    }




    /**
     * The volume dialog is built once, full screen and without a title, and reused for every
     * recording.
     */
    private void initSoundVolumeDialog(){
        soundVolumeDialog = new Dialog(this, R.style.SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);

        soundVolumeDialog.setCanceledOnTouchOutside(true);
        soundVolumeImage = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
        soundVolumeBackground = (LinearLayout) soundVolumeDialog.findViewById(R.id.sound_volume_bk);

    }





    /**
     * Picks one of seven volume images by band, e.g. a value of 700 falls in 600 to 1200 and shows
     * image 03, and 30000 shows image 07.
     */
    void updateSoundVolume(int voiceValue){
        if (voiceValue < 200.0) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_01);
        } else if (voiceValue >= 200.0 && voiceValue < 600) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_02);
        } else if (voiceValue >= 600.0 && voiceValue < 1200) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_03);
        } else if (voiceValue >= 1200.0 && voiceValue < 2400) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_04);
        } else if (voiceValue >= 2400.0 && voiceValue < 10000) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_05);
        } else if (voiceValue >= 10000.0 && voiceValue < 28000.0) {
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_06);
        } else if (voiceValue >= 28000.0){
            soundVolumeImage.setImageResource(R.drawable.tt_sound_volume_07);
        }
    }


    /**
     * Created in onCreate and used for the error and date toasts.
     */
    ToastHelper toastHelper;
    /**
     * 作业（添加或者修改）的日期
     */
    private String dateCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a shared singleton, so it is stopped here to keep a message from playing
        // after the screen closes.
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stop();
        }
    }
}
