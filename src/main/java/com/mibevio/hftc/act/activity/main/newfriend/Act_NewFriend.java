/*
 * Activity listing the user's relations in a pull-to-refresh list whose rows come straight from
 * the Presenter's RelationBean list, with a search button in the action bar. The adapter draws
 * three row kinds: an empty tip, a person row, and a group row that opens a dialog of followed
 * organizations. Pulling down runs onRefreshRelation, whose handler later rebuilds the rows and
 * notifies the adapter. A RelationListUpdateEvent on the Otto bus does the same rebuild without a
 * network call.
 */
package com.mibevio.hftc.act.activity.main.newfriend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.R;
import com.mibevio.hftc.act.activity.commom.Act_Search;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.base.BaseActivity;
import com.mibevio.hftc.act.event.RelationListUpdateEvent;
import com.mibevio.hftc.act.item.Commom_Item;
import com.mibevio.hftc.act.listener.ListenerFactory_Person;
import com.mibevio.hftc.act.widget.Item_Empty;
import com.mibevio.hftc.act.widget.NewActionBarLayout;
import com.mibevio.hftc.component.push2refresh.PullToRefreshListView2;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.RelationBean;
import com.mibevio.hftc.util.DoUtil;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class Act_NewFriend extends BaseActivity implements IView {
    private NewActionBarLayout actionbar;
    private PullToRefreshListView2 listview;
    private Adp_Relation adpRelation;


    Presenter presenter;




    @Override
    public void initData() {
        presenter=new Presenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Presenter constructor already builds the relation rows, so the adapter set below has
        // data as soon as it is attached.
        presenter = new Presenter(this);
        setContentView(R.layout.fgm_newfriend);
        actionbar = (NewActionBarLayout) this.findViewById(R.id.actionbar);
		listview = (PullToRefreshListView2) this.findViewById(R.id.listview);

        MibevioApp.getOtto().register(this);

        // 绑定
		actionbar.setHomeBtnAsBack(this);
        actionbar.setTittle("联系人");
        actionbar.addOperateButton(R.drawable.sab_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoUtil.startActivityNiuB(Act_NewFriend.this, new Intent(Act_NewFriend.this, Act_Search.class));
            }
        });

        // 列表相关的绑定，也就是那个粉丝和关注列表
        adpRelation = new Adp_Relation();
        listview.listview.setAdapter(adpRelation);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list cannot scroll further up, that
                // is, when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.listview, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.onRefreshRelation();
            }
        });
	}

    @Override
    public void onDestroy() {
        MibevioApp.getOtto().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void relationChanged(RelationListUpdateEvent updateEvent) {
        presenter.updateRelationBean();
        relationAdapterNotify();
    }

    /**
     * Reads the presenter's list on every call, so after a notify it shows the latest rebuild.
     */
    private class Adp_Relation extends ParentAdapter {
        @Override
        public int getCount() {
            return presenter.getRelationBeanList().size();
        }
        @Override
        public RelationBean getItem(int position) {
            return presenter.getRelationBeanList().get(position);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(getItem(position).getType() == RelationBean.FBType.emptyTip) {
                // Row kinds can hand each other recycled views, so the view's class is checked
                // before reuse and a new view is made when it does not match.
                if(convertView == null || !(convertView instanceof Item_Empty)) {
                    convertView = new Item_Empty(Act_NewFriend.this);
                }
                ((Item_Empty)convertView).updateUI(getItem(position).getTipText());
            } else if(getItem(position).getType() == RelationBean.FBType.normal){
                if(convertView == null || !(convertView instanceof Commom_Item)) {
                    convertView = new Commom_Item(Act_NewFriend.this);
                }
                ((Commom_Item)convertView).updateForRelation(getItem(position).getPersonData());
            } else if(getItem(position).getType() == RelationBean.FBType.group) {
                if(convertView == null || !(convertView instanceof Commom_Item)) {
                    convertView = new Commom_Item(Act_NewFriend.this);
                }
                ((Commom_Item)convertView).setAsOrgnizationFollow();
                // Clicking the group row opens a dialog whose list shows this bean's organization
                // list; the single neutral button just closes it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListView listview = new ListView(Act_NewFriend.this);
                        Adp_ConFollow adapter = new Adp_ConFollow(Act_NewFriend.this, getItem(position).getOrgList());
                        listview.setAdapter(adapter);
                        new AlertDialog.Builder(Act_NewFriend.this)
                                .setView(listview)
                                .setTitle("我关注的组织")
                                .setNeutralButton("关闭", null)
                                .create()
                                .show();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Adapter for the followed-organizations dialog; each row shows one Person and opens that
     * person's home page on click.
     */
    public class Adp_ConFollow extends ParentAdapter{
        private List<Person> followList;
        private Context context;
        public Adp_ConFollow(Context context, List<Person> followList){
            this.context = context;
            this.followList = followList;
        }
        @Override
        public int getCount() { return followList.size(); }
        @Override
        public Person getItem(int position) { return followList.get(position); }
        @Override
        public long getItemId(int position) { return position; }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This adapter only ever creates Commom_Item views, so a recycled view can be cast
            // without a check.
            if(convertView == null) {
                convertView = new Commom_Item(context);
            }
            ((Commom_Item)convertView).updateForRelation(getItem(position));
            // The listener is set again on every bind so that a recycled row opens the home page
            // of the person it now shows.
            convertView.setOnClickListener(ListenerFactory_Person.gotoHomePageListener(context, getItem(position).getId(), "enterHp_bycommunication_relation_v2"));
            return convertView;
        }
    }

    @Override
    public void doRefreshRelation(boolean forceNet) {
        listview.autoRefresh(forceNet, 0);
    }

    @Override
    public void relationRefreshComplete() {
        // Does nothing if onCreate has not yet looked up the list view.
        if(listview != null) listview.refreshComplete();
    }

    @Override
    public void relationAdapterNotify() {
        if(adpRelation!= null)adpRelation.notifyDataSetChanged();
    }
}
