/*
 * Flattens a course's chapters into one ordered section list and steps a VideoView through it.
 * setCourse or setChapterPlayList must run first, because every lookup and navigation method walks
 * that list. A section can be chosen by ID, as next or as previous. Each choice sets the shared
 * current section and flags it as playing in the list, and startPlay then loads it into the view.
 * When the chosen section has no media URL yet, startPlay asks the CourseDataSource for it, and
 * plays it only if that section is still current when the answer arrives.
 */
package com.a10155.study.playercomponent.videoplayer.managers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoControls;
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoView;
import com.a10155.study.playercomponent.videoplayer.CourseDataSource;
import com.a10155.study.playercomponent.videoplayer.model.Chapter;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.Section;

import java.util.ArrayList;
import java.util.List;

public class PlayListManager {

    private int mCourseId;
    private int isPlayingAudition;

    private Context mContext;
    private VideoView mVideoView;
    /**
     * Null until a section is chosen, which is why the ID getters fall back to -1 and the start
     * time falls back to 0.
     */
    private Section mPlayingSection;

    private Course mCourse;
    private List<Chapter> mChapterPlayList;
    /**
     * Rebuilt on each setChapterPlayList call and null before the first one, so navigation and
     * lookup methods must not run earlier.
     */
    private List<Section> mSectionPlayList;

    private CourseDataSource mDataSource;
    public PlayListManager(@NonNull Context mContext, @NonNull VideoView mVideoView, @NonNull CourseDataSource dataSource) {
        this.mContext = mContext;
        this.mVideoView = mVideoView;
        this.mDataSource = dataSource;
    }


    public void setCourseId(int courseId){
        mCourseId = courseId;
    }

    public int getCourseId(){
        return mCourseId;
    }

    public int getSectionId(){
        if (mPlayingSection != null){
            return mPlayingSection.getOcs_id();
        }
        return -1;
    }

    public int getSectionStartTimeInSec(){
        if (mPlayingSection != null){
            return mPlayingSection.getPlayTime();
        }
        return 0;
    }

    public void setCourse(Course course){
        this.mCourse = course;
        // Chapters are replaced before the course ID is read. If getDetails() returned null, the
        // call would throw after the playlist had already changed.
        setChapterPlayList(course.getChapters());
        setCourseId(course.getDetails().getOc_id());
    }

    public Course getCourse() {
        return mCourse;
    }

    public void setChapterPlayList(List<Chapter> chapterPlayList) {
        this.mChapterPlayList = chapterPlayList;
        mSectionPlayList = getSections();
    }

    public List<Section> getSectionPlayList() {
        return mSectionPlayList;
    }

    public List<Chapter> getChapterPlayList() {
        return mChapterPlayList;
    }

    public long getPlayingSectionId(){
        if (mPlayingSection != null){
            return mPlayingSection.getOcs_id();
        }
        return -1;
    }

    public Section getPlayingSection() {
        return mPlayingSection;
    }

    /**
     * An unknown ID leaves the current section unchanged and only shows a short toast naming the
     * ID.
     */
    public void playSectionById(int sectionId) {
        if (hasSectionId(sectionId)) {
            mPlayingSection = getSectionById(sectionId);
            updatePlayList(sectionId);
            startPlay();
        } else {
            Toast.makeText(mContext, "音频/视频：" + sectionId + " 不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same selection as playSectionById, but playback is not started.
     */
    public void setSectionById(int sectionId){
        if (hasSectionId(sectionId)){
            mPlayingSection = getSectionById(sectionId);
            updatePlayList(sectionId);
        } else {
            Toast.makeText(mContext, "音频/视频：" + sectionId + " 不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With nothing selected, indexOf returns -1, so hasNext is true for a non-empty list and this
     * starts the first section.
     */
    public void playNext(){
        if (hasNext()) {
            mPlayingSection = getNextSection();
            updatePlayList(mPlayingSection.getOcs_id());
            startPlay();
        }
    }

    public void playPrevious(){
        if (hasPrevious()){
            mPlayingSection = getPreviousSection();
            updatePlayList(mPlayingSection.getOcs_id());
            startPlay();
        }
    }

    public boolean hasNext(){
        // Example: with 5 sections and the current one at index 4, 4 + 1 < 5 is false, so there is
        // no next section.
        if (mSectionPlayList.indexOf(mPlayingSection) + 1 < mSectionPlayList.size()){
            return true;
        }
        return false;
    }

    public boolean hasPrevious(){
        // A current section at index 0, or no current section (index -1), gives a negative result
        // and therefore no previous section.
        if (mSectionPlayList.indexOf(mPlayingSection) - 1 >= 0){
            return true;
        }
        return false;
    }

    public boolean isPlayingAudition(){
        // Only the value 1 counts as true.
        return isPlayingAudition == 1;
    }

    private boolean hasSectionId(int sectionId){
        for (Section section: mSectionPlayList){
            if (sectionId == section.getOcs_id()){
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan. With duplicate IDs the first match wins, and an unknown ID returns null.
     */
    public Section getSectionById(int sectionId){
        for (Section section: mSectionPlayList){
            if (sectionId == section.getOcs_id()){
                return section;
            }
        }
        return null;
    }

    public Section getSectionByIndex(int index){
        // Throws IndexOutOfBoundsException for an out-of-range index, so the next and previous
        // getters depend on hasNext or hasPrevious being checked first.
        return mSectionPlayList.get(index);
    }

    public Section getNextSection(){
        int nextSectionIndex = mSectionPlayList.indexOf(mPlayingSection) + 1;
        return getSectionByIndex(nextSectionIndex);
    }

    public Section getPreviousSection(){
        int previousSectionIndex = mSectionPlayList.indexOf(mPlayingSection) - 1;
        return getSectionByIndex(previousSectionIndex);
    }

    /**
     * Sets the flag on every section whose ID matches and clears it on all others. Duplicate IDs
     * would all end up flagged.
     */
    private void updatePlayList(int playingSectionId){
        for (Section section: mSectionPlayList){
            if (playingSectionId ==  section.getOcs_id()){
                section.setPlaying(true);
            } else {
                section.setPlaying(false);
            }
        }
    }


    private List<Section> getSections(){
        List<Section> sections = new ArrayList<>();
        // Sections follow chapter order, then each chapter's own order. Example: chapters of 2 and
        // 3 sections give 5 entries, and index 3 is the second section of the second chapter.
        // mChapterPlayList must not be null.
        for (int i =0; i< mChapterPlayList.size(); i++) {
            sections.addAll(mChapterPlayList.get(i).getSections());
        }
        return sections;
    }


    private void startPlay(){
        // Runs before any fetch, so the previous media is already suspended and the title already
        // names the new section while its URL is still loading.
        mVideoView.suspend();
        ((VideoControls)mVideoView.getVideoControls()).setTitle(mPlayingSection.getOcs_name());
        // Fetch the media URL first when the section does not carry one yet
        if (TextUtils.isEmpty(mPlayingSection.getMediaUrl())){
            // The fetched values are copied into the requested section. A later replay then finds a
            // non-empty URL and takes the else branch without fetching again.
            final Section requestedSection = mPlayingSection;
            int ocs_oc_id = mPlayingSection.getOcs_oc_id();
            int ocs_id = mPlayingSection.getOcs_id();
            mDataSource.getCourseSectionInfo(ocs_oc_id, ocs_id, new CourseSectionCallback() {
                @Override
                public void onSuccess(Section section) {
                    requestedSection.setMediaType(section.getMediaType());
                    requestedSection.setMediaUrl(section.getMediaUrl());
                    requestedSection.setPlayTime(section.getPlayTime());
                    // If another section was chosen while the request was pending, the answer is
                    // only stored, not played, so a late response cannot replace the newer choice.
                    if (requestedSection != mPlayingSection) {
                        return;
                    }
                    mVideoView.setVideoURI(Uri.parse(mPlayingSection.getMediaUrl()));
                    mVideoView.preparedAsync();
                }
            });
        } else {
            mVideoView.setVideoURI(Uri.parse(mPlayingSection.getMediaUrl()));
            mVideoView.preparedAsync();
        }
    }

}
