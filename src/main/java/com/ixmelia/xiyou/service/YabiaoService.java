/*
 * Sends an escort start request with grade and biaoshi and returns the byte at characters 26–28 as
 * the result code. The status byte at 24–26 is not checked, and replies of 26 characters or fewer
 * return 9.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.YabiaoParams;
import com.ixmelia.xiyou.exception.ConException;

public class YabiaoService {
    public int startYabiao(int grade, int biaoshi) throws ConException {
        YabiaoParams info = new YabiaoParams();
        Connect conn = new Connect();
        String str = conn.send(info.params(grade, biaoshi));
        if (str.length() > 26) {
            return Integer.parseInt(str.substring(26, 28), 16);
        } else {
            return 9;
        }
    }
}
