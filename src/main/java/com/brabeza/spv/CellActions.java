/*
 * Handles clicks and actions on the cells of an event table. handleCellClick converts the clicked
 * position to model indexes, acts only on the DataEvent.KEY column and skips events whose field 7
 * matches a localized value. Otherwise it shows the event's detail in the main frame when needed
 * and hands the event to the Dispatcher. handleCellAction chooses an action from the column's
 * kind: the row handler, a comment view, a date view, or opening the attachment externally. When
 * Config.mode is nonzero, each case in handleCellAction continues into the next one.
 */
package com.brabeza.spv;

import java.util.Date;

import com.brabeza.ColumnDescriptor;
import com.brabeza.DataEvent;

public class CellActions {
  //~ Static Variables .....................................................................................................................................

  /**
   * resource key of the field 7 value for which a click does nothing
   */
  private static final String ignoredValueKey;

  static {
    // Builds the resource key by XORing each character with a key chosen by position modulo 5;
    // index 7, for example, uses the key for 7 % 5 = 2.
    char[] chars = "".toCharArray();
    int i = 0;

    while (i < chars.length) {
      int key;

      switch (i % 5) {
        case 0:
          key = 117;
          break;

        case 1:
          key = 56;
          break;

        case 2:
          key = 73;
          break;

        case 3:
          key = 17;
          break;

        default:
          key = 93;
          break;
      }

      chars[i] ^= key;
      i++;
    }

    ignoredValueKey = new String(chars).intern();
  }

  //~ Methods ..............................................................................................................................................

  public static boolean handleCellClick (
    DataModel2 dm,
    DataTable2 tb,
    int         row,
    int         column
  ) {
    row = dm.resolveRow(row);
    // The column is converted to model numbering so that it can be compared with DataEvent.KEY.
    column = tb.convertColumnIndexToModel(column);

    // A false return means the click was not consumed.
    if (DataEvent.KEY != column)
      return false;

    DataEvent event = dm.getEvent(row);

    // getLocalized shows an error and exits the program if the bundle or key is missing.
    if (event.getField(7).equals(LocalizedText.getLocalized(ignoredValueKey)))
      return false;

    // A detailed event that is not yet displayed is shown and its state is set true. In every
    // other case only its row is resolved.
    if (event.hasDetail() && !SPVFrame.isDisplayed(event)) {
      SPVFrame.mainFrame.display(event);
      dm.setState(event.getIndex(), true);

      if (Config.mode != 0)
        dm.resolveRow(event.getIndex());
    }
    else
      dm.resolveRow(event.getIndex());

    Dispatcher.getInstance().dispatch(event);

    return true;
  }

  public static void handleCellAction(DataModel2 dm, int row, int column, RowHandler rowHandler) {
    int              mode = Config.mode;
    DataEvent       event = dm.getEvent(row);
    ColumnDescriptor columnDescriptor = ColumnDescriptor.forColumn(column);

    // While the mode flag is set, each case continues into the next one.
    switch (columnDescriptor.getKind()) {
      case AUTHOR:
        rowHandler.handle(event);

        if (0 == mode)
          return;

      case COMMENT:
        // If the comment is empty, the method returns, which also skips the date and attachment
        // cases when mode is nonzero.
        String comment = (String)event.getField(DataEvent.COMMENT);

        if (0 >= comment.length())
          return;

        SPVFrame.showView(2, event);

        if (0 == mode)
          return;

      case DATE:
        // The date comes from the model cell at row and column, not from the event.
        Date date = (Date) dm.getCell(row, column);

        if (null == date)
          return;

        SPVFrame.showView(6, new DateValue(date, DateUnit.DAY));

        if (0 == mode)
          return;

      case ATTACHMENTS:
        String fn = (String)event.getField(DataEvent.ATTACHMENT_FILE);
        String path = (String)event.getField(DataEvent.ATTACHMENT_FOLDER);

        if (null == fn || null == path)
          return;

        String fullPath = fn;
        // The folder text is appended to the file name only when it is non-empty.
        if (0 < path.length())
          fullPath += "" + path;

        if (null == fullPath || 0 >= fullPath.length())
          return;

        DesktopSupport.openExternally(fullPath);
        break;

      default:
        return;
    }
  }

}
