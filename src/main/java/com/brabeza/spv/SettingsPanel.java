package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A page part of the options dialog: its components in a row (axis 0) or a column (axis 1).
 */
public class SettingsPanel extends JPanel {

    public SettingsPanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis == 1 ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        setPreferredSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        add(label);
        return label;
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(min, max, columns);
        field.setText(text);
        field.setMaximumSize(field.getPreferredSize());
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox box = new JComboBox(items);
        box.setSelectedItem(selected);
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }
}
