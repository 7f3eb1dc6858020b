/*
 * Copies intent extras into an EditStudentInfoActivity's fields when ARouter injects it; the
 * target must be that activity, or the cast throws ClassCastException.
 */
package zwwl.business.mine.student.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditStudentInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditStudentInfoActivity substitute = (EditStudentInfoActivity)target;
    // A string extra that is absent leaves null in its field.
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // Each boolean extra defaults to the field's current value, so a missing one leaves it
    // unchanged; the header flag is read under the lowercase key "hideheader".
    substitute.refresh = substitute.getIntent().getBooleanExtra("refresh", substitute.refresh);
    substitute.login = substitute.getIntent().getBooleanExtra("login", substitute.login);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
  }
}
