/*
 * Checks that SearchAdapter marks each occurrence of the typed word in its suggestions with a
 * ForegroundColorSpan, matching regardless of case and treating the word as plain text rather than
 * a pattern.
 */
package com.yy.wanwu.android.g;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    /** The highlighted ranges of a row, e.g. "[0,2]". */
    private static String highlights(SearchAdapter adapter, int position) {
        // getView gets no view to recycle, so the row is built fresh; its text must be a Spanned
        // for the cast to hold.
        TextView row = (TextView) adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        Spanned text = (Spanned) row.getText();
        StringBuilder sb = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            sb.append('[').append(text.getSpanStart(span)).append(',').append(text.getSpanEnd(span)).append(']');
        }
        return sb.toString();
    }

    @Test
    public void suggestionsHighlightTheTypedWordLiterally() {
        SearchAdapter adapter = new SearchAdapter();
        adapter.update("an", new String[]{"Anna and", "bob"});
        assertEquals(2, adapter.getCount());
        // In "Anna and", "An" at 0–2 matches regardless of case and "an" at 5–7 lies inside "and";
        // "bob" gets no span.
        assertEquals("[0,2][5,7]", highlights(adapter, 0));
        assertEquals("", highlights(adapter, 1));

        // The dot matches only itself: in "a.b ab" only "a." at 0–2 is marked, not "ab", which a
        // regular-expression dot would also match.
        adapter.update("a.", new String[]{"a.b ab"});
        assertEquals("[0,2]", highlights(adapter, 0));
    }
}
