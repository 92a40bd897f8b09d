/*
 * Connects and releases the three views that ChooseLanguageActivity declares with @BindView. The
 * constructor finds each id in the source view and writes it into the target's package-private
 * fields, and unbind sets those fields back to null.
 */
package com.melvanor.newsecurecall.registration;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvanor.newsecurecall.R;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {
    private ChooseLanguageActivity target;

    @UiThread
    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.englishCheckBox = Utils.findRequiredViewAsType(source, R.id.englishCheckBox, "field 'englishCheckBox'", AppCompatCheckBox.class);
        target.arabicCheckBox = Utils.findRequiredViewAsType(source, R.id.arabicCheckBox, "field 'arabicCheckBox'", AppCompatCheckBox.class);
        target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continueBtn, "field 'continueBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target after copying it makes a second unbind call return early.
        ChooseLanguageActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.englishCheckBox = null;
        target.arabicCheckBox = null;
        target.continueBtn = null;
    }
}
