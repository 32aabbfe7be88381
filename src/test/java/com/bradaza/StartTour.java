package com.bradaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.bradaza.attendance.LoginActivity;
import com.bradaza.attendance.MainActivity;
import com.bradaza.attendance.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start commands (README): XApp and the launcher activity under Robolectric against the stub
 * backend, following the app from Welcome through Login to Home and on to each screen of Home's two
 * grids (tour), or the mm shell (mmShell), saving a picture of every screen reached in
 * target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
	private final File dir = new File(System.getProperty("screens", "target/screens"));
	private int count = 0;

	private void save(Activity activity, String name) throws Exception {
		// lets the screen's first replies arrive
		final long end = System.currentTimeMillis() + 1500;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		dir.mkdirs();
		String file = String.format("%02d-%s.png", ++count, name);
		try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + file + ": " + activity.getClass().getName());
	}

	private Intent next(Activity from, Class<?> wanted) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null)
			if (wanted == null || wanted.getName().equals(intent.getComponent().getClassName()))
				return intent;
		return null;
	}

	@Test
	public void tour() throws Exception {
		TestSupport.backendUp();
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		save(welcome, "welcome");
		TestSupport.waitFor(() -> welcome.isFinishing());
		final Login login = Robolectric.buildActivity(Login.class, next(welcome, Login.class)).setup().get();
		save(login, "login");
		login.teacherLogin(null);
		save(Robolectric.buildActivity(Loading.class, next(login, Loading.class)).setup().get(), "loading");
		TestSupport.waitFor(() -> login.isFinishing());
		Home home = Robolectric.buildActivity(Home.class, next(login, Home.class)).setup().get();
		TestSupport.waitFor(() -> true);
		save(home, "home");
		for (int page = 0; page < 2; page++) {
			if (page == 1) {
				((ViewPager) home.findViewById(R.id.Main_tabpager)).setCurrentItem(1, false);
				save(home, "home-page2");
			}
			GridView grid = (GridView) home.findViewById(page == 0 ? R.id.menu_GV1 : R.id.menu_GV2);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				try {
					View item = grid.getAdapter().getView(i, null, grid);
					grid.performItemClick(item, i, i);
					Intent intent = next(home, null);
					if (intent == null || intent.getComponent() == null)
						continue;
					Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
					save(screen, "grid" + (page + 1) + "-" + i + "-" + screen.getClass().getSimpleName());
				} catch (Throwable e) {
					System.out.println("grid " + (page + 1) + " item " + i + ": " + e);
				}
			}
		}
	}

	/**
	 * The second start: the mm shell, as the host starts it by its class. Splash, sign-in as the
	 * seeded student 00000001, then each tab and the screen each cell of the home and student
	 * space tabs opens.
	 */
	@Test
	public void mmShell() throws Exception {
		TestSupport.backendUp();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		save(splash, "mm-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash, LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText("00000001");
		((EditText) login.findViewById(R.id.et_login_password)).setText("PASSWORD_PLACEHOLDER");
		save(login, "mm-login");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitFor(login::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();
		save(main, "mm-home");
		for (int row : new int[] { R.id.layout_school_dynamic_detail, R.id.layout_message_dynamic_detail }) {
			ViewGroup cells = (ViewGroup) main.findViewById(row);
			for (int i = 0; i < cells.getChildCount(); i++)
				if (cells.getChildAt(i).getVisibility() == View.VISIBLE)
					openFrom(main, cells.getChildAt(i), "mm-home-" + main.getResources().getResourceEntryName(row).split("_")[1] + i);
		}
		main.findViewById(R.id.tab_student_space).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.tv_im) != null);
		save(main, "mm-student-space");
		for (int cell : new int[] { R.id.tv_im, R.id.tv_teather_comment, R.id.tv_parent_reply, R.id.tv_homework_assist,
				R.id.tv_excellent_works, R.id.tv_real_time_image, R.id.tv_where_children })
			openFrom(main, main.findViewById(cell), "mm-space-" + main.getResources().getResourceEntryName(cell).substring(3));
		main.findViewById(R.id.tab_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.btn_exit) != null);
		save(main, "mm-mine");
	}

	/** Presses a cell and saves the screen it opens, once its first replies are in; a cell that opens nothing says so. */
	private void openFrom(Activity from, View cell, String name) throws Exception {
		try {
			// started activities are recorded app-wide: the screens saved before may have started some
			while (shadowOf(from).getNextStartedActivity() != null) ;
			cell.performClick();
			final long end = System.currentTimeMillis() + 5000;
			TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
			Intent intent = next(from, null);
			if (intent == null || intent.getComponent() == null) {
				System.out.println(name + ": opens nothing");
				return;
			}
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			save(screen, name + "-" + screen.getClass().getSimpleName());
		} catch (Throwable e) {
			System.out.println(name + ": " + e);
		}
	}
}
