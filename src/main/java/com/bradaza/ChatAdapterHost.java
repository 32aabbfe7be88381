/*
 * Builds the chatting_item rows for Chatting's message list, reusing each row's views through a
 * ViewHolder kept in its tag. A message whose direction is ChatMessage.MESSAGE_TO is aligned right
 * with the outgoing background; any other direction is aligned left. Chat type 1 shows the name
 * field followed by a quote mark, and a tap passes the content to chatting.playAudio. Every other
 * type shows the content as text with [fNNN] tokens drawn as images from chatting.expressionIds.
 */
package com.bradaza;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradaza.entity.ChatMessage;
import com.bradaza.tool.WriteToFile;

import java.io.IOException;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天适配器：文字（表情写作[fNNN]）和语音（点击播放），自己发的靠右
 */
class ChatAdapterHost extends BaseAdapter {
	final Chatting chatting;
	/**
	 * The adapter reads the list it was given as is; the loaders change that list and then call
	 * notifyDataSetChanged.
	 */
	private final LinkedList<ChatMessage> messages;
	/**
	 * Matches exactly three digits between "[f" and "]"; "[f12]" and "[f1234]" stay plain text.
	 */
	private static final Pattern EXPRESSION = Pattern.compile("\\[f(\\d{3})\\]");

	ChatAdapterHost(Chatting chatting, LinkedList<ChatMessage> messages) {
		this.chatting = chatting;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = chatting.getLayoutInflater().inflate(R.layout.chatting_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.chat_time_TV);
			holder.name = (TextView) convertView.findViewById(R.id.chat_name_TV);
			holder.content = (TextView) convertView.findViewById(R.id.chatcontent_TV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChatMessage message = messages.get(position);
		boolean mine = message.getDirection() == ChatMessage.MESSAGE_TO;
		((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		holder.time.setText(message.getSendTime());
		holder.name.setText(message.getSendPersonName());
		holder.content.setBackgroundResource(mine ? R.drawable.chatto_bg : R.drawable.chatfrom_bg);
		// Both branches reset the drawable and the click listener, because a recycled row may
		// still carry the other kind's settings.
		if (message.getChatType() == 1) {
			// 语音：显示秒数，点击从服务器播放
			holder.content.setText(message.getName() + "\"");
			holder.content.setCompoundDrawablesWithIntrinsicBounds(mine ? R.drawable.chatto_voice_playing
					: R.drawable.chatfrom_voice_playing, 0, 0, 0);
			holder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						chatting.playAudio(message.getContent());
					} catch (IOException e) {
						// A playback IOException is only written to the log file; the user sees
						// nothing.
						WriteToFile.write("-----" + e.getMessage());
					}
				}
			});
		} else {
			holder.content.setText(withExpressions(message.getContent()));
			holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// A text row gets an EmptyClickListener in place of any voice listener left over from
			// reuse.
			holder.content.setOnClickListener(new EmptyClickListener(this));
		}
		return convertView;
	}

	/**
	 * 把[f000]到[f106]换成表情图片
	 */
	private CharSequence withExpressions(String text) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = EXPRESSION.matcher(text);
		while (matcher.find()) {
			// For example, "[f012]" gives index 12. An index at or past expressionIds.length
			// leaves the token as text.
			int index = Integer.parseInt(matcher.group(1));
			if (index < chatting.expressionIds.length) {
				// The span covers the whole token from "[" to "]", so the image replaces all six
				// characters.
				spannable.setSpan(new ImageSpan(chatting, chatting.expressionIds[index]),
						matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	private static final class ViewHolder {
		TextView time;
		TextView name;
		TextView content;
	}
}
