/*
 * Signs in with MmShellTest.signIn and reuses MmHomeTest's open, rows and click helpers. The first
 * test lists the groups and clicks one. It opens that group's conversation by resolving the
 * implicit intent against the manifest, then opens the member list. It then checks the
 * conversation tab and two more routed URIs. The second test builds MainActivity so the group sync
 * fills the xUtils database. It then changes a stored member name, sends a connectivity broadcast
 * and waits for the sync to restore the name without adding rows.
 */
package com.bradaza.attendance;

import static com.bradaza.attendance.MmHomeTest.click;
import static com.bradaza.attendance.MmHomeTest.open;
import static com.bradaza.attendance.MmHomeTest.rows;
import static com.bradaza.attendance.MmShellTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.R;
import com.bradaza.TestSupport;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.mm.entity.MGroup;
import com.bradaza.mm.fragment.GroupListFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;
import java.util.TreeSet;

import io.rong.imkit.fragment.ConversationListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mm shell's class chat: groups, a group's conversation and members, and the group sync. */
@RunWith(RobolectricTestRunner.class)
public class MmChatTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backendUp();
	}

	/**
	 * Returns the list of the first attached fragment of the given type: the fragment's root view
	 * when that is itself a ListView, otherwise its child with id list_view. Throws AssertionError
	 * when no fragment matches.
	 */
	static ListView listOf(FragmentActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return (ListView) (f.getView() instanceof ListView ? f.getView() : f.getView().findViewById(R.id.list_view));
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The RongIM stand-in opens a conversation by an implicit intent; the manifest must route it. */
	static <T extends FragmentActivity> T resolveAndOpen(Class<T> type, Intent intent) {
		// resolveActivity goes through the manifest's intent filters. The assertion then checks
		// that the match is the expected class, not merely some activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(type.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aGroupOpensItsConversationAndMembers() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		ConversationListActivity chats = open(ConversationListActivity.class, new Intent());
		ListView groups = listOf(chats, GroupListFragment.class);
		// The group list fills from the backend asynchronously, so the count is polled before the
		// rows are read.
		TestSupport.waitFor(() -> groups.getAdapter().getCount() == 2);
		assertEquals("[一年级一班家校群, 一年级二班家校群]", rows(groups, android.R.id.text1).toString());
		click(groups, 0);

		// Clicking a group records an implicit intent. It must route to ConversationActivity
		// before that activity is built from it.
		ConversationActivity chat = resolveAndOpen(ConversationActivity.class, shadowOf(chats).getNextStartedActivity());
		assertEquals("一年级一班家校群", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		Button members = (Button) chat.findViewById(R.id.btn_title_right);
		assertEquals(View.VISIBLE, members.getVisibility());
		members.performClick();
		Intent list = shadowOf(chat).getNextStartedActivity();
		// The members button passes the group id as a string extra; the first group's id is "1".
		assertEquals("1", list.getStringExtra("groupId"));
		GroupMemberActivity people = open(GroupMemberActivity.class, list);
		ListView rowsView = (ListView) people.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> rowsView.getAdapter().getCount() == 3);
		assertEquals("[李明, 赵强, 王芳]", rows(rowsView, R.id.tv_title).toString());

		// The opened conversation is listed on the first tab; a private chat has no members button.
		ConversationListActivity again = open(ConversationListActivity.class, new Intent());
		// A new ConversationListActivity is built rather than reusing chats, so its conversation
		// tab is read after the group chat has been opened.
		assertTrue(rows(listOf(again, ConversationListFragment.class), android.R.id.text1).contains("一年级一班家校群"));
		ConversationActivity direct = resolveAndOpen(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.bradaza/conversation/private?targetId=00000001&title=李明")));
		assertEquals(View.GONE, direct.findViewById(R.id.btn_title_right).getVisibility());
		SubConversationActivity system = resolveAndOpen(SubConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.bradaza/subconversationlist?type=system")));
		assertEquals("我的消息", ((TextView) system.findViewById(R.id.tv_title)).getText().toString());
	}

	/** The groupIDs of a person's stored member rows, and their names. */
	static String stored(DbUtils db, String personCode) throws Exception {
		// Only rows whose personCode equals the given code are loaded.
		List<GroupMember> rows = db.findAll(Selector.from(GroupMember.class).where("personCode", "=", personCode));
		// A TreeSet of groupID:personName makes the result sorted and independent of database
		// order. For example, rows for groups 2 and 1 give "[1:name, 2:name]". Two rows with the
		// same group and name collapse into one entry.
		TreeSet<String> out = new TreeSet<String>();
		for (GroupMember m : rows) out.add(m.groupID + ":" + m.personName);
		return out.toString();
	}

	@Test
	public void theSyncKeepsAMemberOfTwoGroupsInBoth() throws Exception {
		signIn("00000002", "PASSWORD_PLACEHOLDER");
		Robolectric.buildActivity(MainActivity.class).setup().get();
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		// Building MainActivity starts the group sync. Five member rows in total mark it done,
		// after which exactly two groups must be stored.
		TestSupport.waitFor(() -> db.findAll(GroupMember.class).size() == 5);
		assertEquals(2, db.findAll(MGroup.class).size());
		assertEquals("[1:王芳, 2:王芳]", stored(db, "00000002"));

		// A network change syncs again: each group's row of the member is brought up to date.
		GroupMember stale = new GroupMember();
		stale.personName = "旧名";
		// Because only the personName column is named, every row of this person gets the new name,
		// so both group rows become stale at once.
		db.update(stale, WhereBuilder.b("personCode", "=", "00000002"), "personName");
		// The connectivity broadcast triggers another sync. The wait passes only when both rows
		// carry the current name again. The count check that follows shows the rows were updated,
		// not duplicated by inserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitFor(() -> stored(db, "00000002").equals("[1:王芳, 2:王芳]"));
		assertEquals(5, db.findAll(GroupMember.class).size());
	}
}
