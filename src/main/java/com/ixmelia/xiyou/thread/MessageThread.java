/*
 * Polls the server for messages about every five seconds on a background thread, merges each batch
 * into the global MsgAllCache keyed by message id, and appends newly arrived messages to whichever
 * on-screen lists the static flags enable. isManMsg feeds broadcast messages to the main page,
 * isTameMsg feeds team messages to the tollgate screen, and isSendMsg feeds the chat panel, where
 * ChatPaper.showType picks which message types appear. For each target, the cache is filtered by
 * type, ids already recorded in that target's shown-id list are dropped, and the rest are sorted
 * ascending by id. The result is then handed to the UI thread, which records each id, builds a
 * coloured TextView per message and scrolls to the bottom. Every cycle ends with a five-second
 * sleep whether or not it failed, and getInstans starts the single shared instance.
 */
package com.ixmelia.xiyou.thread;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.conn.LoginInConnect;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.TollgateScreen;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.MessageService;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;

/**
 * 信息拉取线程，每5秒拉取一次服务器信息
 */

public class MessageThread extends Thread {

    /**
     * Shared instance created and started by getInstans; it stays null until the first call, and
     * its non-null value is what stops a second thread from being started.
     */
    public static MessageThread messageThread = null;
    /**
     * When true, each cycle appends new messages to ChatView.layout, filtered by the tab in
     * ChatPaper.showType; nothing in this class sets it.
     */
    public static boolean isSendMsg = false;
    /**
     * When true, each cycle appends new type-2 messages to BuildMainLPaper.layout_1 on the main
     * page.
     */
    public static boolean isManMsg = false;
    /**
     * When true, each cycle appends new type-1 messages to TollgateScreen.layout.
     */
    public static boolean isTameMsg = false;
    /**
     * Checked at the top of every loop pass; once false, the loop breaks at the start of the next
     * pass, after the current sleep has finished.
     */
    static boolean isConnect = true;

    /**
     * Source of the polled messages; one service object is reused for the whole life of the
     * thread.
     */
    MessageService service = new MessageService();

    /**
     * Because run is synchronized, the thread holds this object's monitor for the whole loop,
     * including during each sleep, since Thread.sleep does not release monitors.
     */
    public synchronized void run() {
            // Each pass is one poll cycle: fetch, cache, render to the enabled views, then sleep
            // in the finally block.
            while (true) {
                if (!isConnect) break;
                try {
                    // Replaces the shared UserOften.message list with this poll's batch on every
                    // cycle; the result can be null, which the following null checks handle.
                    UserOften.message = service.getUserMsg(0);

                    // Without this guard a null batch would throw on iteration and skip the whole
                    // render step for this cycle.
                    if(UserOften.message!=null)
                    for (final UserMassage serviceMessage : UserOften.message) {
                        // Type-3 messages are shown as a toast; they are still cached below, but
                        // none of the view filters further down select type 3.
                        if (serviceMessage.getMsgType() == 3) {
                            // A new MyToast is built for each type-3 message, so several in one
                            // batch produce several toasts.
                            MyToast toast=new MyToast();
                            toast.showMyTost(serviceMessage.getMsgText());
                        }
                    }
                    //保存在全局信息缓存中
                    if(UserOften.message!=null) {
                        // Trimming runs before the new batch is added, so the cache can end a
                        // cycle above 200 by up to the batch size. Example: with 201 cached
                        // entries, the list is sorted, the 40 lowest ids are removed, 161 entries
                        // are re-added, and then the new batch is added on top.
                        if (MsgAllCache.size() > 200) {
                            // The values are copied into a separate list first, because the cache
                            // is cleared further down and then refilled from this copy.
                            Iterator<UserMassage> msgs = MsgAllCache.getValues();
                            // Working copy that receives every cached message, sorted and trimmed
                            // before it is written back.
                            List<UserMassage> userMsgs = new ArrayList<UserMassage>();
                            // Drains the cache iterator completely so the copy holds every cached
                            // entry.
                            while (msgs.hasNext()) {
                                UserMassage userMsg = msgs.next();
                                userMsgs.add(userMsg);
                            }//while end

                            /* 以下实现升序排序 */
                            UserMassage lingshi;
                            // This nested loop visits every pair (i, j) and swaps when the id at i
                            // is smaller than the id at j, which leaves the list in ascending id
                            // order. Trace with ids [3,1,2]: at i=1, j=0 swaps to [1,3,2]; at i=2,
                            // j=1 swaps to [1,2,3]. Cost grows with the square of the size, about
                            // 40,000 comparisons for 200 entries.
                            for (int i = 0; i < userMsgs.size(); i++) {
                                for (int j = 0; j < userMsgs.size(); j++) {
                                    if (userMsgs.get(i).getId() < userMsgs.get(j).getId()) {
                                        lingshi = userMsgs.get(i);
                                        userMsgs.set(i, userMsgs.get(j));
                                        userMsgs.set(j, lingshi);
                                    }
                                }
                            }
                            /* 以上代码实现排序 ，删除多余信息*/

                            for (int i = 0; i < 40; i++) {
                                // Removing index 0 forty times drops the 40 oldest messages by id;
                                // the size being over 200 guarantees that at least 40 elements are
                                // present.
                                userMsgs.remove(0);
                            }
                            // The notice list is emptied together with the cache rebuild, so both
                            // are reset in the same cycle.
                            NoticeView.noticeDate.clear();
                            // Cleared so that only the 160-plus surviving messages go back in,
                            // keyed by their ids.
                            MsgAllCache.clear();
                            //存入全局消息缓存
                            for (int i = 0; i < userMsgs.size(); i++) {
                                // Rebuilds the cache from the trimmed, sorted list in ascending id
                                // order.
                                MsgAllCache.add(userMsgs.get(i).getId(), userMsgs.get(i));
                            }
                        }
                        //保存信息到缓存
                        for (int i = 0; i < UserOften.message.size(); i++) {
                            // Adds this poll's messages to the cache under their own ids; the
                            // views below read from the cache, not from the raw batch.
                            MsgAllCache.add(UserOften.message.get(i).getId(), UserOften.message.get(i));
                        }
                    }

                    // Main-page broadcast list: shows type-2 messages that
                    // BuildMainLPaper.resetDate has not yet recorded.
                    if (isManMsg) {
                        // An empty cache skips this section entirely, so no UI task is posted.
                        if (MsgAllCache.size() > 0) {
                            // Collects only type-2 entries from the whole cache, not just this
                            // cycle's batch, so anything not yet shown is picked up again.
                            Iterator<UserMassage> msgs = MsgAllCache.getValues();
                            // Declared final because the UI-thread Runnable below captures it.
                            final List<UserMassage> dalaba = new ArrayList<UserMassage>();
                            while (msgs.hasNext()) {
                                UserMassage userMsg = msgs.next();
                                if (userMsg.getMsgType() == 2) {
                                    dalaba.add(userMsg);
                                }
                            }//while end
                            //比较大喇叭索引，删除重复的数据
                            synchronized (BuildMainLPaper.resetDate) {
                            for (int i = 0; i < BuildMainLPaper.resetDate.size(); i++) {
                                for (int j = 0; j < dalaba.size(); j++) {
                                    // Drops a candidate whose message id is already recorded as
                                    // shown on the main page, so the UI step receives mainly
                                    // unseen messages.
                                    if (BuildMainLPaper.resetDate.get(i) == dalaba.get(j).getId()) {
                                        dalaba.remove(j);
                                    }
                                }
                            }
                            }
                            /* 以下实现升序排序 */
                            UserMassage lingshi;
                            // Ascending sort by id, so older broadcasts are added first and the
                            // newest ends at the bottom of the list.
                            for (int i = 0; i < dalaba.size(); i++) {
                                for (int j = 0; j < dalaba.size(); j++) {
                                    if (dalaba.get(i).getId() < dalaba.get(j).getId()) {
                                        lingshi = dalaba.get(i);
                                        dalaba.set(i, dalaba.get(j));
                                        dalaba.set(j, lingshi);
                                    }
                                }
                            }
                            /* 以上代码实现排序 */

                            LSystem.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < dalaba.size(); i++) {
                                        UserMassage userMessage = dalaba.get(i);
                                        // Rechecks on the UI thread, so an id recorded after the
                                        // filtering above, or twice in the same list, is not shown
                                        // a second time.
                                        if (BuildMainLPaper.resetDate.contains(userMessage.getId())) {
                                            continue;
                                        }
                                        String commFormName = userMessage.getComeformName();
                                        String Msg = userMessage.getMsgText();
                                        // The id is recorded before the view is built, which is
                                        // what makes later cycles filter this message out.
                                        BuildMainLPaper.resetDate.add(dalaba.get(i).getId());//把已显示的大喇叭存在数组中
                                        byte msgType = userMessage.getMsgType();
                                        String time = userMessage.getTime();

                                        // Each message gets its own TextView created with the game
                                        // activity as context.
                                        TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
                                        // A leading "^" on the sender name is removed before
                                        // display, and the name plus the following colon is
                                        // coloured purple (228, 0, 255). The name must be
                                        // non-empty because substring(0, 1) needs at least one
                                        // character.
                                        if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                            commFormName = commFormName.substring(1);
                                            SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                            // Span runs from the end of the time text to one past
                                            // the name, covering the name and the colon. Example:
                                            // time of length 5 and name "abc" give a span from 5
                                            // to 9, which colours "abc:".
                                            sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                            tv.setText(sp);
                                        } else {
                                            SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                            // The system sender name gets a red name span; any
                                            // other name gets yellow.
                                            if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            }
                                        }
                                        // isShowBig picks text size 30 instead of 12 for every
                                        // line added.
                                        if (XiyouActivity.isShowBig) {
                                            tv.setTextSize(30);
                                        } else {
                                            tv.setTextSize(12);
                                        }
                                        // The base text colour comes from the message type; the
                                        // ForegroundColorSpan set above still overrides it over
                                        // the name and colon.
                                        tv.setTextColor(BuildMainLPaper.getCurrColor(msgType));

                                        // Appended at the end of the main-page list, so the
                                        // ascending sort decides the display order.
                                        BuildMainLPaper.layout_1.addView(tv);
                                        // The scroll runnable is posted through ChatView's handler
                                        // so it runs after this view has been added.
                                        ChatView.mHandler.post(BuildMainLPaper.mScrollToBottom);
                                    }
                                }
                            });
                        }
                    }//主页喇叭

                    // Team list for the tollgate screen; unlike the other sections there is no
                    // empty-cache check, so an empty cache just yields an empty list and a UI task
                    // that adds nothing.
                    if (isTameMsg) {

                            // Scans the whole cache for type-1 messages on each cycle.
                            Iterator<UserMassage> onMsgs = MsgAllCache.getValues();
                            // Declared final so the UI Runnable can read it.
                            final List<UserMassage> shijiemsg = new ArrayList<UserMassage>();
                            while (onMsgs.hasNext()) {
                                UserMassage userMsg = onMsgs.next();
                                //组队信息
                                if (userMsg.getMsgType() == 1) {
                                    shijiemsg.add(userMsg);
                                }
                            }//while end

                            // Holds the lock on the team id list while comparing, matching the
                            // pattern used for the main-page list.
                            synchronized (TollgateScreen.teamMsgDate) {
                            for (int i = 0; i < TollgateScreen.teamMsgDate.size(); i++) {
                                for (int j = 0; j < shijiemsg.size(); j++) {
                                    // Removes candidates whose message id is already in
                                    // TollgateScreen.teamMsgDate.
                                    if (TollgateScreen.teamMsgDate.get(i) == shijiemsg.get(j).getId()) {
                                        shijiemsg.remove(j);
                                    }
                                }
                            }
                            }
                            /* 以下实现升序排序 */
                            UserMassage lingshi;
                            // Same all-pairs swap sort, giving ascending id order so the newest
                            // team message is added last.
                            for (int i = 0; i < shijiemsg.size(); i++) {
                                for (int j = 0; j < shijiemsg.size(); j++) {
                                    if (shijiemsg.get(i).getId() < shijiemsg.get(j).getId()) {
                                        lingshi = shijiemsg.get(i);
                                        shijiemsg.set(i, shijiemsg.get(j));
                                        shijiemsg.set(j, lingshi);
                                    }
                                }
                            }
                            /* 以上代码实现排序 */
                            LSystem.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < shijiemsg.size(); i++) {
                                        String commFormName = shijiemsg.get(i).getComeformName();
                                        String Msg = shijiemsg.get(i).getMsgText();

                                        byte msgType = shijiemsg.get(i).getMsgType();
                                        // The sender's id, distinct from the message id recorded
                                        // below; it becomes the view's tag.
                                        final int id = shijiemsg.get(i).getComeformId();


                                        String time = shijiemsg.get(i).getTime();
                                        // Records the message id so the next cycle's filter drops
                                        // it.
                                        TollgateScreen.teamMsgDate.add(shijiemsg.get(i).getId());

                                        // One new TextView per team message.
                                        TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
                                        // Same sender-name styling as the main page: a "^" prefix
                                        // is stripped and the name is coloured purple, the system
                                        // name red, and any other name yellow.
                                        if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                            commFormName = commFormName.substring(1);
                                            SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                            sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                            tv.setText(sp);
                                        } else {
                                            SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                            if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            }
                                        }

                                        // Base colour here comes from ChatView.getCurrColor, not
                                        // BuildMainLPaper's version.
                                        tv.setTextColor(ChatView.getCurrColor(msgType));
                                        // Text size follows the same isShowBig choice of 30 or 12.
                                        if (XiyouActivity.isShowBig) {
                                            tv.setTextSize(30);
                                        } else {
                                            tv.setTextSize(12);
                                        }
                                        // Tagging the view with the sender id lets other code read
                                        // who sent the line from the view itself.
                                        tv.setTag(id);
                                        // Appended to the tollgate screen's list.
                                        TollgateScreen.layout.addView(tv);
                                        // Posts the tollgate screen's scroll runnable so the new
                                        // line is brought into view.
                                        ChatView.mHandler.post(TollgateScreen.mScrollToBottom);
                                    }
                                }
                            });

                    }//组队喇叭动画

                    // Chat panel: exactly one of the showType branches below matches the current
                    // tab, each with its own type filter and its own shown-id list in ChatView.
                    if (isSendMsg) {
                        // Skips the chat panel entirely while the cache is empty.
                        if (MsgAllCache.size() > 0) {
                            // Tab 0 is the mixed tab, filtered by five message types and
                            // deduplicated against ChatView.zongheDate.
                            if (ChatPaper.showType == 0) {

                                // Iterates the full cache, so messages cached in earlier cycles
                                // but not yet shown still qualify.
                                Iterator<UserMassage> msgs = MsgAllCache.getValues();
                                final List<UserMassage> zongheMsg = new ArrayList<UserMassage>();
                                while (msgs.hasNext()) {
                                    UserMassage userMsg = msgs.next();
                                    // Accepts types 1, 2, 5, 10 and 11; type 3, which is only
                                    // toasted, is excluded.
                                    if (userMsg.getMsgType() == 1 || userMsg.getMsgType() == 2 || userMsg.getMsgType() == 5 || userMsg.getMsgType() == 10 || userMsg.getMsgType() == 11) {
                                        zongheMsg.add(userMsg);
                                    }
                                }//while end

                                //比较已显示的信息，删除重复的数据
                                for (int i = 0; i < ChatView.zongheDate.size(); i++) {
                                    // Drops candidates whose id is already recorded in
                                    // ChatView.zongheDate; this comparison runs on the poll thread
                                    // without a lock, unlike the two sections above.
                                    for (int j = 0; j < zongheMsg.size(); j++) {
                                        if (zongheMsg.get(j).getId() == ChatView.zongheDate.get(i)) {
                                            zongheMsg.remove(j);
                                        }
                                    }
                                }
                                /* 以下实现升序排序 */
                                UserMassage lingshi;
                                // Ascending sort by id so the chat panel reads oldest to newest.
                                for (int i = 0; i < zongheMsg.size(); i++) {
                                    for (int j = 0; j < zongheMsg.size(); j++) {
                                        if (zongheMsg.get(i).getId() < zongheMsg.get(j).getId()) {
                                            lingshi = zongheMsg.get(i);
                                            zongheMsg.set(i, zongheMsg.get(j));
                                            zongheMsg.set(j, lingshi);
                                        }
                                    }
                                }
                                /* 以上代码实现排序 */
                                LSystem.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < zongheMsg.size(); i++) {
                                            final String commFormName = zongheMsg.get(i).getComeformName();
                                            final String Msg = zongheMsg.get(i).getMsgText();

                                            byte msgType = zongheMsg.get(i).getMsgType();
                                            String time = zongheMsg.get(i).getTime();

                                            TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
                                            // Recording the id into the mixed tab's list keeps
                                            // this message out of later cycles for tab 0 only;
                                            // other tabs keep separate lists.
                                            ChatView.zongheDate.add(zongheMsg.get(i).getId());

                                            // A "^" prefix is stripped into commForm for display,
                                            // while commFormName keeps the original. The span
                                            // length therefore uses commForm in this branch and
                                            // commFormName in the other.
                                            if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                                String commForm = commFormName.substring(1);
                                                SpannableString sp = new SpannableString(time + commForm + ":" + Msg);
                                                sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commForm.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                                if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                    sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                } else {
                                                    sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                }
                                            }
                                            // Text size follows isShowBig: 30 when set, otherwise
                                            // 12.
                                            if (XiyouActivity.isShowBig) {
                                                tv.setTextSize(30);
                                            } else {
                                                tv.setTextSize(12);
                                            }
                                            // Base colour comes from the message type; the name
                                            // span overrides it over the sender part.
                                            tv.setTextColor(ChatView.getCurrColor(msgType));

                                            // Appended to the shared chat layout that all tabs
                                            // write into.
                                            ChatView.layout.addView(tv);
                                            // Scrolls the chat panel to the newest line after the
                                            // add.
                                            ChatView.mHandler.post(ChatView.mScrollToBottom);
                                        }
                                    }
                                });

                            }//综合信息


                            // Tab 1 shows only type-1 messages, deduplicated against
                            // ChatView.shijieDate, and adds a long-press menu on each line.
                            if (ChatPaper.showType == 1) {

                                // Scans the whole cache for type-1 entries.
                                Iterator<UserMassage> onMsgs = MsgAllCache.getValues();
                                final List<UserMassage> shijiemsg = new ArrayList<UserMassage>();
                                while (onMsgs.hasNext()) {
                                    UserMassage userMsg = onMsgs.next();
                                    //显示世界信息
                                    if (userMsg.getMsgType() == 1) {
                                        shijiemsg.add(userMsg);
                                    }
                                }//while end

                                // Drops candidates whose message id is already in
                                // ChatView.shijieDate.
                                for (int i = 0; i < ChatView.shijieDate.size(); i++) {
                                    for (int j = 0; j < shijiemsg.size(); j++) {
                                        if (ChatView.shijieDate.get(i) == shijiemsg.get(j).getId()) {
                                            shijiemsg.remove(j);
                                        }
                                    }
                                }
                                /* 以下实现升序排序 */
                                UserMassage lingshi;
                                // Ascending id sort before display.
                                for (int i = 0; i < shijiemsg.size(); i++) {
                                    for (int j = 0; j < shijiemsg.size(); j++) {
                                        if (shijiemsg.get(i).getId() < shijiemsg.get(j).getId()) {
                                            lingshi = shijiemsg.get(i);
                                            shijiemsg.set(i, shijiemsg.get(j));
                                            shijiemsg.set(j, lingshi);
                                        }
                                    }
                                }
                                /* 以上代码实现排序 */

                                LSystem.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loop variable here is j; each index builds one line.
                                        for (int j = 0; j < shijiemsg.size(); j++) {
                                            String commFormName = shijiemsg.get(j).getComeformName();
                                            final String Msg = shijiemsg.get(j).getMsgText();
                                            byte msgType = shijiemsg.get(j).getMsgType();
                                            // Sender id and the raw sender name are captured for
                                            // the long-press actions; name keeps any "^" prefix
                                            // because it is read directly from getComeformName.
                                            final int id = shijiemsg.get(j).getComeformId();
                                            final String name = shijiemsg.get(j).getComeformName();
                                            String time = shijiemsg.get(j).getTime();
                                            // Records the message id in the world tab's list
                                            // before the view is built.
                                            ChatView.shijieDate.add(shijiemsg.get(j).getId());

                                            TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
                                            // Same name styling: the prefix is stripped only in
                                            // the displayed text, and the purple, red or yellow
                                            // span covers the name and colon.
                                            if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                                String commForm = commFormName.substring(1);
                                                SpannableString sp = new SpannableString(time + commForm + ":" + Msg);
                                                sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commForm.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                                if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                    sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                } else {
                                                    sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                }
                                            }
                                            // Base colour by message type, then the text size is
                                            // chosen below.
                                            tv.setTextColor(ChatView.getCurrColor(msgType));
                                            if (XiyouActivity.isShowBig) {
                                                tv.setTextSize(30);
                                            } else {
                                                tv.setTextSize(12);
                                            }
                                            // Tag holds the sender id, not the message id.
                                            tv.setTag(id);
                                            // A long press opens a two-option selector for acting
                                            // on the sender of this line.
                                            tv.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {

                                                    // The selector is queued as a separate UI task
                                                    // rather than shown inside the callback itself.
                                                    LSystem.getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Option 0 is "add as friend" and option 1 is "quick
                                                            // mail"; the index passed to item follows this
                                                            // order.
                                                            String[] choose = {"加为好友", "快捷邮件"};
                                                            LInput.SelectListener listenner = new LInput.SelectListener() {
                                                                @Override
                                                                public void item(int index) {
                                                                    // Index 0 passes the captured sender id and name to
                                                                    // ChatView.addFriend.
                                                                    if (index == 0) {
                                                                        ChatView.addFriend(id,name);
                                                                    } else if (index == 1) {
                                                                        // Index 1 pre-fills the input with "@name:" and
                                                                        // moves the cursor to its end. Example: name "abc"
                                                                        // gives "@abc:" with the cursor at 5. It also stores
                                                                        // sendType 3 and the target's id and name on
                                                                        // ChatPaper.
                                                                        ChatPaper.ed.setText("@" + name + ":");
                                                                        ChatPaper.ed.setSelection(ChatPaper.ed.getText().toString().length());//光标
                                                                        ChatPaper.sendType = 3;
                                                                        ChatPaper.firendId = id;
                                                                        ChatPaper.firendName = name;
                                                                    }
                                                                }

                                                                // Dismissing the selector takes no action.
                                                                @Override
                                                                public void cancled() {
                                                                }
                                                            };//选择监听器
                                                            // Shows the selector with the prompt "please choose"
                                                            // and the two options above.
                                                            LSystem.getSystemHandler().getScreen().showAndroidSelect(listenner, "请选择", choose);
                                                        }
                                                    });
                                                    // Returning false leaves the long-press event
                                                    // unconsumed.
                                                    return false;
                                                }
                                            });
                                            // Appended to the chat layout, then the panel is
                                            // scrolled down.
                                            ChatView.layout.addView(tv);
                                            // Scrolls the chat panel after the new line is added.
                                            ChatView.mHandler.post(ChatView.mScrollToBottom);
                                        }
                                    }
                                });


                            }//世界信息

                            // Tab 2 shows type-2 broadcasts in the chat panel, deduplicated
                            // against ChatView.resetDate, which is a separate list from
                            // BuildMainLPaper.resetDate. The main page and this tab therefore each
                            // show a broadcast once.
                            if (ChatPaper.showType == 2) {

                                // Scans the whole cache for type-2 entries.
                                Iterator<UserMassage> msgs = MsgAllCache.getValues();
                                final List<UserMassage> dalabaMsg = new ArrayList<UserMassage>();
                                while (msgs.hasNext()) {
                                    UserMassage userMsg = msgs.next();
                                    if (userMsg.getMsgType() == 2) {
                                        dalabaMsg.add(userMsg);
                                    }
                                }//while end

                                //比较大喇叭索引，删除重复的数据  已显示信息
                                for (int i = 0; i < ChatView.resetDate.size(); i++) {
                                    // Drops candidates whose message id is already in
                                    // ChatView.resetDate.
                                    for (int j = 0; j < dalabaMsg.size(); j++) {
                                        if (dalabaMsg.get(j).getId() == ChatView.resetDate.get(i)) {
                                            dalabaMsg.remove(j);
                                        }
                                    }
                                }
                                /* 以下实现升序排序 */
                                UserMassage lingshi;
                                // Ascending id sort before display.
                                for (int i = 0; i < dalabaMsg.size(); i++) {
                                    for (int j = 0; j < dalabaMsg.size(); j++) {
                                        if (dalabaMsg.get(i).getId() < dalabaMsg.get(j).getId()) {
                                            lingshi = dalabaMsg.get(i);
                                            dalabaMsg.set(i, dalabaMsg.get(j));
                                            dalabaMsg.set(j, lingshi);
                                        }
                                    }
                                }
                                /* 以上代码实现排序 */

                                LSystem.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < dalabaMsg.size(); i++) {
                                            final String commFormName = dalabaMsg.get(i).getComeformName();
                                            final String Msg = dalabaMsg.get(i).getMsgText();
                                            byte msgType = dalabaMsg.get(i).getMsgType();
                                            String time = dalabaMsg.get(i).getTime();
                                            // Sender id and raw name are captured for the
                                            // long-press actions; in this tab the id is not set as
                                            // a tag.
                                            final int id = dalabaMsg.get(i).getComeformId();
                                            final String name = dalabaMsg.get(i).getComeformName();

                                            TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());

                                            // Records the message id so this tab skips it in later
                                            // cycles.
                                            ChatView.resetDate.add(dalabaMsg.get(i).getId());

                                            // Same styling: "^" is stripped into commForm for
                                            // display only, and the span colours the name and
                                            // colon.
                                            if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                                String commForm = commFormName.substring(1);
                                                SpannableString sp = new SpannableString(time + commForm + ":" + Msg);
                                                sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commForm.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                                if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                    sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                } else {
                                                    sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                }
                                            }
                                            // Text size 30 or 12 depending on isShowBig.
                                            if (XiyouActivity.isShowBig) {
                                                tv.setTextSize(30);
                                            } else {
                                                tv.setTextSize(12);
                                            }
                                            // Same long-press selector as the world tab, acting on
                                            // this line's sender.
                                            tv.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {

                                                    // Queues the selector on the UI thread.
                                                    LSystem.getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String[] choose = {"加为好友", "快捷邮件"};
                                                            LInput.SelectListener listenner = new LInput.SelectListener() {
                                                                @Override
                                                                public void item(int index) {
                                                                    // Index 0 adds the sender as a friend through
                                                                    // ChatView.addFriend.
                                                                    if (index == 0) {
                                                                        ChatView.addFriend(id,name);
                                                                    } else if (index == 1) {
                                                                        // Index 1 writes "@name:" into the input, puts the
                                                                        // cursor at the end, and stores sendType 3 plus the
                                                                        // target id and name on ChatPaper.
                                                                        ChatPaper.ed.setText("@" + name + ":");
                                                                        ChatPaper.ed.setSelection(ChatPaper.ed.getText().toString().length());//光标
                                                                        ChatPaper.sendType = 3;
                                                                        ChatPaper.firendId = id;
                                                                        ChatPaper.firendName = name;
                                                                    }
                                                                }

                                                                // Cancelling the selector does nothing.
                                                                @Override
                                                                public void cancled() {
                                                                }
                                                            };//选择监听器
                                                            // Opens the selector with the same prompt and
                                                            // options as the world tab.
                                                            LSystem.getSystemHandler().getScreen().showAndroidSelect(listenner, "请选择", choose);
                                                        }
                                                    });
                                                    // The long press is reported as not consumed.
                                                    return false;
                                                }
                                            });
                                            // Base colour is set after the listener; the order has
                                            // no effect on the spans.
                                            tv.setTextColor(ChatView.getCurrColor(msgType));
                                            // Appended to the shared chat layout.
                                            ChatView.layout.addView(tv);
                                            // Scrolls to the newest line after the add.
                                            ChatView.mHandler.post(ChatView.mScrollToBottom);
                                        }

                                    }
                                });


                            }//大喇叭信息

                            // Tab 10 shows only type-10 messages, deduplicated against
                            // ChatView.sysDate, with no long-press menu.
                            if (ChatPaper.showType == 10) {

                                // Scans the whole cache for type-10 entries.
                                Iterator<UserMassage> msgs = MsgAllCache.getValues();
                                final List<UserMassage> sysmsg = new ArrayList<UserMassage>();
                                while (msgs.hasNext()) {
                                    UserMassage userMsg = msgs.next();
                                    if (userMsg.getMsgType() == 10) {
                                        sysmsg.add(userMsg);
                                    }
                                }//while end

                                //比较已显示信息，删除重复的数据
                                for (int i = 0; i < ChatView.sysDate.size(); i++) {
                                    // Drops candidates whose message id is already in
                                    // ChatView.sysDate.
                                    for (int j = 0; j < sysmsg.size(); j++) {
                                        if (sysmsg.get(j).getId() == ChatView.sysDate.get(i)) {
                                            sysmsg.remove(j);
                                        }
                                    }
                                }
                                /* 以下实现升序排序 */
                                UserMassage lingshi;
                                // Ascending id sort before display.
                                for (int i = 0; i < sysmsg.size(); i++) {
                                    for (int j = 0; j < sysmsg.size(); j++) {
                                        if (sysmsg.get(i).getId() < sysmsg.get(j).getId()) {
                                            lingshi = sysmsg.get(i);
                                            sysmsg.set(i, sysmsg.get(j));
                                            sysmsg.set(j, lingshi);
                                        }
                                    }
                                }
                                /* 以上代码实现排序 */

                                LSystem.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < sysmsg.size(); i++) {
                                            UserMassage userMessage = sysmsg.get(i);
                                            final String commFormName = userMessage.getComeformName();
                                            final String Msg = userMessage.getMsgText();
                                            // Records the message id before the view is built.
                                            ChatView.sysDate.add(sysmsg.get(i).getId());

                                            byte msgType = userMessage.getMsgType();
                                            String time = userMessage.getTime();

                                            TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
                                            // Same name styling as the other tabs: "^" is stripped
                                            // into commForm for display and the span colours the
                                            // name and colon.
                                            if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                                String commForm = commFormName.substring(1);
                                                SpannableString sp = new SpannableString(time + commForm + ":" + Msg);
                                                sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commForm.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                                if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                    sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                } else {
                                                    sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                }
                                            }
                                            // Text size follows isShowBig.
                                            if (XiyouActivity.isShowBig) {
                                                tv.setTextSize(30);
                                            } else {
                                                tv.setTextSize(12);
                                            }
                                            // Base colour by type; no tag or listener is attached
                                            // in this tab.
                                            tv.setTextColor(ChatView.getCurrColor(msgType));

                                            // Appended to the shared chat layout.
                                            ChatView.layout.addView(tv);
                                            // Posts the scroll so the panel shows the newest line.
                                            ChatView.mHandler.post(ChatView.mScrollToBottom);
                                        }
                                    }
                                });

                            }//系统信息动画

                            // Tab 11 shows only type-11 messages, deduplicated against
                            // ChatView.gangDate, with the same long-press menu as tabs 1 and 2.
                            if (ChatPaper.showType == 11) {

                                // Scans the whole cache for type-11 entries.
                                Iterator<UserMassage> msgs = MsgAllCache.getValues();
                                final List<UserMassage> dalabaMsg = new ArrayList<UserMassage>();
                                while (msgs.hasNext()) {
                                    UserMassage userMsg = msgs.next();
                                    if (userMsg.getMsgType() == 11) {
                                        dalabaMsg.add(userMsg);
                                    }
                                }//while end

                                //比较已显示信息，删除重复的数据
                                for (int i = 0; i < ChatView.gangDate.size(); i++) {
                                    // Drops candidates whose message id is already in
                                    // ChatView.gangDate.
                                    for (int j = 0; j < dalabaMsg.size(); j++) {
                                        if (dalabaMsg.get(j).getId() == ChatView.gangDate.get(i)) {
                                            dalabaMsg.remove(j);
                                        }
                                    }
                                }
                                /* 以下实现升序排序 */
                                UserMassage lingshi;
                                // Ascending id sort before display.
                                for (int i = 0; i < dalabaMsg.size(); i++) {
                                    for (int j = 0; j < dalabaMsg.size(); j++) {
                                        if (dalabaMsg.get(i).getId() < dalabaMsg.get(j).getId()) {
                                            lingshi = dalabaMsg.get(i);
                                            dalabaMsg.set(i, dalabaMsg.get(j));
                                            dalabaMsg.set(j, lingshi);
                                        }
                                    }
                                }
                                /* 以上代码实现排序 */

                                LSystem.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < dalabaMsg.size(); i++) {
                                            final String commFormName = dalabaMsg.get(i).getComeformName();
                                            final String Msg = dalabaMsg.get(i).getMsgText();
                                            byte msgType = dalabaMsg.get(i).getMsgType();
                                            String time = dalabaMsg.get(i).getTime();
                                            // Sender id and raw sender name are captured for the
                                            // long-press actions.
                                            final int id = dalabaMsg.get(i).getComeformId();
                                            final String name = dalabaMsg.get(i).getComeformName();

                                            TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());

                                            // Records the message id so later cycles skip it for
                                            // this tab.
                                            ChatView.gangDate.add(dalabaMsg.get(i).getId());

                                            // The prefix is stripped for display only; the span
                                            // covers the name and colon.
                                            if (commFormName.substring(0, 1) == "^" || commFormName.substring(0, 1).equals("^")) {
                                                String commForm = commFormName.substring(1);
                                                SpannableString sp = new SpannableString(time + commForm + ":" + Msg);
                                                sp.setSpan(new ForegroundColorSpan(Color.rgb(228, 0, 255)), time.length(), time.length() + commForm.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                tv.setText(sp);
                                            } else {
                                                SpannableString sp = new SpannableString(time + commFormName + ":" + Msg);
                                                if (commFormName == "【系统】" || commFormName.equals("【系统】")) {
                                                    sp.setSpan(new ForegroundColorSpan(Color.RED), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                } else {
                                                    sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), time.length() + commFormName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                    tv.setText(sp);
                                                }
                                            }
                                            // Text size 30 or 12 depending on isShowBig.
                                            if (XiyouActivity.isShowBig) {
                                                tv.setTextSize(30);
                                            } else {
                                                tv.setTextSize(12);
                                            }
                                            // Long press opens the add-friend and quick-mail
                                            // selector for this line's sender.
                                            tv.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {

                                                    // The selector is queued on the UI thread.
                                                    LSystem.getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String[] choose = {"加为好友", "快捷邮件"};
                                                            LInput.SelectListener listenner = new LInput.SelectListener() {
                                                                @Override
                                                                public void item(int index) {
                                                                    // Index 0 adds the sender as a friend.
                                                                    if (index == 0) {
                                                                        ChatView.addFriend(id,name);
                                                                    } else if (index == 1) {
                                                                        // Index 1 pre-fills "@name:", moves the cursor to
                                                                        // the end, and stores sendType 3 with the target id
                                                                        // and name on ChatPaper.
                                                                        ChatPaper.ed.setText("@" + name + ":");
                                                                        ChatPaper.ed.setSelection(ChatPaper.ed.getText().toString().length());//光标
                                                                        ChatPaper.sendType = 3;
                                                                        ChatPaper.firendId = id;
                                                                        ChatPaper.firendName = name;
                                                                    }
                                                                }

                                                                // Cancelling does nothing.
                                                                @Override
                                                                public void cancled() {
                                                                }
                                                            };//选择监听器
                                                            // Shows the selector with the same prompt and
                                                            // options as the other tabs.
                                                            LSystem.getSystemHandler().getScreen().showAndroidSelect(listenner, "请选择", choose);
                                                        }
                                                    });
                                                    // The long press is left unconsumed.
                                                    return false;
                                                }
                                            });
                                            // Base colour by message type.
                                            tv.setTextColor(ChatView.getCurrColor(msgType));
                                            // Appended to the shared chat layout.
                                            ChatView.layout.addView(tv);
                                            // Scrolls to the newest line.
                                            ChatView.mHandler.post(ChatView.mScrollToBottom);
                                        }
                                    }
                                });


                            }//门派信息动画

                        }
                    }

                } catch (ConException e) {
                } catch (UserRoleException e) {
                	// On UserRoleException a toast says "network error, reconnecting to the
                	// server" and a fresh login is attempted on this poll thread. Exceptions
                	// thrown later inside UI-thread Runnables are not caught by any of these
                	// handlers.
                	new MyToast().showMyTost("网络异常,正在重新连接服务器");
                // A new connector is created for each reconnect attempt.
                LoginInConnect loginIn = new LoginInConnect();
                    // Runs synchronously, so the five-second sleep in finally starts only after
                    // loginIn returns or throws.
                    loginIn.loginIn();
                    // The trace is printed after the reconnect attempt; the loop then continues
                    // with the next cycle.
                    e.printStackTrace();
                } catch (Exception e) {

                }finally {
                    // The sleep runs after every cycle, successful or failed, so the polling
                    // period is five seconds plus the time the cycle itself took.
                    try {
                        //线程挂起 5 秒
                        sleep(5000);
                    } catch (InterruptedException e) {
                        // Interruption is only printed; catching it clears the interrupt status
                        // and the loop keeps polling, so interrupt does not stop this thread.
                        e.printStackTrace();
                    }
                }

            }

    }


    /**
     * 创建一个新的实例 MessageThread.
     */
    public MessageThread() {

    }

    /**
     * Starts the shared poller on the first call and does nothing on later ones. It is an instance
     * method, so the caller needs some MessageThread object to call it on, and that object is not
     * the one started.
     */
    public void getInstans() {
        // A non-null static reference means a poller was already started.
        if (messageThread == null) {
            messageThread = new MessageThread();
            // start runs run() on a new thread; calling run directly would block the caller inside
            // the endless loop.
            messageThread.start();
        }
    }

}
