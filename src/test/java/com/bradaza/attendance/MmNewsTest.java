/*
 * Covers the posts screens of teachers and students: releasing a post with a gallery picture,
 * viewing and saving that picture, and deleting a post. list finds a tab's fragment by its
 * news_type argument and returns the ListView inside its pull-to-refresh view. posts unwraps the
 * HeaderViewListAdapter so counts and positions refer to posts only, not header rows. news opens
 * the posts screen, with teacher_news choosing the teachers' or the students' tabs.
 */
package com.bradaza.attendance;

import static com.bradaza.attendance.MmHomeTest.click;
import static com.bradaza.attendance.MmHomeTest.open;
import static com.bradaza.attendance.MmShellTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.mm.fragment.TeacherStudentNewsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mm shell's posts of teachers and students: release with pictures, view, download, delete. */
@RunWith(RobolectricTestRunner.class)
public class MmNewsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/** The list of the news tab of the given type (0 teachers, 1 all students, 2 own class). */
	static ListView list(TeacherStudentNewsActivity news, int type) {
		for (Fragment f : news.getSupportFragmentManager().getFragments())
			if (f instanceof TeacherStudentNewsFragment && f.getArguments().getInt("news_type") == type)
				return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// An AssertionError naming the type makes a missing tab fail the test clearly.
		throw new AssertionError("no tab " + type);
	}

	static ListAdapter posts(ListView list) {
		// The refreshable ListView wraps its adapter with header rows, so the cast unwraps it to
		// reach the posts themselves.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static TeacherStudentNewsActivity news(boolean teachers) {
		return open(TeacherStudentNewsActivity.class, new Intent().putExtra("title", "风采").putExtra("teacher_news", teachers));
	}

	@Test
	public void aTeacherPostsAPictureThatOpensAndDownloads() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		TeacherStudentNewsActivity news = news(true);
		ListView list = list(news, 0);
		// Waiting for the first load makes before the loaded count rather than zero.
		TestSupport.waitFor(() -> posts(list).getCount() > 0);
		int before = posts(list).getCount();

		news.findViewById(R.id.btn_title_right).performClick();
		Intent add = shadowOf(news).getNextStartedActivityForResult().intent;
		ReleaseNewsActivity release = open(ReleaseNewsActivity.class, add);
		((EditText) release.findViewById(R.id.et_news_content)).setText("春游照片");
		GridView grid = (GridView) release.findViewById(R.id.grid_view);
		// Cell 0 of the grid opens the picture source dialog; its item 1 starts the gallery pick.
		click(grid, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(release).getNextStartedActivityForResult().intent;
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The gallery result carries the file URI of the PNG written just above.
		shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Two cells: the one picture picked and the cell tapped to add it.
		assertEquals(2, grid.getAdapter().getCount());
		release.findViewById(R.id.btn_title_right).performClick();
		TestSupport.waitFor(() -> release.isFinishing());
		// Sending the post finishes the release screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
		assertTrue("the user's photo stays", photo.isFile());

		// Handing the result back to the posts screen makes it reload; no data is needed.
		shadowOf(news).receiveResult(add, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> posts(list).getCount() == before + 1);
		// The new post is at position 0, the top of the list.
		View row = posts(list).getView(0, null, list);
		assertEquals("春游照片", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		GridView pictures = (GridView) row.findViewById(R.id.layout_images);
		assertEquals(1, pictures.getAdapter().getCount());
		click(pictures, 0);

		ViewMultiPictureActivity viewer = open(ViewMultiPictureActivity.class, shadowOf(news).getNextStartedActivity());
		// "1/1" is the first of one picture.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.title_tv)).getText().toString());
		String url = viewer.urls[0];
		// The viewer's URL must be served by the backend with a 200 response.
		HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, served.getResponseCode());
		viewer.findViewById(R.id.right_btn).performClick();
		// The right button asks whether to save, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File folder = new File(viewer.getFilesDir(), "My_Picture");
		// The download is finished once the progress dialog has appeared and closed, so the folder
		// is listed only after that.
		TestSupport.waitFor(() -> viewer.progressDialog != null && !viewer.progressDialog.isShowing());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// The saved file must be exactly as long as the content length the server reports.
		assertEquals(served.getContentLength(), saved[0].length());
	}

	@Test
	public void aStudentDeletesTheClassesLastPostAndOthersPostsHaveNoDelete() throws Exception {
		// Account 00000005 is a student; the students' tabs are opened.
		signIn("00000005", "PASSWORD_PLACEHOLDER");
		TeacherStudentNewsActivity news = news(false);
		ListView all = list(news, 1);
		TestSupport.waitFor(() -> posts(all).getCount() >= 2);
		for (int i = 0; i < posts(all).getCount(); i++) {
			View row = posts(all).getView(i, null, all);
			boolean mine = ((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("陈静");
			// Delete shows only on rows whose name matches the signed-in student's name and is
			// gone on all other rows.
			assertEquals(mine ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
		}

		// Tab 2 holds the student's own class posts, and it has exactly one.
		ListView mine = list(news, 2);
		TestSupport.waitFor(() -> posts(mine).getCount() == 1);
		posts(mine).getView(0, null, mine).findViewById(R.id.tv_delete).performClick();
		// Delete asks first; the positive button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		TestSupport.waitFor(() -> posts(mine).getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}
}
