/*
 * Fetches battle record messages and decodes a one-byte count at 26–28, followed by that many
 * entries. Each entry is a pair of length-prefixed strings, text then time, which becomes a
 * Zhanji. The result is kept in the instance field list and returned.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ZhanjiParams;
import com.ixmelia.xiyou.domain.Zhanji;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhanjiService {

    /**
     * The list persists between calls. An empty reply or a non-zero status returns whatever the
     * previous call left, which is null on the first call.
     */
    List<Zhanji> list;

    public List<Zhanji> getZhanji() throws ConException {
        ZhanjiParams params = new ZhanjiParams();
        Connect conn = new Connect();
        String str = conn.send(params.params());
        if (str.length() > 0) {
            if (Integer.parseInt(str.substring(24, 26), 16) == 0) {
                // With status 0, the list is reset to empty before any entries are read, so a
                // reply of 28 characters or fewer yields an empty list.
                list = new ArrayList<Zhanji>();
                if (str.length() > 28) {
                    // The count is one byte, from 0 to 255. For example, "02" reads two entries.
                    int num = Integer.parseInt(str.substring(26, 28), 16);
                    str = str.substring(28);
                    list = new ArrayList<Zhanji>();
                    for (int i = 0; i < num; i++) {
                        // Both strings use a one-byte length prefix doubled to characters. For
                        // example, "0A" means 20 characters, decoded into 10 bytes with the
                        // platform default charset.
                        int msgLen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                        str = str.substring(2);
                        String zhanjiText = new String(HRUtils.hexStringToBytes(str.substring(0, msgLen)));
                        str = str.substring(msgLen);
                        int timeLen = Integer.parseInt(str.substring(0, 2), 16) * 2;
                        str = str.substring(2);
                        String time = new String(HRUtils.hexStringToBytes(str.substring(0, timeLen)));
                        str = str.substring(timeLen);
                        Zhanji zhanji = new Zhanji();
                        zhanji.setZhanjiText(zhanjiText);
                        zhanji.setTime(time);
                        list.add(zhanji);
                    }
                }
            }
        }
        return list;
    }

}
