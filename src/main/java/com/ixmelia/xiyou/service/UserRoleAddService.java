/*
 * Sends a create-role request and turns the hex-encoded reply into a UserRole, or returns null.
 * Each reply byte is two hex characters, and the status sits at characters 24–26. When the status
 * is 0 and the reply is longer than 28 characters, the role id is written to the static
 * User.userroleid. The remaining fields are then read strictly left to right: each parse is
 * followed by a substring that drops what was read, so every field's position depends on all
 * earlier ones. Strength, wit and defence get bonuses added from WuliGongji, FashuGongji and
 * Fangyu when those report active. Listed failure codes become UserRoleException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.buff.Fangyu;
import com.ixmelia.xiyou.buff.FashuGongji;
import com.ixmelia.xiyou.buff.WuliGongji;
import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserRoleAdd;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserRole;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 创建角色
 */
public class UserRoleAddService {

    /**
     * Returns null without contacting the server when rolename is empty or vocationid or imageid
     * is 0. It also returns null for an empty reply or for a status or subcode that no branch
     * maps.
     */
    public UserRole sendUserRoleAdd(int vocationid, String rolename, int imageid)
            throws ConException, UserRoleException {
        UserRoleAdd addInfo = new UserRoleAdd();
        Connect conn = new Connect();
        UserRole ur = null;
        if (rolename.length() > 0 && vocationid != 0 && imageid != 0) {
            // All offsets and lengths below are counted in hex characters, two per byte, not in
            // bytes.
            String str = conn.send(addInfo.params(vocationid, rolename, imageid));
            if (str.length() > 0) {
                // For example, a status of "00" continues parsing, while "01" throws with code 1
                // in the else branch further down.
                if (Integer.parseInt(str.substring(24, 26), 16) == 0) {
                    if (str.length() > 28) {
                        // The four-byte role id is kept as an eight-character hex string, not
                        // parsed. It is stored globally before the rest of the reply is read, so a
                        // later NumberFormatException leaves User.userroleid already changed.
                        String userroleid = str.substring(26, 34);
                        str = str.substring(34);
                        User.userroleid = userroleid;// 当前登录角色的id
                        /**
                         * 将当前返回的角色信息给先实例化的对象。
                         */
                        ur = new UserRole();
                        // A one-byte prefix gives the name's byte count, and doubling it gives
                        // characters. For example, "06" means 12 characters, decoded into 6 bytes
                        // and turned into a String with the platform default charset.
                        int downrolenamelen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                        str = str.substring(2);
                        String downrolename = new String(HRUtils.hexStringToBytes(str.substring(0, downrolenamelen)));
                        str = str.substring(downrolenamelen);
                        int downvocationid = Integer.parseInt(str.substring(0, 2), 16);
                        str = str.substring(2);
                        // HP, current HP, MP and current MP are four-byte fields parsed with
                        // Integer.parseInt. A value with the top bit set, such as "80000000", is
                        // out of int range and throws NumberFormatException.
                        int downroleHP = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downrolenowHP = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downroleMP = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downrolenowMP = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        // These four-byte fields go through Short.parseShort, so they parse only
                        // up to "00007FFF". For example, "00000064" gives 100, but "00010000"
                        // throws NumberFormatException.
                        int downrolenowpower = (int) Short.parseShort(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downRolenowwit = (int) Short.parseShort(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downRolenowdefense = (int) Short.parseShort(str.substring(0, 8), 16);
                        str = str.substring(8);
                        short downNowquick = Short.parseShort(str.substring(0, 8), 16);
                        str = str.substring(8);
                        // The level is only two bytes (4 characters), unlike the surrounding
                        // four-byte fields.
                        short downRolelevel = Short.parseShort(str.substring(0, 4), 16);
                        str = str.substring(4);
                        int downroleexperience = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downrolenowexperience = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downroleCcoin = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downroleSycee = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        int downroleTs = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        // Byte.parseByte with radix 16 accepts only "00" to "7F". Anything from
                        // "80" upward throws.
                        byte downroleid = Byte.parseByte(str.substring(0, 2), 16);
                        str = str.substring(2);
                        // The bag and skill strings use the same one-byte length prefix scheme as
                        // the role name; a prefix of "00" yields an empty string.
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
                        // The gang name uses the same one-byte prefix. For a role without a gang,
                        // a "00" prefix gives an empty name and consumes nothing more.
                        int gangNameLen = Integer.parseInt(str.substring(0, 2), 16) * 2;// 帮派名字长度
                        str = str.substring(2);
                        String gangName = new String(HRUtils.hexStringToBytes(str.substring(0, gangNameLen)));// 帮派名字
                        str = str.substring(gangNameLen);
                        int isGuanZhan = Integer.parseInt(str.substring(0, 2), 16);
                        str = str.substring(2);

                        ur.setJiebiaonum(jiebiaonum);
                        ur.setYabiaonum(yabiaonum);
                        ur.setRoleName(downrolename);
                        ur.setVocationid(downvocationid);
                        ur.setRoleHp(downroleHP);
                        ur.setRoleNowHp(downrolenowHP);
                        ur.setRoleMp(downroleMP);
                        ur.setRoleNowMp(downrolenowMP);
                        // 判断是否有物理攻击加成
                        if (WuliGongji.isWuliGongjisBuff()) {
                            downrolenowpower = downrolenowpower + WuliGongji.getValue();
                        }
                        ur.setRoleNowPower(downrolenowpower);

                        if (FashuGongji.isFashuGongjiBuff()) {
                            downRolenowwit = downRolenowwit + FashuGongji.getValue();
                        }
                        ur.setRoleNowWit(downRolenowwit);

                        if (Fangyu.isFangyuBuff()) {
                            downRolenowdefense = downRolenowdefense + Fangyu.getValue();
                        }
                        ur.setRoleNowDefence(downRolenowdefense);

                        ur.setRoleNowQuic(downNowquick);
                        ur.setRoleLevel(downRolelevel);
                        ur.setRoleNeedEx(downroleexperience);
                        ur.setRoleNowEx(downrolenowexperience);
                        ur.setRoleCcoin(downroleCcoin);
                        ur.setRoleSycee(downroleSycee);
                        ur.setRoleTs(downroleTs);
                        ur.setRoleId(downroleid);
                        ur.setBagNum(bagNum);
                        // skillIdLen is the doubled character count, not the byte count. For
                        // example, a prefix of "04" stores 8.
                        ur.setSkillIdLen(skillIdLen);
                        ur.setSkillId(skillId);
                        ur.setUserZhenfaId(userZhenfaId);
                        ur.setIsDoubleEx(isDoubleEx);
                        ur.setLeadTaskStep(leadStep);
                        ur.setHuolizhi(huolizhi);
                        ur.setGangId(gangId);
                        ur.setGangName(gangName);
                        ur.setIsGuanZhan(isGuanZhan);
                    } else {
                        // The status is 0 but the reply holds no role data, so the subcode at
                        // 26–28 picks the exception: 1 gives code 6, 2 gives 4, 3 gives 5 and 4
                        // (duplicate name) gives 7. Any other subcode falls through and returns
                        // null.
                        if (Integer.parseInt(str.substring(26, 28), 16) == 1) {
                            throw new UserRoleException(6, "角色创建失败");
                        } else if (Integer.parseInt(str.substring(26, 28), 16) == 2) {
                            throw new UserRoleException(4, "指令错误");
                        } else if (Integer.parseInt(str.substring(26, 28), 16) == 3) {
                            throw new UserRoleException(5, "服务端异常");
                        } else if (Integer.parseInt(str.substring(26, 28), 16) == 4) {
                            throw new UserRoleException(7, "角色名重复");
                        }
                    }
                } else {
                    // A non-zero status maps 1 to code 1, 2 to code 2 and 3 to code 3. Other
                    // status values fall through to the null return.
                    if (Integer.parseInt(str.substring(24, 26), 16) == 1) {
                        throw new UserRoleException(1, "操作失败");
                    } else if (Integer.parseInt(str.substring(24, 26), 16) == 2) {
                        throw new UserRoleException(2, "需要重新发送请求");
                    } else if (Integer.parseInt(str.substring(24, 26), 16) == 3) {
                        throw new UserRoleException(3, "错误的指令");
                    }
                }
            }
        }
        // ur stays null on every path except the fully parsed success branch.
        return ur;
    }

}
