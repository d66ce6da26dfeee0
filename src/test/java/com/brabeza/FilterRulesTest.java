package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.brabeza.spv.CalendarUtil;

public class FilterRulesTest {
    private final AppSettings doc;

    public FilterRulesTest() throws Exception {
        doc = AppSettings.load(new File("samples/sample.xml"));
    }

    private String keys(String value) {
        StringBuilder keys = new StringBuilder();
        for (DataEvent task : doc.getTasks()) {
            if (doc.matches(task, value)) {
                keys.append(task.getKey());
            }
        }
        return keys.toString();
    }

    @Test
    public void levelResourceAndGroupValues() {
        assertTrue(doc.contains("2") && doc.contains("Ben") && doc.contains(" Design"));
        assertFalse(doc.contains("") || doc.contains("Zoe") || doc.contains(" Sales"));
        assertEquals("T2T3", keys("2"));
        assertEquals("T3", keys("Ben"));
        assertEquals("T1T2T3", keys(" Design"));
    }

    private static DataEvent task(GregorianCalendar start, int days) {
        DataEvent task = new DataEvent(0);
        task.setField(DataEvent.START, start.getTime());
        GregorianCalendar finish = (GregorianCalendar) start.clone();
        finish.add(Calendar.DATE, days);
        task.setField(DataEvent.FINISH, finish.getTime());
        return task;
    }

    @Test
    public void previousMonthReadsBackFromItsText() {
        String text = doc.formatFilter(DateFilter.previousMonth());
        assertTrue(doc.contains(text));
        assertEquals(text, doc.formatFilter(DateFilter.parse(text, false, doc)));
        GregorianCalendar thisMonth = new GregorianCalendar();
        CalendarUtil.truncate(thisMonth, true);
        GregorianCalendar lastDay = (GregorianCalendar) thisMonth.clone();
        lastDay.add(Calendar.DATE, -1);
        GregorianCalendar twoMonthsAgo = (GregorianCalendar) thisMonth.clone();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        assertTrue(doc.matches(task(lastDay, 3), text));
        assertTrue(doc.matches(task(twoMonthsAgo, 40), text));
        assertFalse(doc.matches(task(thisMonth, 3), text));
        assertFalse(doc.matches(task(twoMonthsAgo, 3), text));
    }

    @Test
    public void truncateAndQuarterAtMonthAndYearEdges() {
        GregorianCalendar c = new GregorianCalendar(2026, Calendar.DECEMBER, 31, 23, 59, 59);
        CalendarUtil.truncate(c, false);
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31).getTime(), c.getTime());
        CalendarUtil.truncate(c, true);
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 1).getTime(), c.getTime());
        assertEquals(1, CalendarUtil.quarterOf(Calendar.JANUARY));
        assertEquals(1, CalendarUtil.quarterOf(Calendar.MARCH));
        assertEquals(2, CalendarUtil.quarterOf(Calendar.APRIL));
        assertEquals(4, CalendarUtil.quarterOf(Calendar.DECEMBER));
        // the toolbar's quarter start, from the 31st of a month whose quarter begins with a 30-day month
        GregorianCalendar may = new GregorianCalendar(2026, Calendar.MAY, 31, 12, 0);
        may.set(Calendar.MONTH, CalendarUtil.quarterOf(may.get(Calendar.MONTH)) * 3 - 3);
        CalendarUtil.truncate(may, true);
        assertEquals(new GregorianCalendar(2026, Calendar.APRIL, 1).getTime(), may.getTime());
    }
}
