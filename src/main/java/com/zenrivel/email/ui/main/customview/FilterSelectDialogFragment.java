/*
 * Shows a small dialog of four mail filters (all, unread, flagged, with attachments), highlights
 * the filter passed to newInstance, and reports the tapped filter to a listener before dismissing
 * itself. onCreate reads the arguments. onCreateView then inflates the layout, binds the views and
 * icons through ButterKnife, hides the unread row for drafts and paints the button states. The
 * listener comes either from a host context that implements the interface (onAttach) or from
 * setListener, and it is dropped on detach. On each resume the dialog window is sized to wrap its
 * content and pinned to the top center.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.FilterType;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.UiUtils;

public class FilterSelectDialogFragment extends DelayedBaseFragment {

  private FilterType filterType;
  /**
   * Bundle keys shared by newInstance and onCreate; both sides must use the same key for the
   * arguments to round-trip.
   */
  private static String KEY_CUR_TYPE_MAIL_PARAMS = "CUR_TYPE_MAIL_PARAMS";
  private static String KEY_CURR_SCREEN_FRM = "CURR_SCREEN_FRM";
  private OnFilterTypeSelectedListener listener;
  /**
   * Class name of the screen that opened the dialog; only the draft screen's name changes the
   * layout.
   */
  private String currentScreen;
  /**
   * Pairs of active and normal icons, filled in by the view binding and chosen per button in
   * updateFilterButtons.
   */
  Drawable icFolderActive, icFolderNomal, icUnreadActive, icUnreadNomal;
  Drawable icFlagActive, icFlagNomal, icAttachActive, icAttachNomal;
  Button btnAll;
  Button btnUnread;
  Button btnFlagged;
  Button btnAttachment;
  View divUnread;
  private Unbinder unbinder;

  /**
   * Both values travel in the arguments bundle so they are restored by onCreate after recreation.
   */
  public static FilterSelectDialogFragment newInstance(FilterType filterType,
      String classNameFrom) {

    FilterSelectDialogFragment fragment = new FilterSelectDialogFragment();

    Bundle args = new Bundle();
    args.putSerializable(KEY_CUR_TYPE_MAIL_PARAMS, filterType);
    args.putSerializable(KEY_CURR_SCREEN_FRM, classNameFrom);
    fragment.setArguments(args);

    return fragment;
  }

  private void initViews(View rootView) {
    // Binding must happen first, because it assigns the buttons, the divider and the icon
    // drawables that the draft adjustment below and updateFilterButtons read.
    unbinder = ButterKnife.bind(this, rootView);
    DebugLog.debug("FilterSelectDialogFragment", "CURR: " + currentScreen);
    if (isDraftMode()) {
      // The unread filter is hidden for drafts
      UiUtils.setViewsVisibility(View.GONE, btnUnread, divUnread);
      btnFlagged.setBackground(
          ContextCompat.getDrawable(getContext(), R.drawable.retangle_white_selector));
      btnAttachment.setBackground(
          ContextCompat.getDrawable(getContext(), R.drawable.retangle_white_light_selector));
    }
  }

  private void updateFilterButtons() {
    // At most one button matches. For example, FLAGGED gives btnFlagged the theme text color and a
    // tinted icFlagActive, while the other three get black_tex_3 text and their normal icons. A
    // null filterType (no arguments) leaves all four unselected.
    setButtonSelected(btnAll, filterType == FilterType.ALL);
    setButtonSelected(btnUnread, filterType == FilterType.UN_READ);
    setButtonSelected(btnFlagged, filterType == FilterType.FLAGGED);
    setButtonSelected(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS);
    int currTheme = ThemeManager.getSelectedTheme().getIdColor();
    int color = ContextCompat.getColor(getContext(), currTheme);
    setFilterButtonIcon(btnAll, filterType == FilterType.ALL, icFolderActive, icFolderNomal,
        color);
    setFilterButtonIcon(btnUnread, filterType == FilterType.UN_READ, icUnreadActive, icUnreadNomal,
        color);
    setFilterButtonIcon(btnFlagged, filterType == FilterType.FLAGGED, icFlagActive, icFlagNomal,
        color);
    setFilterButtonIcon(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS, icAttachActive,
        icAttachNomal, color);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      filterType = (FilterType) getArguments().getSerializable(KEY_CUR_TYPE_MAIL_PARAMS);
      currentScreen = (String) getArguments().getSerializable(KEY_CURR_SCREEN_FRM);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    Window window = getDialog().getWindow();
    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
  }

  /**
   * If no listener is set, the choice is dropped, but dismiss still runs for every click,
   * including unknown ids.
   */
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_all:
        if (listener != null) {
          listener.onFilterTypeSelected(FilterType.ALL);
        }
        break;
      case R.id.btn_unread:
        if (listener != null) {
          listener.onFilterTypeSelected(FilterType.UN_READ);
        }
        break;
      case R.id.btn_flagged:
        if (listener != null) {
          listener.onFilterTypeSelected(FilterType.FLAGGED);
        }
        break;
      case R.id.btn_attachment:
        if (listener != null) {
          listener.onFilterTypeSelected(FilterType.WITH_ATTACHMENTS);
        }
        break;
      default:
        break;
    }
    dismiss();
  }

  public boolean isDraftMode() {
    // Calling equals on the literal makes a null currentScreen return false instead of throwing.
    return "DraftMailFragment".equals(currentScreen);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // requestFeature has to run before the dialog's content is set, so it is called here, ahead of
    // returning the inflated view.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    View rootView = inflater.inflate(R.layout.all_type_mail_dialog, container, false);
    initViews(rootView);
    updateFilterButtons();
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that implements the interface replaces any listener given earlier through
    // setListener; otherwise the earlier listener is kept.
    if (context instanceof OnFilterTypeSelectedListener) {
      listener = (OnFilterTypeSelectedListener) context;
    }
  }

  public void setListener(OnFilterTypeSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnFilterTypeSelectedListener {
    void onFilterTypeSelected(FilterType filterType);
  }

  public void setFilterButtonIcon(Button button, boolean isActive, Drawable ic_active,
      Drawable ic_nomal, int color) {
    // Only the active icon is tinted, and MULTIPLY scales the icon's colors by the theme color.
    // The filter is set on the drawable instance itself, so it stays on that instance.
    Drawable ic = isActive ? ic_active : ic_nomal;
    if (isActive) ic.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

    button.setCompoundDrawablesRelativeWithIntrinsicBounds(ic, null, null, null);
  }

  public void setButtonSelected(Button button, boolean isSelect) {
    // getIdColor yields a color resource id, which is resolved here against the activity.
    int currTheme = ThemeManager.getSelectedTheme().getIdColor();
    button.setTextColor(
        ContextCompat.getColor(getActivity(), isSelect ? currTheme : R.color.black_tex_3));
  }
}
