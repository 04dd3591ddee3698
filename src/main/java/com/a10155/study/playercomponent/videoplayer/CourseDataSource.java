/*
 * Loads one course from the network through a fixed chain of requests and hands the assembled
 * result to the player screen's listeners. getCourseInfoDetails starts the chain and creates a
 * fresh Course. Each success handler stores its piece into that shared Course and starts the next
 * request: channel details when the course has a channel, then chapters, user relation and play
 * record, ending in dispatchCourse. Listeners are registered through setters and may arrive before
 * or after the data, and the details and schedule setters replay a finished Course. The other
 * public methods each make a single request and report only to the callback passed in.
 */
package com.a10155.study.playercomponent.videoplayer;

import android.text.TextUtils;
import android.util.Log;

import com.a10155.study.playercomponent.videoplayer.details.CourseDetailsCallback;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseCollectCallback;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseInteractionCallback;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseSubscribeCallback;
import com.a10155.study.playercomponent.videoplayer.managers.CourseSectionCallback;
import com.a10155.study.playercomponent.videoplayer.model.ChannelDetails;
import com.a10155.study.playercomponent.videoplayer.model.Chapters;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseChapterEntity;
import com.a10155.study.playercomponent.videoplayer.model.CourseDetailsEntity;
import com.a10155.study.playercomponent.videoplayer.model.CourseEntity;
import com.a10155.study.playercomponent.videoplayer.model.CourseInfo;
import com.a10155.study.playercomponent.videoplayer.model.CourseLessonEntity;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecord;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecordInfo;
import com.a10155.study.playercomponent.videoplayer.model.CourseUserRelationship;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.a10155.study.playercomponent.videoplayer.recommand.CourseRecommendCallback;
import com.a10155.study.playercomponent.videoplayer.schedule.CourseScheduleCallback;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.LocalPlayHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDataSource {
    private static final String TAG = "CourseDataSource";
    /**
     * Set only on the useMock path in getCourseInfoDetails. Its recommendations are forwarded only
     * by setRecommendCallback, since dispatchCourse does not include recommendations.
     */
    private CourseEntity mEntity;
    /**
     * The Course being assembled by the request chain. Each success handler writes its part into
     * whatever instance this field holds when the handler runs.
     */
    private Course mCourse;
    /**
     * Listener fields may be null, and each dispatchDataTo method checks for that. A listener
     * registered later misses dispatches that already happened unless its setter replays them.
     */
    private CourseDetailsCallback mDetailsCallback;
    private CourseInteractionCallback mInteractionCallback;
    private CourseScheduleCallback mScheduleCallback;
    private CourseRecommendCallback mRecommendCallback;
    private VideoInfoCallback mInfoCallback;

    /**
     * When true, getCourseInfoDetails skips every request and uses the hard-coded entity built by
     * getCourseEntity.
     */
    private boolean useMock = false;


    /**
     * Entry point of the chain. Only the first request is made here and the rest run from success
     * handlers, so nothing reaches the listeners until getUserCourseRecord dispatches.
     */
    public void getCourseInfoDetails(final int courseId) {

        if (useMock) {
            // Stores the hard-coded entity for setRecommendCallback; the dispatch below sends
            // whatever mCourse already holds.
            mEntity = getCourseEntity();
            dispatchCourse(mCourse);
            return;
        }
        Log.d("tzp", "courseId = " + courseId);
        // An error only logs, so the chain stops and no listener hears anything for this courseId.
        ApiService.getSingleton().getCourseInfoDetails(courseId, new SimpleCallBack<CourseInfo>() {
            @Override
            public void onError(ApiException e) {
                Log.d(TAG, "getCourseInfoDetails onError = " + e);
            }

            @Override
            public void onSuccess(CourseInfo courseInfo) {
                Log.d("tzp", "courseInfo = " + courseInfo);
                // A new Course replaces the previous one before any later step has run. Until the
                // chain reaches dispatch it has no record, so a listener registered in that window
                // waits for dispatchCourse.
                mCourse = new Course(null, null, null, null, null);
                mCourse.setDetails(courseInfo.getCourse());
                // Courses belonging to a channel load the channel details before the chapters
                if (mCourse.getDetails().getOc_cl_id() == 0) {
                    // With no channel (id 0), the chain goes straight to chapters using the id
                    // passed in.
                    getCourseChapters(courseId);
                } else {
                    // The channel id comes from the course details. For example, an oc_cl_id of 7
                    // requests channel 7, and chapters are requested only after that reply.
                    getChannelDetails(mCourse.getDetails().getOc_cl_id());
                }
            }
        });

    }

    /**
     * Stores the chapter list into mCourse, so getCourseInfoDetails must have created mCourse
     * first. On success it moves on to the user relation for the same id; an error stops the
     * chain.
     */
    public void getCourseChapters(final int courseId) {
        ApiService.getSingleton().getCourseChapters(courseId, new SimpleCallBack<Chapters>() {

            @Override
            public void onSuccess(Chapters chapers) {
                Log.d("tzp", "chapters = " + chapers);
                mCourse.setChapters(chapers.getList());
                getCourseUserRelation(courseId);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Middle step, used only for courses with a channel. It stores the channel details and then
     * asks for chapters using the course id from mCourse's details rather than an argument, so
     * mCourse must already hold details. The channel id is sent as a string, e.g. 7 becomes "7".
     */
    public void getChannelDetails(final int channelId) {
        ApiNewService.getSingleton().getChannelInfo(new SimpleCallBack<ChannelDetails>() {
            @Override
            public void onSuccess(ChannelDetails channelDetails) {
                Log.d("tzp", "channelDetails = " + channelDetails);
                mCourse.setChannelDetails(channelDetails);
                getCourseChapters(mCourse.getDetails().getOc_id());
            }

            @Override
            public void onError(ApiException e) {
                // Error code 1 still lets the chain continue to chapters, without channel details.
                // Any other error code stops the chain.
                if (e.getCode() == 1) {
                    getCourseChapters(mCourse.getDetails().getOc_id());
                }
            }
        }, channelId + "");

    }

    /**
     * Independent of the chain: the Section goes only to the callback given and is not stored in
     * mCourse. On error the callback is never called.
     */
    public void getCourseSectionInfo(final int courseId, int sectionId, final CourseSectionCallback callback) {
        ApiService.getSingleton().getCourseSectionInfo(courseId, sectionId, new SimpleCallBack<Section>() {
            @Override
            public void onSuccess(Section section) {
                Log.d("tzp", "section = " + section);
                callback.onSuccess(section);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Reads the two flags from the raw JSON data and stores them as the course's user relation,
     * then moves on to the play record. An error stops the chain.
     */
    public void getCourseUserRelation(final int courseId) {
        ApiService.getSingleton().getCourseUserRelation(courseId, new SimpleCallBack<ApiResult>() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                Log.d("tzp", "relation = " + apiResult);
                // Assumes the response data is a JSONObject; otherwise the cast throws.
                JSONObject obj = (JSONObject) apiResult.getData();
                CourseUserRelationship courseUserRelationShip = null;
                try {
                    // If either key is missing or not a boolean, getBoolean throws JSONException.
                    // The relation then stays null, is stored as null, and the chain still
                    // continues.
                    courseUserRelationShip = new CourseUserRelationship(obj.getBoolean("isBuy"),
                            obj.getBoolean("isFavorite"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("tzp", "courseUserRelation = " + courseUserRelationShip);
                mCourse.setUserRelation(courseUserRelationShip);

                getUserCourseRecord(courseId);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Last step of the chain. Both branches store a record and dispatch, so afterwards
     * mCourse.getRecord() is non-null, which is what the details and schedule setters test before
     * replaying.
     */
    public void getUserCourseRecord(final int courseId) {
        if (UserData.isLogin()) {
            // Logged-in users get the server record. An error here means no dispatch.
            ApiService.getSingleton().getUserCoursePlayRecord(courseId, new SimpleCallBack<CourseRecordInfo>() {
                @Override
                public void onSuccess(CourseRecordInfo courseRecordInfo) {
                    Log.d("tzp", "courseRecordInfo = " + courseRecordInfo);
                    mCourse.setRecord(courseRecordInfo);

                    dispatchCourse(mCourse);
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        } else {
            // Not logged in: build the record from the local play history
            LocalPlayHistory history = UserData.getSingleton().getHistoryByCourseId(courseId);
            List<CourseRecord> list = new ArrayList<>();
            if (history != null) {
                // Fields that local history lacks are filled with 0 or empty strings. For example,
                // a history entry for course 5 and section 12 yields one record carrying those ids
                // plus its saved time, duration and end flag.
                CourseRecord record = new CourseRecord(0, 0, history.getOc_id(), history.getOcs_id(),
                        history.getTime(), history.getUr_duration(), 0, history.getIsEnd(), "", "");

                list.add(record);
            }

            // With no history the list stays empty, but the record object is still set, so
            // listeners get a Course whose record has no entries.
            CourseRecordInfo courseRecordInfo = new CourseRecordInfo(0, list, "0");
            mCourse.setRecord(courseRecordInfo);
            dispatchCourse(mCourse);
        }
    }

    /**
     * Error -1 means no login token and is reported at once, without a request. Error 1 means the
     * server call failed.
     */
    public void addCourseToStudying(long courseId, CourseSubscribeCallback callback) {
        if (TextUtils.isEmpty(UserData.getToken())) {
            callback.onError(-1);
            return;
        }
        ApiService.getSingleton().addCourseToStudying(courseId, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(true);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(1);
            }
        });
    }

    /**
     * The result is only logged; no callback reaches the caller.
     */
    public void uploadCoursePlayProgress(int courseId, int sectionId, int timeInSec, int durationInSec,
                                         int uploadInterval) {
        Log.d("tzp", "courseId = " + courseId + ", sectionId = " + sectionId + ", timeInSec = " + timeInSec
                + ", durationInSec = " + durationInSec + ", uploadInterval = " + uploadInterval);

        ApiService.getSingleton().uploadCoursePlayProgress(courseId, sectionId, timeInSec, durationInSec,
                uploadInterval, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String apiResult) {
                        Log.d(TAG, "uploadPlayHistory onSuccess");
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d(TAG, "uploadPlayHistory onError");
                    }
                });
    }

    /**
     * Code 0 reports true, the new collected state. Code 1 and network errors report 1. Any other
     * code calls neither method of the callback.
     */
    public void addCourseToCollection(final int courseId, final CourseCollectCallback callback) {
        ApiService.getSingleton().addCourseToCollection(courseId, new SimpleCallBack<ApiResult<String>>() {
            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                switch (apiResult.getCode()) {
                    case 0:
                        callback.onSuccess(true);
                        break;
                    case 1:
                        callback.onError(1);
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(1);
            }
        });
    }

    /**
     * Works like addCourseToCollection, except that success reports false because the course is no
     * longer collected.
     */
    public void deleteCourseFromCollection(int courseId, final CourseCollectCallback callback) {
        ApiService.getSingleton().deleteCourseFromCollectionNew(courseId, new SimpleCallBack<ApiResult<String>>() {
            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                switch (apiResult.getCode()) {
                    case 0:
                        callback.onSuccess(false);
                        break;
                    case 1:
                        callback.onError(1);
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(1);
            }
        });
    }

    /**
     * Uses the same code mapping as the collection methods. For code 1, getCode() passes 1 on, so
     * every error report carries 1. Codes other than 0 and 1 produce no callback.
     */
    public void buyFreeCourse(int courseId, CourseSubscribeCallback callback) {
        ApiService.getSingleton().buyFreeProduct(courseId, 0, new SimpleCallBack<ApiResult<String>>() {
            @Override
            public void onSuccess(ApiResult<String> apiResult) {
                switch (apiResult.getCode()) {
                    case 0:
                        callback.onSuccess(true);
                        break;
                    case 1:
                        callback.onError(apiResult.getCode());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(1);
            }
        });
    }


    /**
     * No replay here: the interaction listener only gets Courses dispatched after it is set.
     */
    public void setInteractionCallback(CourseInteractionCallback callback) {
        mInteractionCallback = callback;
    }

    public void setDetailsCallback(CourseDetailsCallback detailsCallback) {
        mDetailsCallback = detailsCallback;
        // Replays only when the chain has finished, shown by a record being present. A listener
        // registered mid-chain waits for dispatchCourse.
        if (mCourse != null && mCourse.getRecord() != null) {
            dispatchDataToDetails(mCourse);
        }
    }

    public void setScheduleCallback(CourseScheduleCallback scheduleCallback) {
        mScheduleCallback = scheduleCallback;
        if (mCourse != null && mCourse.getRecord() != null) {
            dispatchDataToSchedule(mCourse);
        }
    }

    /**
     * Recommendations arrive only through this replay, and only when mEntity was set on the
     * useMock path.
     */
    public void setRecommendCallback(CourseRecommendCallback recommendCallback) {
        mRecommendCallback = recommendCallback;
        if (mEntity != null) {
            dispatchDataToRecommend(mEntity.getResourceRecommend());
        }
    }

    /**
     * Like the interaction setter, this does not replay; the player learns of the course at the
     * next dispatchCourse.
     */
    public void setVideoInfoCallback(VideoInfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    /**
     * The video player is told first, then details, schedule and interaction, and a null listener
     * is skipped. Recommendations are not part of this dispatch.
     */
    private void dispatchCourse(Course course) {
        dispatchDataToVideoPlay(course);
        dispatchDataToDetails(course);
        dispatchDataToSchedule(course);
        dispatchDataToInteraction(course);

    }

    private void dispatchDataToDetails(Course course) {
        if (mDetailsCallback != null) {
            mDetailsCallback.onSuccess(course);
        }
    }

    private void dispatchDataToInteraction(Course course) {
        if (mInteractionCallback != null) {
            mInteractionCallback.onSuccess(course);
        }
    }

    private void dispatchDataToSchedule(Course course) {
        if (mScheduleCallback != null) {
            mScheduleCallback.onSuccess(course);
        }
    }

    /**
     * Called only from setRecommendCallback, right after its listener is assigned.
     */
    private void dispatchDataToRecommend(List<CourseRecommendEntity> list) {
        if (mRecommendCallback != null) {
            mRecommendCallback.onSuccess(list);
        }
    }

    private void dispatchDataToVideoPlay(Course course) {
        if (mInfoCallback != null) {
            mInfoCallback.onSuccess(course);
        }
    }

    // Mock data, used only when useMock is set
    private CourseEntity getCourseEntity() {
        // The local variable shadows the field, so the field is set only by the caller's
        // assignment.
        CourseEntity mEntity = new CourseEntity();
        mEntity.setResourceDetailInfoVO(getDetails());
        mEntity.setResourceRecommend(getRecommends());
        mEntity.setResourceChapterVOList(getSchedules());
        return mEntity;
    }


    /**
     * Fixed detail values: 48 lessons, price type 0, and set collection and like counts.
     */
    private CourseDetailsEntity getDetails() {
        CourseDetailsEntity des = new CourseDetailsEntity();

        des.setDetailBrief("《极限挑战》是上海东方卫视推出的大型励志体验真人秀节目，" +
                "第一、二、三季节目六位固定成员是黄渤、孙红雷、黄磊、罗志祥、王迅、张艺兴。");
        des.setDetailCollectionNum(168);
        des.setDetailGoodNum(999);
        des.setDetailImgUrl("http://www.photofans.cn/uploads2011/01/userid92313time20110103142211at32.jpg");
        des.setDetailName("极限挑战");
        des.setResourceIsEnd(0);
        des.setResourceLearnNumber("1688人在学");
        des.setTeacherName("严敏");
        des.setDetailPlayimgUrl("http://vod.leasewebcdn.com/bbb.flv?ri=1024&rs=150&start=0");

        des.setResourcePrice("免费");
        des.setResourceLessonNumber(48);
        des.setResourcePriceType(0);
        des.setResourceUpdateTime("每周日");

        return des;
    }

    /**
     * Four fixed recommendations with ids 10001 to 10004, all with price type 0.
     */
    private List<CourseRecommendEntity> getRecommends() {
        CourseRecommendEntity rec1 = new CourseRecommendEntity();

        rec1.setResourceId(10001L);
        rec1.setResourceName("歌手");
        rec1.setResourceLearnNumber("10000");
        rec1.setResourcePrice("免费");
        rec1.setResourceLogoUrl("http://cn.bing.com/az/hprichbg/rb/Dongdaemun_ZH-CN10736487148_1920x1080.jpg");
        rec1.setTeacherName("洪涛");
        rec1.setResourcePriceType(0);

        CourseRecommendEntity rec2 = new CourseRecommendEntity();

        rec2.setResourceId(10002L);
        rec2.setResourceName("中国好声音");
        rec2.setResourceLearnNumber("9999");
        rec2.setResourcePrice("免费");
        rec2.setResourceLogoUrl("http://cn.bing.com/az/hprichbg/rb/Dongdaemun_ZH-CN10736487148_1920x1080.jpg");
        rec2.setTeacherName("灿星");
        rec2.setResourcePriceType(0);

        CourseRecommendEntity rec3 = new CourseRecommendEntity();

        rec3.setResourceId(10003L);
        rec3.setResourceName("这就是街舞");
        rec3.setResourceLearnNumber("8888");
        rec3.setResourcePrice("免费");
        rec3.setResourceLogoUrl("http://cn.bing.com/az/hprichbg/rb/Dongdaemun_ZH-CN10736487148_1920x1080.jpg");
        rec3.setTeacherName("优酷");
        rec3.setResourcePriceType(0);

        CourseRecommendEntity rec4 = new CourseRecommendEntity();

        rec4.setResourceId(10004L);
        rec4.setResourceName("铁甲雄心");
        rec4.setResourceLearnNumber("6666");
        rec4.setResourcePrice("免费");
        rec4.setResourceLogoUrl("http://cn.bing.com/az/hprichbg/rb/Dongdaemun_ZH-CN10736487148_1920x1080.jpg");
        rec4.setTeacherName("李连杰");
        rec4.setResourcePriceType(0);

        List<CourseRecommendEntity> list = new ArrayList<>();
        list.add(rec1);
        list.add(rec2);
        list.add(rec3);
        list.add(rec4);

        return list;
    }

    /**
     * Nine fixed lessons with ids 1001 to 1009, split three per chapter into three chapters
     * numbered 1 to 3.
     */
    private List<CourseChapterEntity> getSchedules() {
        CourseLessonEntity video1 = new CourseLessonEntity();
        video1.setChapterId(101L);
        video1.setChapterName("第一季");
        video1.setChapterNo(1L);
        video1.setDetailId(1L);
        video1.setVideoId(1001L);
        video1.setVideoIndex(1);
        video1.setVideoIsAudition(0);
        video1.setVideoIsSale(1);
        video1.setVideoName("时间战争");
        video1.setVideoPlayTime("90:00");
        video1.setVideoUploadTime("2015-11-1");
        video1.setClarityVideoUrl("http://cdngslb.17wo.cn/msl-vod.17wo.cn/3016b1da-8bfa-4e5a-947f-aeaca81d02fe.mp4");

        CourseLessonEntity video2 = new CourseLessonEntity();
        video2.setChapterId(102L);
        video2.setChapterName("第一季");
        video2.setChapterNo(1L);
        video2.setDetailId(1L);
        video2.setVideoId(1002L);
        video2.setVideoIndex(2);
        video2.setVideoIsAudition(0);
        video2.setVideoIsSale(1);
        video2.setVideoName("继承者们");
        video2.setVideoPlayTime("96:00");
        video2.setVideoUploadTime("2015-11-8");
        video2.setClarityVideoUrl("http://vod.leasewebcdn.com/bbb.flv?ri=1024&rs=150&start=0");

        CourseLessonEntity video3 = new CourseLessonEntity();
        video3.setChapterId(101L);
        video3.setChapterName("第一季");
        video3.setChapterNo(1L);
        video3.setDetailId(1L);
        video3.setVideoId(1003L);
        video3.setVideoIndex(3);
        video3.setVideoIsAudition(0);
        video3.setVideoIsSale(1);
        video3.setVideoName("上海滩2015");
        video3.setVideoPlayTime("90:00");
        video3.setVideoUploadTime("2015-11-15");
        video3.setClarityVideoUrl("https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8");

        CourseLessonEntity video4 = new CourseLessonEntity();
        video4.setChapterId(102L);
        video4.setChapterName("第二季");
        video4.setChapterNo(2L);
        video4.setDetailId(1L);
        video4.setVideoId(1004L);
        video4.setVideoIndex(4);
        video4.setVideoIsAudition(0);
        video4.setVideoIsSale(1);
        video4.setVideoName("海岛求生记");
        video4.setVideoPlayTime("90:00");
        video4.setVideoUploadTime("2015-11-22");
        video4.setClarityVideoUrl("http://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv");

        CourseLessonEntity video5 = new CourseLessonEntity();
        video5.setChapterId(102L);
        video5.setChapterName("第二季");
        video5.setChapterNo(2L);
        video5.setDetailId(1L);
        video5.setVideoId(1005L);
        video5.setVideoIndex(5);
        video5.setVideoIsAudition(0);
        video5.setVideoIsSale(1);
        video5.setVideoName("疯狂的石姆2之血战到底");
        video5.setVideoPlayTime("96:00");
        video5.setVideoUploadTime("2015-11-29");
        video5.setClarityVideoUrl("http://demos.webmproject.org/exoplayer/glass.mp4");

        CourseLessonEntity video6 = new CourseLessonEntity();
        video6.setChapterId(102L);
        video6.setChapterName("第二季");
        video6.setChapterNo(2L);
        video6.setDetailId(1L);
        video6.setVideoId(1006L);
        video6.setVideoIndex(6);
        video6.setVideoIsAudition(0);
        video6.setVideoIsSale(1);
        video6.setVideoName("悠长假期之猫鼠大战");
        video6.setVideoPlayTime("90:00");
        video6.setVideoUploadTime("2015-12-06");
        video6.setClarityVideoUrl("http://vod.leasewebcdn.com/bbb.flv?ri=1024&rs=150&start=0");

        CourseLessonEntity video7 = new CourseLessonEntity();
        video7.setChapterId(103L);
        video7.setChapterName("第三季");
        video7.setChapterNo(3L);
        video7.setDetailId(1L);
        video7.setVideoId(1007L);
        video7.setVideoIndex(7);
        video7.setVideoIsAudition(0);
        video7.setVideoIsSale(1);
        video7.setVideoName("悠长假期之冰封王座");
        video7.setVideoPlayTime("90:00");
        video7.setVideoUploadTime("2015-12-13");
        video7.setClarityVideoUrl("http://cdn-fms.rbs.com.br/vod/hls_sample1_manifest.m3u8");

        CourseLessonEntity video8 = new CourseLessonEntity();
        video8.setChapterId(103L);
        video8.setChapterName("第三季");
        video8.setChapterNo(3L);
        video8.setDetailId(1L);
        video8.setVideoId(1008L);
        video8.setVideoIndex(8);
        video8.setVideoIsAudition(0);
        video8.setVideoIsSale(1);
        video8.setVideoName("迷失青岛");
        video8.setVideoPlayTime("90:00");
        video8.setVideoUploadTime("2015-12-20");
        video8.setClarityVideoUrl("https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8");

        CourseLessonEntity video9 = new CourseLessonEntity();
        video9.setChapterId(103L);
        video9.setChapterName("第三季");
        video9.setChapterNo(3L);
        video9.setDetailId(1L);
        video9.setVideoId(1009L);
        video9.setVideoIndex(9);
        video9.setVideoIsAudition(0);
        video9.setVideoIsSale(1);
        video9.setVideoName("职场宫心计");
        video9.setVideoPlayTime("90:00");
        video9.setVideoUploadTime("2015-12-27");
        video9.setClarityVideoUrl("http://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv");

        // A lesson's chapter is set by which list it is added to, not by the lesson's own chapter
        // id.
        List<CourseLessonEntity> schedules1 = new ArrayList<>();
        schedules1.add(video1);
        schedules1.add(video2);
        schedules1.add(video3);

        CourseChapterEntity chapter1 = new CourseChapterEntity();
        chapter1.setChapterName("第一季");
        chapter1.setChapterNO(1L);
        chapter1.setIsAudition(0);
        chapter1.setResourceVideoVOList(schedules1);


        List<CourseLessonEntity> schedules2 = new ArrayList<>();
        schedules2.add(video4);
        schedules2.add(video5);
        schedules2.add(video6);

        CourseChapterEntity chapter2 = new CourseChapterEntity();
        chapter2.setChapterName("第二季");
        chapter2.setChapterNO(2L);
        chapter2.setIsAudition(0);
        chapter2.setResourceVideoVOList(schedules2);

        List<CourseLessonEntity> schedules3 = new ArrayList<>();
        schedules3.add(video7);
        schedules3.add(video8);
        schedules3.add(video9);

        CourseChapterEntity chapter3 = new CourseChapterEntity();
        chapter3.setChapterName("第三季");
        chapter3.setChapterNO(3L);
        chapter3.setIsAudition(0);
        chapter3.setResourceVideoVOList(schedules3);

        List<CourseChapterEntity> list = new ArrayList<>();
        list.add(chapter1);
        list.add(chapter2);
        list.add(chapter3);
        return list;
    }
}
