/*
 * Robolectric tests of the question-and-answer screens: a student asks with a picture and a voice
 * recording, reads an answer or sends it back as unsolved, and a teacher answers. Screens are
 * chained by hand: open takes the next intent the previous activity started, builds any Loading
 * screens in between, builds the target screen and then shows the Loading screen that the target
 * starts. Attachments are written into external storage before the screens that upload them, and
 * results are checked by calling the backend directly through call, which posts a json form field
 * to a named action. The questSP preferences carry state such as qID and aID from one screen to
 * the next.
 */
package com.bradaza.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bradaza.Loading;
import com.bradaza.QuestionActivity;
import com.bradaza.R;
import com.bradaza.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home's first grid, item 0: a student asks and reads answers, a teacher answers. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
		Robolectric.buildActivity(Loading.class).setup(); // the Loading screen a reply closes
	}

	@Test
	public void aStudentAsksWithTextPictureAndVoice() throws Exception {
		// A dous value of 100 is added to the sign-in prefs before the question form reads them.
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11").edit().putString("dous", "100").commit();
		Activity home = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		StuQuesttionActivity list = (StuQuesttionActivity) open(home);
		list.findViewById(R.id.title_setting_Btn).performClick(); // 提问
		final QuesContentActivity form = (QuesContentActivity) open(list);
		// options must hold the two entries the backend returns before a spinner item can be
		// chosen; item 1 is read back later as 数学.
		TestSupport.waitFor(() -> form.options.size() == 2);
		form.scoreSpinner.setSelection(1);
		form.nodeNameEdit.setText("分数比较");
		form.titleEdit.setText("1/2和2/4哪个大？");
		form.findViewById(R.id.title_setting_Btn).performClick(); // 下一步
		// The picture and voice files are placed before PVDActivity opens, at the paths whose
		// content is checked on the servers below.
		write("school/image/quest.jpg", "QUESTION-PICTURE");
		write("school/voice/stuqaudio.mp3", "QUESTION-VOICE");
		PVDActivity attach = (PVDActivity) open(form);
		attach.submitButton.performClick(); // 提交
		// The first dialog is the network notice; its positive button leads to the reward list,
		// where item 1 is 6 beans, and a second positive button sends the question.
		positive(); // network notice
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 6 beans
		positive();
		// The condition needs both the listed question and a non-empty qAudioStream, since the
		// question can be listed before its voice is attached.
		TestSupport.waitFor(() -> mine("00000001", "1/2和2/4哪个大？") != null
				&& !mine("00000001", "1/2和2/4哪个大？").optString("qAudioStream").isEmpty());
		JSONObject q = mine("00000001", "1/2和2/4哪个大？");
		// A new question has mStatues 0; four fields are joined so that one assertion checks them
		// all.
		assertEquals("数学 分数比较 6 0", q.getString("scoreName") + " " + q.getString("nodeName") + " " + q.getString("dous") + " " + q.getString("mStatues"));
		// The stored paths are fetched back, the picture from one server and the voice from the
		// other, and each must return exactly the text that was written.
		assertEquals("QUESTION-PICTURE", get("http://www.qa-server.example:8080" + q.getString("QpicStream")));
		assertEquals("QUESTION-VOICE", get("http://www.edu-server.example:8080" + q.getString("qAudioStream")));
		// After submitting, PVDActivity starts the student's question list, where the new question
		// is first.
		final StuQuesttionActivity after = (StuQuesttionActivity) open(attach);
		TestSupport.waitFor(() -> after.adapter.getCount() > 0);
		assertEquals("1/2和2/4哪个大？", after.adapter.getData(0).getTitle());
	}

	@Test
	public void aQuestionNeedsItsPicture() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11").edit().putString("dous", "100").commit();
		// With setOrfull set to 10 and no picture file written, a submit must show exactly one
		// toast and open no dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("questSP", Context.MODE_PRIVATE).edit().putInt("setOrfull", 10).commit();
		PVDActivity attach = Robolectric.buildActivity(PVDActivity.class).setup().get();
		attach.submitButton.performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aStudentSeesTheAnswer() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		PVDActivity attach = answered("1");
		// Opening an answered question stores its answer id as aID; the answer frame is visible
		// and the button offers 未解决.
		assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("questSP", Context.MODE_PRIVATE).getString("aID", ""));
		assertEquals(View.VISIBLE, attach.findViewById(R.id.frame_answer).getVisibility());
		assertEquals("未解决", attach.submitButton.getText().toString());
	}

	@Test
	public void unsolvedOpensTheQuestionAgainForTheTeachers() throws Exception {
		// A fresh question from 00000005, with a reward of 3, is created through the backend and
		// answered by 00000002, so the test does not depend on existing data; the reply's flag
		// carries the new qID.
		final String qID = post("newQuestion", new JSONObject().put("PersonCode", "00000005").put("scoreCode", "SX1").put("scoreName", "数学")
				.put("nodeName", "钟表").put("title", "几点了？").put("dous", "3")).getString("flag");
		post("newAnswer", new JSONObject().put("PersonCode", "00000002").put("qID", qID).put("title", "几点了？"));
		TestSupport.signedIn("00000005", "陈静", "1", "G1", "C12");
		final PVDActivity attach = answered(qID);
		attach.submitButton.performClick(); // 未解决
		// Unsolved finishes the screen, starts the student's list, and puts the question back into
		// 00000002's not-answered list; the substring check relies on the compact "qID":"…" form
		// of JSONArray.toString.
		TestSupport.waitFor(() -> attach.isFinishing());
		assertEquals(StuQuesttionActivity.class.getName(), shadowOf(attach).getNextStartedActivity().getComponent().getClassName());
		assertTrue(postList("getTNotAnswerList", "00000002").toString().contains("\"qID\":\"" + qID + "\""));
	}

	@Test
	public void aTeacherAnswersWithPictureAndVoice() throws Exception {
		TestSupport.signedIn("00000002", "王芳", "2", "G1", "C11");
		Activity home = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		TeacherAnswerActivity tabs = (TeacherAnswerActivity) open(home);
		// The tab host runs no tab content, so the not-answered screen is built through tab().
		final TNotAnswerActivity notAnswered = tab(TNotAnswerActivity.class);
		// position returns an index plus 1, or -1 when the question is missing, so a value above 0
		// means question 2 is listed.
		TestSupport.waitFor(() -> position(notAnswered.adapter, "2") > 0);
		((ListView) notAnswered.findViewById(R.id.answer_listView)).performItemClick(null, position(notAnswered.adapter, "2"), 0);
		final QuesContentActivity form = (QuesContentActivity) open(notAnswered);
		// Opening the row stores qID 2 in questPrefs; the condition ensures the form loaded that
		// question before 下一步.
		TestSupport.waitFor(() -> form.questPrefs.getString("qID", "").equals("2"));
		form.findViewById(R.id.title_setting_Btn).performClick(); // 下一步
		PVDActivity attach = (PVDActivity) open(form);
		// For a teacher the same attachment screen labels its button 回复.
		assertEquals("回复", attach.submitButton.getText().toString());
		attach.submitButton.performClick();
		TeaAnActivity answer = (TeaAnActivity) open(attach);
		// Without a card a tap on record asks for one and leaves the button at 录制; a second tap is the same.
		answer.recordButton.performClick();
		answer.recordButton.performClick();
		assertEquals("请插入SD Card", ShadowToast.getTextOfLatestToast());
		assertEquals("录制", answer.recordLabel.getText().toString());
		// The answer's files are written only now, before the submit that uploads them.
		write("school/image/daan.jpg", "ANSWER-PICTURE");
		write("school/voice/tanswer.mp3", "ANSWER-VOICE");
		answer.findViewById(R.id.title_setting_Btn).performClick(); // 提交
		positive();
		// Both stream fields must be filled, since the answer's picture and its voice are stored
		// as separate fields.
		TestSupport.waitFor(() -> !post("getOneAnswerInfo", new JSONObject().put("qID", "2")).optString("aAudioStream").isEmpty()
				&& !post("getOneAnswerInfo", new JSONObject().put("qID", "2")).optString("aVidioStream").isEmpty());
		JSONObject a = post("getOneAnswerInfo", new JSONObject().put("qID", "2"));
		assertEquals("ANSWER-PICTURE", get("http://www.qa-server.example:8080" + a.getString("aVidioStream")));
		assertEquals("ANSWER-VOICE", get("http://www.edu-server.example:8080" + a.getString("aAudioStream")));
		// After the answer the question's mqstatus reads 1.
		assertEquals("1", a.getString("mqstatus"));
		tabs.yetAnswerLayout.performClick();
		// The click switches the host to tab tag second, but that tab's screen is again built
		// through tab().
		assertEquals("second", tabs.tabHost.getCurrentTabTag());
		final TYetAnswerActivity answered = tab(TYetAnswerActivity.class);
		TestSupport.waitFor(() -> position(answered.adapter, "2") > 0);
		// position is one past the adapter index, so subtracting 1 reads that row's data.
		assertEquals("ü什么时候去掉两点？", answered.adapter.getData(position(answered.adapter, "2") - 1).getTitle());
	}

	@Test
	public void eachQuestionPictureScreenLoadsThroughOneQueue() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		RuntimeEnvironment.getApplication().getSharedPreferences("questSP", Context.MODE_PRIVATE).edit()
				.putInt("setOrfull", 12).putString("pic_Stuwenti_old", "/qa/quest.jpg").commit();
		Robolectric.buildActivity(AddPicActivity.class).setup();
		long threads = volleyThreads();
		Robolectric.buildActivity(AddPicActivity.class).setup();
		// A second screen must not add Volley NetworkDispatcher threads, so both screens share one
		// request queue.
		assertEquals(threads, volleyThreads());
	}

	@Test
	public void stopAfterAStartWithoutACardKeepsTheEarlierRecording() throws Exception {
		TestSupport.signedIn("00000001", "李明", "1", "G1", "C11");
		// newFlag is set to 1 before Media opens; a first recording is then made while the card is
		// mounted.
		RuntimeEnvironment.getApplication().getSharedPreferences("questSP", Context.MODE_PRIVATE).edit().putInt("newFlag", 1).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Media media = Robolectric.buildActivity(Media.class).setup().get();
		media.startBtn.performClick();
		media.stopBtn.performClick();
		// After the card is removed, a start and stop must keep the earlier recording: start stays
		// visible and play stays enabled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		media.startBtn.performClick();
		media.stopBtn.performClick();
		assertEquals(View.VISIBLE, media.startBtn.getVisibility());
		assertTrue(media.playBtn.isEnabled());
	}

	private static long volleyThreads() {
		// Counts live threads that are Volley NetworkDispatchers; each started RequestQueue runs
		// its own, so the count grows with every new queue.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
	}

	/** The student's answered question qID, opened from the list and taken on to the attachments. */
	private static PVDActivity answered(String qID) throws Exception {
		// The list is built directly and its Loading screen is shown; then the row is clicked, the
		// form waits for aID, and 下一步 leads to PVDActivity.
		final StuQuesttionActivity list = Robolectric.buildActivity(StuQuesttionActivity.class).setup().get();
		openLoading(list);
		TestSupport.waitFor(() -> position(list.adapter, qID) > 0);
		((ListView) list.findViewById(R.id.question_listView)).performItemClick(null, position(list.adapter, qID), 0);
		final QuesContentActivity form = (QuesContentActivity) open(list);
		TestSupport.waitFor(() -> !form.questPrefs.getString("aID", "").isEmpty());
		form.findViewById(R.id.title_setting_Btn).performClick();
		return (PVDActivity) open(form);
	}

	/** The list position (after the header) of question qID. */
	private static int position(android.widget.Adapter adapter, String qID) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Student lists hold OutLineQuestionData and teacher lists hold OutLineAnswerData; a
			// row of any other type fails the cast.
			String id = row instanceof com.bradaza.entity.OutLineQuestionData ? ((com.bradaza.entity.OutLineQuestionData) row).getqID()
					: ((com.bradaza.entity.OutLineAnswerData) row).getqID();
			if (qID.equals(id))
				return i + 1;
		}
		return -1;
	}

	/** A tab's screen, started with the Intent its TabActivity gives the tab (the host runs no tab content itself). */
	private static <T extends Activity> T tab(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
		openLoading(activity);
		return activity;
	}

	/** Shows the Loading screen the activity started, as the system would. */
	private static void openLoading(Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		if (next != null && Loading.class.getName().equals(next.getComponent().getClassName()))
			Robolectric.buildActivity(Loading.class, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** Starts the screen the activity started last (after its Loading screen, if any). */
	private static Activity open(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Loading intents queued before the real screen are built and passed over until a screen
		// intent is found.
		while (next != null && Loading.class.getName().equals(next.getComponent().getClassName())) {
			Robolectric.buildActivity(Loading.class, next).setup();
			next = shadowOf(from).getNextStartedActivity();
		}
		// The class is loaded from the intent's component name, so the caller casts the result
		// without naming the type up front.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		openLoading(screen);
		return screen;
	}

	private static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted, such as the next dialog, before the caller looks for
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void write(String path, String text) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		// Parent folders are created first, because each path is nested under school/.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The student's question with this title, as the backend lists it. */
	private static JSONObject mine(String code, String title) throws Exception {
		// The backend's question list for this code is searched by title, and null means the
		// question is not listed yet.
		JSONArray all = postList("getStuQuestionList", code);
		for (int i = 0; i < all.length(); i++)
			if (title.equals(all.getJSONObject(i).getString("title")))
				return all.getJSONObject(i);
		return null;
	}

	private static JSONArray postList(String name, String personCode) throws Exception {
		return new JSONArray(call(name, new JSONObject().put("PersonCode", personCode)));
	}

	private static JSONObject post(String name, JSONObject json) throws Exception {
		return new JSONObject(call(name, json));
	}

	private static String call(String name, JSONObject json) throws Exception {
		// Each backend action is a POST to the action's name, with a form body whose json field
		// carries the URL-encoded object.
		HttpURLConnection c = (HttpURLConnection) new URL("https://school-service.example/School/" + name + ".action").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("json=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		return read(c.getInputStream());
	}

	private static String get(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop ends when read returns -1 at end of stream; each pass copies up to 4096 bytes.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		// The bytes are decoded only once, at the end, so a multi-byte UTF-8 character split
		// across two reads still comes out whole.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
