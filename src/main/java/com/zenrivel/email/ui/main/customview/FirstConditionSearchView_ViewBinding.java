/*
 * Connects FirstConditionSearchView to its layout. The constructor finds the four scope buttons
 * and the more-condition image view, stores them in the view's fields, and gives each one its own
 * click listener built from this binding and the view. unbind clears those fields, detaches the
 * listeners and can run only once.
 */
package com.zenrivel.email.ui.main.customview;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class FirstConditionSearchView_ViewBinding implements Unbinder {
  private FirstConditionSearchView target;

  private View btnAllView;

  private View btnFromView;

  private View btnToView;

  private View btnSubjectView;

  private View btnMoreConditionView;

  public FirstConditionSearchView_ViewBinding(final FirstConditionSearchView target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the quoted field and method description, so
    // the layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    // Kept apart from the target field so unbind can still remove the listener after the target's
    // reference is cleared.
    btnAllView = view;
    view.setOnClickListener(new FirstConditionFirstClickListener(this,
        target));
    view =
        Utils.findRequiredView(source, R.id.btn_from, "field 'btnFrom' and method 'onViewClicked'");
    target.btnFrom = Utils.castView(view, R.id.btn_from, "field 'btnFrom'", Button.class);
    btnFromView = view;
    view.setOnClickListener(
        new FirstConditionSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", Button.class);
    btnToView = view;
    view.setOnClickListener(
        new FirstConditionThirdClickListener(this, target));
    view =
        Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject' and method 'onViewClicked'");
    target.btnSubject = Utils.castView(view, R.id.btn_subject, "field 'btnSubject'", Button.class);
    btnSubjectView = view;
    view.setOnClickListener(
        new FirstConditionFourthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_more_condition, "field 'btnMoreCondition' and method 'onViewClicked'");
    // castView checks this view against AppCompatImageView, while the other four must be Buttons.
    target.btnMoreCondition = Utils.castView(view, R.id.btn_more_condition, "field 'btnMoreCondition'", AppCompatImageView.class);
    btnMoreConditionView = view;
    view.setOnClickListener(new FirstConditionFifthClickListener(this, target));
  }

  @Override public void unbind() {
    FirstConditionSearchView target = this.target;
    // A second unbind throws, because target is nulled right after it is copied locally.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAll = null;
    target.btnFrom = null;
    target.btnTo = null;
    target.btnSubject = null;
    target.btnMoreCondition = null;

    // Removing the listeners stops the views from holding listener objects that reference this
    // binding and the target view.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnFromView.setOnClickListener(null);
    btnFromView = null;
    btnToView.setOnClickListener(null);
    btnToView = null;
    btnSubjectView.setOnClickListener(null);
    btnSubjectView = null;
    btnMoreConditionView.setOnClickListener(null);
    btnMoreConditionView = null;
  }
}
