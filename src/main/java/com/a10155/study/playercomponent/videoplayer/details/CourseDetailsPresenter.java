/*
 * Connects the course data source to the details view. start registers a callback on the data
 * source. When a course arrives, the callback pushes its fields into the view in a fixed order:
 * interaction buttons, id, name, the course object, update info, learner count, price, channel
 * notice, then introduction. The pay type decides which of the update info, lesson count and price
 * are shown. The detail status decides whether the introduction is rendered as HTML or built from
 * JSON template blocks by parseCourseIntro.
 */
package com.a10155.study.playercomponent.videoplayer.details;

import android.text.TextUtils;
import android.util.Log;

import com.a10155.study.playercomponent.videoplayer.CourseDataSource;
import com.a10155.study.playercomponent.videoplayer.model.ChannelDetails;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseDetails;
import com.a10155.study.playercomponent.videoplayer.model.CourseIntro;
import com.a10155.study.playercomponent.videoplayer.model.ModelFourChapter;
import com.a10155.study.playercomponent.videoplayer.model.ModelFourSection;
import com.a10155.study.playercomponent.videoplayer.model.ModelThreeChild;
import com.a10155.study.playercomponent.videoplayer.typeenum.PriceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailsPresenter implements CourseDetailsContract.Presenter {

    private CourseDataSource mDataSource;
    private CourseDetailsContract.View mDetailsView;

    /**
     * Latest course received by the callback; each new delivery replaces it.
     */
    private Course mCourse;

    /**
     * Registers itself with the view at once, so the view holds a presenter before its
     * onActivityCreated tries to call start.
     */
    public CourseDetailsPresenter(CourseDetailsContract.View courseDetailsView, CourseDataSource dataSource) {
        mDetailsView = courseDetailsView;
        mDataSource = dataSource;
        mDetailsView.setPresenter(this);
    }

    @Override
    public void start() {
        // This only hands the callback to the data source; when onSuccess fires is up to the data
        // source.
        mDataSource.setDetailsCallback(new CourseDetailsCallback() {
            @Override
            public void onSuccess(Course course) {
                mCourse = course;

                CourseDetails details = course.getDetails();

                // The fragment reveals the interaction buttons nowhere else, so they appear only
                // after a course has arrived.
                mDetailsView.showCourseInteraction();

                //设置课程id
                mDetailsView.setCourseId(mCourse.getDetails().getOc_id());
                //设置名称、更新信息、学习人数
                mDetailsView.setCourseName(details.getOc_name());
                // The view keeps the whole course so that sharing can read its details.
                mDetailsView.setCourse(course);

                String updateInfo = details.getOc_update_intro();
                int payType = details.getOc_payType();
                // Pay type 1 shows the update text, with its separator only when the text is
                // non-empty, and sets the lesson count. Any other type shows a fixed all-updated
                // text with the separator hidden and sets no lesson count.
                if (1 == payType) {
                    if (!TextUtils.isEmpty(updateInfo)) {
                        mDetailsView.setCourseUpdateInfo(updateInfo, true);
                    } else {
                        mDetailsView.setCourseUpdateInfo(updateInfo, false);
                    }
                    mDetailsView.setCourseLessonCount(details.getOc_section_num());
                } else {
                    mDetailsView.setCourseUpdateInfo("全部更新完毕", false);
                }
                mDetailsView.setCourseStudentsCount(details.getOc_buy_num());
                //支付类型为2时不设置价格
                if (2 != payType) {
                    // Pay type 0 maps to a permanent price; every other value reaching here, such
                    // as 1, maps to a monthly price. Type 2 never gets here, so it sets no price.
                    int oc_pay_type = details.getOc_payType();
                    mDetailsView.setCoursePrice(details.getOc_price(), oc_pay_type == 0 ? PriceType.PERMANENT : PriceType.MONTHLY);
                }
                //设置频道
                ChannelDetails channelDetails = course.getChannelDetails();
                // A null channel passes null so the view hides the notice; otherwise the label
                // name gets a fixed members-free suffix.
                if (channelDetails == null) {
                    mDetailsView.setChannelInfo(null);
                } else {
                    mDetailsView.setChannelInfo(channelDetails.getInfo().getCl_label_name() + "频道会员免费");
                }
                // Status 0 renders oc_detail as HTML; any other status builds template items from
                // oc_model_detail.
                if (details.getOc_detail_status() == 0) {
                    //设置简介-富文本
                    mDetailsView.setCourseIntroRichText(details.getOc_detail());
                } else {
                    //设置简介-模板类型
                    List<CourseIntro> courseIntroList = parseCourseIntro(course);
                    mDetailsView.setCourseIntroText(courseIntroList );
                }
            }
        });

    }

    /**
     * Turns the oc_model_detail JSON array into intro items, one per readable entry and in array
     * order, choosing fields by each entry's modelType. Returns an empty list when the string does
     * not parse as a JSON array.
     */
    private List<CourseIntro> parseCourseIntro(Course course) {
        String modelDetailJson = course.getDetails().getOc_model_detail();
        List<CourseIntro> courseIntroList = new ArrayList<>();
        CourseIntro courseIntro = new CourseIntro();
        courseIntro.setModelType(6);
        courseIntro.setModelName("动态模板");
        courseIntro.setCourseSrc("https://static.study.example/resource/background/5b83bd9aefbb4.jpg");
        try {
            //遍历返回数据
            JSONArray modelDetail = new JSONArray(modelDetailJson);
            int count = modelDetail.length();
            Log.d("tzp", "length = " + count);
            for (int i = 0; i < count; i++) {
              // Because each entry has its own try, a missing key or wrong type drops only that
              // entry rather than the whole list.
              try {
                JSONObject jsonObject = modelDetail.getJSONObject(i);
                CourseIntro introduction = new CourseIntro();
                // getInt throws when modelType is missing or not numeric, which skips the entry.
                int modelType = jsonObject.getInt("modelType");
                Log.d("tzp", "modelType = " + modelType);
                // A modelType outside 1 to 6 matches no case, and the entry is still added with
                // none of its fields set here.
                switch (modelType) {
                    // Type 1 reads a teacher's name, honor and background image, plus title lines
                    // from textList.
                    case 1:
                        introduction.setModelType(1);
                        introduction.setModelName(jsonObject.getString("modelName"));
                        introduction.setTeacherName(jsonObject.getString("teacherName"));
                        introduction.setTeacherHonor(jsonObject.getString("teacherHonor"));
                        introduction.setTeacherBgSrc(jsonObject.getString("backgroundSrc"));
                        JSONArray lanes = jsonObject.getJSONArray("textList");
                        List<String> lanesStr = new ArrayList<>();
                        for (int m = 0; m < lanes.length(); m++) {
                            lanesStr.add(lanes.getString(m));
                        }
                        introduction.setTeacherTitles(lanesStr);
                        break;
                    // Type 2 reads the strings in textList and stores them as the suitable-people
                    // list.
                    case 2:
                        introduction.setModelType(2);
                        introduction.setModelName(jsonObject.getString("modelName"));
                        JSONArray best = jsonObject.getJSONArray("textList");
                        List<String> bestStr = new ArrayList<>();
                        for (int m = 0; m < best.length(); m++) {
                            bestStr.add(best.getString(m));
                        }
                        introduction.setSuitablePeople(bestStr);
                        break;
                    // Type 3 reads each object in case for an image src and a main and secondary
                    // title.
                    case 3:
                        introduction.setModelType(3);
                        introduction.setModelName(jsonObject.getString("modelName"));
                        JSONArray cases = jsonObject.getJSONArray("case");
                        List<ModelThreeChild> mModelThreeChildren = new ArrayList<>();
                        for (int m = 0; m < cases.length(); m++) {
                            ModelThreeChild child = new ModelThreeChild();
                            JSONObject object = cases.getJSONObject(m);
                            child.setSrc(object.getString("src"));
                            child.setMainTitle(object.getString("mainTitle"));
                            child.setSecondaryTitle(object.getString("secondaryTitle"));
                            mModelThreeChildren.add(child);
                        }
                        introduction.setCourseValues(mModelThreeChildren);
                        break;
                    // Type 4 builds a chapter outline: each case object holds a chapterTitle and a
                    // section array of plain strings.
                    case 4:
                        introduction.setModelType(4);
                        introduction.setModelName(jsonObject.getString("modelName"));
                        introduction.setCourseTitle(jsonObject.getString("modelTitle"));
                        // An empty modelTitle falls back to the course name.
                        if (TextUtils.isEmpty(introduction .getCourseTitle())) {
                            introduction.setCourseTitle(course.getDetails().getOc_name());
                        }
                        List<ModelFourChapter> mModelFourChapterList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("case");
                        for (int m = 0; m < array.length(); m++) {
                            JSONObject object = array.getJSONObject(m);
                            ModelFourChapter modelFourChapter = new ModelFourChapter();
                            modelFourChapter.setChapterTitle(object.getString("chapterTitle"));

                            List<ModelFourSection> mModelFourSectionList = new ArrayList<>();
                            JSONArray section = object.getJSONArray("section");
                            for (int k = 0; k < section.length(); k++) {
                                ModelFourSection modelFourSection = new ModelFourSection();
                                modelFourSection.setSectionName(section.getString(k));
                                mModelFourSectionList.add(modelFourSection);
                            }
                            modelFourChapter.setSections(mModelFourSectionList);
                            mModelFourChapterList.add(modelFourChapter);
                        }
                        introduction.setChapters(mModelFourChapterList);
                        break;
                    // Type 5 uses a fixed heading; its notice and more-questions texts come from
                    // faqNotice and faqMore.
                    case 5:
                        introduction.setModelType(5);
                        introduction.setModelName("90%的人都会问的问题");
                        introduction.setNoticeContent(jsonObject.getString("faqNotice"));
                        introduction.setMoreQuestionContent(jsonObject.getString("faqMore"));
                        break;
                    // Type 6 reads only an image src and uses a fixed heading.
                    case 6:
                        //动态模块
                        introduction.setModelType(6);
                        introduction.setModelName("动态模块");
                        introduction.setCourseSrc(jsonObject.getString("src"));
                        break;
                }
                courseIntroList.add(introduction);
              } catch (JSONException e) {
                // Logs the failing index and moves on to the next entry.
                Log.w("tzp", "skip intro entry " + i, e);
              }
            }
        } catch (JSONException e) {
            // Reached only when the whole string fails to parse, in which case the returned list
            // is empty.
            e.printStackTrace();
        }
        return courseIntroList;
    }
}
