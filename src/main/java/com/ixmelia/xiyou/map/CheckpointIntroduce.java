/*
 * Builds the checkpoint detail panel for one map and queue. It fetches the checkpoint through
 * CheckpointService and shows its reward goods, an optional pet and the experience ranges on a
 * 480x320 paper, with close and attack buttons. The goods text is an LMessage added straight to
 * the current screen rather than to the panel, so each button that leaves the panel disposes it
 * separately. Attack passes the four constructor values through ConstantofScreen.params and
 * switches to the battle screen. Both buttons set CheckpointIntroduceUtil.isCreat back to true.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.CheckPoint;
import com.ixmelia.xiyou.domain.CheckPointGoods;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.service.CheckpointService;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class CheckpointIntroduce {
    /**
     * Set when the panel is built; the goods text is added to it and the attack button switches
     * screens through it.
     */
    private Screen thisScreen = null;
    int nowMap;
    int showType;
    int nowQueue;
    int passLevel;
    CheckPoint check;
    /**
     * Kept as a field so the button callbacks can dispose the same message that was added to the
     * screen.
     */
    LMessage goodsTex;

    public CheckpointIntroduce(int nowMap, int showType, int nowQueue,
            int passLevel) {
        this.nowMap = nowMap;
        this.showType = showType;
        this.nowQueue = nowQueue;
        this.passLevel = passLevel;
    }

    /**
     * Returns the panel without adding it; the caller places it on a screen. Declares
     * ConException, which CheckpointIntroduceUtil catches.
     */
    public LPaper getCheckpointIntroduce() throws ConException {
        thisScreen = LSystem.getSystemHandler().getScreen();
        final LPaper faram = new LPaper(GraphicsUtils.loadImage("assets/battle/faram_paper.png"),0,0);
        faram.setSize(480, 320);
        CheckpointService ser = new CheckpointService();
        // May be null, in which case only the close and attack buttons are added.
        check = ser.getCheckpotintDate(nowMap, nowQueue);
        MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close_1.png"),
                377,72) {
            public void doClick() {
                faram.dispose();
                // goodsTex is not a child of faram, so it is disposed here on its own.
                if (goodsTex != null) {
                    goodsTex.dispose();
                    goodsTex = null;
                }
                CheckpointIntroduceUtil.isCreat = true;
            }
        };
        close.setSize(32, 34);
        faram.add(close);
        if (check != null) {
            List<CheckPointGoods> goods = check.getGoods();
            // The pet row sits inside this check, so a checkpoint with null goods shows no pet
            // either.
            if (goods != null) {
                String text = "";
                // Puts a space after each name; an empty list gives an empty message.
                for (int i = 0; i < goods.size(); i++) {
                    text = text + goods.get(i).getGoodsName() + " ";
                }
                // A pet appears only with a non-empty name and a nonzero id; the id picks
                // assets/pet/head/<id>.png.
                if(check.getPetName()!=null&&!check.getPetName().equals("") && check.getPetId()!=0){
                    // Any failure while loading the head image or adding the pet widgets is
                    // swallowed, so the panel still opens, possibly with only the head shown.
                    try{
                        LPaper petHead =new LPaper(GraphicsUtils.loadImage("assets/pet/head/"+check.getPetId()+".png"), 181, 159);
                        petHead.setSize(27, 32);
                        faram.add(petHead);
                        LButton petName =new LButton(check.getPetName(), 212, 162, 100, 20); 
                        petName.setFont(LFont.getFont(12));
                        petName.setFontColor(LColor.red);
                        faram.add(petName);
                    }catch (Exception e) {
                    }
                }
                 
                if (goodsTex != null) {
                    goodsTex.dispose();
                }
                goodsTex = new LMessage(178, 108, 203, 50);
                goodsTex.setMessage(text);
                goodsTex.setFontColor(LColor.green);
                goodsTex.setMessageLength(14);
                goodsTex.setLeftOffset(-55);
                goodsTex.setMessageFont(LFont.getFont(11));
                goodsTex.setElastic(true);
                goodsTex.setEnglish(true);
                // Layer 1000 is above the panel's 999, so the text draws on top of the paper;
                // screen coordinates equal panel coordinates because the panel sits at 0,0.
                goodsTex.setLayer(1000);
                goodsTex.complete();
                thisScreen.add(goodsTex);
            }
        }
        if (check != null) {
            int roleLowEx = check.getRoleLowEx();
            int roleHighEx = check.getRoleHighEx();
            int petLowEx = check.getPetLowEx();
            int petHighEx = check.getPetHighEx();
            // Experience ranges show as low~high, for example 10~20.
            LButton roleEx = new LButton(roleLowEx + "~" + roleHighEx, 180,
                    192, 129, 22);
            roleEx.setFont(LFont.getFont(12));
            roleEx.setFontColor(LColor.green);
            LButton petEx = new LButton(petLowEx + "~" + petHighEx, 180, 219,
                    129, 22);
            petEx.setFont(LFont.getFont(12));
            petEx.setFontColor(LColor.green);
            faram.add(roleEx);
            faram.add(petEx);
        }

        MyButton attBut = new MyButton(GraphicsUtils.loadImage("assets/battle/attbutton.png"),
                        315, 200) {
            public void doClick() {
                // With UserOften.userRole null the click does nothing; with huolizhi at zero or
                // below, a toast appears and the screen stays.
                if (UserOften.userRole != null) {
                    if (UserOften.userRole.getHuolizhi()>0){
                        // Hands the constructor values to the next screen through the shared
                        // params map under these keys, with type set to 1.
                        ConstantofScreen.params.put("now_gunakalevel", nowMap);
                        ConstantofScreen.params.put("now_howTpe", showType);
                        ConstantofScreen.params.put("now_passguankanum", passLevel);
                        ConstantofScreen.params.put("lastguanka_lastqueeu", nowQueue);
                        ConstantofScreen.params.put("type", 1);
                        thisScreen.runIndexScreen(ConstantofScreen.battleScreen);  
                        if(goodsTex!=null){
                        goodsTex.dispose(); 
                        } 
                        CheckpointIntroduceUtil.isCreat = true;
                        ConstantofScreen.params.put("now_gunakalevel", nowMap);
                        ConstantofScreen.params.put("now_howTpe", showType);
                        ConstantofScreen.params.put("now_passguankanum", passLevel);
                        ConstantofScreen.params.put("lastguanka_lastqueeu", nowQueue);
                        ConstantofScreen.params.put("type", 1);
                        thisScreen.runIndexScreen(ConstantofScreen.battleScreen);  
                        if(goodsTex!=null){
                        goodsTex.dispose(); 
                        }  
                        CheckpointIntroduceUtil.isCreat = true;                        
                    }else{
                        new MyToast().showMyTost("活力值已经用完，请休息会再来吧！");
                    }
                }
            }
        };
        attBut.setSize(90, 36);
        faram.add(attBut);
        faram.setLayer(999);
        return faram;
    }

}
