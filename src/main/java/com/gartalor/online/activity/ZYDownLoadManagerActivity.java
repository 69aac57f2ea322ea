/*
 * Offline courses: one row per subject that has downloaded lessons, with its size and lesson
 * counts. A tapped subject opens its lessons in ZYCourseDownDetailsManagerActivity. The rows are
 * read again each time the screen comes back, so deletions made there show.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.CourseDownloadCursorAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ChooseClassContract;

import java.util.ArrayList;
import java.util.List;

public class ZYDownLoadManagerActivity extends BaseActivity {

    /**
     * Shared projection for the provider query and the MatrixCursor; querySubjects reads the
     * lesson rows by index 0 to 4 in this order, so the two must change together. The "_id" column
     * is what a CursorAdapter needs to give each row its id.
     */
    private static final String[] COLUMNS = {"_id", "subject_id", "subject_name", "exam_name", "server_id"};

    private CourseDownloadCursorAdapter subjectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.download_manager_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        ListView listView = findViewById(R.id.lv_download_subject);
        // Starts without a cursor; onResume supplies one on every return to the screen.
        subjectAdapter = new CourseDownloadCursorAdapter(this, null, null);
        listView.setAdapter(subjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is also the cursor row, since the adapter shows one row per
                // cursor row.
                Cursor cursor = subjectAdapter.getCursor();
                cursor.moveToPosition(position);
                String name = cursor.getString(cursor.getColumnIndex("subject_name"));
                // A subject row may carry no subject name; the exam name is then shown as the
                // title of the details screen.
                if (TextUtils.isEmpty(name)) {
                    name = cursor.getString(cursor.getColumnIndex("exam_name"));
                }
                Intent intent = new Intent(mContext, ZYCourseDownDetailsManagerActivity.class);
                intent.putExtra("SubjectId", cursor.getInt(cursor.getColumnIndex("subject_id")));
                intent.putExtra("SubjectName", name);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cursor subjects = querySubjects();
        // changeCursor closes the cursor it replaces, so querying again on every resume does not
        // leave the old one open.
        subjectAdapter.changeCursor(subjects);
        findViewById(R.id.tv_common_empty).setVisibility(subjects.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The user's lessons marked for download (isdown 5), reduced to the first row of each subject.
     */
    private Cursor querySubjects() {
        MatrixCursor subjects = new MatrixCursor(COLUMNS);
        // Lessons are matched on isdown 5 and on the user column equal to the stored group id, so
        // another login's downloads stay hidden.
        Cursor lessons = getContentResolver().query(ChooseClassContract.CONTENT_URI, COLUMNS,
                "isdown=5 and user=?", new String[]{AppPreferences.getGroupId()}, null);
        if (lessons != null) {
            // Subject ids already turned into a row; for lessons of subjects 3, 3 and 7 only the
            // first lesson of 3 and the lesson of 7 become rows.
            List<Integer> seen = new ArrayList<>();
            while (lessons.moveToNext()) {
                int subjectId = lessons.getInt(1);
                if (!seen.contains(subjectId)) {
                    seen.add(subjectId);
                    // The row keeps the first lesson's _id, so the list item's id is that lesson's
                    // id, not a subject id.
                    subjects.addRow(new Object[]{lessons.getLong(0), subjectId, lessons.getString(2),
                            lessons.getString(3), lessons.getInt(4)});
                }
            }
            // Closed here because every value it gave was copied into the MatrixCursor.
            lessons.close();
        }
        // Never null: when the provider returns no cursor this is an empty one, and onResume then
        // shows the empty text.
        return subjects;
    }
}
