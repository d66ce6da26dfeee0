/*
 * Renders print pages as images for an on-screen preview. computePages builds a PrintService.Pages
 * from the saved page format, and updateDisplay paints the current page onto a white sheet and
 * shows it in a scrolling label. The two buttons move currentPage by one and redraw, and their
 * enabled state keeps it between the first and last page. Callers must run computePages before
 * updateDisplay, since both the page count and the format come from that call.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Shows the pages that PrintService prints, one at a time, with buttons to the previous and next page.
 */
public class PreviewFrame extends JFrame {
    private final JLabel pageView = new JLabel();
    private final JLabel pageNumber = new JLabel();
    private final JButton previousButton = new JButton("Previous");
    private final JButton nextButton = new JButton("Next");
    private PageFormat format = null;
    private PrintService.Pages pages = null;
    /**
     * Zero-based. setCurrentPage stores any value unchecked, so only the buttons' enabled state
     * keeps it in range.
     */
    private int currentPage = 0;

    public PreviewFrame() {
        super("Print Preview");
        previousButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentPage(currentPage - 1);
                updateDisplay();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentPage(currentPage + 1);
                updateDisplay();
            }
        });
        JPanel bar = new JPanel();
        bar.add(previousButton);
        bar.add(pageNumber);
        bar.add(nextButton);
        pageView.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pageView), BorderLayout.CENTER);
        setSize(700, 900);
        setLocationRelativeTo(SPVFrame.mainFrame);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    /** Lays the shown table out on pages with the saved page setup. */
    public void computePages() {
        format = PrintService.pageFormat();
        try {
            pages = new PrintService.Pages(format);
        } catch (PrinterException e) {
            // A failed layout leaves no pages, so the next updateDisplay shows 0 / 0 with both
            // buttons disabled.
            pages = null;
            ErrorReporter.report(e.getMessage());
        }
    }

    /** Draws the current page on a sheet of the paper's size. */
    public void updateDisplay() {
        int count = pages == null ? 0 : pages.getCount();
        // The number shown is one-based, so currentPage 2 of 3 pages reads "3 / 3"; with no pages
        // it reads "0 / 0".
        pageNumber.setText((count == 0 ? 0 : currentPage + 1) + " / " + count);
        previousButton.setEnabled(currentPage > 0);
        nextButton.setEnabled(currentPage < count - 1);
        // Cleared first so that when there are no pages the previous page's image is not left
        // showing.
        pageView.setIcon(null);
        if (count == 0) {
            return;
        }
        // One pixel per point, with width and height taken from the oriented format, so a
        // landscape page gives a wide sheet.
        BufferedImage sheet = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sheet.createGraphics();
        // A new RGB image starts black, so the paper is painted white before the page is drawn.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
        try {
            // Pages maps the index itself when the order is reversed. A failure is reported, and
            // the partly drawn sheet is still shown.
            pages.print(g, format, currentPage);
        } catch (PrinterException e) {
            ErrorReporter.report(e.getMessage());
        }
        g.dispose();
        pageView.setIcon(new ImageIcon(sheet));
    }
}
