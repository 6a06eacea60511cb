/*
 * Builds the team screen for one dungeon instance: a left panel where the role applies as a
 * mercenary or withdraws, and a right panel listing the instance's parties six per page, with join
 * and create actions. onLoad reads the instance id from FbCache and fetches the role, the role's
 * mercenary record and the party list through the service classes. It then builds the buttons,
 * whose anonymous doClick/upClick handlers carry out the later actions. myPriStatus and
 * lanquenetId choose between applying and leaving and pick caseImgPath's image, moneyType is
 * shared by the price dialog and the input listener, and curPage/sumPage are recomputed each time
 * getListTeam rebuilds teamLayer. clearCache runs when leaving through the back button; it empties
 * the lists and layers and drops fbId.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.FaqPaper;
import com.ixmelia.xiyou.component.ZhenXing;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FbParty;
import com.ixmelia.xiyou.domain.Privates;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.service.ApplyPrivatesService;
import com.ixmelia.xiyou.service.ChannelForPrivatesService;
import com.ixmelia.xiyou.service.CreateFbPartyService;
import com.ixmelia.xiyou.service.GetFbPartyService;
import com.ixmelia.xiyou.service.HirePrivatesService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 *
 * 创建队伍界面
 * 总共3种不同状态的按钮<br>
 * 1、战斗中 <br>
 * 2、满员 <br>
 * 3、没有满员 <br>
 *
 */

public class ArmyScreen extends Screen {

    /**
     * Left panel holding the apply/leave button, the location label and the hire price label; it
     * is created and added to the screen in onLoad.
     */
    private LLayer hireLayer;

    /**
     * Right panel whose contents getListTeam rebuilds; refreshTeams clears it first, and
     * clearCache empties it without removing it from the screen.
     */
    private LLayer teamLayer;


    private int curPage = 1;// 队伍列表当前页

    private int sumPage = 1;// 队伍列表总共页数

    private int pageSize = 6;// 队伍列表每页显示队伍

    /**
     * Parties of the current instance as last returned by cacheListPary; null when no fetch has
     * succeeded yet or after clearCache.
     */
    public List<FbParty> listParty = null;

    /**
     * Instance id parsed from FbCache in onLoad and passed to the fetch, apply and create calls;
     * clearCache sets it to null.
     */
    public Integer fbId = null;

    /**
     * Apply-or-leave button; its background comes from caseImgPath and is set again whenever
     * myPriStatus changes.
     */
    MyButton applyForPrivates;

    int moneyType = 1;// 默认为1 、 钱币为1、元宝为2

    /**
     * Currency toggle of the price dialog, kept in a field so its own doClick can replace its
     * background.
     */
    MyButton slectBut;

    /**
     * Overlay holding the price dialog; it is non-null only while the dialog is open, because
     * cancel and submit dispose it and set it back to null.
     */
    LLayer transLayer;

    /**
     * Zero means no known mercenary record, and channelForPrivates then does nothing.
     */
    int lanquenetId = 0;//当前佣兵ID,

    public List<Privates> myPrivates;// 当前角色的雇佣兵信息

    public MyToast toast;// 提示

    private LButton hireMoney;// 当前雇佣兵的雇佣金额

    public int myPriStatus;// 佣兵状态,0为未申请,1为已是佣兵

    /**
     * Label with the name of the instance the mercenary is posted to, found by matching
     * getWhereFbId against UserOften.counterParts.
     */
    LButton localWhere;

    /**
     * Set in onLoad and cleared by alter once the background music has started, so the music
     * starts only once per load.
     */
    boolean isStart = true;

    public void onLoad() {
        // Marks this screen as current and refreshes the role data before any component is built.
        ConstantofScreen.nowScreen = ConstantofScreen.armyScreen;
        updateUserRoleInfo();
        LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
        this.setBackground("assets/counterpart/team/background.png");
        this.isStart = true;
        // Integer.parseInt throws NumberFormatException if the cached id is not a decimal integer.
        this.fbId = Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString());
        hireLayer = new LLayer(13, 15, 116, 200);// 雇佣兵层
        this.add(hireLayer);
        // teamLayer is not added here; it joins the screen at the end of onLoad, either directly
        // or through getListTeam.
        teamLayer = new LLayer(140, 49, 325, 197);// 队伍层

        // Only the first record is read: a non-null list sets status 1 and keeps its id for a
        // later withdrawal, while a null result, including one caused by a connection error,
        // counts as not being a mercenary.
        myPrivates = getMyPrivates(0, 1, fbId);
        if (myPrivates != null) {// 如果有雇佣兵则把标记改为1,并把佣兵ID赋值
            myPriStatus = 1;
            lanquenetId = myPrivates.get(0).getPrivatesId();
        } else {
            myPriStatus = 0;
        }

        toast = new MyToast();// 提示

        // Fetched before the team panel is built so that getListTeam at the end of onLoad has data
        // to lay out.
        cacheListPary(fbId);
        MyButton chat = new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/chatBut.png"), 134, 266) {
            public void doClick() {
                MyProgressBar.startDialog();
                ChatPaper chatPaper = new ChatPaper(GraphicsUtils.loadImage("assets/chat/chat_paper.png"), 45, 10);
                chatPaper.setSize(385, 298);
                chatPaper.setVisible(true);
                PaperTools.Loadpaper(chatPaper);
                MyProgressBar.stopDialog();
            }
        };
        chat.setSize(41, 46);
        this.add(chat);

        MyButton mailBut = new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/mailBut.png"), 175, 267) {
            boolean isFad = false;

            // While BuildMainLPaper.isReadMsg is set, each paint that finds the button fully
            // opaque drops its alpha to 0.2, so it dims again every time it returns to full
            // opacity; once the flag is cleared the alpha is left alone.
            public synchronized void paint(LGraphics g) {
                super.paint(g);
                if (BuildMainLPaper.isReadMsg) {// 有新消息来了
                    if (this.getAlpha() >= 1.0f) {
                        isFad = true;
                    }
                    if (isFad) {
                        this.setAlpha(0.2f);
                        isFad = false;
                    }
                }
            }

            @Override
            public void doClick() {
                // The new-message flag is cleared before switching screens, which stops the
                // dimming.
                BuildMainLPaper.isReadMsg = false;
                runIndexScreen(ConstantofScreen.mailScreen);// 进入邮箱界面
            }

        };
        mailBut.setSize(41, 46);
        this.add(mailBut);

        MyButton goBack = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/go_back.png"), 415, 5) {

            @Override
            public void doClick() {
                // Switches back to the instance screen, replaces this screen's music with the main
                // theme when music is enabled, then releases this screen's data through
                // clearCache.
                runIndexScreen(ConstantofScreen.counterPartScreen);// 进入关主副本界面
                LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
                if (XiyouActivity.isPlayMusic) {
                    playAssetsMusic("assets/main.mp3", true);
                }
                clearCache();
            }

        };
        goBack.setSize(50, 51);

        this.add(goBack);

        // The image depends on myPriStatus, so this button has to be built after getMyPrivates has
        // set the status.
        applyForPrivates = new MyButton(
                GraphicsUtils.loadImage(caseImgPath()), 11, 95) {

            public void doClick() {
                applyOrchanncel(fbId);
            }

        };
        applyForPrivates.setSize(94, 30);
        hireLayer.add(applyForPrivates);

        localWhere = new LButton("",8, 142, 102, 13);
        localWhere.setIsCenter(true);
        // Fills the location label with the name of the instance whose id equals the mercenary's
        // where-id; the label stays empty when none matches.
        if ((myPriStatus == 1) && (myPrivates != null) && (UserOften.counterParts != null)) {
            for (int i = 0; i < UserOften.counterParts.size(); i++) {
                if (myPrivates.get(0).getWhereFbId() == UserOften.counterParts.get(i)
                        .getCounterPartId()) {
                    localWhere.setText(UserOften.counterParts.get(i)
                            .getCounterPartName());
                    break;
                }
            }
        }

        hireLayer.add(localWhere);

        hireMoney = new LButton("", 8, 180, 102, 13);
        hireLayer.add(hireMoney);
        // Shows the price with a currency word: money type 1 is silver and 2 is ingots, and any
        // other type leaves the label empty. For example, money 50 with type 2 gives "50元宝".
        if (myPrivates != null) {
            String t = "";
            if (myPrivates.get(0).getMoneyType() == 1) {
                t = myPrivates.get(0).getMoney() + "银币";
            } else if (myPrivates.get(0).getMoneyType() == 2) {
                t = myPrivates.get(0).getMoney() + "元宝";
            }
            hireMoney.setText("");
            hireMoney.setText(t);
            hireMoney.setIsCenter(true);
        }

        MyButton faqBtn = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/faq.png"), 27, 213) {
            public void upClick() {
                // 弹出FAQ东东
                FaqPaper faq = new FaqPaper(
                        "assets/counterpart/faq/faq.png", 29, 28,
                        423, 264);// 弹出对话框

                loadFaqPaper(faq);
            }

        };
        faqBtn.setSize(88, 34);
        this.add(faqBtn);

        MyButton updateBut = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/refresh.png"), 259, 252) {
            public void upClick() {
                cacheListPary(fbId);
                refreshTeams(listParty);
            }
        };
        updateBut.setSize(92, 38);
        this.add(updateBut);

        MyButton createTeam = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/create.png"), 358, 252) {
            public void upClick() {
                // isAllowInto refreshes the role from the server first, so the check uses current
                // energy and coins.
                if (isAllowInto()) {

                    // 弹出创建对话框
                    ZhenXing zX = new ZhenXing(
                            "assets/counterpart/ZhenXing/ZhenXing.png",
                            fbId, true);
                    loadFbZhenXing(zX);
                } else {
                    toast.showMyTost("金币或活力值不够,不能创建队伍");
                }
            }
        };
        createTeam.setSize(92, 38);
        this.add(createTeam);
        // teamLayer is added to the screen through getListTeam when the first fetch returned a
        // list, and directly otherwise.
        if (listParty != null) {
            this.add(getListTeam(listParty));
        } else {
            this.add(teamLayer);
        }
        BuildMainLPaper.addHornMessg();
    }


    /**
     * Dispatches on myPriStatus: 0 opens the price dialog, and any other value withdraws.
     */
    private void applyOrchanncel(Integer fbid) {
        if (myPriStatus == 0) {
            applyForPrivates(fbid);
        } else {
            channelForPrivates();// 放弃雇佣兵
        }
    }

    /**
     * 放弃佣兵
     */
    private void channelForPrivates() {
        if (lanquenetId != 0) {// 佣兵不为0才有资格离开
            MyProgressBar.startDialog();
            ChannelForPrivatesService us = new ChannelForPrivatesService();
            // Result 0 is success and 1 is failure; any other result shows no message, but the
            // progress dialog is still closed.
            int comm = us.channel(lanquenetId);
            if (comm == 0) {
                new MyToast().showMyTost("离开成功");
                // Resetting the status lets caseImgPath switch the button back to the apply image.
                myPriStatus = 0;// 改成0，并去为新的请求
                if (applyForPrivates != null) {
                    applyForPrivates.setBackground(caseImgPath());
                    applyForPrivates.setSize(94, 30);
                }
                if (localWhere != null) {
                    localWhere.setText("");
                }
                if (hireMoney != null) {
                    hireMoney.setText("");
                    hireMoney.setIsCenter(true);
                }
            } else if (comm == 1) {
                new MyToast().showMyTost("离开失败,请稍后再试");
            }
            MyProgressBar.stopDialog();
        }
    }

    /**
     * 申请佣兵,弹出输入价格和选择货币类型的对话框
     *
     */
    private void applyForPrivates(int fbid) {
        // Resets to silver so the state matches the silver image the toggle starts with.
        moneyType = 1;
        // 如果已有对话框层,则销毁
        if (transLayer != null) {
            transLayer.clear();
            transLayer.dispose();
        }
        // Full-screen 480 by 320 overlay added to whichever screen is current; it holds the dialog
        // frame.
        transLayer = new LLayer(0, 0, 480, 320);
        LSystem.getSystemHandler().getScreen().add(transLayer);

        LPaper farme = new LPaper(GraphicsUtils.loadImage("assets/auction/farme.png"), 43, 71);
        farme.setSize(241, 89);
        transLayer.add(farme);
        // Tapping the price field opens the Android text input, and showInput writes the checked
        // price, with its currency suffix, back into this button.
        final MyButton inputBut = new MyButton(15, 18, 144, 18) {

            @Override
            public void doClick() {
                showInput(this);
            }
        };

        inputBut.setText("");
        inputBut.setFont(LFont.getFont(12));
        inputBut.setFontColor(LColor.green);
        farme.add(inputBut);

        slectBut = new MyButton(93, 51, 65, 26) {

            @Override
            public void doClick() {
                // Each tap flips the currency and rewrites the suffix: the last two characters are
                // dropped and the other currency word is appended, so "500银币" becomes "500" and
                // then "500元宝". An empty field is left as it is.
                if (moneyType == 1) {
                    LImage aa = GraphicsUtils.loadImage("assets/auction/2.png");
                    slectBut.setBackground(aa);
                    slectBut.setSize(65, 26);
                    moneyType = 2;
                    if (inputBut != null && inputBut.getMsg() != ""
                            && !inputBut.getMsg().equals("")) {
                        inputBut.setText(inputBut.getMsg().substring(0,
                                inputBut.getMsg().length() - 2)
                                + "元宝");
                    }
                } else if (moneyType == 2) {
                    LImage aa = GraphicsUtils.loadImage("assets/auction/3.png");
                    slectBut.setBackground(aa);
                    slectBut.setSize(65, 26);
                    moneyType = 1;
                    if (inputBut != null && inputBut.getMsg() != ""
                            && !inputBut.getMsg().equals("")) {
                        inputBut.setText(inputBut.getMsg().substring(0,
                                inputBut.getMsg().length() - 2)
                                + "银币");
                    }
                } else {
                    LImage aa = GraphicsUtils.loadImage("assets/auction/3.png");
                    slectBut.setBackground(aa);
                    slectBut.setSize(65, 26);
                    moneyType = 1;
                    if (inputBut != null && inputBut.getMsg() != ""
                            && !inputBut.getMsg().equals("")) {
                        inputBut.setText(inputBut.getMsg().substring(0,
                                inputBut.getMsg().length() - 2)
                                + "元宝");
                    }
                }

            }

        };
        slectBut.setBackground("assets/auction/3.png");
        slectBut.setSize(65, 26);

        farme.add(slectBut);

        MyButton ok = new MyButton(GraphicsUtils.loadImage("assets/auction/ok.png"), 164, 14) {

            public void doClick() {
                // The number is parsed after removing the two-character suffix, so "120元宝" yields
                // 120. Silver above 999 is refused here as well, because a price entered in
                // ingots, which allow up to 1000, may have been switched to silver afterwards.
                if (inputBut.getMsg() != "" && !inputBut.getMsg().equals("")) {
                    int money = Integer.parseInt(inputBut.getMsg().substring(0, inputBut.getMsg().length() - 2));
                    if (moneyType == 1 && money > 999) {
                        new MyToast().showMyTost("不能大于999银");
                        return;
                    }
                    applyForPrivatesSubmit(money, fbid);
                }
            }

        };

        ok.setSize(65, 26);
        farme.add(ok);

        MyButton chanle = new MyButton(
                GraphicsUtils.loadImage("assets/auction/chanle.png"), 163, 50) {

            // Cancel disposes the overlay and nulls the field so that the next applyForPrivates
            // starts fresh.
            public void doClick() {
                if (transLayer != null) {
                    transLayer.clear();
                    transLayer.dispose();
                    transLayer = null;
                }
            }
        };
        chanle.setSize(65, 26);
        farme.add(chanle);

    }

    /**
     * 请求OK后,申请佣兵
     *
     * @param money
     */
    private void applyForPrivatesSubmit(int money, int fbId) {
        // The price dialog is closed before the request is sent, whatever the result turns out to
        // be.
        MyProgressBar.startDialog();
        if (transLayer != null) {
            transLayer.clear();
            transLayer.dispose();
            transLayer = null;
        }
        MyProgressBar.disMyLayer();
        try {
            ApplyPrivatesService us = new ApplyPrivatesService();
            int comm = us.applyForPrivates(moneyType, money, fbId);
            String msg = "";
            // Codes 1 to 3 share a generic retry message; 4 is the level requirement relative to
            // the instance, 5 a price that is too high, and 6 an instance that does not exist.
            switch (comm) {
                case 0:
                    msg = "您已经成为一名佣兵了";
                    break;
                case 1:
                    msg = "申请失败,请稍后再试";
                    break;
                case 2:
                    msg = "申请失败,请稍后再试";
                    break;
                case 3:
                    msg = "申请失败,请稍后再试";
                    break;
                case 4:
                    msg = "必须大于当前副本5级";
                    break;
                case 5:
                    msg = "申请失败,您的价格太高";
                    break;
                case 6:
                    msg = "申请失败,副本不存在";
                    break;
            }
            new MyToast().showMyTost(msg);

            // On success the status, price label, button image, mercenary id and location label
            // are refreshed, following the same steps as onLoad.
            if (comm == 0) {// 申请成功
                myPriStatus = 1;
                String t = "";
                if (moneyType == 1) {
                    t = "银币";
                } else if (moneyType == 2) {
                    t = "元宝";
                }
                if (hireMoney != null) {
                    hireMoney.setText("");
                    hireMoney.setText(money + t);
                    hireMoney.setIsCenter(true);
                }
                if (applyForPrivates != null) {
                    applyForPrivates.setBackground(caseImgPath());
                    applyForPrivates.setSize(94, 30);
                }

                // Fetched again so that lanquenetId holds the new record's id, which
                // channelForPrivates needs in order to withdraw.
                myPrivates = getMyPrivates(0, 1, fbId);
                if (myPrivates != null) {// 如果有雇佣兵则把佣兵ID赋值
                    lanquenetId = myPrivates.get(0).getPrivatesId();
                } else {
                    lanquenetId = 0;
                }
                if ((myPriStatus == 1) && (myPrivates != null)
                        && (UserOften.counterParts != null)) {
                    for (int i = 0; i < UserOften.counterParts.size(); i++) {
                        if (myPrivates.get(0).getWhereFbId() == UserOften.counterParts
                                .get(i).getCounterPartId()) {
                            localWhere.setText(UserOften.counterParts.get(i)
                                    .getCounterPartName());
                            break;
                        }
                    }
                }
            }

        } catch (ConException e) {
            // On a connection error the exception shows its own message, the screen state is left
            // unchanged, and the progress dialog is still closed below.
            e.showConnException();
        }
        MyProgressBar.stopDialog();
    }

    private void showInput(final MyButton myButton) {
        // Checks run in order: the text must be non-empty with no leading or trailing whitespace,
        // it must parse as a long (isNan returns true for numbers), and it must fall in the range
        // for moneyType: silver 1 to 999, ingots 1 to 1000. For example, "-5" parses but fails the
        // lower bound, " 12" fails the whitespace check, and a digit string too long for a long
        // fails isNan.
        LInput.TextListener listener = new LInput.TextListener() {

            @Override
            public void input(String text) {
                if (text != "" && text.length() >= 0
                        && text.length() == text.trim().length()) {
                    if (!isNan(text)) {
                        new MyToast().showMyTost("只能输入数字");
                    } else {
                        if (moneyType == 1) {
                            if (Long.parseLong(text) < 1) {
                                new MyToast().showMyTost("必须大于1银");
                                return;
                            }
                            if (Long.parseLong(text) > 999) {
                                new MyToast().showMyTost("不能大于999银");
                                return;
                            }
                        } else if (moneyType == 2) {
                            if (Long.parseLong(text) < 1) {
                                new MyToast().showMyTost("必须大于1元宝");
                                return;
                            }
                            if (Long.parseLong(text) > 1000) {
                                new MyToast().showMyTost("不能大于1000元宝");
                                return;
                            }
                        }

                        // Only a value that passed every check reaches the button, with the
                        // currency word appended; 300 in silver becomes "300银币".
                        if (moneyType == 1) {
                            text = text + "银币";
                        } else if (moneyType == 2) {
                            text = text + "元宝";
                        }

                        myButton.setText(text);
                    }

                } else {
                    new MyToast().showMyTost("输入不符合规则");
                }
            }

            @Override
            public void cancled() {
            }
        };
        // The Android text input is posted to the UI thread because Android views must be shown
        // from that thread.
        LSystem.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LSystem.getSystemHandler().getScreen().showAndroidTextInput(
                        listener, "请输入您的价格", "");
            }
        });
    }

    /**
     * 佣兵的按钮状态, 其中 0为没有,未被雇佣; 1为已经雇佣
     *
     * @return
     */
    public String caseImgPath() {
        // Callers invoke this again after each status change, because the button's image only
        // changes when setBackground receives the new path.
        return myPriStatus == 0 ? "assets/counterpart/team/apply_1.png"
                : "assets/counterpart/team/canncel.png";
    }

    /**
     * 获取队伍列表 组装成层对象并返回
     *
     * @return
     */
    private LLayer getListTeam(List<FbParty> listParty) {
        int lY = 30;// 队伍Y坐标
        int W = 146;// 队伍宽
        int H = 39;// 队伍高
        int mark = 0;
        if (listParty != null) {// 判断是否为空
            if (listParty.size() > 0) {
                int lX;
                // 队伍总数
                int teamNumber = (listParty.size());

                // Ceiling division: 13 parties with pageSize 6 give 13 / 6 + 1 = 3 pages, and 12
                // parties give exactly 2.
                if (teamNumber % pageSize != 0) {
                    sumPage = teamNumber / pageSize + 1;// 计算总页数
                } else {
                    sumPage = teamNumber / pageSize;
                }

                // Clamps the page when the list has shrunk since the last refresh; curPage 3 with
                // only 8 parties becomes 2.
                if (curPage > sumPage) {
                    curPage = sumPage;
                }
                LLayer listLayer = new LLayer(0, 0, 325, 155);// 创建队伍层
                // Starts at the first index of the current page; mark counts the buttons placed,
                // and the loop stops after pageSize of them or at the end of the list. Page 3 of
                // 13 parties starts at index 12 and places one button.
                for (int a = (curPage - 1) * pageSize; a < teamNumber; a++) {
                    final FbParty party = listParty.get(a);
                    // 判断是否为双数
                    if (a % 2 == 1) {// 如果为奇数
                        // Odd indexes go to the right column at x 169 and even ones to the left at
                        // x 12; each page starts at a multiple of 6, so every page begins in the
                        // left column.
                        lX = 169;
                    } else {
                        lX = 12;
                    }
                    MyButton teamBtn = new MyButton(
                            GraphicsUtils.loadImage("assets/counterpart/team/team.png"),
                            lX, lY) {

                        @Override
                        public void doClick() {
                            // Joining needs both an open party and enough energy and coins for the
                            // role; the party id is stored in FbCache before the ZhenXing dialog
                            // opens.
                            if (isEnableInto(party.getStatus(),
                                    party.getTeamNumber())) {
                                if (isAllowInto()) {
                                    FbCache.param.put(FbCache.currentPartyId, String.valueOf(party.getpartyID()));
                                    ZhenXing zX = new ZhenXing(
                                            "assets/counterpart/ZhenXing/ZhenXing.png",
                                            fbId, party.getpartyID(), party.getPartyName(),
                                            1, 0, false);
                                    loadFbZhenXing(zX);// 弹出创建对话框
                                } else {
                                    toast.showMyTost("金币或活力值不够，请稍后再来吧");
                                }
                            }
                        }

                    };
                    teamBtn.setSize(W, H);
                    teamBtn.setText(party.getPartyName());
                    teamBtn.setFont(LFont.getFont(12));
                    teamBtn.setIsCenter(false);
                    teamBtn.add(createStatusButton(party.getStatus(),
                            party.getTeamNumber()));// 队伍状态按钮
                    listLayer.add(teamBtn);// 把队伍按钮加入层
                    // mark starts at 0, so this break fires right after the sixth button and a
                    // page holds at most pageSize parties.
                    if (mark >= pageSize - 1) {// 每页最多显示pageSize个队伍
                        break;
                    }
                    if (a % 2 == 1) {// 如果为奇数
                        // The row moves down 44 pixels after each right-column button, giving rows
                        // at y 30, 74 and 118.
                        lY += 44;
                    }
                    mark++;
                }

                // 分页按钮
                showPageBtn(listParty);
                // For a null or empty list nothing is added, and teamLayer is returned without any
                // page buttons.
                teamLayer.add(listLayer);
            }

        }
        return teamLayer;
    }

    /**
     * The buttons capture the list passed in, so paging redraws that same list until the refresh
     * button fetches a new one.
     */
    private void showPageBtn(final List<FbParty> listParty) {

        MyButton previous = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/previous.png"), 100, 161) {
            public void doClick() {// 减1
                // These bounds keep curPage within 1 to sumPage.
                if ((curPage - 1) > 0) {
                    curPage--;
                    refreshTeams(listParty);
                }
            }
        };
        previous.setSize(34, 32);

        MyButton next = new MyButton(
                GraphicsUtils.loadImage("assets/counterpart/team/next.png"), 193, 161) {
            public void doClick() {
                if ((curPage + 1) <= sumPage) {
                    curPage++;
                    refreshTeams(listParty);
                }
            }
        };
        next.setSize(34, 32);
        // The label text is fixed when it is created; it shows a new page only because
        // refreshTeams clears teamLayer and rebuilds these buttons.
        LButton pageDetail = new LButton(curPage + "/" + sumPage, 141, 167, 43, 20);
        pageDetail.setIsCenter(true);
        teamLayer.add(previous);
        teamLayer.add(next);
        teamLayer.add(pageDetail);

    }

    /**
     * 刷新队伍
     *
     * @param listParty
     */
    public void refreshTeams(List<FbParty> listParty) {
        // Clearing first is needed because getListTeam only adds; without it the old buttons would
        // remain under the new ones.
        if (teamLayer != null) {
            teamLayer.clear();
            getListTeam(listParty);
        }
    }

    /**
     * 获取当前队伍列表
     *
     * @param fbId
     */
    public void cacheListPary(int fbId) {
        try {
            GetFbPartyService gs = new GetFbPartyService();
            // On a connection error listParty keeps its previous value.
            listParty = gs.getListFbParty(fbId);
        } catch (ConException e) {
            e.showConnException();
        }
    }

    /**
     * 获取最新的用户信息
     */
    public void updateUserInfo() {
        try {
            UserRoleService up = new UserRoleService();
            // Replaces the shared role object that isAllowInto reads; on either exception the old
            // object stays and the exception displays its own message.
            UserOften.userRole = up.sendUserRoleInfo();
        } catch (ConException e) {
            e.showConnException();
        } catch (UserRoleException e) {
            e.showUserRoleException();
        }
    }

    /**
     * 隐藏组建
     */
    public void hiddenComponent() {
        // Posts to the UI thread only when at least one of the two Android layouts exists, and
        // there hides each one that is non-null.
        if (NoticeView.noticeLayout != null || BuildMainLPaper.myLayout != null) {
            LSystem.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (NoticeView.noticeLayout != null) {
                        NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
                    }
                    if (BuildMainLPaper.myLayout != null) {
                        BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public void draw(LGraphics g) {
    }

    public void alter(LTimerContext timer) {
        // alter runs every frame; the flag limits the music start to the first frame after loading
        // completes.
        if (isStart && this.isOnLoadComplete()) {// 加载完成后播放背景音乐
            if (XiyouActivity.isPlayMusic) {
                this.playAssetsMusic("assets/duiwu.mp3", true);
            }
            isStart = false;
        }
    }

    public void onTouchDown(LTouch e) {
    }

    public void onTouchUp(LTouch e) {
    }

    public void onTouchMove(LTouch e) {
    }

    /**
     * 创建副本状态按钮
     *
     * @param teamStatus
     * @param numOfPeople
     * @return
     */
    public LButton createStatusButton(int teamStatus, int numOfPeople) {
        String statusInfo;
        LColor color = LColor.white;
        // Status 0 means in battle (red); otherwise exactly 3 members is full (red), and any other
        // count shows as count/3 in white, so 2 members gives "2/3".
        if (teamStatus == 0) {
            color = LColor.red;
            statusInfo = "战斗中";
        } else {
            if (numOfPeople == 3) {
                statusInfo = "满员";
                color = LColor.red;
            } else {
                statusInfo = numOfPeople + "/3";
            }
        }
        LButton statusBtn = new LButton(statusInfo, 107, 7, 33, 22);
        statusBtn.setFont(LFont.getFont(null, 1, 9));
        statusBtn.setFontColor(color);
        statusBtn.setIsCenter(true);
        return statusBtn;
    }

    /**
     * 队伍状况是否允许加入
     *
     * @param teamStatus
     * @param numOfPeople
     * @return
     */
    public boolean isEnableInto(int teamStatus, int numOfPeople) {
        // Follows the same rules as createStatusButton and shows a toast for each refusal; only a
        // party not in battle whose count is not 3 is accepted.
        boolean isAllow = false;
        if (teamStatus == 0) {// 说明正在进行中，不允许加入
            toast.showMyTost("正在进行中，不允许加入");
        } else if (numOfPeople == 3) {
            toast.showMyTost("此队伍已满员，请稍后再试");
        } else {
            isAllow = true;
        }
        return isAllow;
    }

    /**
     * 是否允许进入副本，此处根据，活力值、金币数进行判断
     *
     * @return
     */
    public boolean isAllowInto() {
        // A failed refresh leaves the previous role in place, and a null role refuses entry.
        updateUserInfo();
        if (UserOften.userRole == null) {
            return false;
        }
        boolean flag = true;
        boolean isAllowHuoLizhi = true;
        boolean isAllowCcoin = true;
        // 活力值判断
        if (UserOften.userRole.getHuolizhi() < 10) {
            isAllowHuoLizhi = false;
        }

        // 金币判断
        if (UserOften.userRole.getRoleCcoin() < (FbCache.cp
                .getGoldIcon() * 100 * 100)) {
            isAllowCcoin = false;
        }

        // Both checks must pass: energy of at least 10 and coins of at least getGoldIcon() *
        // 10000. A gold icon value of 3 needs 30000 coins.
        flag = isAllowHuoLizhi & isAllowCcoin;

        return flag;
    }

    /**
     * 创建一个队伍
     *
     * @param fbId
     * @param teamName
     * @return
     */
    public int createMyTeam(int fbId, String teamName, int location) {
        int createNo = 0;
        try {
            CreateFbPartyService cs = new CreateFbPartyService();
            createNo = cs.getCreateFbResult(fbId, teamName, location);
        } catch (ConException e) {
            e.showConnException();
        }

        return createNo;
    }

    /**
     * 创建队伍是否成功
     *
     * @param No
     *
     * @return
     */
    public boolean isCreateSuccess(int No, String teamName) {
        boolean isCreate = false;

        // 0 counts as success with no message, 3 shows the server-error toast, and any other code
        // shows the generic failure toast.
        if (No == 0) {// 说明创建队伍成功
            isCreate = true;
            return isCreate;
        } else {
            if (No == 3) {// 服务器异常
                toast.showMyTost("非常抱歉,服务端异常");
                return isCreate;
            }
            toast.showMyTost("创建队伍失败");
        }
        return isCreate;
    }

    /**
     * 显示创建队伍--对话框
     */
    public void loadFbZhenXing(ZhenXing zhenXing) {
        // Gives the dialog a fixed size and position, adds the progress bar's shared layer to the
        // current screen before the dialog, and runs onLoad only after the dialog has been added.
        zhenXing.setSize(193, 106);
        zhenXing.setLocation(201.0, 92.0);
        LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
        LSystem.getSystemHandler().getScreen().add(zhenXing);
        zhenXing.onLoad();
    }

    /**
     * 弹出FAQ
     */
    public void loadFaqPaper(FaqPaper faqPaper) {
        Screen s = LSystem.getSystemHandler().getScreen();
        // Unlike loadFbZhenXing, this runs the paper's onLoad before adding it to the screen.
        s.add(MyProgressBar.getMyLayer());
        faqPaper.onLoad();
        s.add(faqPaper);
    }

    /**
     * 佣兵申请是否成功
     *
     * @param applyResult
     * @return
     */
    public boolean isApplySoilderSuccess(int applyResult) {
        boolean flag = false;
        // Only 0 returns true; codes 1 to 3 fail without a message, and codes not listed give
        // neither a message nor success.
        if (applyResult == 0) {// 申请雇佣兵成功
            toast.showMyTost("申请成功");
            flag = true;
        } else if (applyResult == 1 || applyResult == 2 || applyResult == 3) {
            // 申请失败时不提示
        } else if (applyResult == 4) {
            toast.showMyTost("等级不足，需高于副本5级才有资格申请佣兵");
        } else if (applyResult == 5) {
            toast.showMyTost("输入价格超过最高限制");
        } else if (applyResult == 6) {
            toast.showMyTost("请重新选择副本");
        } else if (applyResult == 7) {
            toast.showMyTost("你已经是佣兵了");
        }
        return flag;
    }

    /**
     * 获取当前角色的正在雇佣的佣兵
     *
     * @param announceId
     * @param isPay
     * @param fbId
     * @return
     */
    public List<Privates> getMyPrivates(int announceId, int isPay, int fbId) {
        // Returns null on a connection error, which callers treat the same as having no mercenary.
        List<Privates> myPrivates = null;
        try {
            HirePrivatesService hs = new HirePrivatesService();
            myPrivates = hs.getListPrivates(announceId, isPay, fbId);
        } catch (ConException e) {
            e.showConnException();
        }
        return myPrivates;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The lists are cleared as well as dropped, so the page buttons, which captured the same
        // list object, also see it empty.
        if(listParty != null){
            listParty.clear();
        }
        if (hireLayer != null) {// 雇佣兵层
            hireLayer.clear();
        }
        if (applyForPrivates != null) {// 申请按钮
            // The apply button is disposed and nulled, which is why channelForPrivates and
            // applyForPrivatesSubmit check it for null.
            applyForPrivates.dispose();
            applyForPrivates = null;
        }
        if (slectBut != null) {// 选择货币的类型
            slectBut.clear();
        }

        if (myPrivates != null) {// 雇佣兵的集合
            myPrivates.clear();
            myPrivates = null;
        }
        if (listParty != null) {// 显示队伍的集合
            listParty.clear();
            listParty = null;
        }

        if (teamLayer != null) {// 点队伍层
            teamLayer.clear();
        }
        // fbId is an Integer so it can be reset to null; onLoad reads it again from FbCache.
        fbId = null;
    }

    /**
     * 验证输入的内容是否为数字
     *
     * <p>
     * 其中你也可以使用Long.parseLong(str)和Double.parseDouble(str),他们会在字符串无法转型的时候抛出异常.
     * </p>
     *
     * <p>
     * 你也可以使用Float.parseFloat(str);看下.
     * </p>
     *
     * @param param
     * @return
     */
    private boolean isNan(String param) {
        boolean result = false;
        // Returns true when the text parses as a long, so true means numeric; null and empty input
        // give false.
        if ((null != param) && !"".equals(param)) {
            try {
                Long test = Long.parseLong(param);
                test.longValue();
                result = true;
            } catch (NumberFormatException e) {
                // 不是数字
            }
        }
        return result;
    }

    /**
     * 更新用户的信息
     */
    private void updateUserRoleInfo() {
        // Same service call as updateUserInfo; onLoad uses it before any other fetch.
        UserRoleService us = new UserRoleService();
        try {
            UserOften.userRole = us.sendUserRoleInfo();
        } catch (ConException e) {
            e.showConnException();
        } catch (UserRoleException e) {
            e.showUserRoleException();
        }
    }
}
