/*
 * Shows the broadcast notices for the logged-in user's school in a list and lets the user step
 * through dates, pick a date from a calendar screen, and publish or delete notices. onCreate reads
 * the login preferences, hides the filter bar, wires up the title-bar buttons, attaches the
 * adapter and sends the list request, which returns through BroadcastListCallback. The adapter
 * reads the activity's tellList directly, so the list, the adapter and the callbacks all share
 * that one list. Only person type "3" gets the add button and long-press delete. The date, publish
 * and calendar results all meet in the static selectedDate and the title text.
 */
package com.bradaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSTellData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播通知列表
 */
public class Broadcast extends Activity implements View.OnClickListener
{
	private TextView titleText;
	private Button settingButton;//标题栏添加按钮
	private RelativeLayout filterLayout;
	private ListView listView;// 显示列表
	TellAdapter adapter = null;//listView适配器
	/**
	 * Backing store for TellAdapter: getCount, getView and addTell all read or change this list
	 * rather than a copy.
	 */
	List<HSTellData> tellList = new ArrayList<HSTellData>();
	private SharedPreferences prefs = null;
	private String personType="1";//人员类型
	
	private final int initialCount = 1;
	int loadState;//加载状态，为0时显示加载界面
	private String schoolCode="";
	
	private Button previousDayButton;//当前日期-1天
	private Button nextDayButton;
	/**
	 * Static, so it is set to today once when the class loads and then shared by every instance;
	 * reopening the screen in the same process keeps the last chosen date.
	 */
	private static String selectedDate = GetDateTime.formatNow("yyyy-MM-dd");
	
	private Button calendarButton;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcast);
		SysApplication.getInstance().addActivity(this); // 将此activity添加到容器中
		
		prefs = getSharedPreferences("LoginInfo",Context.MODE_PRIVATE);
		personType = prefs.getString("PersonType", "1");// 人员类型（取得登陆的时候保存在配置文件中的数据）
		schoolCode=prefs.getString("SchoolCode", "");
		
		filterLayout = (RelativeLayout) findViewById(R.id.tiaojian);// 通知单没有筛选条件
		filterLayout.setVisibility(View.GONE);
		
		// Must be looked up before initViews, which registers the click listener on it; calling
		// initViews first would throw a NullPointerException.
		nextDayButton = (Button) findViewById(R.id.The_day_after_Btn);//当前日期+1天
		// 初始化标题栏中的各按钮
		initViews();
		
		// Set to 0 before loadTellList so that the first load opens the Loading screen.
		loadState=0;
		
		listView = (ListView) findViewById(R.id.bordcaseList);//显示列表
		adapter = new TellAdapter();
		listView.setAdapter(adapter);
		// Clears tellList and sends the request; the rows appear once the callback fills the list.
		loadTellList();//取得通知单数据
		listView.setOnItemClickListener(new BroadcastItemClickListener(Broadcast.this));
		
		// String comparison on the stored type; any value other than "3", including the "1"
		// default, leaves long-press delete off.
		if(personType.equals("3")){// 人员类型为3时，可以长按删除每条通知单
			listView.setOnItemLongClickListener(new DeleteLongClickListener());
		}
	}
	
	
	/** 
	 * @bref 初始化标题栏中的各种控件
	 */ 
	public void initViews()
	{
		titleText = (TextView) findViewById(R.id.title_Text_TV);
		titleText.setText("广播通知");
		
		settingButton = (Button) findViewById(R.id.title_setting_Btn);//头部添加按钮
		// Same rule as long-press delete: only type "3" sees the "添加" button, and only then is
		// onClick registered for it.
		if(personType.equals("3")){//人员类型为3时可添加
			settingButton.setVisibility(View.VISIBLE);
			settingButton.setText("添加");
			settingButton.setOnClickListener(this);
		}else{
			settingButton.setVisibility(View.GONE);
		}
		
		
		nextDayButton.setOnClickListener(this);
		previousDayButton = (Button)findViewById(R.id.The_day_before_Btn);//当前日期-1天
		previousDayButton.setOnClickListener(this);
        
        calendarButton=(Button)findViewById(R.id.calendar_icon_Btn);
        calendarButton.setOnClickListener(this);
	}
	
	
	//点击事件
	@Override
	public void onClick(View v)
	{
		Intent intent;// 跳转的窗体
		switch (v.getId())
		{		
			case R.id.The_day_before_Btn://当前日期的前一天显示 Button 
				// Moves the shared date back one day, then relabels the title by comparing it with
				// today offset by 0, -1, -2, +1 and +2 days; any other date shows as the raw
				// yyyy-MM-dd string.
				selectedDate = GetDateTime.addDays(selectedDate, -1); 
				
				if(GetDateTime.getDateFromToday(0).equals(selectedDate)){//获取当前日期
					titleText.setText("今天");
				}else if(GetDateTime.getDateFromToday(-1).equals(selectedDate)){
					titleText.setText("昨天");
				}else if(GetDateTime.getDateFromToday(-2).equals(selectedDate)){
					titleText.setText("前天");
				}else if(GetDateTime.getDateFromToday(1).equals(selectedDate)){
					titleText.setText("明天");
				}else if(GetDateTime.getDateFromToday(2).equals(selectedDate)){
					titleText.setText("后天");
				}else{
					titleText.setText(selectedDate);//头部显示非今天、昨天、前天、明天、后天的日期格式 yyyy-MM-dd
				}
				break;
				
			case R.id.The_day_after_Btn://当前日期的后一天显示 Button 
				// Same relabelling as the previous-day case, after moving the date forward one
				// day.
				selectedDate = GetDateTime.addDays(selectedDate, 1); 
				if(GetDateTime.getDateFromToday(0).equals(selectedDate)){//获取当前日期
					titleText.setText("今天");
				}else if(GetDateTime.getDateFromToday(-1).equals(selectedDate)){
					titleText.setText("昨天");
				}else if(GetDateTime.getDateFromToday(-2).equals(selectedDate)){
					titleText.setText("前天");
				}else if(GetDateTime.getDateFromToday(1).equals(selectedDate)){
					titleText.setText("明天");
				}else if(GetDateTime.getDateFromToday(2).equals(selectedDate)){
					titleText.setText("后天");
				}else{
					titleText.setText(selectedDate);//头部显示非今天、昨天、前天、明天、后天的日期格式 yyyy-MM-dd
				}
				break;
				
			case R.id.calendar_icon_Btn://点击日历按钮 ： 显示自定义的日历控件
		    	 Intent intentCalendarIcon=new Intent();
	    		 intentCalendarIcon.setClass(this, SelectCalendar.class);
	    		 // Request code 1; the result comes back through onActivityResult, which checks
	    		 // resultCode, not this code.
	    		 startActivityForResult(intentCalendarIcon,1);
				 break;
				 
			case R.id.title_setting_Btn:// 发布通知
				intent = new Intent(this, Fabu_Broadcast.class);
				// Request code 2 for the publish screen; a result code of 2 from it adds the new
				// notice locally.
				startActivityForResult(intent, 2);	
				break;
				
			default:
				break;
		}
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 super.onActivityResult(requestCode, resultCode, data);
		 // A result with no Intent, for example when the started screen closes without setting
		 // one, changes nothing.
		 if (data == null) 
		 {
			 return;
		 }
		 Bundle bundle = data.getExtras();
		 // Any other result code with a non-null bundle is handled as a calendar selection in the
		 // else branch below.
		 if (resultCode == 2)
		 {
			// 发布通知
			 HSTellData tellData = new HSTellData();
			 tellData.setTellTitle(bundle.getString("title"));
			 // The new notice is stamped with the date currently selected on this screen, not with
			 // the current time.
			 tellData.setTellOptDate(selectedDate);
			 tellData.setTellCommon(bundle.getString("content"));
			 // addTell inserts at index 0, so the notice just published shows at the top of the
			 // list.
			 adapter.addTell(tellData);
			 adapter.notifyDataSetChanged();
		 }
		 else if(bundle!=null)// 自定义日历控件
		 {
			 String day = bundle.getString("day");
			 String yearString = bundle.getString("year");
		     String monthString = bundle.getString("month");
		     String dayString = new StringBuilder().append(yearString)
		    		 .append("-").append(monthString).append("-").append(day).toString();
			 // The calendar returns unpadded parts; parsing with "yyyy-M-d" and formatting with
			 // "yyyy-MM-dd" gives month "3" and day "7" as "-03-07", the form that
			 // getDateFromToday results are compared against.
			 SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d");
			 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			 try {
				 Date date=sdf1.parse(dayString);
				 selectedDate=sdf2.format(date);
			} catch (ParseException e) {
				// If parsing fails the error is logged, selectedDate keeps its old value, and the
				// title below is still computed from it.
				WriteToFile.write("-----"+e.getMessage());
			}
			 
			 if(GetDateTime.getDateFromToday(0).equals(selectedDate)){//获取当前日期
				 titleText.setText("今天");
			 }else if(GetDateTime.getDateFromToday(-1).equals(selectedDate)){
				 titleText.setText("昨天");
			 }else if(GetDateTime.getDateFromToday(-2).equals(selectedDate)){
				 titleText.setText("前天");
			 }else if(GetDateTime.getDateFromToday(1).equals(selectedDate)){
				 titleText.setText("明天");
			 }else if(GetDateTime.getDateFromToday(2).equals(selectedDate)){
				 titleText.setText("后天");
			 }else{
				 // Built from the raw returned strings, so this label is unpadded, unlike the
				 // yyyy-MM-dd text the day buttons show.
				 titleText.setText(yearString+"年"+monthString+"月"+day+"日");
			 }
		  }
	}
	 
	/**
	 * 取得通知列表数据
	 */
	public void loadTellList()
	{
			// Emptied before the request goes out, so stale rows are gone by the time the callback
			// refills the list.
			tellList.clear();
			try
			{   
				/**
				 * 构造通知列表数据
				 */
				JSONObject jsonObj = RequestParams2.getInstance().buildSchoolPersonParams(schoolCode, prefs.getString("Account", "").toString());
				// The request body carries the school code and the saved "Account" value, which
				// falls back to an empty string.
				new JsonRequestTask(2, "getMTellList", new BroadcastListCallback(Broadcast.this)).execute(jsonObj);//发送通知列表请求
			
				/**
				 * 等待过渡界面
				 */
				if(loadState == 0)
				{	
					// Opens a separate Loading activity with a prompt on top of this one while the
					// request runs.
					Intent intentLoading = new Intent(Broadcast.this, Loading.class);
					intentLoading.putExtra("Prompt", "正在加载，请稍候");
					// 跳转到"Loading"窗体
					startActivity(intentLoading);
				}
			}
			catch (JSONException e) {
				WriteToFile.write("-----"+e.getMessage());
			}
	}
	
	/**
	 * 删除通知单条
	 * @param msg
	 */
	public void deleteTell(String msg)
	{
		try
		{  // 构造选中删除通知单主键
			// msg is used as the key of the notice to delete; a JSON build failure is only logged
			// and no request is sent.
			JSONObject jsonObj = RequestParams2.getInstance().buildTellIdParams(msg);
			new JsonRequestTask(1, "delMTellData", new BroadcastDeleteCallback(Broadcast.this)).execute(jsonObj);//发删除通知单请求
		}
		catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	
	/**
	 * 
	 * Adapter 类
	 * 
	 */
	class TellAdapter extends BaseAdapter
	{  
		/**
		 * Created from the outer activity's getSystemService when the adapter is built, so the
		 * adapter must be made after the activity has a context, as in onCreate.
		 */
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		public TellAdapter()
		{
		}
	
		@Override
		public int getCount()
		{
			return tellList.size();
		}
	
		@Override
		public Object getItem(int position)
		{
			return tellList.get(position);
		}
		
		public HSTellData getTell(int position)
		{
			return tellList.get(position);
		}
		
		@Override
		public long getItemId(int id)
		{
			// The row position doubles as the item id.
			return id;
		}
		
		public void addTell(HSTellData tell)
		{
			tellList.add(0, tell);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder ;
	        // Inflates and looks up the row views only for a new row; recycled rows reuse the
	        // views cached in the tag.
	        if(convertView==null) {
	        	convertView = inflater.inflate(R.layout.broadcast_item, null);
	        	holder = new ViewHolder();
	            holder.icon = (ImageView) convertView.findViewById(R.id.broadcast_Icon_IV);
	            holder.title = (TextView) convertView.findViewById(R.id.broadcast_Title_TV);
	            convertView.setTag(holder);
	        }
	        else{
	        	holder=(ViewHolder)convertView.getTag();
	        }
	        
	        String title=tellList.get(position).getTellTitle();
	        String title_date=tellList.get(position).getTellOptDate();
	        String title_short=title;
	        // Titles over 13 characters are cut to 10 plus "...": a 14-character title shows as 13
	        // characters, while titles of 11 to 13 characters are shown whole.
	        if(title.length()>13)
	        {
	        	title_short=title.substring(0, 10)+"...";
	        }
	        
	        // The notice date is appended in brackets after the possibly shortened title.
	        holder.title.setText(title_short+"("+title_date+")");
          	return convertView;
		}
	}
	/**
	 * Holds the row's views so findViewById runs once per inflated row rather than on every
	 * getView call.
	 */
	static class ViewHolder
	{
	    ImageView icon;
	    TextView title;
	}

	// 长按监听
    class DeleteLongClickListener implements AdapterView.OnItemLongClickListener
	{
		final Broadcast broadcast = Broadcast.this;

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			
			// The confirm listener gets this listener and the pressed position so it can find the
			// notice to delete.
			AlertDialog dialog = new AlertDialog.Builder(Broadcast.this)
					.setTitle("删除提示")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("您确定要删除此条广播吗")//提示内容
					.setPositiveButton("确定",//提示框的两个按钮
							new BroadcastDeleteConfirmListener(this,position)).setNegativeButton("取消",
							new BroadcastDeleteCancelListener(this)).create();// 创建
			dialog.show();
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			return true;
		}
	}
    
}
