/*
 * Follows Launcher to ChooseLanguageActivity and on through StartTutorialActivity, building each
 * screen from the intent the previous one started. The tests check that the two language
 * checkboxes act as a single choice and that the choice is stored and applied, with Arabic giving
 * right-to-left layout. Continuing with no choice shows a dialog and starts nothing. Only the
 * tutorial's last page shows a continue button, which opens EnterNumberActivity.
 */
package com.melvanor.newsecurecall.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvanor.newsecurecall.Launcher;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppHelper;
import unnamed.LocaleHelper;

/** Language choice and the tutorial, opened as Launcher and the screens open them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private ChooseLanguageActivity languageScreen() {
        // With fresh preferences, Launcher starts the language screen. If it starts nothing, next
        // is null and the build below fails.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(ChooseLanguageActivity.class, next).setup().get();
    }

    @Test
    public void chosenLanguageIsKeptAndTutorialOpens() {
        ChooseLanguageActivity screen = languageScreen();
        CheckBox english = screen.findViewById(R.id.englishCheckBox), arabic = screen.findViewById(R.id.arabicCheckBox);
        // Checking Arabic after English unchecks English, and the choice is saved both where
        // LocaleHelper reads it and under pklc3460.
        english.setChecked(true);
        arabic.setChecked(true);
        assertFalse(english.isChecked());
        assertEquals("ar", LocaleHelper.getLanguage(screen));
        assertEquals("ar", AppHelper.getStoredString(screen, "pklc3460"));
        screen.findViewById(R.id.continueBtn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartTutorialActivity.class.getName(), next.getComponent().getClassName());
        StartTutorialActivity tutorial = Robolectric.buildActivity(StartTutorialActivity.class, next).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        // The pager's last child view is read, and its Arabic text shows that the tutorial loaded
        // the Arabic strings.
        assertEquals("اقبل المكالمات أو قيّدها", ((TextView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.text1)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, tutorial.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void continueWithoutLanguageShowsDialog() {
        ChooseLanguageActivity screen = languageScreen();
        screen.findViewById(R.id.continueBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.choose_your_language),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No activity starts while the dialog is up.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tutorialLastButtonOpensNumberEntry() {
        ChooseLanguageActivity language = languageScreen();
        ((CheckBox) language.findViewById(R.id.englishCheckBox)).setChecked(true);
        language.findViewById(R.id.continueBtn).performClick();
        StartTutorialActivity tutorial = Robolectric.buildActivity(StartTutorialActivity.class,
                shadowOf(language).getNextStartedActivity()).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Selecting page 2 and idling lets the pager lay out its pages. The pager may hold only
        // some pages as children, so the loop finds the last page by its text, not by its index.
        pager.setCurrentItem(2);
        TestHost.idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            boolean isLast = ((TextView) page.findViewById(R.id.text1)).getText().toString()
                    .equals(tutorial.getString(R.string.click_start_title));
            // The continue button must be visible on the last page and hidden on every other child
            // the pager holds.
            assertEquals(isLast, page.findViewById(R.id.continueBtn).getVisibility() == View.VISIBLE);
            if (isLast)
                last = page;
        }
        // If no child matched the last page's title, last is still null and this throws.
        last.findViewById(R.id.continueBtn).performClick();
        assertEquals(EnterNumberActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
