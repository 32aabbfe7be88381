// Stand-in for the RongIM SDK: the conversation list screen part; it lists the group conversations
// opened (RongIM.groupConversations), and a tap opens one again.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;

    /**
     * The uri is stored but never read in this stub, which lists only group conversations, whereas
     * RongIM's fragment chooses which conversation types to list from this uri.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String[]> chats = RongIM.groupConversations();
        List<String> names = new ArrayList<String>();
        for (String[] chat : chats) names.add(chat[1]);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.getInstance().startGroupChat(getActivity(), chats.get(position)[0], chats.get(position)[1]);
            }
        });
        return list;
    }
}
