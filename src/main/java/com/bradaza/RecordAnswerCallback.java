/*
 * Decodes the server's JSON object into an HSRecordAnswerData and stores it in the owner's
 * answerData.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSRecordAnswerData;
import com.bradaza.net.AbsRequest;

import org.json.JSONObject;

class RecordAnswerCallback implements AbsRequest.RequestServerListener {
    final Release_OfflineMsg owner;

    RecordAnswerCallback(Release_OfflineMsg owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        JSONObject object = (JSONObject)result;
        // A null reply leaves answerData with whatever value it already had.
        if (object != null) {
            Gson gson = new Gson();
            this.owner.answerData = (HSRecordAnswerData)gson.fromJson(object.toString(), HSRecordAnswerData.class);
        }

    }
}
