/*
 * Shows a course introduction as a vertical list of cards, one per CourseIntro item, in six
 * layouts. Each item's getModelType value is its view type. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back by the same type and
 * calls the matching setModel method to fill it. Cards one and three nest a non-scrolling
 * RecyclerView, and card four fills and fully expands an ExpandableListView. Cards one and six
 * load images through showImageUrl, which sets the ImageView's height to match the image's aspect
 * ratio once the image arrives.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.CourseIntro;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CourseIntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. They must equal the values CourseIntro.getModelType returns, because
     * getItemViewType passes that value straight through.
     */
    private static final int MODEL_ONE = 1;
    private static final int MODEL_TWO = 2;
    private static final int MODEL_THREE = 3;
    private static final int MODEL_FOUR = 4;
    private static final int MODEL_FIVE = 5;
    private static final int MODEL_SIX = 6;

    private List<CourseIntro> mCourseIntroList;
    private Context mContext;

    /**
     * Keeps a reference to the given list rather than a copy, so the item count and every bind
     * read whatever the list holds at that moment.
     */
    public CourseIntroAdapter(@NonNull List<CourseIntro> courseIntroList,
            @NonNull Context context) {
        mCourseIntroList = courseIntroList;
        Log.d("tzp", "mCourseIntroList.size = " + mCourseIntroList.size());
        mContext = context;
    }

    /**
     * The holder class chosen here for a type is the one onBindViewHolder casts to for the same
     * type, so the two switches must stay in step.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case MODEL_ONE: {
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_1, parent, false);
                return new ModelOneViewHolder(view);
            }
            case MODEL_TWO: {
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_2, parent, false);
                return new ModelTwoViewHolder(view);
            }
            case MODEL_THREE: {
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_3, parent, false);
                return new ModelThreeViewHolder(view);
            }
            case MODEL_FOUR: {
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_4, parent, false);
                return new ModelFourViewHolder(view);
            }
            case MODEL_FIVE: {
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_5, parent, false);
                return new ModelFiveViewHolder(view);
            }
            case MODEL_SIX: {
                Log.d("tzp", "onCreateViewHolder MODEL_SIX");
                View view = inflater
                        .inflate(R.layout.player_course_intro_model_6, parent, false);
                return new ModelSixViewHolder(view);
            }
        }
        return null;
    }

    /**
     * Looks the type up again for this position. RecyclerView passes a holder created for that
     * same type, so the cast in each case matches.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case MODEL_ONE: {
                setModelOneValues((ModelOneViewHolder) holder, position);
                break;
            }
            case MODEL_TWO: {
                setModelTwoValues((ModelTwoViewHolder) holder, position);
                break;
            }
            case MODEL_THREE: {
                setModelThreeValues((ModelThreeViewHolder) holder, position);
                break;
            }
            case MODEL_FOUR: {
                setModelFourValues((ModelFourViewHolder) holder, position);
                break;
            }
            case MODEL_FIVE: {
                setModelFiveValues((ModelFiveViewHolder) holder, position);
                break;
            }
            case MODEL_SIX: {
                Log.d("tzp", "onBindViewHolder MODEL_SIX");
                setModelSixValues((ModelSixViewHolder) holder, position);
                break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mCourseIntroList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mCourseIntroList.get(position).getModelType();
    }

    /**
     * Fills card one. The else branches clear the cover, hide the module name and teacher title,
     * and empty the teacher name, so a reused holder does not keep the previous card's values.
     */
    private void setModelOneValues(ModelOneViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        if (courseIntro.getTeacherBgSrc() != null) {
            showImageUrl(holder.mCourseCover, courseIntro.getTeacherBgSrc());
        } else {
            // Cancels any pending load into this reused view and clears the image it showed.
            Glide.clear(holder.mCourseCover);
        }
        if (!TextUtils.isEmpty(courseIntro.getModelName())) {
            holder.mModelNameTv.setVisibility(View.VISIBLE);
            holder.mModelNameTv.setText(courseIntro.getModelName());
        } else {
            holder.mModelNameTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(courseIntro.getTeacherName())) {
            holder.mTeacherNameTv.setText(courseIntro.getTeacherName());
        } else {
            holder.mTeacherNameTv.setText(null);
        }
        if (!TextUtils.isEmpty(courseIntro.getTeacherHonor())) {
            holder.mTeacherTitleTv.setVisibility(View.VISIBLE);
            holder.mTeacherTitleTv.setText(courseIntro.getTeacherHonor());
        } else {
            holder.mTeacherTitleTv.setVisibility(View.GONE);
        }

        // Vertical scrolling is switched off on the nested list so that scrolling stays with the
        // outer RecyclerView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mTeacherIntroRv.setLayoutManager(mLayoutManager);
        // A new child adapter is built on every bind, so the nested list always shows the teacher
        // titles of the item at this position.
        ModelOneChildAdapter mModelOneChildAdapter = new ModelOneChildAdapter(
                courseIntro.getTeacherTitles());
        holder.mTeacherIntroRv.setAdapter(mModelOneChildAdapter);
    }

    private void setModelTwoValues(ModelTwoViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        if (!TextUtils.isEmpty(courseIntro.getModelName())) {
            holder.mModelNameTv.setVisibility(View.VISIBLE);
            holder.mModelNameTv.setText(courseIntro.getModelName());
        } else {
            holder.mModelNameTv.setVisibility(View.GONE);
        }

        // Expects at least three entries: fewer throws IndexOutOfBoundsException, and entries
        // after the third are not shown.
        List<String> contents = courseIntro.getSuitablePeople();
        holder.mContentOneTv.setText(contents.get(0));
        holder.mContentTwoTv.setText(contents.get(1));
        holder.mContentThreeTv.setText(contents.get(2));
    }

    private void setModelThreeValues(ModelThreeViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        if (!TextUtils.isEmpty(courseIntro.getModelName())) {
            holder.mModelNameTv.setVisibility(View.VISIBLE);
            holder.mModelNameTv.setText(courseIntro.getModelName());
        } else {
            holder.mModelNameTv.setVisibility(View.GONE);
        }

        // Same non-scrolling nested list as card one, here listing the course values.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mCourseValuesRv.setLayoutManager(mLayoutManager);
        ModelThreeChildAdapter mModelThreeChildAdapter =
                new ModelThreeChildAdapter(courseIntro.getCourseValues(), mContext);
        holder.mCourseValuesRv.setAdapter(mModelThreeChildAdapter);
    }

    private void setModelFourValues(ModelFourViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        if (!TextUtils.isEmpty(courseIntro.getModelName())) {
            holder.mModelNameTv.setVisibility(View.VISIBLE);
            holder.mModelNameTv.setText(courseIntro.getModelName());
        } else {
            holder.mModelNameTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(courseIntro.getCourseTitle())) {
            holder.mCourseNameTv.setText(courseIntro.getCourseTitle());
        }

        // A new adapter per bind, built from this item's chapters.
        ModelFourChildAdapter mModelFourChildAdapter =
                new ModelFourChildAdapter(courseIntro.getChapters(), mContext);

        holder.mCourseChaptersElv.setAdapter(mModelFourChildAdapter);

        // Expanding must come after setAdapter, because the group count comes from the adapter
        // just attached. With four groups, indexes 0 to 3 are all expanded, so every group's
        // children show without a tap.
        for (int i = 0; i < mModelFourChildAdapter.getGroupCount(); i++) {
            holder.mCourseChaptersElv.expandGroup(i);
        }
    }

    private void setModelFiveValues(ModelFiveViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        if (!TextUtils.isEmpty(courseIntro.getModelName())) {
            holder.mModelNameTv.setVisibility(View.VISIBLE);
            holder.mModelNameTv.setText(courseIntro.getModelName());
        } else {
            holder.mModelNameTv.setVisibility(View.GONE);
        }
        // The notice and further-question texts are set directly from the item, with no empty
        // check.
        holder.mNoticeTitleTv.setText(courseIntro.getNoticeTitle());
        holder.mNoticeContentTv.setText(courseIntro.getNoticeContent());

        holder.mMoreQuestionTitleTv.setText(courseIntro.getMoreQuestionTitle());
        holder.mMoreQuestionContentTv.setText(courseIntro.getMoreQuestionContent());
    }

    private void setModelSixValues(ModelSixViewHolder holder, int position) {
        CourseIntro courseIntro = mCourseIntroList.get(position);
        // Card six shows only an image, sized by showImageUrl.
        showImageUrl(holder.mSourceSrcImg, courseIntro.getCourseSrc());
    }

    /**
     * Loads the URL with Glide. When the image is ready, it stretches the image to the view's
     * inner width with FIT_XY and sets the view's height so the width-to-height ratio matches the
     * image. Both listener methods return false, so Glide still puts the drawable into the view
     * itself, on success and on failure.
     */
    private void showImageUrl(ImageView imageView, String imageUrl) {

        Glide.with(mContext).load(imageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                            Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache,
                            boolean isFirstResource) {

                        if (imageView == null) {
                            return false;
                        }

                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int vw = imageView.getWidth() - imageView.getPaddingLeft()
                                - imageView.getPaddingRight();
                        // Example: a view 1080 px wide with 20 px left and right padding gives vw
                        // 1040. A 520 x 300 image then gives scale 2.0, and with 10 px top and
                        // bottom padding the height becomes 300 × 2.0 + 20 = 620.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        // Height that keeps the image's aspect ratio at the view's width
                        int vh = (int) (resource.getIntrinsicHeight() * scale + imageView
                                .getPaddingTop() + imageView.getPaddingBottom());

                        // Writing the height into the layout params and setting them back makes
                        // the view lay out again at the new size.
                        params.height = vh;
                        imageView.setLayoutParams(params);

                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Card one's views: cover image, module name, teacher name and title, and the nested list of
     * teacher titles, each looked up once by id in the model-one layout.
     */
    class ModelOneViewHolder extends RecyclerView.ViewHolder {

        ImageView mCourseCover;
        TextView mModelNameTv;
        TextView mTeacherNameTv;
        TextView mTeacherTitleTv;
        RecyclerView mTeacherIntroRv;

        public ModelOneViewHolder(View view) {
            super(view);
            mCourseCover = view.findViewById(R.id.iv_course_intro_model1_cover);
            mModelNameTv = view.findViewById(R.id.tv_course_intro_model1_name);
            mTeacherNameTv = view.findViewById(R.id.tv_course_intro_model1_teacher_name);
            mTeacherTitleTv = view.findViewById(R.id.tv_course_intro_model1_teacher_title);
            mTeacherIntroRv = view.findViewById(R.id.rv_course_intro_model1_teacher_intro);
        }
    }

    /**
     * Module name plus three fixed text slots, filled from the first three suitable-people
     * entries.
     */
    class ModelTwoViewHolder extends RecyclerView.ViewHolder {

        TextView mModelNameTv;
        TextView mContentOneTv;
        TextView mContentTwoTv;
        TextView mContentThreeTv;

        public ModelTwoViewHolder(View view) {
            super(view);
            mModelNameTv = view.findViewById(R.id.tv_course_intro_model2_name);
            mContentOneTv = view.findViewById(R.id.tv_course_intro_model2_details_1);
            mContentTwoTv = view.findViewById(R.id.tv_course_intro_model2_details_2);
            mContentThreeTv = view.findViewById(R.id.tv_course_intro_model2_details_3);
        }
    }

    /**
     * Module name and the nested RecyclerView that lists the course values.
     */
    class ModelThreeViewHolder extends RecyclerView.ViewHolder {

        TextView mModelNameTv;
        RecyclerView mCourseValuesRv;

        public ModelThreeViewHolder(View view) {
            super(view);
            mModelNameTv = view.findViewById(R.id.tv_course_intro_model3_name);
            mCourseValuesRv = view.findViewById(R.id.rv_course_intro_model3_values);
        }
    }

    /**
     * Module name, course title and the ExpandableListView of chapters.
     */
    class ModelFourViewHolder extends RecyclerView.ViewHolder {

        TextView mModelNameTv;
        TextView mCourseNameTv;
        ExpandableListView mCourseChaptersElv;

        public ModelFourViewHolder(View view) {
            super(view);
            mModelNameTv = view.findViewById(R.id.tv_course_intro_model4_name);
            mCourseNameTv = view.findViewById(R.id.tv_course_intro_model4_title);
            mCourseChaptersElv = view.findViewById(R.id.elv_course_intro_model4_chapters);
        }
    }

    /**
     * Module name plus the title and content views of the notice and further-question sections.
     */
    static class ModelFiveViewHolder extends RecyclerView.ViewHolder {

        TextView mModelNameTv;
        TextView mNoticeTitleTv;
        TextView mNoticeContentTv;
        TextView mMoreQuestionTitleTv;
        TextView mMoreQuestionContentTv;

        public ModelFiveViewHolder(View view) {
            super(view);
            mModelNameTv = view.findViewById(R.id.tv_course_intro_model5_name);
            mNoticeTitleTv = view.findViewById(R.id.tv_course_intro_model5_notice_title);
            mNoticeContentTv = view.findViewById(R.id.tv_course_intro_model5_notice_content);
            mMoreQuestionTitleTv = view.findViewById(R.id.tv_course_intro_model5_still_has_question_title);
            mMoreQuestionContentTv = view.findViewById(R.id.tv_course_intro_model5_still_has_question_content);
        }
    }

    /**
     * Holds only the image view that showImageUrl loads and resizes.
     */
    static class ModelSixViewHolder extends RecyclerView.ViewHolder {

        ImageView mSourceSrcImg;

        public ModelSixViewHolder(View view) {
            super(view);
            mSourceSrcImg = view.findViewById(R.id.iv_course_intro_model_6_cover);
        }
    }

}
