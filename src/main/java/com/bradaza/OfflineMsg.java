/*
 * Lists either message records or classes for the logged-in account, chosen by the PersonType
 * preference: "1", also the default, shows records, and any other value shows classes. Each load
 * clears the matching list and sends a JsonRequestTask whose callback object receives this
 * activity. The two BaseAdapter inner classes read the outer records and classes lists directly.
 * The previous-day and next-day buttons shift the static currentDate and reload records. The
 * calendar button opens SelectCalendar, whose returned year, month and day are normalised into
 * currentDate before reloading, and onActivityResult also handles result code 1 by updating one
 * record's raid.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradaza.entity.HSClassData;
import com.bradaza.entity.HSRecordData;
import com.bradaza.net.JsonRequestTask;
import com.bradaza.net.RequestParams2;
import com.bradaza.tool.GetDateTime;
import com.bradaza.tool.SysApplication;
import com.bradaza.tool.WriteToFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMsg extends Activity implements View.OnClickListener{
	private final int role = 1;
	private Button settingButton;
	private TextView titleText;
	private Button prevDayButton;
	private Button nextDayButton;
	private Button calendarButton;
	RecordListAdapter recordAdapter=null;
	ClassListAdapter classAdapter;
	private List<HSRecordData> records=new ArrayList<HSRecordData>();
	private List<HSClassData> classes=new ArrayList<HSClassData>();
	/**
	 * Static, so every instance shares it and it survives recreation of the activity in the same
	 * process; it starts as the date formatted when the class is first loaded.
	 */
	private static String currentDate=GetDateTime.formatNow("yyyy-MM-dd");
	private RelativeLayout conditionLayout;
	private MyListView listView;
	/**
	 * 用于加载 本地文件
	 */
	SharedPreferences loginPrefs=null;
	/**
	 * 用户角色
	 */
	private String	personType=	"";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemsg);
		SysApplication.getInstance().addActivity(this);
		
		//初始化 SharedPreferences
		loginPrefs= this.getSharedPreferences("LoginInfo", Activity.MODE_PRIVATE);
		//读取用户角色
		personType=loginPrefs.getString("PersonType","1");
		//初始化界面控件
		initViews();
		listView=(MyListView)findViewById(R.id.listView1);
		
		//根据用户角色  改变相应布局
		if(personType.equals("1")){
			conditionLayout.setVisibility(View.GONE);//隐藏查询栏
			recordAdapter=new RecordListAdapter();
			listView.setAdapter(recordAdapter);
			listView.setOnItemClickListener(new OfflineMsgRecordClickListener(this));
		}else{
			conditionLayout.setVisibility(View.GONE);//隐藏查询栏
			classAdapter=new ClassListAdapter();
			listView.setAdapter(classAdapter);
			listView.setOnItemClickListener(new OfflineMsgClassClickListener(this));
		}
		
		//加载数据
		if(personType.equals("1")){
			// pendingIndex is reset before the first record load.
			pendingIndex=0;
			loadRecords();
		}else{
			loadClasses();
		}
	}
	
	
	
	//初始化界面控件
	public  void initViews(){
		// personType must already be read, as onCreate does before calling this.
		titleText=(TextView)findViewById(R.id.title_Text_TV);
		if(personType.equals("1")){
			titleText.setText("");
		}else{
			titleText.setText("");
		}
		settingButton=(Button)findViewById(R.id.title_setting_Btn);
		settingButton.setVisibility(View.GONE);
		conditionLayout=(RelativeLayout)findViewById(R.id.tiaojian);
		nextDayButton=(Button)findViewById(R.id.The_day_after_Btn);
		nextDayButton.setOnClickListener(this);
		prevDayButton=(Button)findViewById(R.id.The_day_before_Btn);
		prevDayButton.setOnClickListener(this);
		calendarButton=(Button)findViewById(R.id.calendar_icon_Btn);
		calendarButton.setOnClickListener(this);
	}

	
	/**
	 * 日期选择
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.The_day_before_Btn:
			// Moves currentDate one day back; today and the two days on either side are each
			// matched by their own branch, and any other date shows currentDate itself as the
			// title.
			currentDate = GetDateTime.addDays(currentDate,-1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
				titleText.setText("");
			} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
				titleText.setText("");
			} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
				titleText.setText("");
			}else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
				titleText.setText("");
			}else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
				titleText.setText("");
			}else{
				titleText.setText(currentDate);
			}
			loadRecords();
			break;
		case R.id.The_day_after_Btn:
			// Same as the previous-day case, one day forward.
			currentDate = GetDateTime.addDays(currentDate,1);
			if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
				titleText.setText("");
			} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
				titleText.setText("");
			} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
				titleText.setText("");
			}else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
				titleText.setText("");
			}else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
				titleText.setText("");
			}else{
				titleText.setText(currentDate);
			}
			loadRecords();
			break;
		case R.id.calendar_icon_Btn:
			Intent intent=new Intent(this,SelectCalendar.class);
			// Request code 1 marks the calendar; its result arrives in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent leaves the date, title and list unchanged.
		if(data!=null){
			Bundle extras=data.getExtras();
			// Result code 1 treats requestCode as a position in records, copies the isAnwser extra
			// into that record's raid and refreshes the list so getView recolours its icon.
			if(resultCode==1){
				recordAdapter.getRecordAt(requestCode).setRaid(extras.getString("isAnwser"));
				recordAdapter.notifyDataSetChanged();
			}else{
				String day="";
				String year="";
				String month="";
				if(extras!=null){
					day=extras.getString("day");
					year=extras.getString("year");
					month=extras.getString("month");
					// Year, month and day arrive as unpadded strings, so they are joined, parsed
					// with yyyy-M-d and formatted as yyyy-MM-dd; month "3" and day "5" become "03"
					// and "05".
					String dateString=year+"-"+month+"-"+day;
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d");
					SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
					try {
						// On a parse failure the error is logged and currentDate keeps its
						// previous value, since the assignment never happens.
						currentDate=sdf2.format(sdf.parse(dateString));
					} catch (ParseException e) {
						WriteToFile.write("-----"+e.getMessage());
					}
					
					if (GetDateTime.getDateByOffset(0).equals(currentDate)) {
						titleText.setText("");
					} else if (GetDateTime.getDateByOffset(-1).equals(currentDate)) {
						titleText.setText("");
					} else if (GetDateTime.getDateByOffset(-2).equals(currentDate)) {
						titleText.setText("");
					}else if (GetDateTime.getDateByOffset(1).equals(currentDate)) {
						titleText.setText("");
					}else if (GetDateTime.getDateByOffset(2).equals(currentDate)) {
						titleText.setText("");
					}else{
						// Unlike the button paths, this fallback title is built from the raw
						// extras rather than from currentDate.
						titleText.setText(year+""+month+""+day+"");
					}
					loadRecords();
				}
			}
		}
	}
	
	
	/**
	 * 读取留言信息
	 */
	int pendingIndex=0;
	public  void loadRecords(){
		// Clearing first makes each load start from an empty list; the request carries only the
		// Account preference, or an empty string if none is stored.
		records.clear();						//清空集合
		JSONObject jObject;
		try {
			jObject = RequestParams2.getInstance().buildPersonCodeParams(loginPrefs.getString("Account","").toString());
			JsonRequestTask task=new JsonRequestTask(2, "getMRecordDataList", new OfflineMsgRecordCallback(this));
			task.execute(jObject);
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}

	}
	/**
	 * 读取班级列表
	 */
	public void loadClasses(){
		// Same pattern as loadRecords for the class list, with the module argument "7" passed to
		// the request builder.
		classes.clear();
		JSONObject jObject;
		try {
			jObject = RequestParams2.getInstance().buildModuleParams(loginPrefs.getString("Account",""),"7");
			JsonRequestTask task=new JsonRequestTask(2,"getMClassListByTeacherCode", new OfflineMsgClassCallback(this));
			task.execute(jObject);
		} catch (JSONException e) {
			WriteToFile.write("-----"+e.getMessage());
		}
	}
	/**
	 * The holder is kept in the row view's tag so recycled rows skip findViewById.
	 */
	class RecordViewHolder{
		ImageView icon;
		TextView content;
	}
	class ClassViewHolder{
		ImageView icon;
		TextView title;
		TextView type;
	}
	//listView的适配器
	class RecordListAdapter extends BaseAdapter	{
		private LayoutInflater inflater;
		
		public RecordListAdapter() {
			super();
			inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		} 

		@Override
		public int getCount() {
			// Reads the outer records list directly, so the count follows it at once, but the
			// ListView only redraws after notifyDataSetChanged.
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}
		
		public HSRecordData getRecordAt(int position){
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift whenever addRecord inserts at the top.
			return position;
		}

		public void addRecord(HSRecordData record) {
			// Inserting at index 0 shows the last added record first and moves every existing
			// record down one position.
			records.add(0,record);				//添加记录到集合顶部
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder=null;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.offlinemsg_item, null);
				holder=new RecordViewHolder();
				holder.icon=(ImageView)convertView.findViewById(R.id.msg_img);
				holder.content=(TextView)convertView.findViewById(R.id.msg_content);
				convertView.setTag(holder);
			}
			else{
				holder=(RecordViewHolder)convertView.getTag();
			}
			// A null raid counts as 0; raid 0 or below gets the red icon, anything above gets the
			// blue one.
			int raid=Integer.parseInt(records.get(position).getRaid()==null?"0":records.get(position).getRaid());
			if (raid <= 0) {
				holder.icon.setImageResource(R.drawable.item_red);
			} else {
				holder.icon.setImageResource(R.drawable.item_blue);
			}
			// Row text is the record title followed by its date in parentheses.
			holder.content.setText(records.get(position).getRecordTitle()+"("+records.get(position).getRecordDate()+")");
			return convertView;
		}
		
	}
	
	class ClassListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ClassListAdapter() {
			super();
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return classes.size();
		}

		@Override
		public Object getItem(int position) {
			return classes.get(position);
		}
		
		public HSClassData getClassAt(int position){
			return classes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void addClass(HSClassData classData) {
			// Unlike addRecord, classes are appended, so they keep their arrival order.
			classes.add(classData);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClassViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.evaluation_item,null);
				holder = new ClassViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.Evaluation_Icon_IV);
				holder.title = (TextView) convertView.findViewById(R.id.evalucation_Title_TV);
				holder.type = (TextView) convertView.findViewById(R.id.evalucation_Type_TV);
				convertView.setTag(holder);
			} else {
				holder = (ClassViewHolder) convertView.getTag();
			}
			// Every class row uses the blue icon and hides the type text, showing only the class
			// name.
			holder.icon.setImageResource(R.drawable.item_blue);
			holder.title.setText(classes.get(position).getClassName());
			holder.type.setVisibility(View.GONE);
			return convertView;
		}

	}
}
