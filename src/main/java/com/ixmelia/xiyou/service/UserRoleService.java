/*
 * Fetches the current role's data and decodes the hex reply into a UserRole. The field layout and
 * the read-then-cut parsing are the same as for role creation. The role id goes to the static
 * User.userroleid, buff bonuses are added to strength, wit and defence, and
 * LevelUpAnimation.isLeveUp receives the parsed level. Unlike creation, this method never returns
 * null: every non-success path, including an empty reply, throws UserRoleException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.buff.Fangyu;
import com.ixmelia.xiyou.buff.FashuGongji;
import com.ixmelia.xiyou.buff.WuliGongji;
import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserRoleInfo;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserRole;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.LevelUpAnimation;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取角色信息
 *
 *
 */
public class UserRoleService {
    public UserRole sendUserRoleInfo() throws ConException, UserRoleException {
        UserRoleInfo ur = new UserRoleInfo();
        Connect conn = new Connect();
        // The request takes no arguments; its whole content comes from UserRoleInfo.params().
        String str = conn.send(ur.params());
        if (str.length() > 0) {
            // The status byte sits at characters 24–26; 0 means success.
            if (Integer.parseInt(str.substring(24, 26), 16) == 0) {
                if (str.length() > 28) {
                    // The eight-character role id is stored globally before any further parsing,
                    // so a later parse failure still leaves the new id in place.
                    String userroleid = str.substring(26, 34);
                    str = str.substring(34);
                    User.userroleid = userroleid;// 当前登录角色的id
                    /**
                     * 将当前返回的角色信息给先实例化的对象。
                     */
                    UserRole ur1 = new UserRole();
                    // The one-byte name length prefix is doubled to hex characters. For example,
                    // "04" means 8 characters, which is 4 bytes.
                    int downRolenamelen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                    str = str.substring(2);
                    String downRolename = new String(HRUtils.hexStringToBytes(str.substring(0, downRolenamelen)));
                    str = str.substring(downRolenamelen);

                    int downVocationid = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    int downroleHP = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downrolenowHP = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downroleMP = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downrolenowMP = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    // Here strength, wit, defence and quickness are read with Integer.parseInt,
                    // whereas role creation uses Short.parseShort. So a value such as "00010000"
                    // (65536) is accepted here but would throw there.
                    int downrolenowpower = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downRolenowwit = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);

                    int downRolenowdefense = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downNowquick = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);

                    // The level is a two-byte field; the same value is later passed to the
                    // level-up check.
                    short downRolelevel = Short.parseShort(str.substring(0, 4), 16);
                    str = str.substring(4);
                    int downRoleexperience = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downRolenowexperience = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downRoleccoin = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downRolesycee = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int downRolets = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    // Byte.parseByte with radix 16 accepts only "00" to "7F". Higher values throw
                    // NumberFormatException.
                    byte downRoleid = Byte.parseByte(str.substring(0, 2), 16);
                    str = str.substring(2);
                    // bagLen is kept as a character count (twice the byte count) and is later
                    // stored through setBagLen.
                    int bagLen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                    str = str.substring(2);
                    String bagNum = new String(HRUtils.hexStringToBytes(str.substring(0, bagLen)));
                    str = str.substring(bagLen);

                    int skillIdLen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                    str = str.substring(2);
                    String skillId = new String(HRUtils.hexStringToBytes(str.substring(0, skillIdLen)));
                    str = str.substring(skillIdLen);

                    int userZhenfaId = Integer.parseInt(str.substring(0, 8), 16);
                    str = str.substring(8);
                    int isDoubleEx = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    int leadStep = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    int huolizhi = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    int jiebiaonum = Integer.parseInt(str.substring(0, 2), 16);// 劫镖的次数
                    str = str.substring(2);
                    int yabiaonum = Integer.parseInt(str.substring(0, 2), 16);// 押镖的次数
                    str = str.substring(2);
                    int gangId = Integer.parseInt(str.substring(0, 8), 16);// 帮派id
                    str = str.substring(8);
                    int gangNameLen = Integer.parseInt(str.substring(0, 2), 16) * 2;// 帮派名字长度
                    str = str.substring(2);
                    String gangName = new String(HRUtils.hexStringToBytes(str.substring(0, gangNameLen)));// 帮派名字
                    str = str.substring(gangNameLen);
                    int isGuanZhan = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);


                    ur1.setRoleName(downRolename);
                    ur1.setVocationid(downVocationid);
                    ur1.setRoleHp(downroleHP);
                    ur1.setRoleNowHp(downrolenowHP);
                    ur1.setRoleMp(downroleMP);
                    ur1.setRoleNowMp(downrolenowMP);
                    // 判断是否有物理攻击加成
                    if (WuliGongji.isWuliGongjisBuff()) {
                        downrolenowpower = downrolenowpower + WuliGongji.getValue();
                    }
                    ur1.setRoleNowPower(downrolenowpower);

                    if (FashuGongji.isFashuGongjiBuff()) {
                        downRolenowwit = downRolenowwit + FashuGongji.getValue();
                    }
                    ur1.setRoleNowWit(downRolenowwit);

                    if (Fangyu.isFangyuBuff()) {
                        downRolenowdefense = downRolenowdefense + Fangyu.getValue();
                    }
                    ur1.setRoleNowDefence(downRolenowdefense);

                    ur1.setRoleNowQuic(downNowquick);
                    ur1.setRoleLevel(downRolelevel);
                    // 等级提升动画
                    LevelUpAnimation.isLeveUp(downRolelevel);

                    ur1.setRoleNeedEx(downRoleexperience);
                    ur1.setRoleNowEx(downRolenowexperience);
                    ur1.setRoleCcoin(downRoleccoin);
                    ur1.setRoleSycee(downRolesycee);
                    ur1.setRoleTs(downRolets);
                    ur1.setRoleId(downRoleid);
                    // bagLen and skillIdLen are stored as hex character counts, so a 3-byte bag
                    // string is recorded as 6.
                    ur1.setBagLen(bagLen);
                    ur1.setBagNum(bagNum);
                    ur1.setSkillIdLen(skillIdLen);
                    ur1.setSkillId(skillId);
                    ur1.setUserZhenfaId(userZhenfaId);
                    ur1.setIsDoubleEx(isDoubleEx);
                    ur1.setLeadTaskStep(leadStep);
                    ur1.setHuolizhi(huolizhi);
                    ur1.setJiebiaonum(jiebiaonum);
                    ur1.setYabiaonum(yabiaonum);
                    ur1.setGangId(gangId);
                    ur1.setGangName(gangName);
                    ur1.setIsGuanZhan(isGuanZhan);
                    return ur1;
                } else {
                    // The status is 0 but no role data follows. Subcode 1 gives code 6 with an
                    // empty message, 2 gives 4, and 3 and any other value give 5.
                    if (Integer.parseInt(str.substring(26, 28), 16) == 1) {
                        throw new UserRoleException(6, "");
                    } else if (Integer.parseInt(str.substring(26, 28), 16) == 2) {
                        throw new UserRoleException(4, "请重新登录");
                    } else if (Integer.parseInt(str.substring(26, 28), 16) == 3) {
                        throw new UserRoleException(5, "未知错误");
                    } else {
                        throw new UserRoleException(5, "未知错误");
                    }
                }
            } else {
                // Status 1 gives code 1, 2 gives 10, and 3 or any other non-zero status gives 3.
                if (Integer.parseInt(str.substring(24, 26), 16) == 1) {
                    throw new UserRoleException(1, "操作失败");
                } else if (Integer.parseInt(str.substring(24, 26), 16) == 2) {
                    throw new UserRoleException(10, "请重新登录");
                } else if (Integer.parseInt(str.substring(24, 26), 16) == 3) {
                    throw new UserRoleException(3, "请重新登录");
                } else {
                    throw new UserRoleException(3, "请重新登录");
                }

            }

        } else {
            // An empty reply is treated as failure with code 4 instead of returning null.
            throw new UserRoleException(4, "请重新登录");
        }
    }
}
