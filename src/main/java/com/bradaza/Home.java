package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.entity.HSTellData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: two auto-advancing pagers, a rotating notice line, and the exit prompt on back.
 */
public class Home extends Activity {
	private TextView titleText;
	private Button settingButton;
	private ImageView homeImage;
	private TextView noticeText;

	private ViewPager tabPager;// 页卡内容
	HomePagerAdapter pagerAdapter;
	private PageChangeListener topPageListener;// 切换监听器
	private PageChangeListener bottomPageListener;// 切换监听器

	private GridItemAdapter topGridAdapter;
	private GridItemAdapter bottomGridAdapter;

	private ScheduledExecutorService scheduler;
	Dialog loadingDialog;
	private String account;

	private SharedPreferences prefs = null;
	/**
	 * Starting positions handed to the page listeners. The rotation task later overwrites them
	 * with the next page to show.
	 */
	int topPageIndex = 0; // 最上面页卡当前位置
	int bottomPageIndex = 0;

	List<HSTellData> tellList = new ArrayList<HSTellData>();  //系统公告list
	private int noticeIndex = 0;  //显示公告
	private String personType = "1";   //用户类型  1 学生 ， 2 老师， 3 管理员
	private String emptyText = "";

	/**
	 * Daemon timer, so it never keeps the process alive by itself.
	 */
	private Timer timer = new Timer(true);
	Handler timerHandler = new HomeHandler(this);
	private TimerTask noticeTimerTask = new HomeTimerTask(this);
	Handler scrollHandler = new HomeRefreshHandler(this);
	private Handler noticeHandler = new FirstPagerHandler(this);
	private Handler viewPagerHandler = new SecondPagerHandler(this);
	private Handler pagerHandler = new ChatRoomHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		SysApplication.getInstance().addActivity(this);

		prefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		// If PersonType is missing it becomes "", which replaces the "1" default. The title then
		// gets no role suffix.
		personType = prefs.getString("PersonType", "").toString();      //读取登录信息
		account = prefs.getString("Account", "").toString();

		initViews();//初始化控件
		loadSysMessage();
		// A TimerTask can be scheduled only once, so this must stay in onCreate and not move to
		// onStart. Runs at once, then every 10 seconds.
		timer.schedule(noticeTimerTask, 0, 10000);// 每10秒执行一次
	}

	public void initViews() {
		initPagerViewer();
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		// The plain title is set first. Types 1, 2 and 3 then replace it with the role-suffixed
		// one.
		titleText.setText("智能家校通-[" + prefs.getString("PersonName", "").toString()+ "]");
		if ("1".equals(personType)) {
			titleText.setText("智能家校通-[" + prefs.getString("PersonName", "").toString() + "同学]");
		}
		if ("2".equals(personType)) {
			titleText.setText("智能家校通-[" + prefs.getString("PersonName", "").toString() + "老师]");
		}

		if ("3".equals(personType)) {
			titleText.setText("智能家校通-[" + prefs.getString("PersonName", "").toString() + "管理员]");
		}

		settingButton = (Button) findViewById(R.id.title_setting_Btn);
		settingButton.setText("设置");
		settingButton.setVisibility(View.GONE);
		

		homeImage = (ImageView) findViewById(R.id.home_img);
		homeImage.setVisibility(View.VISIBLE);
		
		homeImage.setOnClickListener(new UserInfoClickListener(this));

		noticeText = (TextView) findViewById(R.id.bottom_notice_TV);
		noticeText.setText("系统通知公告");
		
		// 广播栏配置
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		Intent fullScreenIntent = new Intent(this, Home.class);
		pendingIntent = PendingIntent.getActivity(this, 0, fullScreenIntent, 0);// 点击通知后打开本页面
	}

	private void initPagerViewer() {

		tabPager = (ViewPager) findViewById(R.id.Main_tabpager);
		pagerAdapter = new HomePagerAdapter(this, this,personType,prefs);
		tabPager.setAdapter(pagerAdapter);

		topPageListener = new PageChangeListener(topPageIndex);
		bottomPageListener = new PageChangeListener(bottomPageIndex);

		pagerAdapter.firstPager.setOnPageChangeListener(topPageListener);
		pagerAdapter.secondPager.setOnPageChangeListener(bottomPageListener);

		List<GridItemAdapter> gridAdapters = pagerAdapter.gridAdapters;
		topGridAdapter = gridAdapters.get(0);
		// The adapter must provide at least two grid adapters; the first is the top grid, the
		// second the bottom.
		bottomGridAdapter = gridAdapters.get(1);

		loadingDialog = new Dialog(this, R.style.dialog);
		loadingDialog.setContentView(R.layout.dialog_layout);
	}

	/**
	 * 记录页卡当前位置
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		private int position = 0; // 滑动页卡的位置

		public PageChangeListener(int newPosition) {
			this.position = newPosition;
		}

		public int getPosition() {
			return position;
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int newPosition) {
			this.position = newPosition;
		}
	}

	/**
	 * 轮询显示页面
	 * 
	 */
	private class NoticeTask implements Runnable {
		/**
		 * Runs on the scheduler thread. It only computes the next index and posts a message,
		 * leaving view work to the handlers. Wraps around: with 3 images at position 2, the next
		 * index is 0. Both image lists must be non-empty, or the modulo divides by zero.
		 */
		public void run() {
			synchronized (Home.this.pagerAdapter.firstPager) {
				topPageIndex = (topPageListener.getPosition() + 1)
						% pagerAdapter.firstPageImages.size();
				noticeHandler.obtainMessage().sendToTarget();
			}
			synchronized (Home.this.pagerAdapter.secondPager) {
				bottomPageIndex = (bottomPageListener.getPosition() + 1)
						% pagerAdapter.secondPageImages.size();
				viewPagerHandler.obtainMessage().sendToTarget();
			}

		}
	}

	final void showNextNotice() {
		// tellList must be non-empty here. With 3 notices the titles cycle 0, 1, 2, 0.
		HSTellData tell = tellList.get(noticeIndex);  //系统公告
		noticeText = (TextView) findViewById(R.id.bottom_notice_TV);
		noticeText.setText(tell.getTellTitle());
		
		noticeIndex++;
		if (noticeIndex >= tellList.size()) {  //重置公告序号
			noticeIndex = 0;
		}
	}

	private void loadSysMessage() {
		try {
			JSONObject sysData = RequestParams2.getInstance().buildSchoolParams("-1");
			// 后台通用请求类
			new JsonRequestTask(2, "getSysMessage", new TellListCallback(this)).execute(sysData);
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}

	protected void onStart() {
		// A shut-down executor cannot be restarted, so each onStart makes a new one. First run
		// after 3 seconds, then every 5.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new NoticeTask(), 3, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	protected void onStop() {
		// Stops the page rotation while the screen is not visible.
		scheduler.shutdown();
		super.onStop();
	}

	ResolveInfo resolveInfo = null;

	@Override
	// 返回键事件操作
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		this.resolveInfo = getPackageManager().resolveActivity(
				new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);

		boolean flag;
		if (paramInt == 4) {
			AlertDialog localAlertDialog = new AlertDialog.Builder(this)
					.create();
			localAlertDialog.setTitle("系统提示");
			localAlertDialog.setMessage("确定要退出吗");
			localAlertDialog.setButton("确定", exitListener);
			localAlertDialog.setButton2("取消", exitListener);
			localAlertDialog.show();
			// Returning true consumes the key, so the activity stays open while the dialog waits
			// for an answer.
			flag = true;
		} else {
			flag = super.onKeyDown(paramInt, paramKeyEvent);
		}

		return flag;
	}

	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException localSecurityException) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	/* 当通过按钮退出的时候，做一个消息提示，询问是否要退出程序 */
	DialogInterface.OnClickListener exitListener = new ExitDialogClickListener(this);

	@Override
	protected void onDestroy() {  //用于回到桌面操作
		super.onDestroy();
		Intent localIntent = new Intent("android.intent.action.MAIN");
		localIntent.addCategory("android.intent.category.HOME");
		localIntent.setFlags(268435456);
		startActivity(localIntent);
		// Ends the whole process after the home screen is brought up, stopping the timer and any
		// pending requests with it.
		System.exit(0);
	}

	private static NotificationManager notificationManager;
	private static PendingIntent pendingIntent;

	public static void cancelNotification(int notifyId) {
		notificationManager.cancel(notifyId);
	}

}
