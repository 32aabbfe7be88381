/*
 * Builds WallListActivity's wall list from the server reply. After closing the loading dialog, it
 * splits the JSON "flag" string on commas. It reads every six fields as id, name, latitude,
 * longitude, radius and alarm type. Each group becomes a WallInfo that is added to wallAdapter,
 * and the list is redrawn once at the end.
 */
package com.bradaza.set;

import com.bradaza.Loading;
import com.bradaza.entity.WallInfo;
import com.bradaza.net.AbsRequest;
import com.bradaza.tool.WriteToFile;

import org.json.JSONException;
import org.json.JSONObject;

class WallListLoadCallback implements AbsRequest.RequestServerListener {

    final WallListActivity activity;

    WallListLoadCallback(final WallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // 加载成功，关闭加载对话框
        Loading.instance.finish();
        JSONObject myJsonObject = (JSONObject) result;
        String flag = null;
        try {
            if (null != myJsonObject) {
                // The null check sits inside the try, so a null result simply skips everything.
                flag = myJsonObject.getString("flag");
                // 获取电子围栏
                String[] list = flag.split(",", -1);
                // The condition takes only complete groups of six. For example, 14 fields give
                // walls from [0..5] and [6..11], and the last two are ignored. Walls are appended,
                // and existing adapter entries are not cleared here.
                for (int i = 0; i + 5 < list.length; i = i + 6) {
                    String wallId = list[i];
                    String name = list[i + 1];
                    String oLat = list[i + 2];
                    String oLng = list[i + 3];
                    String radius = list[i + 4];
                    String alarmType = list[i + 5];
                    WallInfo wallInfo = new WallInfo();
                    wallInfo.setId(wallId);
                    wallInfo.setName(name);
                    // Latitude and longitude become doubles, while radius and alarmType stay as
                    // text.
                    wallInfo.setOLat(Double.parseDouble(oLat));
                    wallInfo.setOLng(Double.parseDouble(oLng));
                    wallInfo.setRadius(radius);
                    wallInfo.setAlarmType(alarmType);
                    activity.wallAdapter.addWall(wallInfo);
                }
                // A single notify after the loop redraws the list once for all added walls.
                activity.wallAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A missing "flag" key is logged and the adapter stays unchanged.
            WriteToFile.write("-----" + e.getMessage());
        }
    }
}
