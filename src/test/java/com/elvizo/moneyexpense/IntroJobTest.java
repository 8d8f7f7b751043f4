/*
 * Follows a first start. Main hands over to the intro, whose button opens a six-slide pager with
 * one dot per slide. The finish button, shown only on the last slide, returns to Main. From then
 * on Main stays open on launch, and the how-it-works menu item opens the intro again.
 */
package com.elvizo.moneyexpense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.intro.Intro;
import com.elvizo.moneyexpense.intro.IntroSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroJobTest {

    @Test
    public void firstStartShowsIntroSlidesThenDailyScreen() {
        Main main = AppDriver.launch();
        // Without the first-run flag cleared, Main finishes at once.
        assertTrue(main.isFinishing());
        Intro intro = AppDriver.next(main);
        ViewGroup page = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        // The third child of the intro's layout root is the control that opens the slider.
        page.getChildAt(2).performClick();
        IntroSlider slider = AppDriver.next(intro);

        ViewPager pager = slider.findViewById(R.id.view_pager);
        LinearLayout dots = slider.findViewById(R.id.dotLayout);
        View finish = slider.findViewById(R.id.finish_button);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, dots.getChildCount());
        // The dot for the current slide is white, and the finish button stays gone until the last
        // slide.
        assertEquals(0xffffffff, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(View.GONE, finish.getVisibility());
        pager.setCurrentItem(5);
        assertEquals(0xffffffff, ((TextView) dots.getChildAt(5)).getCurrentTextColor());
        // Moving to slide 5 turns its dot white and the first one back to grey.
        assertEquals(0xffa9b4bb, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        assertTrue(slider.isFinishing());
        Main after = AppDriver.next(slider);
        assertFalse(after.isFinishing());
        // No queued intent means Main did not send the user back to the intro.
        assertNull(shadowOf(after).getNextStartedActivity());
        Main again = AppDriver.launch();
        assertFalse(again.isFinishing());
        TextView prikaz = again.findViewById(R.id.prikaz);
        assertTrue(prikaz.getText().toString().startsWith("Data listed"));

        AppDriver.menu(again, R.id.how_it_works);
        assertEquals(Intro.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
