package com.bradaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): XApp and the launcher activity under Robolectric against the stub
 * backend, following the app from Welcome through Login to Home and on to each screen of Home's two
 * grids, saving a picture of every screen reached in target/screens. Not part of the test run.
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
}
