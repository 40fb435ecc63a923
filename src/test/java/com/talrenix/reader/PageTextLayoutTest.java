/*
 * Lays out a generated chapter of 30 paragraphs with PageTextLayout at text sizes 40 and 60 on a
 * 720 by 1920 view. It checks the page count, the title line, and that the lines, taken in order,
 * cover the character indices without gaps or overlaps and rebuild every paragraph.
 */
package com.talrenix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.landerix.database.table.BookChapter;
import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.talrenix.reader.reading.widget.PageTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/** How the reader splits a chapter into pages and lines. */
@RunWith(RobolectricTestRunner.class)
public class PageTextLayoutTest {
    /**
     * Each paragraph has 120 words. Word w of paragraph p is "word", then p, then "x", with
     * "lengthy" added when w is a multiple of 7; paragraph 0 starts "word0xlengthy word0x word0x".
     */
    private static final List<String> PARAGRAPHS = new ArrayList<>();

    static {
        for (int p = 0; p < 30; p++) {
            StringBuilder b = new StringBuilder();
            for (int w = 0; w < 120; w++) {
                b.append(w == 0 ? "" : " ").append("word").append(p).append('x').append(w % 7 == 0 ? "lengthy" : "");
            }
            PARAGRAPHS.add(b.toString());
        }
    }

    private static List<PageData> layout(int textSize) {
        PageTextLayout layout = new PageTextLayout();
        layout.setViewWidth(720);
        layout.setViewHeight(1920);
        layout.setMarginWidth(40);
        layout.setMarginHeight(60);
        layout.setTextSize(textSize);
        // Line and paragraph spacing scale with the text size, so a larger font takes more space
        // in every dimension.
        layout.setLineSpace(textSize / 2);
        layout.setParagraphSpace(textSize);
        BookChapter chapter = new BookChapter();
        chapter.title = "Chapter One";
        // Paragraphs are separated by a blank line in the input text.
        String text = String.join("\n\n", PARAGRAPHS);
        return layout.layout(chapter, "Book", new BufferedReader(new StringReader(text)), 2);
    }

    @Test
    public void chapterSplitsIntoPagesAndLargerFontGivesMore() {
        List<PageData> small = layout(40);
        List<PageData> large = layout(60);
        assertTrue(small.size() > 1);
        assertTrue(large.size() > small.size());
        // The title takes exactly one line and is the first line of the first page.
        assertEquals(1, small.get(0).titleLines);
        assertEquals("Chapter One", small.get(0).lines.get(0).lineStr);
    }

    @Test
    public void pageBoundariesNeitherLoseNorRepeatCharacters() {
        List<PageData> pages = layout(40);
        List<StringBuilder> paragraphs = new ArrayList<>();
        int next = 0;
        int lines = 0;
        for (PageData page : pages) {
            // next is the index expected to come next. Each line must start at the previous line's
            // endIndex plus one, so endIndex is inclusive. A page's endElement must equal the
            // index one past its last line.
            assertEquals(next, page.startElement);
            for (LineInfo line : page.lines) {
                assertEquals(next, line.startIndex);
                lines++;
                next = line.endIndex + 1;
                // Lines with paragphId 0 are the title and are skipped. Wrapped lines are rejoined
                // with one space, so a line break must fall on a space that neither line keeps.
                if (line.paragphId > 0) {
                    if (line.isNewParagraph) {
                        paragraphs.add(new StringBuilder(line.lineStr));
                    } else {
                        paragraphs.get(paragraphs.size() - 1).append(' ').append(line.lineStr);
                    }
                }
            }
            assertEquals(next, page.endElement);
        }
        assertEquals(PARAGRAPHS.size(), paragraphs.size());
        // More than 60 lines for 30 paragraphs shows that paragraphs do wrap.
        assertTrue(lines > 2 * PARAGRAPHS.size());
        for (int i = 0; i < paragraphs.size(); i++) {
            assertEquals(PARAGRAPHS.get(i), paragraphs.get(i).toString());
        }
    }
}
