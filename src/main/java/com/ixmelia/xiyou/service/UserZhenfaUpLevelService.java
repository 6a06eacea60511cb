/*
 * Sends an upgrade request for one formation id and returns the result byte at characters 26–28
 * when the status byte at 24–26 is 0. Every other outcome also returns 1, so a server result of 1
 * cannot be told apart from a failed or empty reply.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserZhenfaUpLevelParams;
import com.ixmelia.xiyou.exception.ConException;

public class UserZhenfaUpLevelService {
    // 阵法升级
    public int uplevel(int zhenfaId) throws ConException {
        UserZhenfaUpLevelParams zhenfaOp = new UserZhenfaUpLevelParams();
        Connect conn = new Connect();
        String str = conn.send(zhenfaOp.params(zhenfaId));
        if (str.length() > 0) {
            if (Integer.parseInt(str.substring(24, 26), 16) == 0) {
                if (str.length() > 26) {
                    // For example, a reply whose characters 24–28 are "0002" returns 2.
                    return Integer.parseInt(str.substring(26, 28), 16);

                } else {
                    return 1;
                }
            } else {
                return 1;
            }

        }
        return 1;
    }
}
