package com.bradaza.set;

import com.bradaza.Loading;
import com.bradaza.tool.WriteToFile;
import com.bradaza.net.AbsRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ProcessedLoadCallback implements AbsRequest.RequestServerListener {

    final ProcessedActivity activity;

    ProcessedLoadCallback(ProcessedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    /**
     * Only stores the flag string in account; nothing is shown or parsed. A null result or missing
     * flag leaves account unchanged.
     */
    @Override
    public void onResult(Object result) {
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        if (data != null) {
            try {
                activity.account = data.getString("flag");
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
            }

        }

    }
}
