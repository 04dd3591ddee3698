/*
 * Copies the launching Intent's extras into a VideoPlayerActivity's routed fields by key. Each int
 * and boolean read passes the field's current value as the default, so a missing extra leaves that
 * field unchanged.
 */
package com.a10155.study.playercomponent.videoplayer;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class VideoPlayerActivity$$Router$$Autowired implements ISyringe{
  private JsonService jsonService;
  @Override
  public  void inject(Object target){
    jsonService = JsonService.Factory.getInstance().create();
    VideoPlayerActivity activity = (VideoPlayerActivity)target;
    activity.courseId = activity.getIntent().getIntExtra("courseId",activity.courseId);
    activity.chapterId = activity.getIntent().getIntExtra("chapterId",activity.chapterId);
    activity.sectionId = activity.getIntent().getIntExtra("sectionId",activity.sectionId);
    // No default is passed here, so a missing extra sets pop_pic_url to null.
    activity.pop_pic_url = activity.getIntent().getStringExtra("pop_pic_url");
    activity.is_pop = activity.getIntent().getBooleanExtra("is_pop",activity.is_pop);
  }
}
