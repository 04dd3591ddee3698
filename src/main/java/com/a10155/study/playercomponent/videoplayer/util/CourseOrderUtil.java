/*
 * Sorts a course's chapters by their occ order value and the sections inside each chapter by their
 * ocs order value, in ascending or descending direction. Each chapter method sorts the given list
 * in place, then applies the matching section sort to every chapter's section list, so both levels
 * end up in the same direction.
 */
package com.a10155.study.playercomponent.videoplayer.util;

import android.support.annotation.NonNull;

import com.a10155.study.playercomponent.videoplayer.model.Chapter;
import com.a10155.study.playercomponent.videoplayer.model.Section;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CourseOrderUtil {
    /**
     * 将课程数据按照正序排序
     * 课程有两种排序方式，一种为正序，一种为逆序
     */
    public static void sortChaptersWithPositiveOrder(@NonNull List<Chapter> chapters) {
        if (chapters.size() == 0) {
            // 本身就没有章需要制作
            return;
        }

        // Collections.sort is stable, so chapters with equal order values keep their current
        // relative order.
        Collections.sort(chapters, new Comparator<Chapter>() {
            @Override
            public int compare(Chapter chapterOne, Chapter chapterSecond) {
                // Ascending: for orders 3 and 1 the result is 2, so the chapter with order 3 is
                // placed after the one with order 1.
                return chapterOne.getOcc_order() - chapterSecond.getOcc_order();
            }
        });

        // 对每个章里面的节进行排序
        for (int i = 0; i < chapters.size(); i++) {
            List<Section> sections = chapters.get(i).getSections();
            sortLessonsWithPositiveOrder(sections);
        }
    }

    /**
     * 将课程数据按照逆序排序
     * 课程有两种排序方式，一种为正序，一种为逆序
     */
    public static void sortChaptersWithReverseOrder(@NonNull List<Chapter> chapters) {
        if (chapters.size() == 0) {
            // 本身就没有章需要制作
            return;
        }

        Collections.sort(chapters, new Comparator<Chapter>() {
            @Override
            public int compare(Chapter chapterOne, Chapter chapterSecond) {
                // Operands swapped, so the larger order comes first.
                return chapterSecond.getOcc_order() - chapterOne.getOcc_order();
            }
        });

        // 对每个章里面的节进行排序
        for (int i = 0; i < chapters.size(); i++) {
            List<Section> sections = chapters.get(i).getSections();
            sortLessonsWithReverseOrder(sections);
        }
    }

    /**
     * No empty check is needed here; sorting an empty list leaves it unchanged.
     */
    public static void sortLessonsWithPositiveOrder(@NonNull List<Section> sections) {
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section sectionOne, Section sectionSecond) {
                return sectionOne.getOcs_order() - sectionSecond.getOcs_order();
            }
        });
    }

    public static void sortLessonsWithReverseOrder(@NonNull List<Section> sections) {
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section sectionOne, Section sectionSecond) {
                return sectionSecond.getOcs_order() - sectionOne.getOcs_order();
            }
        });
    }

}
