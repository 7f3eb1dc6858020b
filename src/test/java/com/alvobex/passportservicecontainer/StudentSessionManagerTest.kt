/*
 * Robolectric tests of StudentSessionManager against a local stub server. Each test listens for
 * event 393219 and records the data of every event it hears, and the tear-down logs out so the
 * next test starts without a saved student. The tests check sign-in saving, fetching a chosen
 * student silently, an answer with no student, unreadable saved JSON, sign-out, and a failed
 * fetch.
 */
package com.alvobex.passportservicecontainer

import android.os.Looper
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity
import component.event.EventDispatcher
import component.event.EventListener
import component.toolkit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import service.passport.PassportManager
import stubserver.StubServer
import zwwl.business.mine.waitUntil

@RunWith(RobolectricTestRunner::class)
class StudentSessionManagerTest {
    private val tagsHeard = mutableListOf<Any?>()
    private val pages = EventListener { tagsHeard.add(it.data) }

    @Before
    fun setUp() {
        StubServer.ensureStarted()
        EventDispatcher.getInstance().registerListener(393219, pages)
    }

    @After
    fun tearDown() {
        EventDispatcher.getInstance().unregisterListener(393219, pages)
        PassportManager.getInstance().logout()
    }

    /**
     * Saves one student, with id 1001 and a one-item list, straight through the callback, so no
     * network call is made.
     */
    private fun saveLiXiaoming() = StudentSessionManager.StudentCallback(false, null).onSuccess(StudentMsgHolderEntity().apply {
        student = StudentMsgDetailEntity().apply { id = "1001"; name = "李小明" }
        students = listOf(student)
    })

    @Test
    fun signInSavesThePupilsAndTellsThePages() {
        // The "tag" argument is what the recorded event is expected to carry.
        PassportManager.getInstance().signInForTest("10086", "t0ken", "13800000000", "家长", "tag")
        waitUntil { tagsHeard.isNotEmpty() }
        assertEquals(listOf<Any?>("tag"), tagsHeard)
        assertEquals("1001", StudentSessionManager.getUserId())
        assertEquals("李小明", StudentSessionManager.getStudentName())
        // The stub server's answer for account 10086 lists two students, while the saved current
        // student is 1001.
        assertEquals(2, StudentSessionManager.getStudentCount())
        assertEquals("北京", StudentSessionManager.getStudentMsgHolder()!!.student.city)
        // The stored token comes back with the "Bearer " prefix added.
        assertEquals("Bearer t0ken", StudentSessionManager.getToken())
    }

    @Test
    fun askedPupilBecomesCurrentAndASilentFetchTellsNoPage() {
        PassportManager.getInstance().signInForTest("10086", "t0ken", "13800000000", "家长", "tag")
        waitUntil { tagsHeard.isNotEmpty() }
        // The sign-in's getUserId() started a silent fetch of the default pupil too: let it land first.
        Thread.sleep(300)
        // Runs the tasks posted to the main looper so the earlier fetch's result is applied before
        // the explicit fetch starts.
        shadowOf(Looper.getMainLooper()).idle()
        StudentSessionManager.fetchStudents("1002", "silent", false)
        waitUntil { StudentSessionManager.getUserId() == "1002" }
        assertEquals("王小红", StudentSessionManager.getStudentName())
        // Still only the sign-in event, so the silent fetch sent no event of its own.
        assertEquals(listOf<Any?>("tag"), tagsHeard)
    }

    @Test
    fun anAnswerWithoutPupilKeepsTheCurrentOne() {
        saveLiXiaoming()
        StudentSessionManager.StudentCallback(false, null).onSuccess(StudentMsgHolderEntity())
        assertEquals("1001", StudentSessionManager.getUserId())
        // The holder is replaced even though the current id is kept: the current student becomes
        // null and the count drops to 0.
        assertNull(StudentSessionManager.getStudentMsgHolder()!!.student)
        assertEquals(0, StudentSessionManager.getStudentCount())
    }

    @Test
    fun unreadableSavedJsonReadsAsNoPupils() {
        SPUtils.getInstance("zgxt_sp_common_config").put("user_json", "{broken")
        // The raw string is present, but parsing it fails, so no holder and no students are
        // reported.
        assertTrue(StudentSessionManager.hasStudentJson())
        assertNull(StudentSessionManager.getStudentMsgHolder())
        assertEquals(0, StudentSessionManager.getStudentCount())
    }

    @Test
    fun signOutClearsThePupil() {
        saveLiXiaoming()
        PassportManager.getInstance().logout()
        // After logout the getters return empty strings rather than null.
        assertEquals("", StudentSessionManager.getUserId())
        assertEquals("", StudentSessionManager.getStudentName())
        assertTrue(!StudentSessionManager.hasStudentJson())
    }

    @Test
    fun failedFetchKeepsWhatWasSavedAndTellsNoPage() {
        saveLiXiaoming()
        PassportManager.getInstance().signInForTest("no-such-account", "t0ken", "13800000000", "家长", "tag")
        // Waits until the 404 from the stub server has been logged, so the assertions below run
        // after the failed fetch has been handled.
        waitUntil { ShadowLog.getLogsForTag("StudentSessionManager").any { it.msg.contains("students answer 404") } }
        assertEquals("李小明", StudentSessionManager.getStudentName())
        assertEquals(1, StudentSessionManager.getStudentCount())
        assertTrue(tagsHeard.isEmpty())
    }
}
