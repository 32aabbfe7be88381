/*
 * Shows one broadcast notice received in the launching intent and lists its attachments as
 * underlined, clickable file names. Tapping a name opens a custom confirm dialog whose OK button
 * is wired to BroadcastDetailDialogListener with that file's name and URL. downloadFile shows a
 * progress dialog, checks that the target path stays inside the download directory, and queues the
 * file with the shared DownloadManager, reporting to DownloadCallback. progressBar, progressText
 * and downloadDialog are package-private so helper classes in this package can update and close
 * them, and openFile hands a finished file to an app matching its MIME type.
 */
package com.bradaza.attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.bradaza.R;
import com.bradaza.entity.HSFileData;
import com.bradaza.entity.HSTellData;
import com.bradaza.realtime.base.BaseActivity;
import com.bradaza.mm.download.DownloadInfo;
import com.bradaza.mm.download.DownloadManager;
import com.bradaza.mm.download.DownloadService;
import com.bradaza.tool.LogUtils;
import com.bradaza.tool.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class BroadcastDetailActivity extends BaseActivity {
    private static final String logTag = BroadcastDetailActivity.class.getSimpleName();
    ToastHelper toastHelper;
    ProgressBar progressBar;
    TextView progressText;
    Dialog downloadDialog;
    private HSTellData tellData;
    private DownloadManager downloadManager;
    private List<DownloadInfo> downloadInfos;
    private LinearLayout attachmentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_broadcast_detail);
        tellData = (HSTellData) getIntent().getSerializableExtra("guangbo");
        // Without the "guangbo" extra only the bare layout is shown: no view is filled and
        // toastHelper and downloadManager stay null.
        if (tellData != null) {
            toastHelper = new ToastHelper(this);
            downloadManager = DownloadService.getDownloadManager(this);
            downloadInfos = downloadManager.getDownloadInfoList();
            initTitleBar();
            initViews();
            addAttachments();
        }
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.broadcast_notify_detail);
        Button btnleft = (Button) findViewById(R.id.btn_title_left);
        btnleft.setOnClickListener(new BroadcastDetailBackListener(this));
    }

    private void initViews() {
        attachmentLayout = (LinearLayout) findViewById(R.id.layout_all_attachment);
        TextView mTitle = (TextView) findViewById(R.id.tv_broadcast_title);
        TextView mDate = (TextView) findViewById(R.id.tv_broadcast_date);
        TextView mConect = (TextView) findViewById(R.id.tv_broadcast_content);
        mTitle.setText(tellData.getTellTitle());
        mDate.setText(tellData.getTellOptDate());
        mConect.setText(tellData.getTellCommon());
    }

    private void addAttachments() {
        LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are raw pixels, so this gap is 10 px, not 10 dp.
        attachParams.topMargin = 10;
        List<HSFileData> list = tellData.getTellFiles();
        String fileName;
        String fileUrl;
        // A null list and an empty list both end in the single "no attachment" label.
        if (list != null && list.size() > 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                HSFileData fileData = list.get(i);
                fileName = fileData.getFileName();
                fileUrl = fileData.getFilePath();
                // One LayoutParams object is shared by every row, so all rows get the same
                // 10-pixel top margin.
                attachmentLayout.addView(createAttachmentView(fileName, fileUrl), attachParams);
            }
        }
        else {
            TextView attachment = new TextView(this);
            attachment.setTextColor(Color.BLACK);
            attachment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            attachment.setText(R.string.no_attachment);
            attachmentLayout.addView(attachment, attachParams);
        }
    }

    private TextView createAttachmentView(String fileName, String fileUrl) {
        TextView attachment = new TextView(this);
        attachment.setTextColor(Color.BLACK);
        attachment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        attachment.setText(fileName);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing has to be switched back on right after.
        attachment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        attachment.getPaint().setAntiAlias(true);
        attachment.setClickable(true);
        // Each view gets its own listener holding that attachment's name and URL, so a tap always
        // refers to the row it came from.
        attachment.setOnClickListener(new AttachmentClickListener(fileName, fileUrl));
        return attachment;
    }

    private void showDownloadConfirm(String fileName, String fileUrl) {
        LayoutInflater factory = LayoutInflater.from(this);
        View contentView = factory.inflate(R.layout.dialog_fragment_alert, null, false);
        TextView mtext = (TextView) contentView.findViewById(R.id.dialog_content);
        Button mButtonOK = (Button) contentView.findViewById(R.id.btn_positive);
        Button mButtonCancel = (Button) contentView.findViewById(R.id.btn_negative);
        mtext.setText(R.string.download_or_not);
        mButtonOK.setText(R.string.ok);
        mButtonCancel.setText(R.string.cancel);
        Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite content set earlier.
        dialog.show();
        Window dlgWindow = dialog.getWindow();
        dlgWindow.setContentView(contentView);
        WindowManager.LayoutParams params = dlgWindow.getAttributes();
        // Two-thirds of the screen width in pixels, multiplied before dividing so integer math
        // keeps precision: 1080 gives 2160 / 3 = 720.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        dlgWindow.setAttributes(params);
        mButtonOK
                .setOnClickListener(new BroadcastDetailDialogListener(this, dialog, fileName, fileUrl));
        mButtonCancel
                .setOnClickListener(new DialogDismissListener(this, dialog));
    }

    final void downloadFile(String fileName, String downloadUrl) {
        AlertDialog.Builder downloadBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View progressView = inflater.inflate(R.layout.mm_dialog_down_file, null);
        progressBar = (ProgressBar) progressView.findViewById(R.id.pb_download);
        progressText = (TextView) progressView.findViewById(R.id.tv_progress);
        downloadBuilder.setView(progressView);
        downloadDialog = downloadBuilder.create();
        // The progress dialog is up before any check, so each early exit and each catch below has
        // to dismiss it.
        downloadDialog.show();
        try {
            String fileDir = DownloadInfo.getFileDir();
            // The file name is appended to the directory as is, so a name such as "../x" would
            // resolve outside it; isInFileDir catches that case.
            String targetPath = fileDir + fileName;
            // A path outside the download directory closes the dialog and drops the download
            // without any message.
            if (!isInFileDir(fileDir, targetPath)) {
                downloadDialog.dismiss();
                return;
            }
            downloadManager.addDownload(downloadUrl, fileName, targetPath, false, true,
                    new DownloadCallback(this));

        } catch (DbException e1) {
            downloadDialog.dismiss();
            e1.printStackTrace();
        } catch (IOException e2) {
            downloadDialog.dismiss();
            e2.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. The separator is
     * added so a sibling such as /d/files2 does not pass for /d/files, and a target equal to the
     * directory itself is rejected. Example: base /d/files with name "../a.txt" gives /d/a.txt,
     * which does not start with "/d/files/", so the result is false.
     */
    private static boolean isInFileDir(String fileDir, String targetPath) throws IOException {
        String base = new File(fileDir).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    final void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the viewer app run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        // Any exception from startActivity, such as no app for the type, is reported with the
        // unsupported-file toast instead of crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            toastHelper.showToast(R.string.unsupported_file);
            e.printStackTrace();
        }
    }

    private String getMimeType(File file) {
        String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1,
                file.getName().length()).toLowerCase(Locale.ENGLISH);
        /* 获取文件的后缀名*/
        if (suffix.equals("mp3") || suffix.equals("aac") ||
                suffix.equals("aac") || suffix.equals("amr") ||
                suffix.equals("mpeg") || suffix.equals("mp4")) {
            // Here mp4 and mpeg files are also sent as audio.
            return "audio/*";
        }
        if (suffix.equals("jpg") || suffix.equals("gif") ||
                suffix.equals("png") || suffix.equals("jpeg")) {
            return "image/*";
        }
        if (suffix.equals("doc"))
            return "application/msword";
        if (suffix.equals("xls"))
            return "application/vnd.ms-excel";
        if (suffix.equals("ppt"))
            return "application/vnd.ms-powerpoint";
        if (suffix.equals("txt"))
            return "text/plain";
        else
            return "*/*";
    }

    /**
     * An inner (non-static) class, so onClick can call the enclosing activity's
     * showDownloadConfirm directly.
     */
    class AttachmentClickListener implements View.OnClickListener {
        String fileName;
        String fileUrl;

        public AttachmentClickListener(String fileName, String fileUrl) {
            this.fileName = fileName;
            this.fileUrl = fileUrl;
        }

        @Override
        public void onClick(View v) {
            LogUtils.log(logTag, "downloadUrl=" + fileUrl);
            showDownloadConfirm(fileName, fileUrl);
        }
    }

}
