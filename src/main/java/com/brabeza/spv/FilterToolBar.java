/*
 * A Swing toolbar of five combo boxes (status, type, date, level and resource) whose selections
 * become filter text, stored one string per FilterColumn ordinal in filterValues and carried in a
 * DataEvent. init must run first: it creates the boxes, fills filterValues with defaults and
 * attaches listener objects built with a reference to this toolbar. applyDate turns a date option
 * and a reference date into a DateFilter list and hands it to updateFilter, which stores the text
 * and, when connected and online, sends a FilterRequest and notifies the host. applyEvent goes the
 * other way, pushing an incoming event into the boxes while the updating flag stops updateFilter
 * from sending. The data and resource observer callbacks refill the level and resource boxes.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.AppSettings;
import com.brabeza.DataChange;
import com.brabeza.DateFilter;
import com.brabeza.Operator;
import com.brabeza.ResourceItem;

/**
 * Represents the toolbar that holds the filter feature of the program.
 */
public class FilterToolBar
        extends JToolBar
        implements DataObserver, ResourceObserver {
    /**
     * All five boxes are created in init and stay null until it has run, so every method that
     * touches a box depends on init having been called.
     */
    private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
    /**
     * Returned by the isVisible override. When false, init adds ten more date options to the date
     * box.
     */
    private boolean visible = false;
    /**
     * The parent object that contains this toolbar.
     */
    private FilterHost host = null;
    /**
     * Cleared to null by reset; nothing else in the shown code assigns it.
     */
    FilterState state = null;
    /**
     * Used to determine the index of the last-selected date row in the date list.  Used when canceling
     * the date dialog:  it resets the date combo box.
     */
    private int lastDateIndex = 0;
    /**
     * Created in init with this toolbar as its argument.
     */
    FilterHelper helper;
    /**
     * Set in init to a single IS_ANY_VALUE DateFilter. updateFilter uses it whenever it is given a
     * null filter, and refreshValues formats it into every slot.
     */
    LinkedList<DateFilter> selections = null;
    /**
     * Built in init from filterValues, replaced by updateFilter on each update that is not
     * suppressed, and replaced by applyEvent with the incoming event.
     */
    DataEvent dataEvent = null;
    /**
     * True only while applyEvent sets the boxes. While it is set, updateFilter still records the
     * text but builds no new event and sends no request.
     */
    private boolean updating = false;
    /**
     * Listens for level selection.
     */
    private Action levelAction = null;
    /**
     * Listens for resource selection.
     */
    private Action resourceAction = null;
    /**
     * Parent data model (if any)
     */
    private DataModel2 dataModel = null;
    /**
     * Suppress events from responding.
     */
    private boolean suppressed = false;
    /**
     * Current text of each filter, indexed by the FilterColumn ordinal.
     */
    private ArrayList<String> filterValues = null;

    /**
     * Constructor
     *
     * @param name     title of the toolbar
     * @param host     FilterHost that contains this toolbar
     * @param dataModel data model that supplies the number of levels
     */
    public FilterToolBar(String name, FilterHost host, DataModel2 dataModel) {
        super(name);
        // A true flag keeps the shorter date list in init.
        this.visible = true;
        // Only this constructor sets the model. Without it, dataChanged has nothing to count
        // levels from and leaves the level box as it is.
        this.dataModel = dataModel;
        init(host);
    }

    /**
     * Constructor
     *
     * @param name     title of the toolbar
     * @param host     FilterHost that contains this toolbar
     * @param viewOnly value answered by isVisible(); when false, the date box offers more options
     */
    public FilterToolBar(String name, FilterHost host, boolean viewOnly) {
        super(name);
        // Passing false makes init append the extra day, quarter, year and exact date options.
        this.visible = viewOnly;
        init(host);
    }

    /**
     * Builds the date filter for the given date option and applies it.
     *
     * @param dateFilter   date option, or an empty string for the option selected in the date box
     * @param dateSelected reference date, or null for the current time
     */
    public void applyDate(String dateFilter, GregorianCalendar dateSelected) {
        // An empty option means "use the date box's current item". The argument must not be null,
        // because equals is called on it.
        if (dateFilter.equals("")) {
            dateFilter = (String) dateBox.getSelectedItem();
        }

        final GregorianCalendar cal = new GregorianCalendar();
        boolean dateSupplied;

        // With no reference date the ranges are built around the current time. dateSupplied then
        // picks the forPeriod/exactForPeriod factories instead of the selected-period ones.
        if (null == dateSelected) {
            cal.setTimeInMillis(System.currentTimeMillis());
            dateSupplied = false;
        }
        else {
            cal.setTimeInMillis(dateSelected.getTimeInMillis());
            dateSupplied = true;
        }

        //  Calculate the useful range values
        GregorianCalendar start = (GregorianCalendar) cal.clone();
        CalendarUtil.truncate(start, false);
        // end is start plus one day minus one second, so a start of 00:00:00 gives an end of
        // 23:59:59 on the same day.
        GregorianCalendar end = (GregorianCalendar) start.clone();
        CalendarUtil.truncate(end, false);
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.add(Calendar.SECOND, -1);

        // The first day of the week comes from the settings, and it is set before the clones below
        // so startWeek inherits it.
        cal.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
        // Days since the start of the week. Adding 7 keeps the value non-negative, because Java's
        // % keeps the dividend's sign. With Monday (2) first: Thursday (5) gives (5-2+7)%7 = 3,
        // and Sunday (1) gives 6, so startWeek moves back to the Monday.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar startWeek = (GregorianCalendar) cal.clone();
        startWeek.add(Calendar.DATE, -offset);
        CalendarUtil.truncate(startWeek, false);
        GregorianCalendar endWeek = (GregorianCalendar) startWeek.clone();
        // Seven days on from the week's start, less one second, gives the last second of that
        // week.
        endWeek.add(Calendar.DATE, 7);
        endWeek.add(Calendar.SECOND, -1);

        GregorianCalendar startMonth = (GregorianCalendar) cal.clone();
        CalendarUtil.truncate(startMonth, true);
        GregorianCalendar endMonth = (GregorianCalendar) startMonth.clone();
        // One month on from the month's start, less one second; for example, a start of March 1
        // 00:00:00 ends March 31 23:59:59.
        endMonth.add(Calendar.MONTH, 1);
        endMonth.add(Calendar.SECOND, -1);

        int quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));

        GregorianCalendar startQuarter = (GregorianCalendar) cal.clone();
        // Calendar months are zero-based, so quarter * 3 - 3 maps quarter 1 to 0 (January) and
        // quarter 2 to 3 (April). The month is set before truncating so the truncation starts from
        // the quarter's first month.
        startQuarter.set(Calendar.MONTH, quarter * 3 - 3);
        CalendarUtil.truncate(startQuarter, true);
        GregorianCalendar endQuarter = (GregorianCalendar) startQuarter.clone();
        // Three months on from the quarter's start, less one second, gives the last second of that
        // quarter.
        endQuarter.add(Calendar.MONTH, 3);
        endQuarter.add(Calendar.SECOND, -1);

        GregorianCalendar startYear = (GregorianCalendar) cal.clone();
        // The month is forced to January before truncation so the range begins at the start of the
        // year, and it ends one second before the next year begins.
        startYear.set(Calendar.MONTH, Calendar.JANUARY);
        CalendarUtil.truncate(startYear, true);
        startYear.set(Calendar.ERA, GregorianCalendar.AD);
        GregorianCalendar endYear = (GregorianCalendar) startYear.clone();
        endYear.add(Calendar.YEAR, 1);
        endYear.add(Calendar.SECOND, -1);

        LinkedList<DateFilter> dateValue = null;

        // The "any" option leaves dateValue null, so updateFilter stores the text of the default
        // any-value selections. The index is recorded, and the method returns before the shared
        // tail.
        if (dateFilter.equals(FilterToolBar.DATE_ANY)) {
            dateValue = null;
            lastDateIndex = dateBox.getSelectedIndex();
            updateFilter(FilterColumn.DATE, dateValue);
            return;
        }
        if (dateFilter.equals(FilterToolBar.CUSTOM_RANGE)) {
            // A dialog result of 1 accepts the range. Any other result restores the previous date
            // box item and returns without changing the filter.
            DateRange.show(SPVFrame.instance);
            if (1 == DateRange.getResult()) {
                dateValue = DateFilter.inRange(DateRange.getStart(), DateRange.getEnd());
            }
            else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
        }
        else if (dateFilter.equals(FilterToolBar.DAY_CLOSED)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(start.getTime(), end.getTime(), true);
            }
            else {
                dateValue = DateFilter.forPeriod(2, start.getTime(), end.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.WEEK_CLOSED)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startWeek.getTime(), endWeek.getTime(),
                        true);
            }
            else {
                dateValue = DateFilter.forPeriod(2, startWeek.getTime(), endWeek.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.MONTH_CLOSED)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startMonth.getTime(),
                        endMonth.getTime(), true);
            }
            else {
                dateValue = DateFilter.forPeriod(2, startMonth.getTime(), endMonth.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.QUARTER_CLOSED)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startQuarter.getTime(), endQuarter.getTime(), true);
            }
            else {
                dateValue = DateFilter.forPeriod(2, startQuarter.getTime(), endQuarter.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.YEAR_CLOSED)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startYear.getTime(), endYear.getTime(), true);
            }
            else {
                dateValue = DateFilter.forPeriod(2, startYear.getTime(), endYear.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.DAY_OPEN)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(start.getTime(), end.getTime(), false);
            }
            else {
                dateValue = DateFilter.forPeriod(3, start.getTime(), end.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.WEEK_OPEN)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startWeek.getTime(), endWeek.getTime(), false);
            }
            else {
                dateValue = DateFilter.forPeriod(3, startWeek.getTime(), endWeek.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.MONTH_OPEN)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startMonth.getTime(), endMonth.getTime(), false);
            }
            else {
                dateValue = DateFilter.forPeriod(3, startMonth.getTime(), endMonth.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.QUARTER_OPEN)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startQuarter.getTime(), endQuarter.getTime(), false);
            }
            else {
                dateValue = DateFilter.forPeriod(3, startQuarter.getTime(), endQuarter.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.YEAR_OPEN)) {
            if (dateSupplied) {
                dateValue = DateFilter.forSelectedPeriod(startYear.getTime(), endYear.getTime(), false);
            }
            else {
                dateValue = DateFilter.forPeriod(3, startYear.getTime(), endYear.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.DAY_EXACT)) {
            if (dateSupplied) {
                dateValue = DateFilter.exactForSelectedPeriod(start.getTime(), end.getTime());
            }
            else {
                dateValue = DateFilter.exactForPeriod(start.getTime(), end.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.WEEK_EXACT)) {
            if (dateSupplied) {
                dateValue = DateFilter.exactForSelectedPeriod(startWeek.getTime(), endWeek.getTime());
            }
            else {
                dateValue = DateFilter.exactForPeriod(startWeek.getTime(), endWeek.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.MONTH_EXACT)) {
            if (dateSupplied) {
                dateValue = DateFilter.exactForSelectedPeriod(startMonth.getTime(), endMonth.getTime());
            }
            else {
                dateValue = DateFilter.exactForPeriod(startMonth.getTime(), endMonth.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.QUARTER_EXACT)) {
            if (dateSupplied) {
                dateValue = DateFilter.exactForSelectedPeriod(startQuarter.getTime(),
                        endQuarter.getTime());
            }
            else {
                dateValue = DateFilter.exactForPeriod(startQuarter.getTime(),
                        endQuarter.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.YEAR_EXACT)) {
            if (dateSupplied) {
                dateValue = DateFilter.exactForSelectedPeriod(startYear.getTime(), endYear.getTime());
            }
            else {
                dateValue = DateFilter.exactForPeriod(startYear.getTime(), endYear.getTime());
            }
        }
        else if (dateFilter.equals(FilterToolBar.CUSTOM_DATE)) {
            // Any dialog result other than 1 returns at once, leaving both lastDateIndex and the
            // filter unchanged. A null date leaves dateValue null, which updateFilter replaces
            // with selections.
            DateSingle.show(SPVFrame.instance, DateField.DATE);
            if (DateSingle.getResult() != 1) {
                return;
            }
            Date theDate = DateSingle.getDate();
            if (theDate != null) {
                dateValue = DateFilter.onDate(theDate);
            }
        }
        else if (dateFilter.equals(FilterToolBar.CUSTOM_SPAN)) {
            // If the dialog is not accepted, dateValue stays null and the code falls through to
            // updateFilter with the default selections.
            DateRange.show(SPVFrame.instance);
            if (1 == DateRange.getResult()) {
                dateValue = DateFilter.spanning(DateRange.getStart(),
                        DateRange.getEnd());
            }
        }
        else if (dateFilter.equals(FilterToolBar.PREVIOUS_WEEK)) {
            dateValue = DateFilter.previousWeek();
        }
        else if (dateFilter.equals(FilterToolBar.PREVIOUS_MONTH)) {
            dateValue = DateFilter.previousMonth();
        }
        else if (dateFilter.equals(FilterToolBar.PREVIOUS_QUARTER)) {
            dateValue = DateFilter.previousQuarter();
        }
        else if (dateFilter.equals(FilterToolBar.PREVIOUS_YEAR)) {
            dateValue = DateFilter.previousYear();
        }
        else if (dateFilter.equals(FilterToolBar.NEXT_PERIOD)) {
            dateValue = DateFilter.nextPeriod();
        }
        else if (dateFilter.equals(FilterToolBar.NO_DATE)) {
            dateValue = DateFilter.noDate();
        }

        // The index is remembered so a cancelled custom range can restore it. Any option matched
        // by none of the branches reaches here with a null list and is stored as the default
        // selections.
        lastDateIndex = dateBox.getSelectedIndex();
      updateFilter(FilterColumn.DATE, dateValue);
}

    /**
     * Answer the combo box that holds the different Date options
     *
     * @return combo box that holds the options
     */
    public JComboBox getDateBox() {
        return dateBox;
    }

    public JComboBox getLevelBox() {
        return levelBox;
    }

    public JComboBox getResourceBox() {
        return resourceBox;
    }

    /**
     * Answer the combo box that holds the different Status options
     *
     * @return combo box that holds the options
     */
    public JComboBox getStatusBox() {
        return statusBox;
    }

    /**
     * Answer the combo box that holds the different Type options
     *
     * @return combo box that holds the options
     */
    public JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * @see javax.swing.JComponent#isVisible()
     */
    @Override
    public boolean isVisible() {
        // Answers the flag fixed at construction, not the component's shown state as tracked by
        // Swing.
        return visible;
    }

    /**
     * Reset all of the combo boxes.
     */
    public void reset() {
        // Index 0 in each box is the first item init added. Changing a JComboBox selection fires
        // its action listeners.
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        state = null;
    }

    public ArrayList<String> getFilterValues() {
        // Returns the field itself, so a caller's changes alter the list that updateFilter and
        // applyEvent write to.
        return filterValues;
    }

    /**
     * Convert the String filter into a list of DateFilter objects.
     *
     * @param filter String represening date filter
     * @return list of DateFilter objects
     */
    private LinkedList<DateFilter> parseFilter(String filter) {
        // The same localized text plus a space is put in front of each group name in
        // fillResources. Text with this prefix is parsed without it, passing true; anything else
        // is parsed whole, passing false.
        String prefix = LocalizedText.getLocalized(encodedStrings[1]) + " ";
        if (filter.startsWith(prefix)) {
            return DateFilter.parse(filter.substring(prefix.length()), true, SPVFrame.getSettings());
        }
        else {
            return DateFilter.parse(filter, false, SPVFrame.getSettings());
        }
    }

    /**
     * @return the event that holds the current filter values
     */
    public DataEvent getDataEvent() {
        return dataEvent;
    }

    /**
     * Sets the containing component to enabled or disabled, including all subcomponents.
     *
     * @param enabled true to enable
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Every child (the label, the boxes and the separators) is switched before the toolbar
        // itself.
        for (Component c : getComponents()) {
            c.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Builds the label and the combo boxes of the toolbar and installs their listeners.
     */
    public void init(FilterHost host) {
        // Registers this toolbar as a listener with the VersionRegistry singleton.
        VersionRegistry.getInstance().addListener(this);
        this.host = host;
        setFloatable(false);
        JLabel viewLabel = new JLabel(LocalizedText.getLocalized(encodedStrings[3]));
        add(viewLabel);
        addSeparator();
        helper = new FilterHelper(this);
        // The capacity argument creates no entries. resetValues must add one entry per column
        // before updateFilter's set call, or ArrayList.set throws IndexOutOfBoundsException. The
        // DataEvent is built only after the list is filled.
        filterValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();
        dataEvent = new DataEvent("", filterValues);

        //  Insert Status combo box
        Vector<String> statusItems = new Vector<String>();
        statusItems.addElement(ALL_STATUSES);
        statusItems.addElement(STATUS_1);
        statusItems.addElement(STATUS_2);
        statusItems.addElement(STATUS_3);
        statusItems.addElement(STATUS_4);
        statusItems.addElement(STATUS_5);
        statusItems.addElement(STATUS_6);
        statusItems.addElement(STATUS_7);
        statusBox = new JComboBox(statusItems);
        // JToolBar lays out with a BoxLayout, which stretches a child up to its maximum size.
        // Capping the maximum at the preferred size keeps the box from growing to fill the bar.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        //  Insert Type combo box
        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(ALL_TYPES);
        typeItems.addElement(TYPE_1);
        typeItems.addElement(TYPE_2);
        typeItems.addElement(TYPE_3);
        typeBox = new JComboBox(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        //  Insert Date combo box
        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(DATE_ANY);
        dateItems.addElement(DAY_EXACT);
        dateItems.addElement(CUSTOM_RANGE);
        dateItems.addElement(WEEK_CLOSED);
        dateItems.addElement(WEEK_OPEN);
        dateItems.addElement(MONTH_CLOSED);
        dateItems.addElement(MONTH_OPEN);
        dateItems.addElement(CUSTOM_DATE);
        dateItems.addElement(PREVIOUS_WEEK);
        dateItems.addElement(PREVIOUS_MONTH);
        dateItems.addElement(PREVIOUS_QUARTER);
        dateItems.addElement(PREVIOUS_YEAR);
        dateItems.addElement(NEXT_PERIOD);
        // applyDate handles these ten options either way, but only this mode lists them in the
        // box.
        if (!visible) {
            dateItems.addElement(DAY_CLOSED);
            dateItems.addElement(DAY_OPEN);
            dateItems.addElement(QUARTER_CLOSED);
            dateItems.addElement(QUARTER_OPEN);
            dateItems.addElement(YEAR_CLOSED);
            dateItems.addElement(YEAR_OPEN);
            dateItems.addElement(WEEK_EXACT);
            dateItems.addElement(MONTH_EXACT);
            dateItems.addElement(QUARTER_EXACT);
            dateItems.addElement(YEAR_EXACT);
        }
        dateBox = new JComboBox(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();
        selections = new LinkedList<DateFilter>();
        // The fallback filter list that updateFilter uses when it is passed null.
        selections.add(new DateFilter(0, Operator.IS_ANY_VALUE, null, null, true));
        //  Insert Level combo box
        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(LEVEL_ANY);
        levelItems.addElement(LEVEL_NONE);
        levelBox = new JComboBox(levelItems);
        // The maximum size equals the preferred size measured with the two initial items.
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        //  Insert Resource combo box
        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(RESOURCE_ANY);
        resourceBox = new JComboBox(resourceItems);
        // The width is fixed at 200 pixels, whatever names fillResources adds later; the height
        // follows the preferred size.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();
        // The listeners are attached only after all five boxes exist. Each of the first three gets
        // this toolbar and its box's "all" or "any" label.
        statusBox.addActionListener(new StatusAction(this, ALL_STATUSES));
        typeBox.addActionListener(new TypeAction(this, ALL_TYPES));
        dateBox.addActionListener(new DateAction(this, DATE_ANY));

        // These go through the install methods so any earlier listener on the same box is replaced
        // instead of added to.
        installLevelListener();
        installResourceListener();
    }

    private void installLevelListener() {
        // The old action is removed first so that calling this method again never leaves two
        // listeners firing for one selection.
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void installResourceListener() {
        // The same replace-then-add rule as installLevelListener, here for the resource box.
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    private void updateFilter(FilterColumn column, LinkedList<DateFilter> filter) {
        if (null == filter) {
            //  The caller may not supply filters:  this indicates that they
            //  should be taken from ourself.
            filter = selections;
        }
        // The list is formatted by the shared settings, and the text replaces the slot at the
        // column's ordinal.
        String text = SPVFrame.getSettings().formatFilter(filter);
        filterValues.set(column.ordinal(), text);
        if (!this.updating) {
            // The new event keeps the current event's name. While applyEvent runs, this and the
            // request below are skipped.
            this.dataEvent = new DataEvent(this.dataEvent.getName(), filterValues);
            // When disconnected or offline, the text and dataEvent still change, but no request is
            // sent and the host is not told.
            if (SPVFrame.isConnected() && !Session.isOffline()) {
                FilterRequest request = new FilterRequest(
                        AppContext.getInstance().getDocument().getId(),
                        new DataEvent(this.dataEvent.getName(), filterValues));
                SPVFrame.sendRequest(request);
                host.filterChanged(false, this);
            }
        }
    }

    /**
     * Answers true when the compact view is active, and then reports a message.
     */
    private boolean checkCompact() {
        // When the compact view is active, reports code 10 with the fifth encoded message. It then
        // returns the result of a second isCompact call.
        if (DesktopSupport.isCompact()) {
            ErrorReporter.report(10, encodedStrings[4]);
        }
        return DesktopSupport.isCompact();
    }

    /**
     * Sets every filter value to the text of the current date selections.
     */
    public void refreshValues() {
        AppSettings settings = SPVFrame.getSettings();
        // Each of the five slots gets the same formatted text of the date selections list.
        filterValues.set(FilterColumn.STATUS.ordinal(),
                settings.formatFilter(selections));
        filterValues.set(FilterColumn.TYPE.ordinal(),
                settings.formatFilter(selections));
        filterValues.set(FilterColumn.DATE.ordinal(),
                settings.formatFilter(selections));
        filterValues.set(FilterColumn.LEVEL.ordinal(),
                settings.formatFilter(selections));
        filterValues.set(FilterColumn.RESOURCE.ordinal(),
                settings.formatFilter(selections));
    }

    /**
     * Refills the level box for the given number of levels, and the resource box.
     */
    public void setLevelCount(int levels) {
        // The level box is refilled first, then the resource box from the settings.
        fillLevels(levels);
        fillResources();
    }

    /**
     * Populate level combo box
     * @param levels number of legit levels
     */
    private void fillLevels(int levels){
        JComboBox box = getLevelBox();
        box.removeAllItems();
        box.addItem(LEVEL_ANY);
        box.addItem(LEVEL_NONE);
        // Level numbers run from 1 up to levels, so levels = 3 yields "1", "2" and "3" after the
        // two fixed items; zero or a negative count leaves only the two.
        for(int i=1; i<=levels; i++){
            box.addItem(i+"");
        }
    }
    /**
     * Fill resources helper method
     */
    private void fillResources(){
        LinkedList<ResourceItem> list = null;
        try {
            // OutOfMemoryError is rethrown. Any Exception shows an error and returns, leaving the
            // resource box as it was.
            list = SPVFrame.getSettings().getResources();
        }
        catch (OutOfMemoryError e) {
            throw e;
        }
        catch (Exception e) {
            ErrorReporter.showError(encodedStrings[2]);
            return;
        }
        List<String> names = new LinkedList<String>();
        for(ResourceItem item : list){
            String name = item.getName();
            // Null and empty names are skipped.
            if (name != null && name.length() > 0) {
                names.add(name);
            }
        }
        // Natural String order is case-sensitive, so names starting with uppercase letters sort
        // before lowercase ones.
        Collections.sort(names);
        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(FilterToolBar.RESOURCE_ANY);
        for(String name : names){
            box.addItem(name);
        }

        // Group names follow the sorted resources in the set's own iteration order, unsorted, each
        // with the prefix parseFilter looks for.
        String prefix = LocalizedText.getLocalized(encodedStrings[1]) + " ";
        Set<String> groups = SPVFrame.getSettings().getGroupNames();

        for (Iterator<String> iterator = groups.iterator(); iterator.hasNext();) {
            box.addItem(prefix + iterator.next());
        }
    }

    /**
     * Nothing to do
     */
    public void updateStarted(){}

    /**
     * Nothing to do
     */
    public void updateFinished(){}

    /**
     * Refills the level box when data has changed.
     */
    public void dataChanged(DataChange ev, List<DataChange> list) {
        // An empty or null change list does nothing. The event argument itself is not read.
        if (list != null && list.size() > 0) {
            //  Suppress the normal refresh actions
            suppressed = true;
            if (dataModel != null) fillLevels(dataModel.getLevelCount());
            suppressed = false;
        }
    }
    /**
     * Populate the resources
     */
    public void resourcesChanged(List<ResourceItem> list){
        // The list's contents are not used; a non-empty list only triggers a reload from the
        // settings.
        if(list !=null && list.size()>0){
            //  Suppress the normal refresh actions
            suppressed = true;
            fillResources();
            suppressed = false;
        }
    }

    /**
     * Each label is computed once at class load by running the two static helpers and looking the
     * result up in LocalizedText. These labels are the combo box items, and applyDate and
     * applyEvent match boxes by String equality, so event values must equal these texts.
     */
    public final static String ALL_STATUSES = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String ALL_TYPES = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String DATE_ANY = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String LEVEL_ANY = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String RESOURCE_ANY = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String WEEK_CLOSED = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String WEEK_OPEN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String MONTH_CLOSED = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String MONTH_OPEN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String DAY_CLOSED = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String DAY_OPEN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String QUARTER_CLOSED = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String QUARTER_OPEN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String YEAR_CLOSED = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String YEAR_OPEN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String DAY_EXACT = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String WEEK_EXACT = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String MONTH_EXACT = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String QUARTER_EXACT = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String YEAR_EXACT = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String CUSTOM_RANGE = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String CUSTOM_DATE = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String CUSTOM_SPAN = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String PREVIOUS_WEEK = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String PREVIOUS_MONTH = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String PREVIOUS_QUARTER = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String PREVIOUS_YEAR = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String NEXT_PERIOD = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_4 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_3 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_1 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String NO_DATE = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_2 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_7 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_6 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String STATUS_5 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String TYPE_3 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String TYPE_1 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String TYPE_2 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String OPTION_1 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String OPTION_2 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String OPTION_3 = LocalizedText.getLocalized(encodeString(encodeChars("")));
    public final static String LEVEL_NONE = LocalizedText.getLocalized(encodeString(encodeChars("")));

    /**
     * Copies an incoming event into the boxes and into filterValues.
     */
    public void applyEvent(DataEvent ev) {
        // While the lock is held, the incoming event is dropped and nothing changes.
        if (FilterLock.isLocked()) {
            return;
        }
        dataEvent = ev;
        //  Suppress all the other events while the components change
        updating = true;

        //  Resets the event's name and values when its text holds the marker string
        if (dataEvent.getText().contains(LocalizedText.getLocalized(encodedStrings[0]))) {
            dataEvent.setName("");
            resetValues();
            dataEvent.setValues(filterValues);
        }
        // A default event selects the first item in each box. Otherwise each box is matched by
        // text at its column ordinal, so the values list needs an entry for every column.
        if (ev.isDefault()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
        }
        else {
            ArrayList<String> data = ev.getValues();
            // On an uneditable JComboBox, setSelectedItem with text that is not in the list leaves
            // the current selection unchanged.
            getStatusBox().setSelectedItem(data.get(FilterColumn.STATUS.ordinal()));
            getTypeBox().setSelectedItem(data.get(FilterColumn.TYPE.ordinal()));
            getDateBox().setSelectedItem(data.get(FilterColumn.DATE.ordinal()));
            getLevelBox().setSelectedItem(data.get(FilterColumn.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(data.get(FilterColumn.RESOURCE.ordinal()));
            // The event's values replace the local list in place, so the DataEvent built in init
            // sees the same list object.
            filterValues.clear();
            filterValues.addAll(data);
        }
        //  All done changing components
        updating = false;
    }

    /**
     * One default label per column, in the order that applyEvent and updateFilter index by
     * ordinal.
     */
    private void resetValues(){
        filterValues.clear();
        filterValues.add(FilterToolBar.ALL_STATUSES);
        filterValues.add(FilterToolBar.ALL_TYPES);
        filterValues.add(FilterToolBar.DATE_ANY);
        filterValues.add(FilterToolBar.LEVEL_ANY);
        filterValues.add(FilterToolBar.RESOURCE_ANY);
    }

    /**
     * Built once at class load. Index 0 is the marker in applyEvent, 1 the group prefix, 2 the
     * resource error, 3 the toolbar label and 4 the compact-view message.
     */
    private static final String[] encodedStrings = {
            encodeString(encodeChars("")),
            encodeString(encodeChars("")),
            encodeString(encodeChars("")),
            encodeString(encodeChars("")),
            encodeString(encodeChars(""))};

    private static char[] encodeChars(String decode) {
        // toCharArray gives a new array, so the in-place XOR below never touches the input String.
        char[] eChars = decode.toCharArray();
        //  A single character carries its own key
        if (eChars.length == 1) {
            // Only a one-character input is changed here. Combined with the position-0 key in
            // encodeString, that character is XORed with 0x21 ^ 0x3B = 0x1A.
            eChars[0] = (char) (eChars[0]^0x3B);
        }
        return eChars;
    }

    private static String encodeString(char[] eChars) {
        // Each char is XORed in place with a key chosen by its position mod 5: 0x21, 0x11, 0x08,
        // 0x21, then 0x3B. Position 7, for example, gives 7 % 5 = 2 and so key 0x08. Applying the
        // same keys twice restores the input.
        for (int p = 0; p < eChars.length; p++) {
            switch (p%5) {
                case (0):
                    eChars[p] = (char) (eChars[p]^0x21);
                    break;
                case (1):
                    eChars[p] = (char) (eChars[p]^0x11);
                    break;
                case (2):
                    eChars[p] = (char) (eChars[p]^0x08);
                    break;
                case (3):
                    eChars[p] = (char) (eChars[p]^0x21);
                    break;
                default:
                    eChars[p] = (char) (eChars[p]^0x3B);
                    break;
            }
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(eChars).intern();
    }

}
