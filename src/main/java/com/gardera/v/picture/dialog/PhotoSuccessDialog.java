/*
 * Shows a non-cancellable dialog after a photo save, with a message and a button that copies a
 * stored string to the clipboard. setContent must run before the copy button is pressed, because
 * the click handler reads the copyText it sets. In this code only the close button calls dismiss.
 */
package com.gardera.v.picture.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.main.util.ToastUtils;
import app.core.main.util.ClipboardUtils;
import core.config.text.TextManager;

import com.covetous.locate.november.R;
import com.gardera.v.base.BaseDialog;

public class PhotoSuccessDialog extends BaseDialog {

    public String copyText;

    public PhotoSuccessDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_photo_deblock_success);
        setWidthDialog();
        // Back presses and outside touches are ignored, so the close button is the way out and any
        // dismiss listener fires from it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        View.OnClickListener mClickListener = view -> {
            switch (view.getId()) {
                case R.id.dialog_close:
                    dismiss();
                    break;
                case R.id.dialog_submit:
                    // With no text to copy, the button does nothing and shows no toast.
                    if (!TextUtils.isEmpty(copyText)) {
                        ClipboardUtils.copy(getContext(), copyText);
                        ToastUtils.show(TextManager.getInstance().getTexts().getText_copy());
                    }

                    break;
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(mClickListener);
        findViewById(R.id.dialog_submit).setOnClickListener(mClickListener);
    }

    public void setContent(String content, String copyText) {
        this.copyText = copyText;
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
    }
}
