/*
 * Static factories for the student-info use cases; each call returns a new instance.
 */
package zwwl.business.mine.student.presentation.view;

/**
 * Hands the student-info page its use cases.
 */
public class StudentInfoProvider {

    public static EditUseCase provideEditUseCase() {
        return new EditUseCase();
    }

    public static UploadUseCase provideUploadUseCase() {
        return new UploadUseCase();
    }

    /** Saves the student's info. */
    public static class EditUseCase {
    }

    /** Uploads the student's pictures. */
    public static class UploadUseCase {
    }
}
