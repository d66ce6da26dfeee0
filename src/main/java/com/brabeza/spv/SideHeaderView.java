package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

/**
 * The period labels above the time grid.
 */
public class SideHeaderView extends JComponent {
    private static final String[] PATTERNS = {"d MMM", "w", "MMM yy", "MMM yy", "yyyy"};
    static final int WIDTH = 75;
    private int level = 0;

    /** As wide as the grid's columns, a period each. */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(DataUtil.periods(level).size() * WIDTH, 20);
    }

    public void setLevel(int level) {
        this.level = level;
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERNS[level]);
        int x = 0;
        for (Date period : DataUtil.periods(level)) {
            g.drawString(format.format(period), x + 2, 15);
            x += WIDTH;
        }
    }
}
