/*
 * Fills the inherited route table with six page paths under the host "mine", each mapped to an
 * activity class. Only the two message-related activities get entries in the parameter table.
 * initMap runs the base version before adding its own entries, and getHost supplies the host
 * string these paths sit under.
 */
package com.luojilab.gen.router;

import com.a10155.study.minecomponent.collection.CollectionActivity;
import com.a10155.study.minecomponent.edit.EditActivity;
import com.a10155.study.minecomponent.history.HistoryActivity;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.message.MessageMenuActivity;
import com.a10155.study.minecomponent.message.QuestNotifyActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class MineUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        // The first four activities register a path only and declare no parameter codes.
        routeMapper.put("/CollectionPage", CollectionActivity.class);
        routeMapper.put("/EditInfoPage", EditActivity.class);
        routeMapper.put("/PlayHistoryPage", HistoryActivity.class);
        routeMapper.put("/LoginPage", LoginActivity.class);
        routeMapper.put("/MessagePage", MessageMenuActivity.class);
        // The parameter table is keyed by activity class, so both message activities need their
        // own map even though they declare the same two keys with the same codes.
        paramsMapper.put(MessageMenuActivity.class, new HashMap<String, Integer>() {{
            put("pop_pic_url", 8);
            put("is_pop", 0);
        }});
        routeMapper.put("/QuestNotifyPage", QuestNotifyActivity.class);
        paramsMapper.put(QuestNotifyActivity.class, new HashMap<String, Integer>() {{
            put("pop_pic_url", 8);
            put("is_pop", 0);
        }});
    }

    @Override
    public String getHost() {
        return "mine";
    }
}
