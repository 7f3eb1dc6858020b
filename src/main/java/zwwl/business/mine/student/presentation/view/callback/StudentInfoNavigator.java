/*
 * The callback a presenter uses to leave the student-info page.
 */
package zwwl.business.mine.student.presentation.view.callback;

/**
 * Leaves the student-info page.
 */
public interface StudentInfoNavigator {
    void close();
}
