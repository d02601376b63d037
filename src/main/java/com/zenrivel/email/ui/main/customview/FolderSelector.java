/*
 * Builds a folder-picker dialog at runtime. For each folder of the current account it adds a
 * button with an icon, followed by a thin divider, to a vertical container. The name of the folder
 * being viewed arrives through newInstance and onCreate, and setupViews uses it to grey out and
 * disable rows that cannot be picked, such as that folder itself. Each button carries its
 * EmailFolder as a tag and gets a click listener built with this fragment, while the back view
 * gets a dismiss listener. The listener field is filled either by a host that implements
 * FolderSelectListener or through setListener, and it is cleared on detach.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.ui.theme.ThemeManager;

import java.util.List;

public class FolderSelector extends DelayedBaseFragment {

  /**
   * apiName of the folder currently shown, compared case-insensitively with each listed folder.
   */
  protected String folderName;
  protected FolderSelectListener listener;
  View ivBack;
  TextView tvTitle;
  LinearLayout linearLayout;
  protected Unbinder unbinder;

  public static FolderSelector newInstance(String folderName) {
    FolderSelector fragment = new FolderSelector();

    Bundle args = new Bundle();
    args.putString("BUNDLE_KEY_FOLDER_NAME", folderName);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View rootView = inflater.inflate(R.layout.folder_select, container, false);
    setupViews(rootView);
    return rootView;
  }

  /**
   * Binding must come first, because tvTitle, ivBack and linearLayout are assigned by it.
   */
  protected void setupViews(View rootView) {
    unbinder = ButterKnife.bind(this, rootView);
    tvTitle.setText(getString(R.string.search_folder));
    final int currTheme = ThemeManager.getSelectedTheme().getIdColor();
    // The theme color is resolved once and reused to tint the generic folder icons.
    final int color = ContextCompat.getColor(getContext(), currTheme);
    ivBack.setOnClickListener(new FolderSelectorDismissListener(this));
    List<EmailFolder> emailFolders = AccountManager.getCurrentAccount().listAnotherFolder;
    // With no folder list, the title and back button still work but the container stays empty.
    if (emailFolders == null) return;
    for (EmailFolder emailFolder : emailFolders) {
      int folderType = emailFolder.folderType;
      // Folders of type 7 or 6 get no row at all.
      if (folderType == 7 || folderType == 6) continue;
      Button button = new Button(getContext());
      button.setBackgroundResource(R.drawable.retangle_white_light_selector);
      button.setTextColor(ContextCompat.getColor(getContext(), R.color.black_tex_3));

      button.setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      button.setText(emailFolder.displayName);
      // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
      // time.
      button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small));
      button.setAllCaps(false);
      int paddingButton = getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_less);
      button.setPadding(paddingButton, paddingButton, paddingButton, paddingButton);
      button.setCompoundDrawablePadding(paddingButton);
      button.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
      Drawable drawable;

      // Types 1 to 5 map to fixed icons; type 8 and any unknown type fall back to the folder icon
      // tinted with the theme color.
      switch (emailFolder.folderType) {
        case 1:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_mail);
          break;
        case 8:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_active);
          drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
          break;
        case 4:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_drafts);
          break;
        case 2:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sent);
          break;
        case 5:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_trash);
          break;
        case 3:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_spam);
          break;
        default:
          drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_active);
          drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
          break;
      }

      // folderName must be non-null at this point. For example, while viewing "INBOX", a folder
      // whose apiName is "inbox" is disabled, because the match ignores case.
      if (folderName.equalsIgnoreCase(emailFolder.apiName)) {
        //Disable choosing current folder
        button.setEnabled(false);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
            PorterDuff.Mode.MULTIPLY);
      } else {
        if (emailFolder.folderType == 4) {
          //disable choosing draft folder
          button.setEnabled(false);
          button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
          drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
              PorterDuff.Mode.MULTIPLY);
        } else if (emailFolder.folderType == 2) {
          //disable choosing sent folder
          button.setEnabled(false);
          button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
          drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
              PorterDuff.Mode.MULTIPLY);
        } else {
          // Looked up only for rows that are not the current folder and not of type 4 or 2. For
          // example, while a type 2 folder is shown, a type 3 row is disabled; while a type 1
          // folder is shown, it stays enabled.
          int currFolderType = AccountManager.getFolderType(folderName);
          if ((currFolderType == 2 || currFolderType == 4 ||
              currFolderType == 6)
              && emailFolder.folderType == 3) {
            //disable choosing spam folder
            button.setEnabled(false);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
                PorterDuff.Mode.MULTIPLY);
          }
        }
      }
      // Disabled rows still get the tag and the click listener, but a disabled button delivers no
      // clicks.
      button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
      button.setTag(emailFolder);
      button.setOnClickListener(new FolderSelectorItemClickListener(this));
      linearLayout.addView(button);
      View view = new View(getContext());
      view.setBackgroundResource(R.color.gray_light_div);
      // The divider is a fixed 2 pixels high and is not scaled for screen density.
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
      linearLayout.addView(view);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      folderName = getArguments().getString("BUNDLE_KEY_FOLDER_NAME");
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The rows are removed before unbind runs, while linearLayout is still the bound view.
    linearLayout.removeAllViews();
    unbinder.unbind();
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host that implements FolderSelectListener overrides any listener passed earlier through
    // setListener.
    if (context instanceof FolderSelectListener) {
      listener = (FolderSelectListener) context;
    }
  }

  public void setListener(FolderSelectListener listener) {
    this.listener = listener;
  }

  public interface FolderSelectListener {
    void onFolderSelected(String apiName);
  }
}
