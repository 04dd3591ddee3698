/*
 * Registers two player page paths under the host "player" and declares parameter codes for the
 * video page only. It has five keys: the three id keys share one code, and the two display keys
 * reuse the codes given to the same names in other components.
 */
package com.luojilab.gen.router;

import com.a10155.study.playercomponent.MainActivity;
import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class PlayerUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/playerPage", MainActivity.class);
        routeMapper.put("/VideoPlayerPage", VideoPlayerActivity.class);
        paramsMapper.put(VideoPlayerActivity.class, new HashMap<String, Integer>() {{
            put("pop_pic_url", 8);
            put("is_pop", 0);
            put("chapterId", 3);
            put("sectionId", 3);
            put("courseId", 3);
        }});
    }

    @Override
    public String getHost() {
        return "player";
    }
}
