/*
 * Fragment for the conversation list: the presenter owns the list the adapter reads, fills it in
 * loadConversations, and asks this view to redraw through IView.notifyDataChanged. The fragment is
 * on the Otto bus from onActivityCreated until onDestroy. While registered, it reloads when a
 * conversation is deleted and only redraws when the relation list changes. It starts one relation
 * refresh when it is created.
 */
package com.mibevio.hftc.act.activity.main.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.base.NewBaseFragment;
import com.mibevio.hftc.act.event.DeleteConversationEvent;
import com.mibevio.hftc.act.event.RelationListUpdateEvent;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.squareup.otto.Subscribe;

/**
 * Conversations tab: row 0 leads to the contacts, then one row per conversation, the newest
 * first. Act_Main calls refreshListView on IM events only while it is on top, so the list is
 * also reloaded on resume.
 */
public class Fgm_Communication extends NewBaseFragment implements IView {

    private NewActionBarLayout actionbar;
    private View networkErrorLayout;
    private ListView listview;
    private ConversationAdapter adapter;

    private Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_communication, container, false);
        actionbar = (NewActionBarLayout) view.findViewById(R.id.actionbar);
        networkErrorLayout = view.findViewById(R.id.networkErrorLayout);
        listview = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MibevioApp.getOtto().register(this);
        presenter = new Presenter(this);
        actionbar.setTittle(getString(R.string.appName));
        // The adapter gets the presenter's own list object, and loadConversations clears and
        // refills that same list, so a reload needs only a notify, not a new adapter.
        adapter = new ConversationAdapter(getActivity(), presenter.getConversationList());
        listview.setAdapter(adapter);
        // Started only after the adapter is set, because the handler that receives its reply
        // redraws through notifyDataChanged.
        presenter.onRefreshRelation();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListView();
    }

    @Override
    public void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onDeleteConversation(DeleteConversationEvent event) {
        refreshListView();
        // Posted after the list is reloaded, so subscribers recount unread messages without the
        // deleted conversation.
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
    }

    @Subscribe
    public void relationChanged(RelationListUpdateEvent event) {
        // A relation update only redraws; the conversation list is not reloaded here.
        presenter.updateRelationBean();
    }

    public void refreshListView() {
        // Act_Main's IM listener may call before the view is made.
        if (adapter != null) {
            presenter.loadConversations();
            notifyDataChanged();
        }
    }

    @Override
    public void setNetworkErrorVisibility(boolean visibility) {
        // The null check covers calls made before onCreateView has bound the layout.
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyDataChanged() {
        // adapter is set in onActivityCreated, so this must not run before that.
        adapter.notifyDataSetChanged();
    }
}
