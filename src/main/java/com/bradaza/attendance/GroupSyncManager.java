/*
 * Synchronizes the current user's chat groups and their members from the server into the local
 * xUtils SQLite database. syncGroups posts the user's person code. GroupListCallback then passes
 * the returned groups to saveGroups, which starts a GroupSaveTask and sends one member request per
 * group. Each member response starts a GroupMemberSaveTask. Both tasks reconcile a table against
 * the server list: stored rows absent from it are deleted, new ones are saved and existing ones
 * are updated by key. All tasks share one DbUtils instance on separate threads, and nothing orders
 * them against each other.
 */
package com.bradaza.attendance;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.mm.entity.GroupMember;
import com.bradaza.mm.entity.MGroup;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSyncManager {
	static final String LOG_TAG = GroupSyncManager.class.getSimpleName();
	
	private DbUtils dbUtils;
	private Context context;
	
	public GroupSyncManager (Context context) {
		this.context = context;
		dbUtils = DbUtils.create(context);
		// Transactions are turned off, so each save, update or delete in the tasks below is
		// written on its own rather than grouped.
		dbUtils.configAllowTransaction(false);
	}

	/**
	 * Public entry point. The HTTP send is asynchronous, so this returns before any data is
	 * stored.
	 */
	public void syncGroups () {
		fetchPersonGroups();
	}
	
	/** 获取群组*/
	private void fetchPersonGroups () {
		HttpUtils http = new HttpUtils();

		Map<String, String> param = new HashMap<>();
		// A current XUser must already exist, because its personCode is read directly.
		param.put("personCode", XUser.getCurrentUser().personCode);
		
		RequestParams params = new RequestParams();

		// The parameters are serialized to JSON and sent as a single form field named "json", the
		// same format loadGroupMembers uses.
		String json = Utils.toJson(param);
		params.addBodyParameter("json", json);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example/School/getPersonGroupsList.action", params, new GroupListCallback(this));
	}

	
	/**
	 * Called by GroupListCallback with the parsed list. The group rows are written on a new thread
	 * while the member requests go out at once, one per group. For example, three groups give one
	 * GroupSaveTask and three member requests.
	 */
	void saveGroups(List<MGroup> groupList) {
		new GroupSaveTask(groupList).start();

		for (int i=0; i<groupList.size(); i++) {
			MGroup group = groupList.get(i);
			// groupID is turned into text because the request parameter map only holds strings.
			String groupId = String.valueOf(group.groupID);

			loadGroupMembers(groupId);
		}
	}

	/**
	 * Each call builds its own HttpUtils and callback, so responses for different groups arrive
	 * independently and in any order.
	 */
	private void loadGroupMembers(String groupId) {
		HttpUtils http = new HttpUtils();

		Map<String, String> param = new HashMap<>();
		param.put("groupId", groupId);

		RequestParams params = new RequestParams();

		String json = Utils.toJson(param);
		params.addBodyParameter("json", json);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example/School/getGroupPersonList.action", params, new GroupMemberListCallback(this));
	}


	/**
	 * Pushes a member's name and portrait into RongIM's user-info cache. It does nothing while
	 * RongIM has no instance, and any exception from the cache is printed and swallowed.
	 */
	private void refreshUserInfo(UserInfo userInfo) {
		if (RongIM.getInstance() != null) {
			try {
				RongIM.getInstance().refreshUserInfoCache(userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Reconciles the stored MGroup rows with the server list on its own thread. Membership is
	 * tested through List.contains, which uses MGroup.equals, while lookups and deletes are keyed
	 * on groupID.
	 */
	class GroupSaveTask extends Thread implements Runnable {
		List<MGroup> groups;

		public GroupSaveTask (List<MGroup> groups) {
			this.groups = groups;
		}

		@Override
		public void run() {
			if (groups != null) {
				try {
					List<MGroup> oldUserGroups = dbUtils.findAll(MGroup.class);
					// With an empty table the else branch inserts the whole list at once.
					// Otherwise stored groups absent from the new list are deleted, then each
					// incoming group is inserted or updated. For example, stored groups 1 and 2
					// against a server list of 2 and 3: group 1 is deleted, group 2 gets its name
					// updated and group 3 is saved.
					if (oldUserGroups != null && oldUserGroups.size() > 0) {
						List<MGroup> deletedUserGroups = new ArrayList<>();
						for (MGroup item : oldUserGroups) {
							if (!groups.contains(item)) {
								deletedUserGroups.add(item);
							}
						}
						boolean needClearAll = false;
						if (deletedUserGroups.size() > 0) {
							for (int i=0; i<deletedUserGroups.size(); i++) {
								MGroup item = deletedUserGroups.get(i);
								// Deletes by groupID, so every stored row with that id is removed,
								// not only the matched object.
								dbUtils.delete(MGroup.class, WhereBuilder.b("groupID", "=", item.groupID));
								needClearAll = true;
							}
						}
						if (needClearAll) {
							dbUtils.findAll(MGroup.class);
						}
						for (MGroup item : groups) {
							MGroup tmpItem = dbUtils.findFirst(Selector.from(MGroup.class).where("groupID", "=", item.groupID));//按groupID查找数据库中已有的群组
							if (tmpItem == null) {
								dbUtils.save(item);
							} else {
								// Only groupName is rewritten for an existing group; its other
								// columns keep their stored values.
								dbUtils.update(item, WhereBuilder.b("groupID", "=", item.groupID), "groupName");
							}
						}
					} else {
						dbUtils.saveAll(groups);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs the same reconciliation for one group's members, scoped to groupId. Rows are keyed by
	 * the pair personCode and groupID, so a person who belongs to several groups has one row per
	 * group.
	 */
	class GroupMemberSaveTask extends Thread implements Runnable {
		List<GroupMember> members;
		String groupId;

		public GroupMemberSaveTask (List<GroupMember> members, String groupId) {
			this.members = members;
			this.groupId = groupId;
		}

		@Override
		public void run() {
			if (members != null) {
				try {
					List<GroupMember> oldGroupMembers = dbUtils.findAll(Selector.from(GroupMember.class).where("groupID", "=", groupId));//取出数据库中该群组的成员
					if (oldGroupMembers != null && oldGroupMembers.size() > 0) {
						List<GroupMember> deletedGroupMembers = new ArrayList<>();
						for (GroupMember item : oldGroupMembers) {
							if (!members.contains(item)) {
								deletedGroupMembers.add(item);
							}
						}
						boolean needClearAll = false;
						if (deletedGroupMembers.size() > 0) {
							for (int i=0; i<deletedGroupMembers.size(); i++) {
								GroupMember item = deletedGroupMembers.get(i);
								// The delete is limited to this group, so the same person's rows
								// in other groups stay.
								dbUtils.delete(GroupMember.class, WhereBuilder.b("personCode", "=", item.personCode).and("groupID", "=", groupId));
								needClearAll = true;
							}
						}
						if (needClearAll) {
							dbUtils.findAll(Selector.from(GroupMember.class).where("groupID", "=", groupId));
						}

						for (GroupMember item : members) {
							GroupMember tmpItem = dbUtils.findFirst(Selector.from(GroupMember.class).where("personCode", "=", item.personCode).and("groupID", "=", groupId));//按personCode查找数据库中该群组已有的群成员
							if (tmpItem == null) {
								dbUtils.save(item);
							} else {
								// The listed columns are copied from the incoming member onto the
								// stored row matched by personCode and group.
								dbUtils.update(item, WhereBuilder.b("personCode", "=", item.personCode).and("groupID", "=", groupId),
										"gradeName", "groupPersonID", "personType", "operStatus", "personName", "className", "groupID", "isAdmin", "portraitUri");

								// Only members that were already stored get a RongIM cache
								// refresh. Newly saved members and the bulk-insert path do not.
								Uri uri = item.getRealPortraitUri();
								UserInfo userInfo = new UserInfo(item.personCode, item.personName, uri);
								refreshUserInfo(userInfo);
							}
						}
					} else {
						// First sync of this group: all members are inserted in one call.
						dbUtils.saveAll(members);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
