/*
 * Shows a row of four search-scope buttons plus a more-conditions arrow, keeps the selected scope
 * as an int and restyles the buttons whenever the scope changes. Tapping a scope button updates
 * searchType and tells the listener, while the arrow only forwards onMoreConditionClicked and
 * leaves the scope unchanged. setSearchType changes the scope from code without notifying the
 * listener.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.BaseCustomView;
import com.zenrivel.email.ui.theme.ThemeManager;

public class FirstConditionSearchView extends BaseCustomView {
  // 0 = all, 1 = from, 2 = to, 3 = subject
  private int searchType = 0;
  FirstConditionSearchListener listener;
  Button btnAll;
  Button btnFrom;
  Button btnTo;
  Button btnSubject;
  AppCompatImageView btnMoreCondition;

  public FirstConditionSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int getLayoutResource() {
    return R.layout.first_condition_search_view;
  }

  @Override protected void initListeners() {
    // Paints the initial selection from searchType, so the buttons must already be bound.
    updateButtons();
  }

  public int getSearchType() {
    return searchType;
  }

  /**
   * Scope taps call the listener without a null check, so a listener must be set before the first
   * tap; the arrow tap does check for null. The button styles are refreshed after every click,
   * including taps on the arrow.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_all:
        searchType = 0;
        listener.onSearchTypeChanged(searchType);
        break;
      case R.id.btn_from:
        searchType = 1;
        listener.onSearchTypeChanged(searchType);
        break;
      case R.id.btn_to:
        searchType = 2;
        listener.onSearchTypeChanged(searchType);
        break;
      case R.id.btn_subject:
        searchType = 3;
        listener.onSearchTypeChanged(searchType);
        break;
      case R.id.btn_more_condition:
        if (listener != null) listener.onMoreConditionClicked();
        break;
      default:
        break;
    }
    updateButtons();
  }

  private void updateButtons() {
    // Exactly one button is highlighted for values 0 to 3; any other value leaves all four in the
    // plain style.
    updateButtonStyle(btnAll, searchType == 0);
    updateButtonStyle(btnTo, searchType == 2);
    updateButtonStyle(btnFrom, searchType == 1);
    updateButtonStyle(btnSubject, searchType == 3);
  }

  private void updateButtonStyle(Button button, boolean isSelect) {
    Resources resources = BaseApplication.getInstance().getResources();
    int currTheme = ThemeManager.getSelectedTheme().getIdColor();
    // A selected button gets the blue-border background and the theme text color; an unselected
    // one gets a transparent background and dark text.
    if (isSelect) {
      button.setBackground(resources.getDrawable(R.drawable.retangle_blue_border_selector));
      button.setTextColor(resources.getColor(currTheme));
    } else {
      button.setBackground(resources.getDrawable(R.drawable.retangle_transparent_light_selector));
      button.setTextColor(resources.getColor(R.color.dark));
    }
  }

  public void setArrowButtonDrawable(int resId) {
    btnMoreCondition.setImageResource(resId);
  }

  public void setFirstConditionSearchListener(FirstConditionSearchListener listener) {
    this.listener = listener;
  }

  public void setSearchType(int searchType) {
    this.searchType = searchType;
    updateButtons();
  }

  public interface FirstConditionSearchListener {
    void onSearchTypeChanged(int searchType);

    void onMoreConditionClicked();
  }
}
