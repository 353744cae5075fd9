/*
 * Checks that SmileUtils.getSmiledText turns an emoticon code in a message into one ImageSpan
 * covering exactly that code, and that text with no code comes back unchanged and with no span;
 * both cases use the Robolectric application as context.
 */
package com.example.zhagnkongISport.util;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.style.ImageSpan;

import com.example.zhagnkongISport.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmileUtilsTest extends JobTest {

	@Test
	public void codeBecomesImageSpanAtItsPosition() {
		Spannable s = SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), "hi [:D]!");
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		// In "hi [:D]!" the code starts after the three characters "hi ", and its four characters
		// end at index 7, so the trailing "!" stays outside the span.
		assertEquals(3, s.getSpanStart(spans[0]));
		assertEquals(7, s.getSpanEnd(spans[0]));
	}

	@Test
	public void textWithoutCodeIsUnchanged() {
		Spannable s = SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), "hi there");
		assertEquals("hi there", s.toString());
		// Object.class matches spans of every type, so a count of zero means getSmiledText added
		// no span of any kind.
		assertEquals(0, s.getSpans(0, s.length(), Object.class).length);
	}
}
