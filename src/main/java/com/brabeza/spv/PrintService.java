/*
 * Builds one PageFormat from the saved paper preferences and lays the shown table out on it
 * through Pages, a Printable that both the printer job and PreviewFrame draw from. Pages counts
 * its pages once on construction by drawing to a throwaway graphics until the table reports no
 * more. It then serves each index, reversing the order if asked. Each page is drawn scaled: the
 * table is laid out on a page enlarged by the inverse of the scale and then shrunk back into the
 * printed area.
 */
package com.brabeza.spv;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * Prints the shown table with the saved page setup; the preview shows the same pages.
 */
public class PrintService {

    /**
     * Prints the pages of the shown table through the platform's print dialog.
     */
    public static void print() {
        try {
            PageFormat format = pageFormat();
            Pages pages = new Pages(format);
            Book book = new Book();
            // The book holds exactly the counted pages, so the job asks Pages only for indexes 0
            // to count - 1.
            book.append(pages, format, pages.getCount());
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(book);
            // Nothing prints when the user cancels the dialog.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            ErrorReporter.report(e.getMessage());
        }
    }

    /**
     * The saved paper size, orientation (the longer side across is landscape) and margins, in points.
     * The right and bottom offsets are the width and height of the printed area.
     */
    static PageFormat pageFormat() {
        double width = Preferences.paperWidthPref().getValue();
        double height = Preferences.paperHeightPref().getValue();
        double left = Preferences.leftMarginPref().getValue();
        double top = Preferences.topMarginPref().getValue();
        double areaWidth = Preferences.rightOffsetPref().getValue();
        double areaHeight = Preferences.bottomOffsetPref().getValue();
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        // Landscape paper is stored upright with its area rotated, so the oriented format gives
        // back the saved values. With width 842, left 36 and area width 770, the paper's y is 842
        // - 36 - 770 = 36, and the format's x becomes 842 - (36 + 770) = 36.
        if (width > height) {
            paper.setSize(height, width);
            paper.setImageableArea(top, width - left - areaWidth, areaHeight, areaWidth);
            format.setOrientation(PageFormat.LANDSCAPE);
        } else {
            paper.setSize(width, height);
            paper.setImageableArea(left, top, areaWidth, areaHeight);
        }
        format.setPaper(paper);
        return format;
    }

    /**
     * The pages of the shown table: the table's own paging, drawn at the saved scale, headed by the
     * window's title when the header is on, last page first when the order is reversed.
     */
    static class Pages implements Printable {
        /**
         * These fields are read once, when Pages is built, so a later change to the preferences or
         * to the shown table needs a new Pages.
         */
        private final JTable table = SPVFrame.mainFrame.getShownTable();
        private final double scale = Preferences.scalePercentPref().getValue() / 100.0;
        private final boolean reverse = Preferences.reverseOrderPref().getValue();
        private final MessageFormat header;
        private final int count;
        private Printable printable = null;
        private int last = -1;

        Pages(PageFormat format) throws PrinterException {
            // Doubling apostrophes and quoting the whole title makes MessageFormat print it
            // literally, so braces or quotes in a file name are not read as a pattern.
            String title = SPVFrame.mainFrame.getTitle().replace("'", "''");
            header = Preferences.showHeaderPref().getValue() ? new MessageFormat("'" + title + "'") : null;
            Graphics scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
            int pages = 0;
            // In this counting pass one printable serves all the increasing indexes, and the count
            // is the first index that returns NO_SUCH_PAGE.
            while (draw(scratch, format, pages) == PAGE_EXISTS) {
                pages++;
            }
            count = pages;
        }

        int getCount() {
            return count;
        }

        public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
            if (pageIndex >= count) {
                return NO_SUCH_PAGE;
            }
            // When reversed, index 0 of 4 pages draws page 3.
            return draw(graphics, format, reverse ? count - 1 - pageIndex : pageIndex);
        }

        /** The table's printable only goes forward, so a page before the last one drawn starts a new one. */
        private int draw(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
            if (printable == null || pageIndex < last) {
                printable = table.getPrintable(JTable.PrintMode.NORMAL, header, null);
            }
            last = pageIndex;
            Paper area = new Paper();
            // The table lays out on a page enlarged by 1/scale and is then shrunk. At 50%, a
            // 500-point area gives a 1000-point layout drawn at half size.
            area.setSize(format.getImageableWidth() / scale, format.getImageableHeight() / scale);
            area.setImageableArea(0, 0, area.getWidth(), area.getHeight());
            PageFormat scaled = new PageFormat();
            scaled.setPaper(area);
            // Drawing on a copy keeps the translate and scale off the caller's graphics, and the
            // copy is disposed even if the table throws.
            Graphics2D g = (Graphics2D) graphics.create();
            g.translate(format.getImageableX(), format.getImageableY());
            g.scale(scale, scale);
            try {
                return printable.print(g, scaled, pageIndex);
            } finally {
                g.dispose();
            }
        }
    }
}
