/*
 * Handles a login-prompt tap: a logged-in user without student data gets a student query, anyone
 * else starts a login.
 */
package zwwl.business.mine.presentation.view.fragment

import android.view.View

import com.alvobex.passportservicecontainer.StudentSessionManager

object GoLoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (StudentSessionManager.isLoggedIn()){
            // When student data is already present, the tap does nothing.
            if(!StudentSessionManager.hasStudentJson()){
                StudentSessionManager.queryStudents(5242882)
            }
        } else {
            StudentSessionManager.login(true,5242882)
        }
    }

}
