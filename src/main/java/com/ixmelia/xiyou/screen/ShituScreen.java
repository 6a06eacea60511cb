/*
 * Builds a 480x320 screen that shows two lists of posted messages and a panel for one relationship
 * record, all fetched from services, with buttons that call further services and then refresh.
 * onLoad hides two Android overlay views, adds the background, fetches data in updateDates,
 * creates the controls and the content layer in initComponent, and then draws the content with
 * init. The tab and paging buttons change the shared fields showType and page and call init again.
 * Each action shows a progress dialog, calls its service, turns the result code into a toast and,
 * only on code 0, fetches the data again and redraws. init does nothing until initComponent has
 * created dateLayer, and it does nothing again once back has released it.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.DiscipleDate;
import com.ixmelia.xiyou.domain.ShituInfoDate;
import com.ixmelia.xiyou.domain.ShituMessageDate;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.AddShituService;
import com.ixmelia.xiyou.service.ChushiService;
import com.ixmelia.xiyou.service.PublishShituMessageService;
import com.ixmelia.xiyou.service.RelieveShituService;
import com.ixmelia.xiyou.service.ShituInfoService;
import com.ixmelia.xiyou.service.ShituMessageService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class ShituScreen extends Screen {
    /**
     * Content area at (20,43), sized 326x241 to match the backgrounds the renderers add. Every
     * render clears it and fills it again. The render methods skip all work while it is null.
     */
    LLayer dateLayer;
    /**
     * 1 or 2 picks one of the message lists and 3 picks the relationship panel. Any other value
     * makes init draw nothing.
     */
    int showType = 1;
    /**
     * Zero-based page index into the current list. Switching tabs resets it to 0.
     */
    int page = 0;
    List<ShituMessageDate> baishiMessage;
    List<ShituMessageDate> shoutuMessage;
    /**
     * Rows per page, used both in the page count and as the row limit of the render loop.
     */
    int pagesize = 4;
    /**
     * Set only by addShoutuAndBaishiMessage, so the next button reads the count from the most
     * recent list render.
     */
    int sumpages = 0;
    /**
     * Page label in the form "current/total", such as "2/3".
     */
    MyButton pages;
    ShituInfoDate shituInfo;
    /**
     * FAQ overlay. It is non-null only while the overlay is on screen.
     */
    LPaper fapPaper;

    @Override
    public LTransition onTransition() {
        return LTransition.newEmpty();
    }

    @Override
    public void onLoad() {
        // Android views may only be changed on the UI thread, so the change is posted there. The
        // null check is repeated inside run because the static field is read again when the
        // runnable executes later.
        if (NoticeView.noticeLayout != null) {

            LSystem.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (NoticeView.noticeLayout != null) {
                        NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }

        if (BuildMainLPaper.myLayout != null) {

            LSystem.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (BuildMainLPaper.myLayout != null) {
                        BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }

        LPaper paper = new LPaper(GraphicsUtils.loadImage("assets/shitu/backg.png"), 0, 0);
        paper.setSize(480, 320);
        this.add(paper);
        // Order matters: the lists must be fetched before init reads them, and initComponent must
        // create dateLayer before init, or init would draw nothing.
        updateDates();
        initComponent();
        init();
    }

    /**
     * Builds new service objects on each call and fetches type 1, then type 2, then the info
     * record. If a ConException stops it partway, fields assigned before the failure hold fresh
     * data and the rest keep their previous values, which are null on first load. The render then
     * shows whatever is present.
     */
    private void updateDates() {
        ShituInfoService sis = new ShituInfoService();
        ShituMessageService ss = new ShituMessageService();
        try {
            baishiMessage = ss.getMessages(1);
            shoutuMessage = ss.getMessages(2);
            shituInfo = sis.getShituInfo();

        } catch (ConException e) {
            e.printStackTrace();
            new MyToast().showMyTost("网络连接失败,请稍后再试");
        }

    }

    private void initComponent() {

        // Close button in the top-right corner, which hands control to back().
        MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 427, 6) {

            @Override
            public void doClick() {
                back();

            }
        };
        close.setSize(43, 28);
        this.add(close);

        MyButton baishiBut = new MyButton(GraphicsUtils.loadImage("assets/shitu/baishi_but1.png"), 20, 14) {

            @Override
            public void doClick() {
                // Clicking the tab that is already open does nothing, so the current page is kept.
                // Only a real switch resets page and redraws.
                if (showType != 1) {
                    showType = 1;
                    page = 0;
                    init();
                }
            }
        };
        baishiBut.setSize(60, 30);
        this.add(baishiBut);

        MyButton shoutuBut = new MyButton(GraphicsUtils.loadImage("assets/shitu/shoutu_but1.png"), 82, 14) {

            @Override
            public void doClick() {
                if (showType != 2) {
                    showType = 2;
                    page = 0;
                    init();
                }
            }
        };
        shoutuBut.setSize(60, 30);
        this.add(shoutuBut);

        MyButton shituBut = new MyButton(GraphicsUtils.loadImage("assets/shitu/shitu_but.png"), 144, 14) {

            @Override
            public void doClick() {
                if (showType != 3) {
                    showType = 3;
                    page = 0;
                    init();
                }
            }
        };
        shituBut.setSize(94, 30);
        this.add(shituBut);

        MyButton last = new MyButton(GraphicsUtils.loadImage("assets/auction/last.png"), 122, 284) {

            @Override
            public void doClick() {
                // Keeps page at 0 or above.
                if (page - 1 >= 0) {
                    page--;
                    init();
                }
            }
        };
        last.setSize(34, 32);
        this.add(last);

        MyButton next = new MyButton(GraphicsUtils.loadImage("assets/auction/next.png"), 215, 284) {

            @Override
            public void doClick() {
                // Stops at the last page. With sumpages 3, page can reach 2. With an empty list
                // sumpages is 0, so this never advances.
                if (page + 1 < sumpages) {
                    page++;
                    init();
                }
            }
        };
        next.setSize(34, 32);
        this.add(next);

        MyButton faq = new MyButton(GraphicsUtils.loadImage("assets/shitu/faqbut.png"), 363, 244) {

            @Override
            public void doClick() {
                showFAQ();
            }
        };
        faq.setSize(95, 30);
        this.add(faq);

        String bsishiorshoutu;
        // The same level threshold of 30 also picks the input title, the publish type and which
        // rows get an action button.
        if (UserOften.userRole.getRoleLevel() >= 30) {
            bsishiorshoutu = "assets/shitu/shoutu_but.png";

        } else {
            bsishiorshoutu = "assets/shitu/baishi_but.png";
        }
        // 发布或申请
        MyButton shenqing = new MyButton(GraphicsUtils.loadImage(bsishiorshoutu), 363, 210) {

            @Override
            public void doClick() {

                showShenQingInput();
            }
        };

        shenqing.setSize(95, 30);
        this.add(shenqing);

        // Label starts at "1/1" until a render sets the real count.
        pages = new MyButton(164, 291, 42, 19);
        pages.setIsCenter(true);
        pages.setText("1/1");
        pages.setFont(LFont.getFont(11));
        this.add(pages);

        // Releases a layer left from an earlier onLoad on this instance before a new one is made,
        // so that only one content layer exists.
        if (dateLayer != null) {
            dateLayer.clear();
            dateLayer.dispose();
            dateLayer = null;
        }
        dateLayer = new LLayer(20, 43, 326, 241);
        this.add(dateLayer);

    }

    /**
     * Removes any overlay still showing before building a new one, so repeated clicks do not stack
     * papers.
     */
    private void showFAQ() {

        if (fapPaper != null) {
            fapPaper.clear();
            fapPaper.dispose();
            fapPaper = null;
        }

        fapPaper = new LPaper(GraphicsUtils.loadImage("assets/shitu/shituFAQ.png"), 29, 28);
        fapPaper.setSize(423, 264);

        // The progress-bar layer is added together with the paper. The back button undoes both,
        // disposing the paper and calling disMyLayer.
        this.add(MyProgressBar.getMyLayer());
        this.add(fapPaper);

        // Position is relative to the FAQ paper, which the button is added to.
        MyButton back = new MyButton(GraphicsUtils.loadImage("assets/shitu/back.png"), 179, 231) {

            @Override
            public void doClick() {
                if (fapPaper != null) {
                    fapPaper.clear();
                    fapPaper.dispose();
                    fapPaper = null;
                }
                MyProgressBar.disMyLayer();
            }
        };
        back.setSize(66, 30);
        fapPaper.add(back);
    }

    /**
     * Switches to the screen held in ConstantofScreen.nowScreen first and then releases this
     * screen's layers, label and data. After this, dateLayer is null, so any late init call
     * returns without drawing.
     */
    private void back() {
        runIndexScreen(ConstantofScreen.nowScreen);
        if (dateLayer != null) {
            dateLayer.clear();
            dateLayer.dispose();
            dateLayer = null;
        }
        if (pages != null) {
            pages.dispose();
            pages = null;
        }

        if (baishiMessage != null) {
            baishiMessage.clear();
            baishiMessage = null;
        }

        if (shoutuMessage != null) {
            shoutuMessage.clear();
            shoutuMessage = null;
        }

        if (shituInfo != null) {
            shituInfo = null;
        }

        if (fapPaper != null) {
            fapPaper.clear();
            fapPaper.dispose();
            fapPaper = null;
        }
    }

    /**
     * Text that is empty or longer than 20 chars is rejected with a toast. Java counts UTF-16
     * units, so 20 Chinese characters pass and 21 are rejected. Anything else goes to Publish.
     */
    private void showShenQingInput() {
        LInput.TextListener listener = new LInput.TextListener() {

            @Override
            public void input(String text) {
                if (text.equals("")) {

                    new MyToast().showMyTost("您还没有输入任何文字");

                } else if (text.length() > 20) {
                    new MyToast().showMyTost("发布内容不能过长哦");

                } else {
                    Publish(text);
                }
            }

            @Override
            public void cancled() {
            }
        };

        // The text input is an Android dialog, so it is shown from the UI thread. Its title
        // follows the same level-30 rule as the publish type.
        LSystem.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String t;

                if (UserOften.userRole.getRoleLevel() >= 30) {
                    t = "发布收徒消息";
                } else {
                    t = "发布拜师消息";
                }
                LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, t, "");

            }
        });
    }

    /**
     * Sends type 2 when the role level is 30 or more and type 1 otherwise; a level-35 role sends
     * 2. Code 0 gives a success text that depends on the type. Codes 1 to 3 give a generic
     * failure, 4 and 5 the level rules, and 6 the once-a-day limit. Any other code leaves msg as
     * "" for the toast.
     */
    private void Publish(String message) {
        MyProgressBar.startDialog();
        PublishShituMessageService ps = new PublishShituMessageService();
        short roleLevel = UserOften.userRole.getRoleLevel();
        try {
            int t;
            if (roleLevel >= 30) {
                t = 2;
            } else {
                t = 1;
            }
            int comm = ps.publish(t, message);
            String msg = "";
            switch (comm) {
                case 0:
                    if (t == 2) {
                        msg = "收徒消息发布成功!";

                    } else if (t == 1) {
                        msg = "拜师消息发布成功!";
                    }
                    break;
                case 1:
                    msg = "发布失败,请稍后再试";
                    break;
                case 2:
                    msg = "发布失败,请稍后再试";
                    break;
                case 3:
                    msg = "发布失败,请稍后再试";
                    break;
                case 4:
                    msg = "发布失败,25级以下才能拜师";
                    break;
                case 5:
                    msg = "发布失败,30级之后才能收徒";
                    break;
                case 6:
                    msg = "每天只能发布一次信息";
                    break;
                default:
                    break;
            }
            new MyToast().showMyTost(msg);
            // Only a success fetches the data again and redraws, so the new post appears in the
            // list.
            if (comm == 0) {
                updateDates();
                init();
            }

        } catch (ConException e) {
            e.printStackTrace();
            new MyToast().showMyTost("网络连接失败,请稍后再试");
        }

        // Reached both after a normal result and after a caught ConException, so the progress
        // dialog is closed in both cases.
        MyProgressBar.stopDialog();

    }

    /**
     * Types 1 and 2 share one renderer, which chooses the list itself from showType.
     */
    private void init() {

        switch (showType) {
            case 1:
                addShoutuAndBaishiMessage();
                break;
            case 2:
                addShoutuAndBaishiMessage();
                break;
            case 3:
                addShituInfo();
                break;

            default:
                break;
        }

    }

    /**
     * Clears the layer and sets the label to "1/1" because this view has no paging. When shituInfo
     * is null, only the empty background is shown.
     */
    private void addShituInfo() {

        if (dateLayer != null) {
            dateLayer.clear();
            if (pages != null) {
                pages.setText(1 + "/" + 1);
            }
            LPaper backg = new LPaper(GraphicsUtils.loadImage("assets/shitu/shitubackg.png"), 0, 0);
            backg.setSize(326, 241);
            dateLayer.add(backg);

            if (shituInfo != null) {

                // master
                LPaper head = new LPaper(GraphicsUtils.loadImage(getRoleHead(shituInfo.getMasterZhiye())), 8, 8);
                head.setSize(55, 54);
                backg.add(head);

                LButton masterNameBut = new LButton(shituInfo.getMasterName(), 7, 97, 75, 22);
                masterNameBut.setFont(LFont.getFont(12));
                masterNameBut.setFontColor(LColor.green);
                masterNameBut.setIsCenter(true);
                backg.add(masterNameBut);

                LButton masterLevel = new LButton(shituInfo.getMasterLevel() + "", 98, 97, 50, 22);
                masterLevel.setFontColor(LColor.green);
                masterLevel.setFont(LFont.getFont(12));
                masterLevel.setIsCenter(true);
                backg.add(masterLevel);

                // A null disciple list counts as 0.
                int discipleNum = 0;
                if (shituInfo.getDisciple() != null) {
                    discipleNum = shituInfo.getDisciple().size();
                }
                // 徒弟数量
                LButton discipleNumBut = new LButton(discipleNum + "", 159, 97, 75, 22);
                discipleNumBut.setFont(LFont.getFont(12));
                discipleNumBut.setFontColor(LColor.green);
                discipleNumBut.setIsCenter(true);
                backg.add(discipleNumBut);

                // 徒弟部分
                if (shituInfo.getDisciple() != null && shituInfo.getDisciple().size() > 0) {

                    // Each disciple gets a head, a name and a level. Action buttons are added
                    // according to whether the current user is the master or this disciple.
                    for (int i = 0; i < shituInfo.getDisciple().size(); i++) {

                        String name = shituInfo.getDisciple().get(i).getDiscipleName();
                        int level = shituInfo.getDisciple().get(i).getDiscipleLevel();
                        int zhiye = shituInfo.getDisciple().get(i).getDiscipleZhiye();

                        LPaper head1 = new LPaper(GraphicsUtils.loadImage(getRoleHead(zhiye)), 8, 127);
                        head1.setSize(55, 54);
                        backg.add(head1);

                        LButton discipleName = new LButton(name, 7, 216, 75, 22);
                        discipleName.setFont(LFont.getFont(12));
                        discipleName.setFontColor(LColor.green);
                        discipleName.setIsCenter(true);
                        backg.add(discipleName);

                        LButton discipleLevel = new LButton(level + "", 101, 216, 50, 22);
                        discipleLevel.setFont(LFont.getFont(12));
                        discipleLevel.setFontColor(LColor.green);
                        discipleLevel.setIsCenter(true);
                        backg.add(discipleLevel);

                        // 当前用户是师父时添加逐出按钮，是该徒弟本人时添加出师、叛离按钮
                        if (shituInfo.getMasterId() == Integer.parseInt(User.userroleid, 16)) {

                            // 是师父，加提出按钮
                            MyButton tichu = new MyButton(GraphicsUtils.loadImage("assets/shitu/tichu.png"), 264, 210) {

                                @Override
                                public void doClick() {
                                    // Type 1 marks the removal case. The index is read from the
                                    // button's name and looked up in whatever shituInfo holds at
                                    // click time.
                                    showPanliOrTichuDialog(1, shituInfo.getDisciple().get(Integer.parseInt(getName())));
                                }
                            };
                            tichu.setSize(61, 31);
                            // The loop index is stored as the button name so that doClick can find
                            // its row again.
                            tichu.setName(i + "");
                            backg.add(tichu);
                        } else if (shituInfo.getDisciple().get(i).getDiscipleId() == Integer.parseInt(User.userroleid,
                                16)) {

                            // 如果徒弟实用户自己
                            MyButton chushi = new MyButton(GraphicsUtils.loadImage("assets/shitu/chushi.png"), 200, 210) {

                                @Override
                                public void doClick() {
                                    // Passes the disciple found through the stored index. No
                                    // confirmation is asked before the service call.
                                    showChushiDialog(shituInfo.getDisciple().get(Integer.parseInt(getName())));
                                }
                            };
                            chushi.setName(i + "");
                            chushi.setSize(61, 31);
                            backg.add(chushi);

                            // 添加牌里按钮
                            MyButton panli = new MyButton(GraphicsUtils.loadImage("assets/shitu/panli.png"), 264, 210) {

                                @Override
                                public void doClick() {
                                    // Type 2 marks the self-leaving case and uses the same confirm
                                    // path as removal.
                                    showPanliOrTichuDialog(2, shituInfo.getDisciple().get(Integer.parseInt(getName())));
                                }
                            };
                            panli.setSize(61, 31);
                            panli.setName(i + "");
                            backg.add(panli);

                        }

                    }

                }
            }
        }
    }

    /**
     * Despite its name, this calls ChushiService directly with the relation's shituId. Code 0 is
     * success, 1 to 3 a generic failure, 4 a level too low and 5 a missing relation. Unlisted
     * codes show an empty toast. A null date does nothing.
     */
    private void showChushiDialog(DiscipleDate date) {

        if (date != null) {
            MyProgressBar.startDialog();
            ChushiService cs = new ChushiService();
            try {
                int comm = cs.chushi(date.getShituId());
                String str = "";
                switch (comm) {

                    case 0:
                        str = "恭喜您顺利出师";
                        break;

                    case 1:
                        str = "出师失败,请稍后再试";
                        break;
                    case 2:
                        str = "出师失败,请稍后再试";
                        break;
                    case 3:
                        str = "出师失败,请稍后再试";
                        break;
                    case 4:
                        str = "您的等级还不够哦";
                        break;
                    case 5:
                        str = "出师失败,关系不存在";
                        break;
                }
                new MyToast().showMyTost(str);
                if (comm == 0) {
                    updateDates();
                    init();
                }
            } catch (ConException e) {
                e.printStackTrace();
                new MyToast().showMyTost("网络连接失败,请稍后再试");
            }

            MyProgressBar.stopDialog();
        }
    }

    /**
     * Asks for confirmation with a title chosen by type, 1 naming the disciple and 2 a generic
     * question. Confirm closes the dialog and then runs PanliOrTichu, and cancel only closes it.
     * type, date and dialog are read from inside the anonymous listeners, so they must stay
     * effectively final.
     */
    private void showPanliOrTichuDialog(int type, DiscipleDate date) {

        if (date != null) {

            String title = "";
            if (type == 1) {
                // 逐出徒弟
                title = "确定将[" + date.getDiscipleName() + "]逐出师门吗?";
            } else if (type == 2) {
                title = "确定叛离师门吗?";
            }
            MyDialog dialog = new MyDialog();

            View.OnClickListener listener_1 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击确定，执行逐出或牌里操作，然后关闭对话框
                    dialog.dialogDimiss();
                    PanliOrTichu(type, date.getShituId());
                }
            };

            View.OnClickListener listener_2 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击取消，关闭对话框
                    dialog.dialogDimiss();
                }
            };

            dialog.showMyDialog(title, listener_1, "确定", listener_2, "返回");
        }

    }

    /**
     * Passes the type from the dialog and the relation id to RelieveShituService. Code 0 ends the
     * relation and triggers a refresh. Codes 1 to 3 are generic, 4 and 5 report role mismatches,
     * and any other code gives an empty toast.
     */
    private void PanliOrTichu(int type, int shituId) {

        MyProgressBar.startDialog();
        RelieveShituService rs = new RelieveShituService();
        try {
            int comm = rs.relive(type, shituId);
            String msg = "";

            switch (comm) {
                case 0:
                    msg = "解除师徒关系成功!";
                    break;

                case 1:
                    msg = "操作失败,请稍后再试";
                    break;
                case 2:
                    msg = "操作失败,请稍后再试";
                    break;
                case 3:
                    msg = "操作失败,请稍后再试";
                    break;
                case 4:
                    msg = "操作失败,你不是师傅";
                    break;
                case 5:
                    msg = "操作失败,你自己就是师傅";
                    break;

            }
            new MyToast().showMyTost(msg);
            if (comm == 0) {
                updateDates();
                init();
            }
        } catch (ConException e) {
            e.printStackTrace();
            new MyToast().showMyTost("网络连接失败,请稍后再试");
        }
        MyProgressBar.stopDialog();

    }

    /**
     * Values 1 to 5 each pick an icon, and any other value falls back to the same icon as 1.
     */
    private String getRoleHead(int zhiye) {
        String imagePath = "assets/icon/role/monk_1.png";
        if (zhiye == 1) {
            imagePath = "assets/icon/role/monk_1.png";
        } else if (zhiye == 2) {
            imagePath = "assets/icon/role/lady_1.png";
        } else if (zhiye == 3) {
            imagePath = "assets/icon/role/scholar_1.png";
        } else if (zhiye == 4) {
            imagePath = "assets/icon/role/assassin_1.png";
        } else if (zhiye == 5) {
            imagePath = "assets/icon/role/warrior_1.png";
        }
        return imagePath;
    }

    /**
     * Page count is the ceiling of size over pagesize. With 10 messages, 10 % 4 = 2, so sumpages =
     * 10 / 4 + 1 = 3 and the label reads "1/3". On page 2 the loop starts at index 8 and draws 2
     * rows. An empty list gives sumpages 0, but the label shows "1/1". A null list leaves only the
     * background and keeps the old label text.
     */
    private void addShoutuAndBaishiMessage() {

        if (dateLayer != null) {
            // final so the row buttons can read it. They keep this list even after updateDates
            // replaces the fields.
            final List<ShituMessageDate> list = getDateList(showType);
            dateLayer.clear();
            LPaper backg = new LPaper(GraphicsUtils.loadImage("assets/shitu/baishiback.png"), 0, 0);
            backg.setSize(326, 241);
            dateLayer.add(backg);
            if (list != null) {
                sumpages = list.size() / pagesize;
                if (list.size() % pagesize != 0) {
                    sumpages = list.size() / pagesize + 1;
                } else {
                    sumpages = list.size() / pagesize;
                }
                // Keeps the label total at 1 or more, so an empty list reads "1/1" and not "1/0".
                int yeshu = sumpages < 1 ? 1 : sumpages;
                if (pages != null) {
                    pages.setText((page + 1) + "/" + yeshu);
                }
                int teger = 0;
                // Rows are 47 high and start at y = 31, 85, 139 and 193, 54 apart. The fourth row
                // ends at 240, inside the 241-high layer.
                int x = 3, y = 31, w = 321, h = 47;
                for (int i = page * pagesize; i < list.size(); i++) {
                    LLayer layer = new LLayer(x, y, w, h);
                    dateLayer.add(layer);
                    String name = list.get(i).getRoleName();
                    int zhiye = list.get(i).getRoleZhiye();
                    int level = list.get(i).getRoleLevel();
                    String msg = list.get(i).getMessage();
                    LButton nameBut = new LButton(name, 3, 2, 76, 21);
                    nameBut.setFont(LFont.getFont(12));
                    nameBut.setFontColor(LColor.green);
                    nameBut.setIsCenter(true);
                    layer.add(nameBut);

                    LButton zhiyeBut = new LButton(getZhiyeText(zhiye), 83, 2, 76, 21);
                    zhiyeBut.setFont(LFont.getFont(12));
                    zhiyeBut.setFontColor(LColor.green);
                    zhiyeBut.setIsCenter(true);
                    layer.add(zhiyeBut);

                    LButton levelBut = new LButton(level + "", 168, 3, 51, 21);
                    levelBut.setFont(LFont.getFont(12));
                    levelBut.setFontColor(LColor.green);
                    levelBut.setIsCenter(true);
                    layer.add(levelBut);

                    LButton msgBut = new LButton(msg, 3, 27, 316, 19);
                    msgBut.setFont(LFont.getFont(12));
                    msgBut.setFontColor(LColor.green);
                    layer.add(msgBut);

                    // A row gets an action button only when the user's level is at least 30 and
                    // list 1 is shown (addShitu type 2), or the level is below 30 and list 2 is
                    // shown (addShitu type 1).
                    if (UserOften.userRole.getRoleLevel() >= 30) {
                        if (showType == 1) {
                            MyButton shoutu = new MyButton(GraphicsUtils.loadImage("assets/shitu/shoutu_but1.png"),
                                    262, 0) {

                                @Override
                                public void doClick() {
                                    addShitu(2, list.get(Integer.parseInt(getName())).getRoleId());
                                }
                            };
                            shoutu.setSize(59, 27);
                            // The absolute list index is stored, not the row number, so doClick
                            // finds the right entry on any page.
                            shoutu.setName(i + "");
                            layer.add(shoutu);
                        }
                    } else {
                        if (showType == 2) {
                            MyButton baishi = new MyButton(GraphicsUtils.loadImage("assets/shitu/baishi_but1.png"),
                                    262, 0) {

                                @Override
                                public void doClick() {
                                    addShitu(1, list.get(Integer.parseInt(getName())).getRoleId());
                                }
                            };
                            baishi.setSize(59, 27);
                            baishi.setName(i + "");
                            layer.add(baishi);
                        }
                    }

                    // Counts the rows drawn and stops after pagesize of them. The loop condition
                    // already stops at the end of the list.
                    teger++;
                    y = y + 54;
                    if (teger >= pagesize) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ids of 0 or less are ignored with no request. Code 0 creates the relation and refreshes. 1
     * to 3 are generic failures, 4 and 5 level rules, 6 an unknown player, and 7 to 10 existing
     * relations on either side. Unlisted codes give an empty toast.
     */
    private void addShitu(int type, int roleId) {
        if (roleId > 0) {

            MyProgressBar.startDialog();
            AddShituService as = new AddShituService();
            try {
                int comm = as.addShitu(type, roleId);
                String msg = "";
                switch (comm) {

                    case 0:
                        msg = "成功建立师徒关系!";
                        break;

                    case 1:
                        msg = "操作失败,请稍后再试";
                        break;
                    case 2:
                        msg = "操作失败,请稍后再试";
                        break;
                    case 3:
                        msg = "操作失败,请稍后再试";
                        break;
                    case 4:
                        msg = "你只能收25级以下玩家为徒";
                        break;
                    case 5:
                        msg = "你只能拜30级以上玩家为师";
                        break;
                    case 6:
                        msg = "操作失败,请该玩家不存在";
                        break;
                    case 7:
                        msg = "操作失败,你已经有徒弟了";
                        break;
                    case 8:
                        msg = "操作失败,你已经有师傅了";
                        break;
                    case 9:
                        msg = "操作失败,该玩家已经徒弟了";
                        break;
                    case 10:
                        msg = "操作失败,该玩家已经有师傅了";
                        break;
                }
                new MyToast().showMyTost(msg);
                if (comm == 0) {
                    updateDates();
                    init();
                }
            } catch (ConException e) {
                e.printStackTrace();
                new MyToast().showMyTost("网络连接失败,请稍后再试");
            }
            MyProgressBar.stopDialog();
        }
    }

    /**
     * Values 1 to 5 map to text labels. Any other value gives "", which the row shows as a blank
     * label.
     */
    private String getZhiyeText(int zhiye) {
        String str = "";

        switch (zhiye) {
            case 1:
                str = "和尚";
                break;
            case 2:
                str = "千金";
                break;
            case 3:
                str = "书生";
                break;
            case 4:
                str = "刺客";
                break;
            case 5:
                str = "官府";
                break;
        }
        return str;
    }

    private List<ShituMessageDate> getDateList(int type) {

        // 1 gives baishiMessage, and every other value gives shoutuMessage.
        return type == 1 ? baishiMessage : type == 2 ? shoutuMessage : shoutuMessage;
    }

    /**
     * Draws nothing itself. Everything visible comes from the components added to the screen.
     */
    @Override
    public void draw(LGraphics painter) {

    }

    /**
     * Touch input is handled by the added buttons, so the screen-level handlers are empty.
     */
    @Override
    public void onTouchDown(LTouch e) {

    }

    @Override
    public void onTouchUp(LTouch e) {

    }

    @Override
    public void onTouchMove(LTouch e) {

    }

    /**
     * No per-frame update; content changes only when init runs.
     */
    @Override
    public void alter(LTimerContext context) {

    }

}
