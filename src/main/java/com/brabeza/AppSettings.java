/*
 * Loads a task document from an XML file into memory and answers questions about it. load fills
 * the columns, resources and tasks in file order. The getters hand out the live collections, and
 * export writes them back out as CSV. contains, matches and formatFilter handle the toolbar's
 * filter texts in two steps: contains decides whether a text is a level, a resource name, a group
 * or a date filter, and matches then tests one task against it. matches therefore expects a text
 * that contains has already accepted. Dates are read and exported in the same yyyy-MM-dd form.
 */
package com.brabeza;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The open document: its columns, tasks and resources, read from a plain XML file.
 */
public class AppSettings {
    /**
     * Shared by every document; only setFontName writes it.
     */
    private static String fontName = null;

    /**
     * The path of the file load read the document from.
     */
    private final String id;
    private final List<CustomColumn> columns = new ArrayList<CustomColumn>();
    private final Vector<DataEvent> tasks = new Vector<DataEvent>();
    private final LinkedList<ResourceItem> resources = new LinkedList<ResourceItem>();
    private final ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    /**
     * A Calendar day-of-week value, where Calendar.MONDAY is 2; the week filters count back to
     * this day.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    private DateFormatType dateFormatType = DateFormatType.DD_MM_YYYY;
    private boolean compact = false;

    private AppSettings(String id) {
        this.id = id;
    }

    /**
     * Reads a document file.
     */
    public static AppSettings load(File file) throws JDOMException, IOException, ParseException {
        SAXBuilder builder = new SAXBuilder();
        // With external general and parameter entities turned off, entity references do not pull
        // in content from outside the file.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Element root = builder.build(file).getRootElement();
        AppSettings document = new AppSettings(file.getPath());
        // Missing attributes fall back to the values the field initializers hold, where 2 is
        // Calendar.MONDAY. A non-numeric value throws NumberFormatException, and an unknown format
        // name throws IllegalArgumentException.
        document.firstDayOfWeek = Integer.parseInt(root.getAttributeValue("firstDayOfWeek", "2"));
        document.dateFormatType = DateFormatType.valueOf(root.getAttributeValue("dateFormat", "DD_MM_YYYY"));
        document.compact = Boolean.parseBoolean(root.getAttributeValue("compact", "false"));
        for (Object o : root.getChildren("column")) {
            Element e = (Element) o;
            // field is required: without it getAttributeValue returns null and Integer.parseInt
            // throws NumberFormatException. width defaults to 80 and type defaults to TEXT.
            int field = Integer.parseInt(e.getAttributeValue("field"));
            document.columns.add(new CustomColumn(field, e.getAttributeValue("title"),
                    Integer.parseInt(e.getAttributeValue("width", "80")), ColumnType.valueOf(e.getAttributeValue("type", "TEXT"))));
            // A hidden column is still added to columns above; excludedIds also records its field
            // number.
            if (Boolean.parseBoolean(e.getAttributeValue("hidden", "false"))) {
                document.excludedIds.add(field);
            }
        }
        for (Object o : root.getChildren("resource")) {
            Element e = (Element) o;
            // group defaults to the empty string, which getGroupNames skips, so a loaded resource
            // never carries a null group.
            document.resources.add(new ResourceItem(e.getAttributeValue("name"), e.getAttributeValue("group", "")));
        }
        // One formatter serves all task dates; each date is parsed as the start of that day in the
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (Object o : root.getChildren("task")) {
            Element e = (Element) o;
            // The index is the count of tasks already read, so indexes run 0, 1, 2 in file order
            // and equal the task's position in tasks.
            DataEvent task = new DataEvent(document.tasks.size());
            for (Object f : e.getChildren("field")) {
                Element field = (Element) f;
                // A field is text unless it is typed date or number. A later field with the same n
                // replaces the earlier one, because setField puts into a map.
                String type = field.getAttributeValue("type", "text");
                String text = field.getText();
                Object value = text;
                if (type.equals("date")) {
                    // A text that does not begin with a yyyy-MM-dd date throws ParseException,
                    // which ends the whole load.
                    value = dateFormat.parse(text);
                } else if (type.equals("number")) {
                    // Non-numeric text throws NumberFormatException; only Integer values like
                    // these count in DataModel2.getLevelCount.
                    value = Integer.valueOf(text);
                }
                task.setField(Integer.parseInt(field.getAttributeValue("n")), value);
            }
            document.tasks.add(task);
        }
        return document;
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public String getId() {
        return id;
    }

    public List<CustomColumn> getColumns() {
        // Returns the list itself, not a copy, so a change made by a caller changes the document.
        return columns;
    }

    public Vector<DataEvent> getTasks() {
        // The live vector; DataModel.setData hands this same vector to the table model.
        return tasks;
    }

    public LinkedList<ResourceItem> getResources() {
        return resources;
    }

    /**
     * The names of the groups the resources belong to, sorted.
     */
    public Set<String> getGroupNames() {
        // Builds a new TreeSet on each call, so names come out in String order, duplicates
        // collapse and empty groups are left out.
        Set<String> names = new TreeSet<String>();
        for (ResourceItem resource : resources) {
            if (resource.getGroup().length() > 0) {
                names.add(resource.getGroup());
            }
        }
        return names;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public DateFormatType getDateFormatType() {
        return dateFormatType;
    }

    public ArrayList<Integer> getExcludedIds() {
        return excludedIds;
    }

    public boolean isCompact() {
        return compact;
    }

    /**
     * Writes the tasks' columns as CSV, one line of titles, then one line a task.
     */
    public void export(String path) throws ExportException {
        // Uses the same pattern load parses task dates with.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // FileWriter replaces any existing file and uses the platform's default charset;
        // try-with-resources closes it even when a write fails.
        try (Writer out = new FileWriter(path)) {
            StringBuilder line = new StringBuilder();
            // The header holds every column's title, hidden columns included, in document order.
            for (CustomColumn column : columns) {
                line.append(line.length() > 0 ? "," : "").append(csv(column.getTitle()));
            }
            out.write(line.append("\n").toString());
            for (DataEvent task : tasks) {
                line.setLength(0);
                for (int i = 0; i < columns.size(); i++) {
                    // Each cell is the task field that the column shows, looked up by field
                    // number; an unset field prints as an empty cell.
                    Object value = task.getField(columns.get(i).getIndex());
                    String text = value instanceof Date ? dateFormat.format((Date) value) : value == null ? "" : value.toString();
                    line.append(i > 0 ? "," : "").append(csv(text));
                }
                out.write(line.append("\n").toString());
            }
        } catch (IOException e) {
            // Failures in writing and in closing both end up here; the path becomes the message
            // and the IOException becomes the cause.
            throw new ExportException(path, e);
        }
    }

    /**
     * Quotes a text that holds a comma, quote or newline and doubles its inner quotes, so a"b
     * becomes "a""b"; plain text passes unchanged.
     */
    private static String csv(String text) {
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Tells whether the text is a filter value this document knows: a level number, a resource name,
     * a group (the group prefix and its name) or a date filter.
     */
    public boolean contains(String text) {
        // The checks run in a fixed order and stop at the first hit. The last check asks
        // DateFilter.parse, which returns null for any text not in filter form.
        return isLevel(text) || findResource(text) != null || groupOf(text) != null
                || DateFilter.parse(text, false, this) != null;
    }

    /**
     * Tests the task against a filter value that contains(text) knows.
     */
    public boolean matches(DataEvent task, String text) {
        // The checks run in a different order from contains: resource name, group, level, then
        // date filter. A text that is both a resource name and a level is therefore compared as a
        // resource.
        Object resource = task.getField(DataEvent.RESOURCE);
        if (findResource(text) != null) {
            // The task's resource field must equal the name exactly.
            return text.equals(resource);
        }
        String group = groupOf(text);
        if (group != null) {
            // The group is looked up through the resource list, so a task whose resource is not a
            // listed resource never matches a group.
            ResourceItem item = findResource(resource);
            return item != null && group.equals(item.getGroup());
        }
        if (isLevel(text)) {
            // The level field must be an Integer equal to the text; a level stored as the string
            // "2" does not match "2".
            return Integer.valueOf(text).equals(task.getField(DataEvent.LEVEL));
        }
        // Every condition must hold. By this point the text can only be a date filter, because the
        // other three kinds have already returned.
        for (DateFilter filter : DateFilter.parse(text, false, this)) {
            if (!filter.matches(task)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isLevel(String text) {
        // Accepts positive whole numbers without a leading zero: "12" passes, while "0", "012" and
        // "-1" do not.
        return text.matches("[1-9][0-9]*");
    }

    private ResourceItem findResource(Object name) {
        for (ResourceItem resource : resources) {
            if (resource.getName().equals(name)) {
                return resource;
            }
        }
        return null;
    }

    /** The group a text names: the toolbar puts its group prefix and a space before the group's name. */
    private String groupOf(String text) {
        // Group names come in sorted order, and the first name that ends the text after a space
        // wins.
        for (String group : getGroupNames()) {
            if (text.endsWith(" " + group)) {
                return group;
            }
        }
        return null;
    }

    /**
     * The text of a date filter, which contains and matches know again.
     */
    public String formatFilter(LinkedList<DateFilter> filters) {
        // Joins the conditions with ";", the separator parse splits on; an empty list gives "",
        // which parse rejects.
        StringBuilder text = new StringBuilder();
        for (DateFilter filter : filters) {
            text.append(text.length() > 0 ? ";" : "").append(filter);
        }
        return text.toString();
    }
}
