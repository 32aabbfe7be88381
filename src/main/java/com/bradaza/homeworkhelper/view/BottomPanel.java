/*
 * Bottom input bar that switches between a text mode, with an edit field plus a send or attach
 * button, and a record mode that shows a record button instead. init inflates the layout,
 * registers the field's text watcher and three click handlers, then applies the current mode
 * through resetBottomState. Send and attach clicks go to the PanelCallback given to setListener,
 * and the host calls onSendTextSuccess to clear the field after a send.
 */
package com.bradaza.homeworkhelper.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.utils.Util;
import com.bradaza.homeworkhelper.R;

public class BottomPanel extends LinearLayout implements TextWatcher,View.OnClickListener{
    /**
     * Starts false, so every panel opens in text mode; only a click on the switch icon flips it.
     */
    private boolean mRecordMode = false;
    private ImageView mSwitchIv;
    private Button mRecordButton;
    private EditText mInputContentEt;
    ImageView mAddAttachmentIv;
    Button mSendBtn;
    public interface PanelCallback{
        void onSendText(String msg);
        void onAddAttachment();
    }
    /**
     * Null until setListener is called; send and attach clicks do nothing while it is null.
     */
    private PanelCallback mCallback;
    public BottomPanel(Context context) {
        super(context);
        init();
    }

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so each one yields the same layout and listeners.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_panel,this,true);
        mSwitchIv = (ImageView) findViewById(R.id.switch_iv);
        mAddAttachmentIv = (ImageView) findViewById(R.id.add_attachment_iv);
        mSendBtn = (Button)findViewById(R.id.send_btn);
        mRecordButton = (Button)findViewById(R.id.record_button);
        mInputContentEt = (EditText)findViewById(R.id.content_et);
        mInputContentEt.addTextChangedListener(this);
        mSwitchIv.setOnClickListener(this);
        mAddAttachmentIv.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        resetBottomState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Bound to the looper of the thread that builds the view; afterTextChanged posts through it,
     * so the toggle runs after the current text event returns.
     */
    private Handler mHandler = new Handler();
    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty: for "  " the trim gives "" and textAvailable is
        // false.
        boolean textAvailable = (s != null && s.length() > 0 && !TextUtils.isEmpty(s.toString().trim()));
        mHandler.post(new SendButtonToggle(this,textAvailable));
    }

    private void resetBottomState(){
        // Record mode hides the field and the send button, keeps the attach icon visible and sets
        // the switch icon to the keyboard image.
        if(mRecordMode){
            mSwitchIv.setImageResource(R.drawable.icon_soft_keyboard);
            mRecordButton.setVisibility(VISIBLE);
            mInputContentEt.setVisibility(GONE);
            mAddAttachmentIv.setVisibility(VISIBLE);
            mSendBtn.setVisibility(GONE);
            Util.hideKeyboard(mInputContentEt);
        }else {
            mSwitchIv.setImageResource(R.drawable.icon_audio);
            mRecordButton.setVisibility(GONE);
            mInputContentEt.setVisibility(VISIBLE);
            // Text mode shows either send or attach, never both: a non-empty field shows send, an
            // empty one shows attach.
            boolean textAvailable = (!TextUtils.isEmpty(mInputContentEt.getText().toString()));
            mAddAttachmentIv.setVisibility(textAvailable?GONE:VISIBLE);
            mSendBtn.setVisibility(textAvailable?VISIBLE:GONE);
            Util.showKeyboard(mInputContentEt);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_iv) {//切换操作模式
            // Flipping the flag and then re-applying state keeps the icons and visibility in step
            // with the mode.
            mRecordMode = !mRecordMode;
            resetBottomState();
        } else if (id == R.id.send_btn) {//发送文案
            if (mCallback != null) {
                // The field is not cleared here; it keeps its text until the host calls
                // onSendTextSuccess.
                mCallback.onSendText(mInputContentEt.getText().toString());
            }
        } else if (id == R.id.add_attachment_iv) {//添加附件
            if (mCallback != null) {
                mCallback.onAddAttachment();
            }
        }
    }

    public void onSendTextSuccess() {
        // Clearing the field fires afterTextChanged with empty text, which posts a toggle for the
        // empty state.
        mInputContentEt.setText("");
    }

    public void setListener(PanelCallback callback){
        mCallback = callback;
    }
}
