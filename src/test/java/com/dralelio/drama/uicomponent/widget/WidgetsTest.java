/*
 * Robolectric tests of three widgets, each built directly on the application context without an
 * activity. AutoFlowLayout is checked for row wrapping, child positions, click index and clearing.
 * DramaActionBar is checked for which parts each style shows, and ValidationCode for its length
 * and its case- and space-insensitive comparison.
 */
package com.dralelio.drama.uicomponent.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void wrapsRowsAndReportsClickedIndex() {
        AutoFlowLayout layout = new AutoFlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            View child = new View(layout.getContext());
            child.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 40));
            layout.addView(child);
        }
        // The width is exactly 250 and the height unspecified, so the layout chooses its height
        // from its rows. Two 100px children fit in a row (200 ≤ 250) and a third would need 300.
        // Five children therefore make rows of 2, 2 and 1, and 3 rows of 40px give 120.
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());

        // Two per row in 250px: rows at 0, 40 and 80.
        assertEquals(120, layout.getMeasuredHeight());
        // Each pair is the expected left and top of child i.
        int[][] expected = {{0, 0}, {100, 0}, {0, 40}, {100, 40}, {0, 80}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], layout.getChildAt(i).getLeft());
            assertEquals(expected[i][1], layout.getChildAt(i).getTop());
        }

        List<Integer> clicked = new ArrayList<>();
        // The listener receives the child's index, so clicking the fourth child reports 3.
        layout.setOnItemClickListener((position, view) -> clicked.add(position));
        layout.getChildAt(3).performClick();
        // Clearing removes every child but leaves the click already recorded.
        layout.clearViews();
        assertEquals(List.of(3), clicked);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void backAndRightIconStyleShowsNoSearchBox() {
        DramaActionBar bar = new DramaActionBar(RuntimeEnvironment.getApplication());
        // setStyle takes effect only through build(). Rebuilding the same bar with SEARCH switches
        // it and shows the search box.
        bar.setStyle(DramaActionBar.ActionBarStyle.BACK_RIGHT_ICON).build();
        assertEquals(View.VISIBLE, bar.backLayout.getVisibility());
        assertEquals(View.VISIBLE, bar.rightIcon.getVisibility());
        assertEquals(View.GONE, bar.searchEditLayout.getVisibility());
        bar.setStyle(DramaActionBar.ActionBarStyle.SEARCH).build();
        assertEquals(View.VISIBLE, bar.searchEditLayout.getVisibility());
    }

    @Test
    public void validationCodeMatchesIgnoringCase() {
        ValidationCode code = new ValidationCode(RuntimeEnvironment.getApplication());
        // A new code has exactly CODE_LENGTH characters.
        assertEquals(ValidationCode.CODE_LENGTH, code.code.length());
        // Surrounding spaces and upper case still match, so the comparison trims its input and
        // ignores case.
        assertEquals(true, code.isEqualsIgnoreCase(" " + code.code.toUpperCase() + " "));
        assertEquals(true, code.isEqualsIgnoreCase(code.code.toLowerCase()));
        // A shorter string fails to match, and null returns false rather than throwing.
        assertEquals(false, code.isEqualsIgnoreCase(code.code.substring(1)));
        assertEquals(false, code.isEqualsIgnoreCase(null));
    }
}
