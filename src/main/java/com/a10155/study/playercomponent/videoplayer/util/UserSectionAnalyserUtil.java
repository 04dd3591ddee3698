/*
 * Classifies the user's situation for a section from purchase status, play record and the
 * section's free flag.
 */
package com.a10155.study.playercomponent.videoplayer.util;

import android.support.annotation.NonNull;

import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecord;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;

import java.util.List;

public class UserSectionAnalyserUtil {
    public static UserSectionState analyseSection(@NonNull Course course,
                                                  @NonNull Section currentPlaySection) {
        boolean isBuy = false;
        boolean isAudition = false;

        List<CourseRecord> records = null;

        isBuy = course.getUserRelation().isBuy();
        if (course.getRecord() != null) {
            records = course.getRecord().getRecord();
        }
        // Free means ocs_isfree equals exactly 1; any other value counts as paid.
        isAudition = (currentPlaySection.getOcs_isfree() == 1);

        // Purchase decides first: a bought course gives FIRST_STUDY or CONTINUE_STUDY by whether
        // any play record exists, regardless of the section; otherwise the section's free flag
        // alone gives FREE or NEED_BUY.
        if (isBuy) {
            if (records != null && records.size() > 0) {
                return UserSectionState.SECTION_CONTINUE_STUDY;
            } else {
                return UserSectionState.SECTION_FIRST_STUDY;
            }
        } else {
            if (isAudition) {
                return UserSectionState.SECTION_FREE;
            } else {
                return UserSectionState.SECTION_NEED_BUY;
            }
        }
    }
}
