/*
 * Robolectric tests of class chat against the backend that TestSupport.backendUp starts. A
 * student's text with a face code reaches a classmate, a voice hold that is too short is dropped
 * while a longer one is uploaded, no SD card blocks recording, and a teacher pages back through
 * one class's messages. The helpers read Chatting's messages list and build the bubble view for a
 * message, so the assertions cover both the data and what is shown. Each test destroys its screens
 * at the end.
 */
package com.bradaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.entity.ChatMessage;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Class chat: Chatting (text, faces, voice; polling) and TeaChatting against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		// As in AttendanceTest, one Loading is stood up before any screen starts one.
		Robolectric.buildActivity(Loading.class, new Intent().putExtra("Prompt", "")).setup();
	}

	static ChatMessage find(Chatting chat, String content) {
		// Returns the first message with that content, or null until the reply has arrived, which
		// lets waitFor poll on it.
		for (ChatMessage m : chat.messages)
			if (content.equals(m.getContent()))
				return m;
		return null;
	}

	static ChatMessage voice(Chatting chat) {
		// A chat type of 1 is what these tests treat as a voice message.
		for (ChatMessage m : chat.messages)
			if (m.getChatType() == 1)
				return m;
		return null;
	}

	/** The shown bubble of a message. */
	static TextView bubble(Chatting chat, ChatMessage m) {
		ListView list = (ListView) chat.findViewById(R.id.chatting_listView);
		// The view is built fresh for the message's index; a message not in the list would give
		// index -1.
		return (TextView) chat.chattingAdapter.getView(chat.messages.indexOf(m), null, list).findViewById(R.id.chatcontent_TV);
	}

	static void touch(View v, int action) {
		// Down and event time are both now; the screen measures the hold from its own startTime,
		// which the tests shift instead.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	@Test
	public void aStudentSendsTextWithAFaceAndTheClassmateReadsIt() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		ActivityController<Chatting> c = Robolectric.buildActivity(Chatting.class, new Intent()).setup();
		Chatting chat = c.get();
		// Waiting for a message already on the server shows that the first load of the chat has
		// finished.
		TestSupport.waitFor(() -> find(chat, "收到，老师[f000]") != null);
		((EditText) chat.findViewById(R.id.text_editor_ET)).setText("明天见[f007]");
		chat.findViewById(R.id.send_button_Btn).performClick();
		TestSupport.waitFor(() -> find(chat, "明天见[f007]") != null);
		TextView mine = bubble(chat, find(chat, "明天见[f007]"));
		// The face code [f007] is drawn as exactly one image span in the sender's bubble.
		assertEquals(1, ((Spanned) mine.getText()).getSpans(0, mine.length(), ImageSpan.class).length);
		// Direction 1 marks one's own message; the classmate sees the same message with direction
		// 0 and the sender's name.
		assertEquals(1, find(chat, "明天见[f007]").getDirection());
		c.pause().stop().destroy();

		TestSupport.signedIn("00000004", "赵强", "1", "G1", "C11");
		ActivityController<Chatting> c2 = Robolectric.buildActivity(Chatting.class, new Intent()).setup();
		Chatting other = c2.get();
		TestSupport.waitFor(() -> find(other, "明天见[f007]") != null);
		assertEquals(0, find(other, "明天见[f007]").getDirection());
		assertEquals("李明", find(other, "明天见[f007]").getSendPersonName());
		c2.pause().stop().destroy();
	}

	@Test
	public void aHeldVoiceMessageIsServedWhereTheAppPlaysItAndAShortOneIsDropped() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		ActivityController<Chatting> c = Robolectric.buildActivity(Chatting.class, new Intent()).setup();
		Chatting chat = c.get();
		View talk = chat.findViewById(R.id.recording);

		touch(talk, MotionEvent.ACTION_DOWN);
		// Moving startTime back 700 ms makes the hold last 700 ms. The screen rejects that with a
		// toast and deletes the file.
		chat.startTime -= 700;
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals("按键时间太短", ShadowToast.getTextOfLatestToast());
		assertFalse(chat.recordFile.exists());

		touch(talk, MotionEvent.ACTION_DOWN);
		byte[] sound = "voice of three seconds".getBytes("UTF-8");
		// Known bytes go into the record file so the uploaded copy can be compared with them.
		Files.write(chat.recordFile.toPath(), sound);
		chat.startTime -= 3000;
		touch(talk, MotionEvent.ACTION_UP);
		TestSupport.waitFor(() -> voice(chat) != null);
		ChatMessage voice = voice(chat);
		// A 3000 ms hold is labelled 3", and the server's /temp/ path then serves exactly the
		// bytes written.
		assertEquals("3\"", bubble(chat, voice).getText().toString());
		try (InputStream in = new URL("http://" + com.bradaza.net.AbsRequest.getHost() + "/temp/" + voice.getContent()).openStream()) {
			assertArrayEquals(sound, in.readAllBytes());
		}
		// A clip that can't be played keeps the current player, so the screen still pauses and closes.
		bubble(chat, voice).performClick();
		c.pause().stop().destroy();
	}

	@Test
	public void withoutAnSdCardATapSendsNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		ActivityController<Chatting> c = Robolectric.buildActivity(Chatting.class, new Intent()).setup();
		Chatting chat = c.get();
		View talk = chat.findViewById(R.id.recording);
		touch(talk, MotionEvent.ACTION_DOWN);
		assertEquals("请插入SDCARD", ShadowToast.getTextOfLatestToast());
		touch(talk, MotionEvent.ACTION_UP);
		assertNull(voice(chat));
		c.pause().stop().destroy();
	}

	@Test
	public void aTeacherPicksAClassAndPagesBackThroughItsChat() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		TeaChatting classes = Robolectric.buildActivity(TeaChatting.class, new Intent()).setup().get();
		ListView list = (ListView) classes.findViewById(R.id.attendance_listView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("一年级二班", classes.adapter.getClassAt(1).getClassName());
		list.performItemClick(null, 1, 1);
		// Opening the chat also starts Loading overlays, so intents are taken until the Chatting
		// one turns up.
		Intent open = shadowOf(classes).getNextStartedActivity();
		while (!Chatting.class.getName().equals(open.getComponent().getClassName()))
			open = shadowOf(classes).getNextStartedActivity();
		assertEquals("C12", open.getStringExtra("classID"));

		ActivityController<Chatting> c = Robolectric.buildActivity(Chatting.class, open).setup();
		Chatting chat = c.get();
		// The first load holds 10 messages, oldest being notice 2; loading older ones prepends 2
		// more, making 12 with notice 1 first.
		TestSupport.waitFor(() -> chat.messages.size() == 10);
		assertEquals("二班第2条通知", chat.messages.getFirst().getContent());
		chat.loadOlderMessages();
		TestSupport.waitFor(() -> chat.messages.size() == 12);
		assertEquals("二班第1条通知", chat.messages.getFirst().getContent());
		assertEquals(1, chat.messages.getFirst().getDirection());
		c.pause().stop().destroy();
	}
}
