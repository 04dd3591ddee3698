/*
 * Flattens a course's chapters into one ordered list of sections, tracks the playing section and
 * moves to the next or previous section. Selection works by ocs_id only. It ignores unknown ids
 * and sets isPlaying on each section so that only the matching one is marked. Navigation uses the
 * playing section's index in the flat list, so it crosses chapter boundaries. The context and data
 * source are taken at construction.
 */
package com.a10155.study.playercomponent.videoplayer.managers

import android.content.Context
import com.a10155.study.playercomponent.videoplayer.CourseDataSource
import com.a10155.study.playercomponent.videoplayer.model.Chapter
import com.a10155.study.playercomponent.videoplayer.model.Course
import com.a10155.study.playercomponent.videoplayer.model.Section

class PlayerListManager(val context: Context, val course: Course, val dataSource: CourseDataSource){
    /**
     * Throws at construction if course.chapters is null.
     */
    private val mChapters = course.chapters!!
    /**
     * Snapshot in chapter order, then section order. Sections added to the course later are not
     * seen.
     */
    private val mSections = getSections(mChapters)
    private var mPlayingSection: Section? = null

    val playingSection: Section? get() = mPlayingSection

    fun setPlayingSectionById(sectionId: Int){
        if (hasSectionId(sectionId)) {
            mPlayingSection = getSectionById(sectionId)
            // The id was just confirmed present, so the lookup finds the same first match and the
            // throw does not occur.
            updatePlayList(mPlayingSection?.ocs_id ?: throw NullPointerException())
        }
    }

    fun hasNext(): Boolean {
        // indexOf is -1 when nothing is playing, so a non-empty list reports a next section, which
        // is index 0.
        return (mSections.indexOf(mPlayingSection) + 1) < mSections.size
    }

    fun hasPrevious(): Boolean {
        // Needs the playing index to be at least 1. Nothing playing gives -2, which returns false.
        return (mSections.indexOf(mPlayingSection) - 1) >= 0
    }

    fun getNextSection(): Section {
        val currentSectionIndex = mSections.indexOf(mPlayingSection)
        // Throws IndexOutOfBoundsException when the last section is playing. Check hasNext first.
        return getSectionByIndex(currentSectionIndex + 1)
    }

    fun getPreviousSection(): Section {
        val currentSectionIndex = mSections.indexOf(mPlayingSection)
        // Throws when the first section is playing or nothing is playing.
        return getSectionByIndex(currentSectionIndex - 1)
    }

    fun getPlayingCourseId(): Int {
        // Throws if the course has no details.
        return course.details!!.oc_id
    }

    private fun getSectionByIndex(sectionIndex: Int): Section {
        return mSections[sectionIndex]
    }

    private fun getSections(chapters: List<Chapter>): List<Section> {
        val sections: ArrayList<Section> = ArrayList()
        for (chapter in chapters) {
            sections.addAll(chapter.sections)
        }
        return sections
    }

    private fun hasSectionId(sectionId : Int) : Boolean {
        for (section in mSections) {
            if (sectionId == section.ocs_id) {
                return true
            }
        }
        return false
    }

    private fun getSectionById(sectionId: Int): Section? {
        for (section in mSections) {
            if (sectionId == section.ocs_id) {
                return section
            }
        }
        return null
    }


    private fun updatePlayList(playingSectionId : Int){
        for (section in mSections){
            // A single pass sets the new flag and clears all the others, so no separate reset is
            // needed.
            section.isPlaying = (playingSectionId == section.ocs_id)
        }
    }

}
