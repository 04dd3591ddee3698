/*
 * Picks which section of a course to play and answers lookups about sections and chapters. Every
 * lookup first flattens the course's chapters into one section list with getAllSections, in
 * chapter order and then section order, so "first" means first in whatever order the lists
 * currently hold. Lookups by ID scan linearly and return the first match, or null or -1 when
 * nothing matches.
 */
package com.a10155.study.playercomponent.videoplayer.util;

import android.support.annotation.NonNull;

import com.a10155.study.playercomponent.videoplayer.model.Chapter;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecord;
import com.a10155.study.playercomponent.videoplayer.model.Section;

import java.util.ArrayList;
import java.util.List;

public class PlayListManagerUtil {
    /**
     * Chooses the start section from the play record: with no record list at all it prefers the
     * first free section (ocs_isfree == 1) and falls back to the first section; with an empty
     * record list it takes the first section without checking for free ones; with records it
     * replays the section named by the first record.
     */
    public static Section getSectionInfoToPlay(@NonNull Course course) {
        // 获取课程的播放记录中的课程状态
        List<CourseRecord> records = null;
        if (course.getRecord() != null) {
            records = course.getRecord().getRecord();
        }

        List<Section> sections = getAllSections(course.getChapters());

        // 没有播放记录，从未播放过的课程
        if (records == null) {
            // 读取所有章节中是否有课程可供试听
            if (hasAuditionSection(sections)) {
                // 循环里面的课程包含可试听的章节，返回可试听的章节
                return getFirstAuditionSection(sections);
            } else {
                // Null when the course has no sections.
                return getFirstSection(sections);
            }

        } else {
            // 存在学习记录，进行回放
            if (records.size() > 0) {
                // 因为一个课程只存在一个播放记录，所以取唯一值就好
                CourseRecord record = records.get(0);
                // Returns null when the recorded section ID is not among the course's sections.
                return getSectionById(sections, record.getUr_section());
            } else {
                return getFirstSection(sections);
            }
        }
    }


    public static Section getSectionToPlayById(@NonNull Course course, int sectionId) {
        List<Section> sections = getAllSections(course.getChapters());

        for (int i = 0; i < sections.size(); i++) {
            if (sectionId == sections.get(i).getOcs_id()) {
                return sections.get(i);
            }
        }

        return null;
    }


    /**
     * A section counts as free only when ocs_isfree is exactly 1.
     */
    public static boolean hasAuditionSection(@NonNull List<Section> sections) {
        for (Section section : sections) {
            if (section.getOcs_isfree() == 1) {
                return true;
            }
        }
        return false;
    }

    public static Section getFirstAuditionSection(@NonNull List<Section> sections) {
        for (Section section : sections) {
            if (section.getOcs_isfree() == 1) {
               return section;
            }
        }
        return null;
    }

    public static Section getFirstSection(@NonNull List<Section> sections) {
        if (sections.size() > 0) {
            return sections.get(0);
        } else {
            return null;
        }
    }

    public static Section getSectionById(@NonNull List<Section> sections, int id) {
        for (Section section : sections) {
            if (id == section.getOcs_id()) {
                return section;
            }
        }
        return null;
    }

    public static List<Section> getAllSections(List<Chapter> chapters) {
        List<Section> sections = new ArrayList<>();
        // Each chapter's own list is appended, so a chapter with sections 1, 2 followed by one
        // with 3 yields 1, 2, 3.
        for (Chapter chapter : chapters) {
            sections.addAll(chapter.getSections());
        }
        return sections;
    }

    public static int getChapterIdOfSection(@NonNull List<Chapter> chapters, int id) {
        List<Section> sections = getAllSections(chapters);
        for (Section section : sections) {
            if (id == section.getOcs_id()) {
                // Answers with the section's own chapter ID field, not with a position in the
                // list.
                return section.getOcs_occ_id();
            }
        }

        return -1;
    }

    /**
     * Converts a section ID into the index of its chapter within chapters: first the chapter ID
     * via getChapterIdOfSection, then the position of the chapter carrying that ID, or -1 if
     * either step finds nothing.
     */
    public static int getChapterListIndexOfSection(@NonNull List<Chapter> chapters, int id) {
        int chapterId = getChapterIdOfSection(chapters, id);
        if (chapterId == -1) {
            return -1;
        }

        for (int i = 0; i < chapters.size(); i++) {
            if (chapterId == chapters.get(i).getOcc_id()) {
                return i;
            }
        }

        return -1;
    }

    public static boolean hasChapter(@NonNull Course course, int currentChapterId) {
        List<Chapter> chapters = course.getChapters();
        boolean result = false;
        for (int i = 0; i < chapters.size(); i++ ) {
            if (currentChapterId == chapters.get(i).getOcc_id()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasSection(@NonNull Course course, int currentSectionId) {
        List<Section> sections = PlayListManagerUtil.getAllSections(course.getChapters());
        boolean result = false;
        for (int i = 0; i < sections.size(); i++ ) {
            if (currentSectionId == sections.get(i).getOcs_id()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
