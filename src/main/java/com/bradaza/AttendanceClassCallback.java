/*
 * Receives the class list for the attendance screen as a JSON array, converts it with Gson into
 * class records, appends each one to the attendance screen's class adapter, and then refreshes the
 * list.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.HSClassData;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AttendanceClassCallback implements AbsRequest.RequestServerListener{
	final Attendance attendance;
	AttendanceClassCallback(Attendance paramAttendance){
		attendance = paramAttendance;
	}
	@Override
	public void onStart(){
		
	}
	
	@Override
	public void onResult(Object paramObject){
		JSONArray jsonArray = (JSONArray) paramObject;
		// Only loading mode 0 closes the loading screen here; any other mode leaves it open.
		if(attendance.loadingMode == 0)
		{
			Loading.instance.finish();
		}
		if(jsonArray != null){
			Gson gson = new Gson();
			new ArrayList();
			// The token subclass supplies the generic List type that Gson needs to build class
			// records instead of plain maps.
			List classlist = gson.fromJson(jsonArray.toString(), new ClassListTypeToken2(this).getType());
			for(int i = 0;i < classlist.size();i++){
				HSClassData classData = (HSClassData) classlist.get(i);
				attendance.classAdapter.addItem(classData);
			}
			// The list is refreshed once, after every record has been added.
			attendance.classAdapter.notifyDataSetChanged();
		}
		
	}
	
}
