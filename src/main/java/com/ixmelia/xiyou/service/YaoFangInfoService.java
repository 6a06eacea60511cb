/*
 * Requests recipe information through Connect.sendOne rather than send, and returns null unless
 * the status is 0 and the reply is longer than 28 characters. On success, three one-byte values
 * are read in order: huifu at 26–28, then upValue, then nowNum.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.YaoFangInfoParams;
import com.ixmelia.xiyou.domain.YaoFangInfoDate;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 药方信息的service
 *
 *
 */
public class YaoFangInfoService {
    public YaoFangInfoDate getInfo() throws ConException {
        YaoFangInfoDate info = null;
        YaoFangInfoParams params = new YaoFangInfoParams();
        Connect conn = new Connect();
        String str = conn.sendOne(params.params());
        if (str.length() > 0) {
            if (Integer.parseInt(str.substring(24, 26), 16) == 0) {
                if (str.length() > 28) {
                    // For example, characters 24–32 of "00050A03" give huifu 5, upValue 10 and
                    // nowNum 3. The setters are called in a different order from the parse, but
                    // each value goes to its own setter.
                    int huifu = Integer.parseInt(str.substring(26, 28), 16);
                    str = str.substring(28);
                    int upValue = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    int nowNum = Integer.parseInt(str.substring(0, 2), 16);
                    str = str.substring(2);
                    info = new YaoFangInfoDate();
                    info.setHuifu(huifu);
                    info.setNowNum(nowNum);
                    info.setUpValue(upValue);
                }
            }
        }
        return info;
    }
}
