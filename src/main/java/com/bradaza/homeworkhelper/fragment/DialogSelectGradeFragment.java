/*
 * Shows a title-less grid built from Grade.initGrades() and reports the tapped grade to the host
 * activity. onCreateView only finds the GridView. onViewCreated then builds the GradeAdapter and
 * registers this fragment as the item-click listener. A tap stores the position in the adapter,
 * reads the Grade back from it, hands it to the host if the host implements
 * OnGradeSelectedListener, and closes the dialog.
 */
package com.bradaza.homeworkhelper.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.entity.Grade;

import java.util.List;

public class DialogSelectGradeFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = DialogSelectGradeFragment.class.getSimpleName();

    /**
     * 显示网格
     */
    private GridView gridView;
    /**
     * 网格中显示的文本
     */
    private GradeAdapter gradeAdapter;

    /**
     * Null when the host activity does not implement the interface; taps then only close the
     * dialog.
     */
    private OnGradeSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grid_view_text, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Grade> grades = Grade.initGrades();
        gradeAdapter = new GradeAdapter(getActivity(), grades);
        gridView.setAdapter(gradeAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            return;
        }
        if (activity instanceof OnGradeSelectedListener) {
            listener = (OnGradeSelectedListener) activity;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must reach the adapter first because getSelectedGrade reads selectedIndex;
        // tapping the third cell sets the index to 2 and returns grades.get(2).
        gradeAdapter.setSelectedPosition(position);
        gradeAdapter.notifyDataSetChanged();
        Grade grade = gradeAdapter.getSelectedGrade();
        if (listener != null) {
            listener.onGradeSelected(grade);
        }
        // Dismissal happens whether or not a listener was notified.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout provide everything that is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    class GradeAdapter extends BaseAdapter {
        private Context context;
        private List<Grade> grades;
        /**
         * Starts at 0, so before any tap getSelectedGrade would return the first grade.
         */
        private int selectedIndex = 0;

        public GradeAdapter(Context context, List<Grade> grades) {
            this.context = context;
            this.grades = grades;
        }

        public void setSelectedPosition(int position) {
            selectedIndex = position;
        }

        public Grade getSelectedGrade() {
            return grades.get(selectedIndex);
        }

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int position) {
            return grades.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id names the same grade only while the list order
            // stays unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Only freshly created TextViews get the grey, 16sp, centred styling, because a
            // recycled convertView already carries it. The text is set on every call since a
            // recycled cell still shows the grade it last displayed.
            if (convertView == null) {
                textView = new TextView(context);
                textView.setTextColor(0xff7e7e7e);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(grades.get(position).name);
            return textView;
        }
    }

    /**
     * Host activities implement this to receive the chosen Grade; onAttach detects it without any
     * explicit registration.
     */
    public static interface OnGradeSelectedListener {
        void onGradeSelected(Grade grade);
    }
}
