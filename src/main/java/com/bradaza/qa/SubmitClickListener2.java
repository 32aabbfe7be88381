/*
 * Submit button that passes the activity's question id, store code, store name, node name and
 * title to updateQuestion.
 */
package com.bradaza.qa;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener
    {

        final PVDActivity activity;

        SubmitClickListener2(PVDActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            activity.updateQuestion(activity.questionId, "",activity.storeCode,activity.storeName,activity.nodeName,activity.titleValue);

        }
    }
