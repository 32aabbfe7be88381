/*
 * Represents one entry in a homework conversation: text, a picture or an audio clip. Entries are
 * built from a JSON array by parse and carried between components as a Parcelable. For each entry,
 * parse decides whether it is drawn on the right or left from the signed-in role in the
 * "LoginInfo" preferences, and isSender reads the same store. Media type is judged from the file
 * path's extension, and audio maps to a file under external storage.
 */
package com.bradaza.mm.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bradaza.XApp;
import com.bradaza.mm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkMessage implements Parcelable {
    public static final String CONTENT = "JobContent";
    public static final String AUDIO_LEN = "audioLen";
    public static final String DATE = "date";
    public static final String FILE_PATH = "filePath";

    public String content;
    public String date;
    public String filePath;
    public String audioLen;

    /**
     * Starts as RTL (0). Both parse and the parcel creator overwrite it, so only directly
     * constructed messages keep this default.
     */
    public int direction = RTL;

    /**
     * A null or empty array gives an empty list, and elements that are not JSON objects are
     * skipped. Missing keys become "" through optString. sendCode must be non-null when the stored
     * role is "3", because it is then compared with the stored Account.
     */
    public static List<HomeworkMessage> parse(JSONArray array, String classCode, String sendCode) {
        List<HomeworkMessage> messages = new ArrayList<HomeworkMessage>();
        if (array != null && array.length() > 0) {
            int len = array.length();
            // The role is the signed-in person's, from "LoginInfo" (Login fills no XUser).
            SharedPreferences login = XApp.getInstance().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
            String personType = login.getString("PersonType", "1");
            for (int i = 0; i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    HomeworkMessage message = new HomeworkMessage();
                    message.content = object.optString(CONTENT);
                    message.date = object.optString(DATE);
                    message.filePath = object.optString(FILE_PATH);
                    message.audioLen = object.optString(AUDIO_LEN);

                    // Every entry from one call gets the same direction, since it depends only on
                    // the role and sendCode. Role "3" gives RTL when sendCode equals the stored
                    // Account and LTR otherwise; role "2" gives RTL; any other role, including the
                    // default "1", gives LTR.
                    if (personType.equals("3")) {// 管理员
                        if (sendCode.equals(login.getString("Account", ""))) {
                            message.direction = RTL;
                        } else {
                            message.direction = LTR;
                        }
                    } else if (personType.equals("2")) {// 老师
                        message.direction = RTL;
                    } else {// 家长
                        message.direction = LTR;
                    }

                    messages.add(message);
                }
            }
        }

        return messages;
    }

    public String getRealUrl() {
        return "" + filePath;
    }

    public String getLocalePath() {
        // Builds <external storage>/School/<Utils.toFileName(filePath)>.spx, with the .spx suffix
        // even for .amr sources. Returns null when there is no file path.
        return TextUtils.isEmpty(filePath) ? null : Environment.getExternalStorageDirectory().getAbsolutePath() + "/School/" + Utils.toFileName(filePath) + ".spx";
    }

    public boolean isSender() {
        SharedPreferences login = XApp.getInstance().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        // Depends only on the stored role, not on this message: true for "2", false otherwise,
        // including when no role is stored.
        return login.getString("PersonType", "1").equals("2");
    }

    public boolean isText() {
        return !TextUtils.isEmpty(content);
    }

    public boolean isPicture() {
        // Extension matching is case-sensitive, so "photo.JPG" is not a picture. The type checks
        // are independent, so one message can be both text and picture.
        return !TextUtils.isEmpty(filePath) && (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png"));
    }

    public boolean isAudio() {
        return !TextUtils.isEmpty(filePath) && (filePath.endsWith(".amr") || filePath.endsWith(".spx"));
    }

    public static final int RTL = 0;
    public static final int LTR = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read these five values back in exactly this order, with direction
        // last.
        dest.writeString(content);
        dest.writeString(date);
        dest.writeString(filePath);
        dest.writeString(audioLen);
        dest.writeInt(direction);
    }

    public static final Creator<HomeworkMessage> CREATOR = new Creator<HomeworkMessage>() {
        @Override
        public HomeworkMessage createFromParcel(Parcel source) {
            HomeworkMessage message = new HomeworkMessage();
            message.content = source.readString();
            message.date = source.readString();
            message.filePath = source.readString();
            message.audioLen = source.readString();
            message.direction = source.readInt();

            return message;
        }

        @Override
        public HomeworkMessage[] newArray(int size) {
            return new HomeworkMessage[size];
        }
    };
}
