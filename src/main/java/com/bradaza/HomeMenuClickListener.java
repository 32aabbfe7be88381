/*
 * Handles taps on the first home menu grid. It hides the tapped item's badge, cancels the
 * notification for that position, marks the item as clicked in the shared first-grid state array
 * and saves both grids' flags. It then opens the screen for that position, and for positions 1 and
 * 2 the screen depends on the stored person type.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HomeMenuClickListener implements AdapterView.OnItemClickListener {
	final HomePagerAdapter host;
	HomeMenuClickListener(HomePagerAdapter paramHomePagerAdapter) {
		host = paramHomePagerAdapter;
	}
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		GridItemAdapter.ViewHolder localViewHolder = (GridItemAdapter.ViewHolder) paramView.getTag();
		localViewHolder.badge.hide();
		Home.cancelNotification(paramInt);
		// The flag is set before joining, so the saved string already includes this tap; the
		// second grid's flags are saved unchanged alongside it.
		host.firstGridStates[paramInt] = 1;
		String str = host.joinFlags(host.firstGridStates, host.secondGridStates);
		host.saveNotice(host.clickFlagKey, str);
	
		switch (paramInt) {
			case 0:
				Intent localIntent = new Intent(host.context, QuestionActivity.class);
				host.activity.startActivity(localIntent);
				break;
			case 1:
				// Person type "1" opens Chatting; any other value opens TeaChatting.
				if (host.personType.equals("1"))
					localIntent = new Intent(host.context, Chatting.class);
				else {
					localIntent = new Intent(host.context, TeaChatting.class);
				}
				host.activity.startActivity(localIntent);
				break;
			case 2:
				// Type "3" opens TeaHomeWork with no extras; other types open HomeWork and pass
				// the person type under "type".
				if (host.personType.equals("3")) {
					localIntent = new Intent(host.context, TeaHomeWork.class);
				} else {
					localIntent = new Intent(host.context, HomeWork.class);
					Bundle localBundle2 = new Bundle();
					localBundle2.putString("type", host.personType);
					localIntent.putExtras(localBundle2);
				}
				host.activity.startActivity(localIntent);
				break;
			case 3:
				localIntent = new Intent(host.context, VidioList.class);
				host.activity.startActivity(localIntent);
				break;
			case 4:
				localIntent = new Intent(host.context, EvaluationTeacher.class);
				host.activity.startActivity(localIntent);
				break;
			case 5:
				localIntent = new Intent(host.context, Broadcast.class);
				host.activity.startActivity(localIntent);
				break;
			// Positions above 5 only record the click and open nothing.
			default:
				break;
			}
		}
	}
