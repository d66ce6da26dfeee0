package com.brabeza.spv;

import javax.swing.JFrame;

/**
 * (issue 7)
 */
public class PreviewFrame extends JFrame {
    public void setCurrentPage(int page) { }
    public void computePages() { }
    public void updateDisplay() { }
}
