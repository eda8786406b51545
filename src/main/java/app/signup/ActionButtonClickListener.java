/*
 * Drives the two-step sign-up form from its left and right action buttons. The current step is
 * read only from which focus indicator on the fragment is visible: the email indicator means the
 * email step, and the password indicator means the password step. The right button validates the
 * visible field. It then either swaps the form to the password step or, on the password step,
 * starts a paid sign-up whose result goes to a SignupUserCallback holding this listener. The left
 * button leaves the screen from the password step and otherwise resets the form's styling and
 * errors.
 */
package app.signup;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;

import app.analytics3.OttApi;
import network.NetworkUtils;

public class ActionButtonClickListener implements View.OnClickListener {
  /**
   * The form whose views and state every branch reads and writes; SignupUserCallback also reaches
   * the form through this field.
   */
  public final SignUpFormFragment fragment;

  public ActionButtonClickListener(SignUpFormFragment paramSignUpFormFragment) {
    this.fragment = paramSignUpFormFragment;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.action_left:
        // Checked first, so on the password step the activity's back handling runs and none of the
        // resets below do.
        if (this.fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
          if (this.fragment.activity != null) {
            this.fragment.activity.onBackPressed();
          }
          return;
        }
        if (this.fragment.emailFocusIndicator.getVisibility() == View.VISIBLE) {
          this.fragment.emailField.setBackgroundResource(this.fragment.normalBackgroundRes);
          this.fragment.emailFocusIndicator.setVisibility(View.INVISIBLE);
          this.fragment.emailFieldLabel.setTextColor(this.fragment.headerTextColorNormal);
          this.fragment.passwordFieldLabel.setTextColor(this.fragment.headerTextColorNormal);
        }
        // Reached whenever the password indicator is hidden, whether or not the email step was
        // active.
        this.fragment.actionRightButton.setText(this.fragment.getText(R.string.action_next));
        this.fragment.emailErrorField.setVisibility(View.INVISIBLE);
        this.fragment.passwordErrorField.setVisibility(View.INVISIBLE);
        return;

      case R.id.action_right:
        boolean isValid;
        if (this.fragment.emailFocusIndicator.getVisibility() == View.VISIBLE && !NetworkUtils.isValidEmail(this.fragment.emailField.getText().toString())) {
          this.fragment.emailErrorField.setVisibility(View.VISIBLE);
          this.fragment.emailField.setBackgroundResource(this.fragment.errorBackgroundRes);
          isValid = false;
        } else if (this.fragment.passwordFocusIndicator.getVisibility() != View.VISIBLE || this.fragment.passwordField.getText().length() >= this.fragment.resources.getInteger(R.integer.password_length_min) && this.fragment.passwordField.getText().length() <= this.fragment.resources.getInteger(R.integer.password_length_max)) {
          this.fragment.emailErrorField.setVisibility(View.INVISIBLE);
          this.fragment.passwordErrorField.setVisibility(View.INVISIBLE);
          isValid = true;
        } else {
          this.fragment.passwordErrorField.setVisibility(View.VISIBLE);
          this.fragment.passwordField.setBackgroundResource(this.fragment.errorBackgroundRes);
          isValid = false;
        }
        if (isValid) {
            if (this.fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                // Progress is shown before the empty-email check, so that branch has to hide it
                // again before returning.
                this.fragment.showProgress(true);
                String email = this.fragment.emailField.getText().toString();
                if (email.equalsIgnoreCase("")) {
                    this.fragment.showProgress(false);
                    Toast.makeText(this.fragment.activity, "email id not found.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password =  this.fragment.passwordField.getText().toString();
                // signup user;
                OttApi.getSdk().getUserManager().signupWithPayment(email, password, "", new SignupUserCallback(this, email, password));
                return;
            }
            // Swapping the indicators here is what sends the next right-button click into the
            // password branch above.
            if (this.fragment.emailFocusIndicator.getVisibility() == View.VISIBLE) {
                this.fragment.emailFocusIndicator.setVisibility(View.INVISIBLE);
                this.fragment.emailField.setBackgroundResource(this.fragment.normalBackgroundRes);
                this.fragment.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                this.fragment.passwordFocusIndicator.setVisibility(View.VISIBLE);
                this.fragment.actionRightButton.setText(this.fragment.getString(R.string.action_sing_up));
                this.fragment.showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                this.fragment.inputFieldHint.setText(this.fragment.getString(R.string.enter_your_password));
                // Clearing the container first detaches the keyboard list if it is already inside,
                // since adding a view that still has a parent throws.
                this.fragment.keyboardView.removeAllViews();
                this.fragment.keyboardView.addView(this.fragment.keyboardRecyclerView);
                this.fragment.emailFieldLabel.setTextColor(this.fragment.headerTextColorNormal);
                this.fragment.passwordFieldLabel.setTextColor(this.fragment.headerTextColorFocused);
            }
        }
      return;
    }
  }
}
