/*
 * Presenter for the conversations tab. It keeps one list of IM conversations that the view's
 * adapter reads directly, and rebuilds it from the chat manager when asked. It runs the relation
 * refresh on a worker thread, and RefreshRelationHandler takes the reply. View updates go through
 * getView().notifyDataChanged().
 */
package com.mibevio.hftc.act.activity.main.contact;

import com.mibevio.hftc.MibevioApp;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.base.NewBasePresenter;
import com.mibevio.hftc.act.event.UnreadCountUpdateEvent;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.RelationBean;
import com.mibevio.hftc.util.ThreadUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conversations of the IM, the newest first, and the relation list behind the contacts row.
 */
public class Presenter extends NewBasePresenter<IView> implements IPresenter {

    private List<EMConversation> conversationList = new ArrayList<EMConversation>();

    public Presenter(IView view) {
        super(view);
        // Created in the constructor so the handler binds to the looper of the thread that builds
        // the presenter. That is the fragment's main thread, where the reply may touch views.
        handler = new RefreshRelationHandler(this);
    }

    public List<EMConversation> getConversationList() {
        return conversationList;
    }

    /**
     * Conversations without messages are left out.
     */
    public void loadConversations() {
        conversationList.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Only conversations with at least one message are kept, and these are the ones the
            // comparator reads a last message from.
            if (conversation.getAllMsgCount() > 0) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
                // Sorts newest first. With ta=200 and tb=100, tb<ta gives -1, so a comes first.
                // Equal times give 0 and keep their order, because Collections.sort is stable.
                return tb < ta ? -1 : (tb == ta ? 0 : 1);
            }
        });
    }

    @Override
    public void updateRelationBean() {
        getView().notifyDataChanged();
    }

    @Override
    public void onPageChanged(int position) {
        // The tab has a single page.
    }

    @Override
    public ArrayList<RelationBean> getRelationBeanList() {
        ArrayList<RelationBean> relationBeanList = new ArrayList<RelationBean>();
        // Each person in the relation list becomes one normal bean, so an empty relation list
        // gives an empty result.
        for (Person person : Relation.getRelationList()) {
            relationBeanList.add(RelationBean.createNormalFB(person));
        }
        return relationBeanList;
    }

    @Override
    public void removeConvasation(int position) {
        // The row leaves the local list first, and its user name then names the IM conversation to
        // delete. position must index the list as it was last loaded.
        EMChatManager.getInstance().deleteConversation(conversationList.remove(position).getUserName(), false);
        getView().notifyDataChanged();
        MibevioApp.getOtto().post(new UnreadCountUpdateEvent());
    }

    @Override
    public void onRefreshRelation() {
        // The runnable gets handler to reply through, so the tip and the redraw happen on the main
        // thread.
        ThreadUtil.execute(new RefreshRelationRunnable(handler));
    }
}
