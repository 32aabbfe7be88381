/*
 * Handles the server's reply to creating a question. It reads the new question id from "flag". On
 * a positive id it starts one upload per path collected in pictureList, clears the draft, deletes
 * the local image and voice folders, then moves to StuQuesttionActivity and finishes. Any other
 * outcome shows a toast and keeps the screen.
 */
package com.bradaza.qa;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bradaza.Loading;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.FileDealTool;
import com.bradaza.tool.WriteToFile;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback implements AbsRequest.RequestServerListener {

    final PVDActivity activity;

    UploadResultCallback(PVDActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        JSONObject resultjson = (JSONObject) result;
        // Closed before the result is inspected, so the loading screen goes away on every outcome,
        // including a null result.
        Loading.instance.finish();
        if (resultjson != null) {
            // Stays 0 when "flag" is missing or not an integer, which sends the code to the
            // failure toast.
            int questionId = 0;
            try {
                questionId = resultjson.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.write("-----" + e.getMessage());
            }
            if (questionId > 0) {
                activity.progressText.setVisibility(View.VISIBLE);
                // Each upload is tagged with the new question id. The list holds whatever
                // AskQuestionClickListener added, possibly including the audio path.
                for (String path : activity.pictureList) {
                    activity.uploadFile(path, questionId);
                }
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                activity.clearDraft();
                // Removes the /school/image and /school/voice directories that hold the files just
                // queued for upload.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/school/image");
                FileDealTool.deleteFile(file);
                file = new File(Environment.getExternalStorageDirectory()
                        + "/school/voice");
                FileDealTool.deleteFile(file);
                Intent intent = new Intent(activity, StuQuesttionActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }
}
