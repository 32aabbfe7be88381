/*
 * Closes the loading screen, then turns a JSON array of jobs into job records with Gson. It
 * appends each record to the home-work list adapter and refreshes the adapter once at the end. A
 * null reply leaves the list untouched.
 */
package com.bradaza;

import com.google.gson.Gson;
import com.bradaza.entity.MMJob;
import com.bradaza.net.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class HomeWorkDataCallback implements AbsRequest.RequestServerListener {
	final HomeWork homeWork;

   HomeWorkDataCallback(HomeWork paramHomeWork) {
	   homeWork = paramHomeWork;
     }
@Override
public void onStart()
{
}

@Override
public void onResult(Object paramObject)
{
  // The close runs before the null check, so it happens even when no data arrived.
  Loading.instance.finish();
  JSONArray localJSONArray = (JSONArray)paramObject;
  if (localJSONArray == null)
  {
    return;
  }
  Gson localGson = new Gson();
  new ArrayList();
  List localList = (List)localGson.fromJson(localJSONArray.toString(), new MMJobListToken(this).getType());
  int i = 0;
  while (true)
  {
    // The loop exits only through this return, once every job has been added.
    if (i >= localList.size())
    {
      homeWork.listAdapter.notifyDataSetChanged();
        return;
    }
    homeWork.listAdapter.addJob((MMJob)localList.get(i));
    i += 1;
  }
}
}
