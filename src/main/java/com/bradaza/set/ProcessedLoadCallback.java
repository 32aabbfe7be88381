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
     * Stores the flag string in account and lists its records, three fields each (time, address,
     * device). A null result or missing flag leaves account and the list unchanged.
     */
    @Override
    public void onResult(Object result) {
        Loading.instance.finish(); //关闭进度条动画
        JSONObject data = (JSONObject) result;
        if (data != null) {
            try {
                activity.account = data.getString("flag");
                String[] list = activity.account.split(",", -1);
                for (int i = 0; i + 2 < list.length; i = i + 3) {
                    activity.messages.add(list[i] + "," + list[i + 1] + "," + list[i + 2]);
                }
                activity.adapter.notifyDataSetChanged();
            } catch (JSONException e) {

                WriteToFile.write("-----" + e.getMessage());
            }

        }

    }
}
