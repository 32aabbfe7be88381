/*
 * Handles the server reply to an answer submission. It closes the loading screen, reads the
 * integer "flag" from the JSON result and branches on it. Flag 1 uploads each pending file with
 * the answer id, clears the draft, deletes the local image and voice folders and opens the teacher
 * answer list. Flag 0 and a null result show a toast, and any other flag only closes the loading
 * screen.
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

class SubmitResponseHandler implements AbsRequest.RequestServerListener {
    final TeaAnActivity activity;

    SubmitResponseHandler(TeaAnActivity teaAnActivity) {
        this.activity = teaAnActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        // The loading screen is closed first, so it is gone whatever the result.
        Loading.instance.finish();
        // parse the response result
        JSONObject json = (JSONObject) result;
        // Defaults to 0, so a missing or non-integer flag is handled like a flag of 0.
        int flag = 0;
        if (json != null) {
            try {
                flag = json.getInt("flag");
            } catch (JSONException e) {
                WriteToFile.log("-----" + e.getMessage());
            }
            switch (flag) {
            case 0:
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.progressText.setVisibility(View.VISIBLE);
                for (String path : activity.uploadPaths) {
                    // An empty answerId becomes 0; any other non-numeric value throws
                    // NumberFormatException.
                    int aid = Integer.parseInt("".equals(activity.answerId) ? "0"
                            : activity.answerId);
                    activity.uploadFile(path, aid);
                }
                Loading.instance.finish();
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                // delete draft menu
                activity.clearDraft();
                // delete the temporary image and voice files
                FileDealTool.deleteFiles(new File(Environment
                        .getExternalStorageDirectory() + "/school/image"));
                FileDealTool.deleteFiles(new File(Environment
                        .getExternalStorageDirectory() + "/school/voice"));
                
                // Finishing after startActivity takes this screen off the back stack, so Back does
                // not return to the submitted form.
                Intent intent=new Intent(activity, TeacherAnswerActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        } else {

            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }

}
