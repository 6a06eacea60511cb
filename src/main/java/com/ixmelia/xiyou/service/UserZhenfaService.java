/*
 * Requests one page of formation entries, with pageNum and maxnum sent to the server, and decodes
 * the hex reply into a list of Zhenfa. After the status at 24–26, a two-byte count at 26–30 tells
 * how many records follow. Each record is read field by field and cut from the front of the
 * string. Statuses 1–3 throw UserRoleException; an empty reply, a short reply or an unmapped
 * status returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserZhenfa;
import com.ixmelia.xiyou.domain.Zhenfa;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户的阵法信息
 *
 *
 */
public class UserZhenfaService {
    public List<Zhenfa> obtainZhenfa(int pageNum, int maxnum) throws ConException, UserRoleException {
        UserZhenfa zhenfa = new UserZhenfa();
        Connect conn = new Connect();
        String str = conn.send(zhenfa.params(pageNum, maxnum));
        if (str.length() > 0) {
            if (Integer.parseInt(str.substring(24, 26), 16) == 0) {

                if (str.length() > 28) {
                    // 阵法的总个数
                    short zhenfaNum = Short.parseShort(str.substring(26, 30), 16);
                    str = str.substring(30);
                    List<Zhenfa> list = new ArrayList<Zhenfa>();
                    for (int i = 0; i < zhenfaNum; i++) {
                        // 阵法id
                        int zhenfaId = Integer.parseInt(str.substring(0, 8), 16);
                        str = str.substring(8);
                        // 阵法名
                        int zhenfaNameLen = Integer.parseInt(str.substring(0, 4), 16) * 2;
                        str = str.substring(4);
                        String zhenfaName = new String(HRUtils.hexStringToBytes(str.substring(0, zhenfaNameLen)));
                        str = str.substring(zhenfaNameLen);
                        // 阵法等级
                        int zhenfaRankLen = Integer.parseInt(str.substring(0, 4), 16) * 2;
                        str = str.substring(4);
                        String zhenfaRank = new String(HRUtils.hexStringToBytes(str.substring(0, zhenfaRankLen)));
                        str = str.substring(zhenfaRankLen);
                        // 阵法品阶
                        int zhengfaLevel = Integer.parseInt(str.substring(0, 2), 16);
                        str = str.substring(2);
                        // 类型(攻击吧,防守吧。。)
                        byte zhenfaType = Byte.parseByte(str.substring(0, 2), 16);
                        str = str.substring(2);
                        // 加成
                        short zhenfaSub = Short.parseShort(str.substring(0, 8), 16);
                        str = str.substring(8);
                        // 描述
                        int zhenfaTextLen = Integer.parseInt(str.substring(0, 8), 16) * 2;
                        str = str.substring(8);
                        String zhenfaText = new String(HRUtils.hexStringToBytes(str.substring(0, zhenfaTextLen)));
                        str = str.substring(zhenfaTextLen);
                        Zhenfa zf = new Zhenfa();
                        // Every element carries the same total count, taken from the reply header.
                        zf.setZhenfaNum(zhenfaNum);
                        zf.setZhenfaId(zhenfaId);
                        zf.setZhenfaName(zhenfaName);
                        zf.setRank(zhenfaRank);
                        zf.setZhengfaLevel(zhengfaLevel);
                        zf.setZhenfaType(zhenfaType);
                        zf.setZhenfaSubjoin(zhenfaSub);
                        zf.setZhenfaText(zhenfaText);
                        list.add(zf);
                    }
                    return list;
                } else {
                    // A reply of exactly 28 characters with subcode 1 returns null, the same
                    // result as falling through to the final return.
                    if (str.length() >= 28 && Integer.parseInt(str.substring(26, 28), 16) == 1) {
                        return null;
                    }
                }
            } else {
                if (Integer.parseInt(str.substring(24, 26), 16) == 1) {
                    throw new UserRoleException(1, "操作失败");
                } else if (Integer.parseInt(str.substring(24, 26), 16) == 2) {
                    throw new UserRoleException(2, "请重新操作");
                } else if (Integer.parseInt(str.substring(24, 26), 16) == 3) {
                    throw new UserRoleException(3, "错误的操作");
                }
            }
        }
        return null;
    }
}
