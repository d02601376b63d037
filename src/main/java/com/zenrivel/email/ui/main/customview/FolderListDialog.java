/*
 * Fills a folder-picking dialog with one button per folder from
 * AccountManager.getCurrentAccount().listAnotherFolder, each button followed by a thin divider.
 * newInstance packs the given folder name into the arguments. setupViews binds the given view,
 * sets the title and the back action, and then appends the rows to linearLayout. Each button
 * carries its EmailFolder as a tag, so FolderClickListener can report that folder's API name and
 * close the dialog. BackClickListener closes the dialog without a selection.
 */
package com.zenrivel.email.ui.main.customview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import android.support.v4.content.ContextCompat;

import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.theme.ThemeManager;

import java.util.List;

public class FolderListDialog extends FolderSelector {

    /**
     * Passes the folder to the dialog through its arguments bundle under the key
     * BUNDLE_KEY_FOLDER_NAME.
     */
    public static FolderListDialog newInstance(String folder) {
        FolderListDialog dialog = new FolderListDialog();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_FOLDER_NAME", folder);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void setupViews(View view) {
        // Binding has to come first because tvTitle, ivBack and linearLayout are used right after
        // it, and the returned unbinder is kept so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(getString(R.string.search_folder));
        ivBack.setOnClickListener(new BackClickListener(this));
        int color = ContextCompat.getColor(getContext(), ThemeManager.getSelectedTheme().getIdColor());
        List<EmailFolder> folderList = AccountManager.getCurrentAccount().listAnotherFolder;
        // A null folder list adds no rows, and so does an empty list.
        if (folderList != null)
            for (EmailFolder emailFolder : folderList) {
                Button btn = new Button(getContext());
                btn.setBackgroundResource(R.drawable.retangle_white_light_selector);
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.black_tex_3));
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                btn.setText(emailFolder.displayName);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is used as
                // it is instead of being scaled again as sp.
                btn.setTextSize(0, getContext().getResources().getDimensionPixelSize(
                    R.dimen.text_size_small));
                // The same padding goes on all four sides and also between the icon and the text.
                int padding = getContext().getResources().getDimensionPixelSize(
                    R.dimen.padding_item_less);
                btn.setPadding(padding, padding, padding, padding);
                btn.setCompoundDrawablePadding(padding);
                // START rather than LEFT keeps the text at the leading edge in right-to-left
                // layouts.
                btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                Drawable drawable;
                // Types 1 to 5 get ic_mail, ic_sent, ic_spam, ic_drafts and ic_trash in that
                // order, and every other type, 8 included, gets the generic ic_folder_f. For
                // example, type 3 shows ic_spam and type 7 shows ic_folder_f.
                switch (emailFolder.folderType) {
                    default:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_folder_f);
                        break;
                    case 8:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_folder_f);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_mail);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_sent);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_spam);
                        break;
                    case 4:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_drafts);
                        break;
                    case 5:
                        drawable = ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_trash);
                        break;
                }
                // The relative variant puts the icon on the start side, which flips with layout
                // direction just as the START gravity does.
                btn.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                // FolderClickListener reads this tag back, so it must be the EmailFolder itself.
                btn.setTag(emailFolder);
                btn.setOnClickListener(new FolderClickListener(this));
                linearLayout.addView(btn);

                View divider = new View(getContext());
                divider.setBackgroundResource(R.color.gray_light_div);
                // Height 2 is in raw pixels, because LayoutParams sizes are pixels, so the
                // divider's visible thickness varies with screen density.
                divider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
                linearLayout.addView(divider);
            }
    }
}
