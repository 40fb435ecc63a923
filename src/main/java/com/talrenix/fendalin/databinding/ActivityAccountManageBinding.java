/*
 * Holds eight views of the layout as public final fields, each set once by the constructor: an
 * EditText, a RadioGroup with two RadioButtons, three more EditTexts and a TextView.
 * ActivityAccountManageBindingImpl passes them in the constructor's parameter order.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountManageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etNickname;

  @NonNull
  public final android.widget.RadioGroup rgSex;

  @NonNull
  public final android.widget.RadioButton rbMale;

  @NonNull
  public final android.widget.RadioButton rbFemale;

  @NonNull
  public final android.widget.EditText etBirthday;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etDescription;

  @NonNull
  public final android.widget.TextView tvSave;

  /**
   * The parameter order matches binding slots 1 to 8, which the subclass casts into these types.
   */
  protected ActivityAccountManageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etNickname, android.widget.RadioGroup rgSex, android.widget.RadioButton rbMale, android.widget.RadioButton rbFemale, android.widget.EditText etBirthday, android.widget.EditText etEmail, android.widget.EditText etDescription, android.widget.TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNickname = etNickname;
    this.rgSex = rgSex;
    this.rbMale = rbMale;
    this.rbFemale = rbFemale;
    this.etBirthday = etBirthday;
    this.etEmail = etEmail;
    this.etDescription = etDescription;
    this.tvSave = tvSave;
  }
}
