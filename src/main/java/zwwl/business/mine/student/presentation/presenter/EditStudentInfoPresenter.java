/*
 * Presenter for the student-info page. All of its collaborators come through the constructor: a
 * navigator to leave the page, and the edit and upload use cases from StudentInfoProvider.
 */
package zwwl.business.mine.student.presentation.presenter;

import zwwl.business.mine.student.presentation.view.StudentInfoProvider;
import zwwl.business.mine.student.presentation.view.callback.StudentInfoNavigator;

/**
 * Presenter of the student-info page, holding its navigator and use cases.
 */
public class EditStudentInfoPresenter {
    private final StudentInfoNavigator navigator;
    private final StudentInfoProvider.EditUseCase editUseCase;
    private final StudentInfoProvider.UploadUseCase uploadUseCase;

    public EditStudentInfoPresenter(StudentInfoNavigator navigator, StudentInfoProvider.EditUseCase editUseCase,
                                    StudentInfoProvider.UploadUseCase uploadUseCase) {
        this.navigator = navigator;
        this.editUseCase = editUseCase;
        this.uploadUseCase = uploadUseCase;
    }
}
